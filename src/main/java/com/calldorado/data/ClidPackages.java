/*
 * Holds an integer "cclid" and a list of package name strings, read from and written to a JSON
 * object. On the wire, each package is wrapped as an object under the key "packet" inside the
 * "package" array. fromJson and toJson use the same keys, so output from one can be read back by
 * the other.
 */
package com.calldorado.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClidPackages implements java.io.Serializable {
    // The packages
    public ArrayList<String> packages = new ArrayList<>();
    public int cclid = 0;

    /**
     * Errors are swallowed here even though the signature declares JSONException. A missing
     * "cclid" leaves it at 0. A malformed package entry ends the loop but keeps the packages read
     * before it.
     */
    public static ClidPackages fromJson(JSONObject json) throws JSONException {
        ClidPackages clidPackages = new ClidPackages();
        try{
            clidPackages.cclid = json.getInt("cclid");
        }catch (JSONException e){

        }
        try {
            JSONArray jsonPackages = json.getJSONArray("package");
            for (int i = 0; i < jsonPackages.length(); i++){
               JSONObject jpackage = jsonPackages.getJSONObject(i);
               String packageString = jpackage.getString("packet");
               clidPackages.packages.add(packageString);
            }
        } catch (JSONException e) {

        }
        return clidPackages;
    }

    public static JSONObject toJson(ClidPackages clidPackages) {
        if (clidPackages == null){
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cclid", clidPackages.cclid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray packages = new JSONArray();
            // Each string becomes {"packet": name}, which is the same shape fromJson expects.
            for (String pack : clidPackages.packages){
                JSONObject obj = new JSONObject();
                obj.put("packet", pack);
                packages.put(obj);
            }
            json.put("package", packages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
