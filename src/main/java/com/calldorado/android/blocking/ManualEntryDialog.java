/*
 * Builds a small dialog in code, with a title, a phone-number field and Cancel and Block buttons,
 * and on Block stores the typed number as a block row of type 4. The text is split into prefix and
 * subscriber by DeviceUtils.getSubscriberAndPrefix; text that cannot be split shows a toast and
 * leaves the dialog open so it can be corrected. The row is written through a new BlockDbHandler,
 * and the dialog closes right after that insert call.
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
import android.widget.Toast;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.util.DeviceUtils;

/**
 * Dialog in which a number is typed by hand and blocked (block type 4). A number without an
 * international prefix is taken as one of the device's country.
 */
public class ManualEntryDialog extends Dialog {

    /**
     * Serves as the context for everything here: pixel sizes, colours, strings, toasts and the
     * block database all come from it.
     */
    public Activity activity;
    public EditText numberField;
    public Button blockButton;

    public ManualEntryDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added; setContentView is called
        // last in onCreate, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for the current screen density, then used as the padding on
        // all four sides.
        int padding = DeviceUtils.dpToPx(16, activity);

        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(padding, padding, padding, padding);
        mainLayout.setBackgroundColor(CalldoradoApplication.getInstance(activity).getColorScheme().getCardBackgroundColor());

        TextView title = new TextView(activity);
        title.setText(StringResources.getInstance(activity).numberLabel);
        title.setTextColor(CalldoradoApplication.getInstance(activity).getColorScheme().getTextColor());
        title.setTextSize(18);
        mainLayout.addView(title);

        numberField = new EditText(activity);
        // The phone input type brings up a dial pad that also allows symbols such as + and spaces,
        // so the field can hold formatted text.
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        numberField.setHint("+1 555 0100");
        mainLayout.addView(numberField);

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
                // The whole field text, spaces and + included, goes to the splitter; a null result
                // means the text could not be parsed as a number.
                String[] subscriberAndPrefix = DeviceUtils.getSubscriberAndPrefix(activity, numberField.getText().toString());
                if (subscriberAndPrefix == null) {
                    Toast.makeText(activity, "Not a valid number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Index 1 is the prefix, logged with a leading +, and index 0 is the subscriber
                // part.
                Logger.log("ManualEntryDialog", "Blocking +" + subscriberAndPrefix[1] + " " + subscriberAndPrefix[0]);
                // Stored with block_prefix from index 1 and block_phoneno from index 0;
                // contact_name is null because the number was typed, not picked from a contact.
                new BlockDbHandler(activity).insertBlock(new BlockObject(subscriberAndPrefix[1], subscriberAndPrefix[0], 4, null));
                // Reached only on the stored path; the invalid path returned earlier and keeps the
                // dialog up.
                dismiss();
            }
        });
        buttons.addView(blockButton);
        mainLayout.addView(buttons);

        setContentView(mainLayout);
    }
}
