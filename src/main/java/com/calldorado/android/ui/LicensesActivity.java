/*
 * Shows the licenses text taken from StringResources in the single TextView of the licenses
 * layout.
 */
package com.calldorado.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.android.R;

public class LicensesActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cdo_activity_licenses);
    TextView textView = findViewById(R.id.textView);
    textView.setText(StringResources.getInstance(this).licensesText);
  }
}
