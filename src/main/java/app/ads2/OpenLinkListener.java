/*
 * Click handler that opens AdConfig.promoUrl with an ACTION_VIEW intent from the stored context.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.settings2.AdConfig;

public class OpenLinkListener implements View.OnClickListener {

    public final Context context;

    public OpenLinkListener(AnalyticsLogger logger, Context context) {

        this.context = context;
    }

    @Override
    public void onClick(View view) {

        try {
            // Reads the URL at each click, so config changes apply. A failed parse or launch is
            // printed and the tap is dropped.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.promoUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
