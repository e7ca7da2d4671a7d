/*
 * Loads one in-house ad into a fresh LinearLayout and hands that layout to an AppAdsListener.
 * loadAd sends an AdRequest whose reply reaches the inner ResponseHandler. ResponseHandler decodes
 * and parses the reply and passes the ad item to ItemHandler. ItemHandler adds an inflated web
 * view for html items or an image view otherwise, reports loaded or failed, and writes clickUrl,
 * which the layout's click listener reads at click time. The display field, set first in loadAd,
 * sizes image ads here and in the InhouseResponse classes.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.ads3.AppAdsListener;
import app.notify.network.AdRequest;
import app.notify.network.AdResponseListener;
import app.codec.PayloadDecoder;
import app.notify.AdNetwork;
import app.notify.request.RequestBody;
import app.notify.response.ApiResponse;
import app.resources.IdResources;
import app.settings2.AdConstants;
import app.settings2.AdItem;
import app.settings2.AdResponse;
import app.settings2.AdsResponseSaver;

import com.ralrovo.speakcallername.R;

public class InhouseAdView {

    /**
     * Default display of the activity passed to the latest loadAd; it is null until loadAd runs.
     */
    public Display display;


    /**
     * Click targets shared with other classes: ItemHandler writes clickUrl; InhouseResponseA, B
     * and C write targetUrl, tertiaryUrl and quaternaryUrl; and the OpenPrimary, OpenSecondary,
     * OpenTertiary, OpenQuaternary and OpenTarget listeners each read the field matching their
     * name.
     */
    public String primaryUrl, secondaryUrl, tertiaryUrl, quaternaryUrl, clickUrl, targetUrl;


    public InhouseAdView() {

    }

    /**
     * context must be an Activity, or the cast below throws ClassCastException. The layout reaches
     * the caller only through the listener, once the reply has been handled.
     */
    public void loadAd(final Context context, String adId, AppAdsListener listener) {

        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams llayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(llayoutParams);
        RequestBody requestBody = new RequestBody();
        AdResponseListener apiListener = new ResponseHandler(InhouseAdView.this, context, layout, listener, llayoutParams);
        AdRequest adRequest = new AdRequest(context, apiListener, 6);
        adRequest.setAdId(adId);
        adRequest.send(requestBody);

        // clickUrl is read on each click, so a URL stored after the reply arrives takes effect;
        // while it is null or empty, clicks do nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickUrl != null && !clickUrl.isEmpty()) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchBrowser);
                }
            }
        });

    }

    /**
     * layout must contain a WebView with id IdResources.webView. The HTML is loaded as data, and
     * overview mode with a wide viewport fits the page to the view's width. InhouseWebViewClient
     * keeps followed links inside this web view.
     */
    public static void loadHtml(InhouseAdView adView, LinearLayout layout, String html) {
        WebView webView = layout.findViewById(IdResources.webView);
        webView.loadData(html, "text/html", null);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new InhouseWebViewClient());
    }




    /**
     * As an inner class, it and its ItemHandler reach the enclosing InhouseAdView's clickUrl and
     * display directly.
     */
    public class ResponseHandler implements AdResponseListener {

        public final InhouseAdView adView;
        public final Context context;
        public final LinearLayout layout;
        public final AppAdsListener listener;
        public final ViewGroup.LayoutParams params;

        public ResponseHandler(InhouseAdView adView, Context context, LinearLayout layout, AppAdsListener listener, ViewGroup.LayoutParams params) {
            this.adView = adView;
            this.context = context;
            this.layout = layout;
            this.listener = listener;
            this.params = params;
        }

        /**
         * response must be non-null, as toString runs before any try. Example: a payload that
         * decodes to an AdResponse with status SUCCESS (in any case) and a non-null item goes to
         * ItemHandler; any other status reports ' INHOUSE NO ITEM '.
         */
        @Override
        public void onResponse(Object response, int status, boolean isCLientApi) {

            System.out.println("here is the response of INHOUSE " + response);

            Gson gson = new Gson();
            PayloadDecoder payloadDecoder = new PayloadDecoder();
            String res = response.toString();
            AdsResponseSaver.AdItemCallback itemCallback = new ItemHandler(this);
            if (res != null) {
                // The outer catch covers reading and decoding the reply, and the inner one covers
                // parsing the payload and a missing status. Both report a failure to the listener.
                try {
                    ApiResponse apiResponse = gson.fromJson(res, ApiResponse.class);
                    // the ad payload arrives encoded inside the API response
                    String json = new String(payloadDecoder.decode((apiResponse.data)));
                    try {
                        // A payload equal to NO_AD, ignoring case, ends here with neither
                        // onAdLoaded nor onAdFailed called.
                        if (!json.equalsIgnoreCase(AdConstants.NO_AD)) {

                            // A null status throws inside this try, so it is reported as a parse
                            // error rather than as no item.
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

        /**
         * Network errors go to the listener with their text unchanged, tagged ADS_INHOUSE.
         */
        @Override
        public void onError(String error, int status) {
            listener.onAdFailed(AdNetwork.ADS_INHOUSE, error);
        }


        /**
         * An item whose type is null or empty adds nothing and calls no listener method. Type
         * html, in any case, gets the inflated web layout; every other type gets an image view.
         */
        public class ItemHandler implements AdsResponseSaver.AdItemCallback {
            public final ResponseHandler handler;

            public ItemHandler(ResponseHandler handler) {
                this.handler = handler;
            }

            @Override
            public void onItemLoaded(AdItem item) {

                if (item.type != null && !item.type.equals("")) {
                    if (item.type.equalsIgnoreCase("html")) {

                        LinearLayout inhouseWeb = (LinearLayout) LayoutInflater.from(handler.context)
                                .inflate(R.layout.ad_inhouse_web, handler.layout, false);

                        loadHtml(handler.adView, inhouseWeb, item.content);
                        handler.layout.addView(inhouseWeb);
                        handler.listener.onAdLoaded(handler.layout);
                    } else {

                        ImageView adImageview = new ImageView(handler.context);
                        adImageview.setLayoutParams(handler.params);
                        handler.layout.addView(adImageview);
                        if (item.imageUrl != null && !item.imageUrl.isEmpty()) {

                            // The new image view has not been laid out yet, so getHeight gives 0
                            // and Picasso scales by display width alone, keeping the aspect ratio.
                            // NO_CACHE and NO_STORE skip the memory cache for both reading and
                            // writing.
                            Picasso.get().load(item.imageUrl)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .resize(display.getWidth(), adImageview.getHeight())
                                    .placeholder(R.drawable.blank).into(adImageview);

                            // into() loads in the background, so this reads what the view holds
                            // right now, usually the blank placeholder, and that becomes the
                            // layout background.
                            Drawable drawable = adImageview.getDrawable();

                            handler.layout.setOrientation(LinearLayout.HORIZONTAL);
                            handler.layout.setBackground(drawable);
                            handler.listener.onAdLoaded(handler.layout);
                        }else{
                            handler.listener.onAdFailed(AdNetwork.ADS_INHOUSE, " INHOUSE SRC NULL ");
                        }


                        // clickUrl changes only for non-html items that carry a click URL;
                        // otherwise the previous value stays.
                        if (item.clickUrl != null && !item.clickUrl.isEmpty()) {
                            clickUrl = item.clickUrl;
                        }
                    }
                }
            }


        }
    }


}
