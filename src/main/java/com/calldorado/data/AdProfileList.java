/*
 * Holds ad profiles as a serializable list and converts it to a JSON array by passing each
 * profile, in list order, through AdProfileModel.toJson with the given context.
 */
package com.calldorado.data;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class AdProfileList extends ArrayList<AdProfileModel> implements Serializable {

    public static final String TAG = AdProfileList.class.getSimpleName();
    public static final long serialVersionUID = -6728160497193085652L;

    /**
     * The list must not be null; an empty list gives an empty array.
     */
    public static JSONArray toJsonArray(Context context, AdProfileList adProfiles) {
        JSONArray toJsonArray = new JSONArray();
        Iterator it = adProfiles.iterator();
        while (it.hasNext()) {
            toJsonArray.put(AdProfileModel.toJson(context, (AdProfileModel) it.next()));
        }
        return toJsonArray;
    }
}
