/*
 * Gson model for one ad provider entry. The JSON keys src, ad_id, clicklink and provider_id map to
 * its four public strings.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdEntry {

    @SerializedName("src")
    @Expose
    public String source;

    @SerializedName("ad_id")
    @Expose
    public String adId;

    @SerializedName("clicklink")
    @Expose
    public String clickLink;

    @SerializedName("provider_id")
    @Expose
    public String providerId;
}
