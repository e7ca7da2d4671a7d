/*
 * Builds a scrolling list of checkboxes, one per caller-ID setting, whose starting states come
 * from the client config's settings turned into a JSON array. Checking or unchecking a box writes
 * that box's slot in the array and stores the whole array back into the config at once, naming
 * this activity as the source. Two buttons below the list open the licences screen and the
 * call-blocking screen.
 */
package com.calldorado.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calldorado.android.blocking.BlockActivity;
import com.calldorado.android.ui.LicensesActivity;
import com.calldorado.data.Setting;

import org.json.JSONArray;

/**
 * The SDK's settings screen: one switch per caller-id setting, stored at once; rows for the licences and call blocking.
 */
public class SettingsActivity extends Activity {

    /**
     * Label n drives array slot n, so these must stay in the same order as the settings' JSON
     * array; a label past the array's end starts unchecked because optBoolean returns false for a
     * missing slot.
     */
    static final String[] LABELS = {"Caller ID during calls", "Caller ID for contacts", "After unanswered calls",
            "After unanswered calls of contacts", "After missed calls", "After missed calls of contacts",
            "After completed calls", "After completed calls of contacts", "Unknown callers", "Location",
            "Tips", "Notifications"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
        final JSONArray values = Setting.toJsonArray(config.getSettings());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int n = 0; n < LABELS.length; n++) {
            // A final copy of n, so the listener knows which slot it writes.
            final int index = n;
            CheckBox box = new CheckBox(this);
            box.setText(LABELS[n]);
            box.setChecked(values.optBoolean(n));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    try {
                        // On a JSONException the change is dropped and the config keeps its
                        // previous settings.
                        values.put(index, checked);
                    } catch (org.json.JSONException e) {
                        return;
                    }
                    config.setSettings(Setting.fromJsonArray(values), "SettingsActivity");
                }
            });
            list.addView(box);
        }
        Button licences = new Button(this);
        licences.setText("Licences");
        licences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, LicensesActivity.class));
            }
        });
        list.addView(licences);
        Button blocking = new Button(this);
        blocking.setText("Call blocking");
        blocking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, BlockActivity.class));
            }
        });
        list.addView(blocking);
        // The list sits in a ScrollView so every row stays reachable on short screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
