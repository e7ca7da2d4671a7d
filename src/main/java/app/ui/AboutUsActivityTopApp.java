/*
 * Shows an about screen with a toolbar and up button, the app name, and the installed version read
 * from the package manager. Four rows each open a URL from AdConfig through a VIEW intent. A
 * hidden tap counter on the logo opens a value dialog, and the chosen value is passed to
 * PrintActivity as the "show_value" extra. All wiring happens in onCreate after setContentView,
 * because every findViewById lookup needs that layout. linkClickListener is a field, so one
 * instance serves all four rows and picks its target from the clicked view's id.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovo.speakcallername.R;

import app.settings2.AdConfig;
import core.dialog.ShowValueDialog;
import app.resources.IdResources;
import app.resources.LayoutIds;

public class AboutUsActivityTopApp extends AppCompatActivity {

    /**
     * Counts logo taps since the dialog last opened. It lives on the activity instance, so it
     * starts again at zero whenever the activity is recreated.
     */
    public int logoClickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_about_us_topapp);
        setSupportActionBar((Toolbar) findViewById(IdResources.mToolBar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("About us");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


        }

        // Ten taps on the logo open the value picker dialog.
        findViewById(IdResources.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoClickCount++;
                // The count is reset before the dialog is built, so each dialog needs a full ten
                // new taps: tap 10 opens it and drops the count to 0, and tap 20 opens it again.
                if (logoClickCount == 10) {
                    logoClickCount = 0;
                    Dialog alert_status = new ShowValueDialog(AboutUsActivityTopApp.this, new ShowValueDialog.OnValueSelectedListener() {
                        @Override
                        public void onValueSelected(int value) {
                            Intent intent = new Intent(AboutUsActivityTopApp.this, PrintActivity.class);
                            intent.putExtra("show_value", value);
                            startActivity(intent);
                        }
                    });
                    // Not cancelable, so the back key and touches outside the dialog do not
                    // dismiss it.
                    alert_status.setCancelable(false);
                    alert_status.show();

                }
            }
        });

        TextView appName = (TextView) findViewById(IdResources.appName);
        TextView versionNumber = (TextView) findViewById(IdResources.versionNumber);

        appName.setText(this.getResources().getString(R.string.app_name));

        String version = null;

        try {
            // versionName comes from the installed package's info. If the lookup throws, the
            // exception is only printed and the version text keeps whatever the layout defines.
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionNumber.setText("Version (" + version + ")");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception in checking app version");
        }

        final RelativeLayout rlwebSite, rlourApps, rltermsOfservice, rlprivacyPolicy;
        rlwebSite = (RelativeLayout) findViewById(IdResources.rl_website);
        rlourApps = (RelativeLayout) findViewById(IdResources.rl_our_apps);
        rltermsOfservice = (RelativeLayout) findViewById(IdResources.rl_terms_of_service);
        rlprivacyPolicy = (RelativeLayout) findViewById(IdResources.rl_privacy_policy);


        rlwebSite.setOnClickListener(linkClickListener);
        rlourApps.setOnClickListener(linkClickListener);
        rltermsOfservice.setOnClickListener(linkClickListener);
        rlprivacyPolicy.setOnClickListener(linkClickListener);


    }


    /**
     * As a field initializer, this listener already exists when onCreate attaches it to the rows.
     * Each branch wraps startActivity in a try block because it throws ActivityNotFoundException
     * when no app handles the VIEW intent; the click then only logs instead of crashing the
     * screen.
     */
    public View.OnClickListener linkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == IdResources.rl_website) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdConfig.developerPageUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == IdResources.rl_our_apps) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdConfig.moreAppsUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == IdResources.rl_terms_of_service) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdConfig.promoUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == IdResources.rl_privacy_policy) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdConfig.secondPromoUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen. With no break or return here, the superclass
                // still supplies the returned value.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
