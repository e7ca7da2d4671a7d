/*
 * Handles an in-house ad reply independently, filling a given LinearLayout and reporting to an
 * AppAdsListener. Its flow matches InhouseResponseA, except that the item's click URL goes into
 * the InhouseAdView's tertiaryUrl, which OpenTertiaryUrlListener reads. onResponse reads an
 * ApiResponse, decodes its data with PayloadDecoder into an AdResponse, and hands the item to an
 * anonymous callback that builds a web view or an image view. Image items need the InhouseAdView's
 * display already set, as loadAd does.
 */
package app.ads2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.ads3.AppAdsListener;
import app.notify.network.AdResponseListener;
import app.codec.PayloadDecoder;
import app.notify.AdNetwork;
import app.notify.response.ApiResponse;
import app.settings2.AdConstants;
import app.settings2.AdItem;
import app.settings2.AdResponse;
import app.settings2.AdsResponseSaver;

import com.ralrovo.speakcallername.R;

public class InhouseResponseB implements AdResponseListener {
    public final InhouseAdView inhouseAdView;
    public final Context context;
    public final LinearLayout layout;
    public final AppAdsListener listener;
    public final ViewGroup.LayoutParams params;

    public InhouseResponseB(InhouseAdView inhouseAdView, Context context, LinearLayout layout, AppAdsListener listener, ViewGroup.LayoutParams params) {
        this.inhouseAdView = inhouseAdView;
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onResponse(Object response, int responseCode, boolean boolenny) {

        System.out.println("here is the response of INHOUSE " + response);

        Gson gson = new Gson();
        PayloadDecoder payloadDecoder = new PayloadDecoder();
        String res = response.toString();
        // Nothing is added or reported for a null or empty type. Type html, in any case, inflates
        // ad_inhouse_web without attaching it and loads the content there; other types get an
        // image view with the shared params.
        AdsResponseSaver.AdItemCallback itemCallback = new AdsResponseSaver.AdItemCallback() {
            @Override
            public void onItemLoaded(AdItem adItem) {

                if (adItem.type != null && !adItem.type.equals("")) {
                    if (adItem.type.equalsIgnoreCase("html")) {

                        LinearLayout inhouseWeb = (LinearLayout) LayoutInflater.from(context)
                                .inflate(R.layout.ad_inhouse_web, layout, false);

                        InhouseAdView.loadHtml(inhouseAdView, inhouseWeb, adItem.content);
                        layout.addView(inhouseWeb);
                        listener.onAdLoaded(layout);
                    } else {

                        ImageView adImageview = new ImageView(context);
                        adImageview.setLayoutParams(params);
                        layout.addView(adImageview);
                        if (adItem.imageUrl != null && !adItem.imageUrl.isEmpty()) {

                            // The fresh view reports height 0 before layout, so Picasso scales to
                            // display width alone and keeps the aspect ratio. The memory cache is
                            // neither read nor written.
                            Picasso.get().load(adItem.imageUrl)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .resize(inhouseAdView.display.getWidth(), adImageview.getHeight())
                                    .placeholder(R.drawable.blank).into(adImageview);

                            // into() loads in the background, so the drawable read now is usually
                            // the blank placeholder, and that becomes the layout background.
                            Drawable drawable = adImageview.getDrawable();

                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            layout.setBackground(drawable);
                            // The listener hears about success before the image has loaded.
                            listener.onAdLoaded(layout);
                        }else{
                            listener.onAdFailed(AdNetwork.ADS_INHOUSE, " INHOUSE SRC NULL ");
                        }


                        // tertiaryUrl is updated only for non-html items with a click URL;
                        // otherwise the old value remains.
                        if (adItem.clickUrl != null && !adItem.clickUrl.isEmpty()) {
                            inhouseAdView.tertiaryUrl = adItem.clickUrl;
                        }
                    }
                }
            }

        };
        if (res != null) {
            // Decoding and parsing errors are printed and reported to the listener as failures.
            try {
                ApiResponse apiResponse = gson.fromJson(res, ApiResponse.class);
                String json = new String(payloadDecoder.decode((apiResponse.data)));
                try {
                    // When the decoded payload equals NO_AD, ignoring case, the method ends
                    // without any listener call.
                    if (!json.equalsIgnoreCase(AdConstants.NO_AD)) {

                        // Example: status 'Success' is accepted because case is ignored. A missing
                        // status throws here and surfaces as ' INHOUSE PARSE ERROR '.
                        AdResponse adResponse = gson.fromJson(json, AdResponse.class);
                        // A non-success status or a missing item reports a failure and returns.
                        if (adResponse == null || !adResponse.status.equalsIgnoreCase(AdConstants.SUCCESS) || adResponse.item == null) {
                            listener.onAdFailed(AdNetwork.ADS_INHOUSE, " INHOUSE NO ITEM ");
                            return;
                        }
                        itemCallback.onItemLoaded(adResponse.item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onAdFailed(AdNetwork.ADS_INHOUSE, " INHOUSE PARSE ERROR ");
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onAdFailed(AdNetwork.ADS_INHOUSE, " INHOUSE DECODE ERROR ");
            }
        }

    }

    @Override
    public void onError(String error, int responseCode) {
        // Passes the network error text through unchanged, tagged ADS_INHOUSE.
        listener.onAdFailed(AdNetwork.ADS_INHOUSE, error);
    }
}
