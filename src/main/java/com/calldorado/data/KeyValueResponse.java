/*
 * Carries a return code and a flat list of key/value strings. The list is read from and written
 * back to the "data" value of a JSON object, which packs each pair as key=value with semicolons
 * between pairs.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyValueResponse implements Serializable {
    public static final long serialVersionUID = 6509741605066968790L;

    public String returnCode = null;

    // Keys and values interleaved: key0, value0, key1, value1, ...
    public List<String> pairs = new ArrayList<>();

    public static KeyValueResponse fromJson(JSONObject jSONObject) {
        KeyValueResponse keyValueRespone = new KeyValueResponse();
        try {
            keyValueRespone.returnCode = jSONObject.getString("ret");
        } catch (JSONException ignored) {
        }
        try {
            // For example, "a=1;;b" splits into "a=1", "" and "b", and the empty piece is skipped.
            String[] str = jSONObject.getString("data").split(";");
            for (String s : str) {
                if (s.isEmpty()) {
                    continue;
                }
                // A piece without '=' still adds two entries, the key and "", so keys stay at even
                // positions and values at odd ones. The example above gives a, 1, b, "".
                String[] twos = s.split("=");
                keyValueRespone.pairs.add(twos[0]);
                keyValueRespone.pairs.add(twos.length > 1 ? twos[1] : "");
            }
        } catch (JSONException ignored) {
        }
        return keyValueRespone;
    }

    public static JSONObject toJson(KeyValueResponse keyValueResponse) {
        if (keyValueResponse == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // A null returnCode removes "ret" from the object instead of storing a null.
            jSONObject.put("ret", keyValueResponse.returnCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<String> asList = keyValueResponse.pairs;
        String str = "";
        // Walks the list two entries at a time, joining each key to its value with '=' and the
        // pairs with ';'. The list a, 1, b, "" gives "a=1;b=", and an empty list gives "".
        for (int i = 0; i <= asList.size() - 1; i += 2) {
            if (i != 0) {
                str = str + ";";
            }
            str = str + asList.get(i) + "=" + asList.get(i + 1);
        }
        try {
            jSONObject.put("data", str);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }
}
