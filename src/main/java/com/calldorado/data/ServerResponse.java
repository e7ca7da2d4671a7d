/*
 * Holds a server reply's return code, version and a data string broken into key/value pairs, and
 * converts it to and from JSON. The data string uses ';' between pairs and '=' between key and
 * value, and toJson rebuilds it in that form.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponse implements Serializable {

    public static final long serialVersionUID = 8740479946760875643L;
    public String returnCode = null;
    public String version = null;

    /**
     * Flat list of key/value pairs parsed from the "data" field: index + 0 is the key, index + 1 its value.
     */
    public List<String> dataPairs = new ArrayList<String>();

    public ServerResponse() {
    }

    /**
     * Missing ret, version or data keys are ignored silently, leaving returnCode and version null
     * and dataPairs empty.
     */
    public static ServerResponse fromJson(JSONObject jo) {
        ServerResponse rsp = new ServerResponse();
        try {
            rsp.returnCode = jo.getString("ret");
        } catch (JSONException e) {
        }
        try {
            rsp.version = jo.getString("version");
        } catch (JSONException e) {
        }

        try {
            String jsonData = jo.getString("data");

            // E.g. "a=1;b=2" splits into "a=1" and "b=2", which become [a, 1, b, 2] in dataPairs.
            String[] splitJsonData = jsonData.split(";");
            for (String s : splitJsonData) {
                // split drops trailing empty strings, so "k=" or "k" gives one element and is
                // skipped. "k=v=w" keeps only k and v, and "=v" keeps an empty key.
                String[] splitWithin = s.split("=");
                if (splitWithin.length < 2) {
                    continue;
                }
                // splitWithin[0] = key
                // splitWithin[1] = value
                rsp.dataPairs.add(splitWithin[0]);
                rsp.dataPairs.add(splitWithin[1]);
            }
        } catch (JSONException e) {
        }

        return rsp;
    }

    public static JSONObject toJson(ServerResponse serverResp) {
        if (serverResp == null) {
            return null;
        }

        JSONObject jResponse = new JSONObject();

        try {
            jResponse.put("ret", serverResp.returnCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jResponse.put("version", serverResp.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String dataString = "";
        List<String> dataPairs = serverResp.dataPairs;
        // Steps two at a time and reads i + 1, so the list must have even length, as fromJson
        // always produces. E.g. [a, 1, b, 2] becomes "a=1;b=2".
        for (int i = 0; i <= dataPairs.size() - 1; i += 2) {
            // The separator goes before every pair except the first, so there is no trailing ';'.
            if (i != 0) {
                dataString += ";";
            }
            dataString += dataPairs.get(i) + "=" + dataPairs.get(i + 1);
        }

        try {
            jResponse.put("data", dataString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jResponse;
    }

}
