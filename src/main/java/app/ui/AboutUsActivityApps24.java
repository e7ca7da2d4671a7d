/*
 * Shows the about screen: a toolbar with an up button, the installed version name, and six rows
 * that open links or a contact action. Every row shares one click listener, which picks the action
 * from the clicked view's id. A tap counter on the logo opens a ShowValueDialog every tenth tap,
 * and the chosen value is forwarded to PrintActivity. Pressing the toolbar's home button finishes
 * the activity.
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

import app.ads2.AnalyticsLogger;
import app.settings2.AdConfig;
import core.dialog.ShowValueDialog;
import app.resources.IdResources;
import app.resources.LayoutIds;

public class AboutUsActivityApps24 extends AppCompatActivity {
	/**
	 * Counts logo taps since the last time the dialog opened; it lives only as long as this
	 * activity instance.
	 */
	public int clickCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_about_us_apps24);

		Toolbar toolbar = (Toolbar) findViewById(IdResources.mToolBar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null){
			getSupportActionBar().setTitle(getResources().getString(R.string.title_toolbar_about_us));
			toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		// Tapping the logo ten times opens the value dialog
		findViewById(IdResources.logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The counter is reset as soon as it reaches ten. For example, taps one to nine do
				// nothing, tap ten opens the dialog, and tap twenty opens it again.
				clickCount++;
				if (clickCount == 10) {
					clickCount = 0;
					final Dialog dialog = new ShowValueDialog(AboutUsActivityApps24.this, new ShowValueDialog.OnValueSelectedListener() {
						@Override
						public void onValueSelected(int value) {
							// The selected int reaches PrintActivity as the "show_value" extra;
							// the dialog itself does not start anything else.
							Intent intent = new Intent(AboutUsActivityApps24.this, PrintActivity.class);
							intent.putExtra("show_value", value);
							startActivity(intent);
						}
					});

					// Because the dialog is not cancelable, back or an outside touch will not
					// dismiss it; the dialog's own controls have to close it.
					dialog.setCancelable(false);
					dialog.show();

				}
			}
		});

		TextView tv_appversion = (TextView) findViewById(IdResources.tv_appversion);
		// The version name is read from the package manager for this package. Any failure is
		// printed and the text view is left as the layout defined it.
		try {
			tv_appversion.setText("Ver. " + AboutUsActivityApps24.this.getPackageManager().getPackageInfo(AboutUsActivityApps24.this.getPackageName(),0).versionName);
		} catch (Exception e2) {		
			e2.printStackTrace();
			System.out.println("exception in checking app version");
		}

		// Link rows
		RelativeLayout rl_website = (RelativeLayout) findViewById(IdResources.rl_website);
		RelativeLayout rl_our_apps = (RelativeLayout) findViewById(IdResources.rl_our_apps);
		RelativeLayout rl_terms_of_service = (RelativeLayout) findViewById(IdResources.rl_terms_of_service);
		RelativeLayout rl_privacy_policy = (RelativeLayout) findViewById(IdResources.rl_privacy_policy);
		RelativeLayout rl_contact_us = (RelativeLayout) findViewById(IdResources.rl_contact_us);
		RelativeLayout rl_fb = (RelativeLayout) findViewById(IdResources.rl_fb);

		// All six rows share linkClickListener, so a new row needs both its id here and a branch
		// in that listener.
		rl_website.setOnClickListener(linkClickListener);
		rl_our_apps.setOnClickListener(linkClickListener);
		rl_terms_of_service.setOnClickListener(linkClickListener);
		rl_privacy_policy.setOnClickListener(linkClickListener);
		rl_contact_us.setOnClickListener(linkClickListener);
		rl_fb.setOnClickListener(linkClickListener);

	}   

	/**
	 * Chooses the action by comparing the clicked view's id against each row id in turn. Ids that
	 * match no branch do nothing.
	 */
	public View.OnClickListener linkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == IdResources.rl_website) {
				// Each view intent is wrapped in its own try, so a failure, such as no app able to
				// open the link, is only printed and the screen stays open.
				try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.developerPageUrl)));}catch(Exception exe){exe.printStackTrace();}
			}else if (v.getId() == IdResources.rl_our_apps) {
				try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.moreAppsUrl)));}catch(Exception exe){exe.printStackTrace();}
			}else if (v.getId() == IdResources.rl_terms_of_service) {
				try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.promoUrl)));}catch(Exception exe){exe.printStackTrace();}
			}else if (v.getId() == IdResources.rl_privacy_policy) {
				try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.secondPromoUrl)));}catch(Exception exe){exe.printStackTrace();}
			}else if (v.getId() == IdResources.rl_fb) {
				// Unlike the other links, the Facebook address comes from a string resource, not
				// AdConfig.
				try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_facebook_url))));}catch(Exception exe){exe.printStackTrace();}
			}else if (v.getId() == IdResources.rl_contact_us) {
				// Contact us opens no link here and is handed to AnalyticsLogger with this
				// activity.
				new AnalyticsLogger().openContactUs(AboutUsActivityApps24.this);
			}



		}
	};
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow arrives as android.R.id.home; finishing returns to whatever
		// screen is underneath, and the superclass still sees the event.
		if(item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}	
}
