/*
 * Handles a tap on one of the four caller info card buttons built by SettingsDebugFragment. It
 * turns the fragment's four buttons black and the tapped one green, then stores the button's index
 * as the info card display choice in the client config and as a saved preference. It reads the
 * buttons and context from the fragment's fields, so that fragment's setupViews must have run
 * before any click.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

public final class InfoCardClickListener implements View.OnClickListener {
    public final SettingsDebugFragment settingsFragment;
    public final Button button;
    /**
     * The loop position 0 to 3 the button was created at, which is also the value stored for the
     * choice.
     */
    public final int index;

    public InfoCardClickListener(SettingsDebugFragment settingsFragment, Button button, int index) {
        this.settingsFragment = settingsFragment;
        this.button = button;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Each field is checked separately so a button that was never assigned does not stop the
        // others from being reset.
        Button button = settingsFragment.ranButton;
        if (button != null)
            button.setTextColor(Color.BLACK);
        Button button2 = settingsFragment.callsButton;
        if (button2 != null)
            button2.setTextColor(Color.BLACK);
        Button button3 = settingsFragment.callTButton;
        if (button3 != null)
            button3.setTextColor(Color.BLACK);
        Button button4 = settingsFragment.totalTButton;
        if (button4 != null)
            button4.setTextColor(Color.BLACK);
        // Green is applied last so the tapped button wins even though it is one of the four just
        // reset.
        this.button.setTextColor(Color.GREEN);
        ClientConfig config = CalldoradoApplication.getInstance(this.settingsFragment.context).getClientConfig();
        // Sets both the in-memory field and the "infoCardDisplay" preference, so the choice shows
        // up in this config object and is also kept in saved preferences.
        config.infoCardDisplay = this.index;
        config.savePreference("infoCardDisplay", Integer.valueOf(this.index));
    }
}
