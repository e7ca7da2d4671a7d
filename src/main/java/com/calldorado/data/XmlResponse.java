/*
 * Holds a return code, an id and a text payload, and moves them to and from JSON, where the
 * payload travels under "data" URL-encoded as UTF-8.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class XmlResponse implements Serializable {
    /**
     * Stays at -1 when "ret" is missing or cannot be read as an int.
     */
    public Integer returnCode = -1;
    public String xlId = null;
    public String payload = null;

    public XmlResponse() {
    }

    public XmlResponse(String xlId, String payload) {
        this.xlId = xlId;
        this.payload = payload;
    }

    public static XmlResponse fromJson(JSONObject jSONObject) {
        XmlResponse xlReq = new XmlResponse();
        try {
            xlReq.returnCode = jSONObject.getInt("ret");
        } catch (JSONException ignored) {
        }
        try {
            xlReq.xlId = jSONObject.getString("xlid");
        } catch (JSONException ignored) {
        }
        try {
            // URLDecoder turns both "a%20b" and "a+b" into "a b". A malformed escape such as a
            // lone '%' throws an IllegalArgumentException, which is not caught.
            xlReq.payload = URLDecoder.decode(jSONObject.getString("data"), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException ignored) {
        }
        return xlReq;
    }

    /**
     * Writes only xlid and data. Because returnCode is not written, reading this output through
     * fromJson leaves returnCode at -1.
     */
    public static JSONObject toJson(XmlResponse xlReq) {
        if (xlReq == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("xlid", xlReq.xlId);
        } catch (JSONException ignored) {
        }
        try {
            // URLEncoder writes a space as '+', so "a b" becomes "a+b". A null payload puts null,
            // which drops the "data" key.
            jSONObject.put("data", xlReq.payload == null ? null : URLEncoder.encode(xlReq.payload, "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException ignored) {
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        return "CalldoradoXML{" + "xlid='" + xlId + '\'' + ", data='" + payload + '\'' + '}';
    }
}
