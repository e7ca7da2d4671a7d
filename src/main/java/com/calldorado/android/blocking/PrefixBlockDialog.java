/*
 * Lets the user block a range of numbers by country and leading digits. The chosen Country lives
 * in the country field: it starts as the device's, the BlockSelectCountryDialog callback replaces
 * it, and showCountry mirrors it on the country button. On Block, the country's dial code and the
 * typed digits are stored as a type 3 row, with the digits in the phone-number column rather than
 * the prefix column. Nothing is stored while no country is known or the field is empty.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.util.Country;
import com.calldorado.util.DeviceUtils;

/**
 * Dialog that blocks every number of a country that starts with the typed digits (block type 3).
 * The country is the device's until another is picked in BlockSelectCountryDialog.
 */
public class PrefixBlockDialog extends Dialog {

    public Activity activity;
    /**
     * Null when the device country is unknown; both showCountry and the Block handler test for
     * that case.
     */
    public Country country;
    public Button countryButton;
    /**
     * Held in a field so that the callback, which runs while the picker is showing, can dismiss
     * the very dialog that delivered the choice.
     */
    public BlockSelectCountryDialog countryDialog;
    public EditText prefixField;
    public Button blockButton;

    public PrefixBlockDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        country = DeviceUtils.getCountryInfo(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DeviceUtils.dpToPx(16, activity);

        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(padding, padding, padding, padding);
        mainLayout.setBackgroundColor(CalldoradoApplication.getInstance(activity).getColorScheme().getCardBackgroundColor());

        TextView title = new TextView(activity);
        title.setText(StringResources.getInstance(activity).prefixBlockLabel);
        title.setTextColor(CalldoradoApplication.getInstance(activity).getColorScheme().getTextColor());
        title.setTextSize(18);
        mainLayout.addView(title);

        countryButton = new Button(activity);
        // Must follow the creation of countryButton, because showCountry writes its label.
        showCountry();
        countryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap and replaces the one held in countryDialog.
                countryDialog = new BlockSelectCountryDialog(activity, new BlockSelectCountryDialog.CountrySelectionCallback() {
                    @Override
                    public void onCountrySelected(Country selected) {
                        country = selected;
                        // The label is refreshed before the picker closes, so the new country is
                        // visible as soon as the picker goes away.
                        showCountry();
                        countryDialog.dismiss();
                    }
                });
                countryDialog.show();
            }
        });
        mainLayout.addView(countryButton);

        prefixField = new EditText(activity);
        // Digits only, without + or spaces, because the dial code comes from the chosen country
        // and only the leading subscriber digits are typed here.
        prefixField.setInputType(InputType.TYPE_CLASS_NUMBER);
        prefixField.setHint("555");
        mainLayout.addView(prefixField);

        LinearLayout buttons = new LinearLayout(activity);
        Button cancelButton = new Button(activity);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancelButton);

        blockButton = new Button(activity);
        blockButton.setText("Block");
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prefix = prefixField.getText().toString();
                // Both a country and at least one digit are required; otherwise the tap does
                // nothing and the dialog stays open.
                if (country == null || prefix.isEmpty()) {
                    return;
                }
                Logger.log("PrefixBlockDialog", "Blocking +" + country.dialCode + " " + prefix);
                // For example, a country with dial code 44 and the typed digits 20 give the row
                // block_prefix 44, block_phoneno 20, type 3, with no contact name.
                new BlockDbHandler(activity).insertBlock(new BlockObject(country.dialCode, prefix, 3, null));
                dismiss();
            }
        });
        buttons.addView(blockButton);
        mainLayout.addView(buttons);

        setContentView(mainLayout);
    }

    private void showCountry() {
        // For example, a country named Denmark with dial code 45 shows "Denmark (+45)"; a null
        // country shows the prompt instead.
        countryButton.setText(country == null ? "Select country" : country.name + " (+" + country.dialCode + ")");
    }
}
