/*
 * Opens the InhouseAdView's secondaryUrl through an ACTION_VIEW intent when clicked. The field is
 * read on every click, so later changes are seen.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenSecondaryUrlListener implements View.OnClickListener{
    public final InhouseAdView adView;
    public final Context context;

    //constructor
    public OpenSecondaryUrlListener(InhouseAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    /**
     * A null or empty URL leaves the click without effect. FLAG_ACTIVITY_NEW_TASK permits
     * startActivity from a non-activity context.
     */
    @Override
    public void onClick(View view) {
        String url = adView.secondaryUrl;
        if (url != null && !url.isEmpty()) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(adView.secondaryUrl));
            launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchBrowser);
        }
    }

}
