/*
 * Passes Facebook banner SDK callbacks on to the app's AppAdsListener. When an ad loads, the
 * AdView is wrapped in a centred, full-width vertical LinearLayout, and that container is handed
 * on. When an error occurs, the Facebook network id and the SDK's message are reported. The click
 * and impression callbacks do nothing.
 */
package app.ads2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import app.notify.AdNetwork;
import app.ads3.AppAdsListener;

public class FacebookAdListener implements AdListener {

    public final AdView adView;
    public final AppAdsListener listener;

    /**
     * The fields are set before the null check, but a null argument still throws a checked
     * Exception, so no instance reaches the caller.
     */
    public FacebookAdListener(AdView adView, AppAdsListener listener) throws Exception {
        this.adView=adView;
        this.listener=listener;
        if(adView==null||listener==null){
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }

    }
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container takes its Context from the AdView and holds only the AdView, so the
        // listener gets a view that fills the width and is as tall as the ad.
        LinearLayout linearLayout=new LinearLayout(adView.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(params);
        linearLayout.addView(adView);
        listener.onAdLoaded(linearLayout);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        listener.onAdFailed(AdNetwork.ADS_FACEBOOK,adError.getErrorMessage());
    }
}
