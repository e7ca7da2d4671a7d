/*
 * Switch listener that stores the checked state under PREF_SELECTED_CONTACT_DISABLE and then shows
 * or hides the captured layout through the AppUtils helpers. The preference is written first, so
 * the stored value follows the switch even if the layout step throws.
 */
package app.overlay;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ralrovo.speakcallername.activity.ManageContact;

import app.common.AdRequestFactory;
import app.ui2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ContactDisableToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ManageContact contact;
    public final LinearLayout layout;

    public ContactDisableToggleListener(ManageContact contact, LinearLayout layout) {
        this.contact = contact;
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AdRequestFactory.putBoolean(contact, "PREF_SELECTED_CONTACT_DISABLE", z);
        if (z) {
            // When checked, the layout is set VISIBLE directly and then passed to AppUtils.show2.
            // When unchecked, only AppUtils.hide runs.
            layout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = layout;
            // A null layout raises NullPointerException after the preference has already been
            // saved.
            if (linearLayout != null) {
                AppUtils.show2(linearLayout);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            LinearLayout linearLayout2 = layout;
            if (linearLayout2 != null) {
                AppUtils.hide(linearLayout2);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
