/*
 * Opens the InhouseAdView's primaryUrl through an ACTION_VIEW intent on click. The field is read
 * at click time, not at construction.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenPrimaryUrlListener  implements View.OnClickListener{
    public final InhouseAdView adView;
    public final Context context;

    //constructor
    public OpenPrimaryUrlListener(InhouseAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    /**
     * A null or empty URL makes the click do nothing. FLAG_ACTIVITY_NEW_TASK lets startActivity
     * work even from a non-activity context.
     */
    @Override
    public void onClick(View view) {
        String url = adView.primaryUrl;
        if (url != null && !url.isEmpty()) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(adView.primaryUrl));
            launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchBrowser);
        }
    }

}
