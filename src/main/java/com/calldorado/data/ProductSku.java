/*
 * Holds an id string "suid" and a list of SKU strings, read from and written to JSON. Missing or
 * malformed fields are skipped, leaving null and an empty list as the defaults.
 */
package com.calldorado.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductSku implements java.io.Serializable {
    public String suid = null;
    public List<String> sku = new ArrayList();

    /**
     * The parse never fails outright: each field is read on its own, and errors keep whatever was
     * already read.
     */
    public  static ProductSku fromJson(JSONObject jsonObject){
        ProductSku productSku = new ProductSku();
        try {
            productSku.suid = jsonObject.getString("suid");
        } catch (JSONException e) {
        }
        try {
            JSONArray jsonSkuArray = jsonObject.getJSONArray("sku");
            int i = 0;
            // isNull is also true past the end of the array, so reading stops at the first null or
            // at the end. For ["a", null, "b"], only "a" is kept.
            while (!jsonSkuArray.isNull(i)) {
                productSku.sku.add(jsonSkuArray.getString(i));
                i++;
            }
        } catch (JSONException e) {
        }
        return productSku;
    }

    public static JSONObject toJson(ProductSku productSku){
        if (productSku == null){
            return null;
        }
        JSONObject json_sku = new JSONObject();
        try {
            // With the org.json put semantics, a null suid removes the key instead of writing a
            // value.
            json_sku.put("suid", productSku.suid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray sku = new JSONArray();
        for (String s : productSku.sku) {
            sku.put(s);
        }
        try {
            json_sku.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_sku;
    }
}
