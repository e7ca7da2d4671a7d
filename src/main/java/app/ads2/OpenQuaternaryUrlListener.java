/*
 * Opens the InhouseAdView's quaternaryUrl, which InhouseResponseC sets, through an ACTION_VIEW
 * intent on click, reading the field at click time.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenQuaternaryUrlListener  implements View.OnClickListener{
    public final InhouseAdView adView;
    public final Context context;

    //constructor
    public OpenQuaternaryUrlListener(InhouseAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    /**
     * A click does nothing while the URL is null or empty. The new-task flag allows starting from
     * a non-activity context.
     */
    @Override
    public void onClick(View view) {
        String url = adView.quaternaryUrl;
        if (url != null && !url.isEmpty()) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(adView.quaternaryUrl));
            launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchBrowser);
        }
    }

}
