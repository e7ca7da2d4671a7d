/*
 * Switch listener that stores the checked state under PREF_SELECTED_CONTACT_DISABLE and toggles
 * the captured layout directly with setVisibility.
 */
package app.overlay;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ralrovo.speakcallername.activity.ManageContact;

import app.common.AdRequestFactory;

public final class ContactVisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ManageContact contact;
    public final LinearLayout layout;

    public ContactVisibilityToggleListener(ManageContact contact, LinearLayout layout) {
        this.contact = contact;
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // This is the same key that ContactDisableToggleListener writes, so both listeners share
        // one preference value.
        AdRequestFactory.putBoolean(contact, "PREF_SELECTED_CONTACT_DISABLE", z);
        // GONE, so the hidden layout takes no space.
        if (z) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
