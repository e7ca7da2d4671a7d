/*
 * Persists a contact alert toggle: kinds 0, 1 and 2 write isChecked under the call, SMS and WA
 * preference keys through AdRequestFactory.putBoolean. The key mapping matches
 * ManageContactCheckListener, so either class updates the same stored values.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralrovo.speakcallername.activity.ManageContact;

import app.common.AdRequestFactory;

public final class ManageContactToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final int kind;
  /**
   * Must be a ManageContact, which each branch casts and passes as the context.
   */
  public final Object host;

  public ManageContactToggleListener(int kind, Object host) {
    this.kind = kind;
    this.host = host;
  }

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (kind) {
      case 0: {
        ManageContact mc = (ManageContact) host;
        AdRequestFactory.putBoolean(mc, "PREF_SELECTED_CONTACT_CALL", isChecked);
        break;
      }
      case 1: {
        ManageContact mc = (ManageContact) host;
        AdRequestFactory.putBoolean(mc, "PREF_SELECTED_CONTACT_SMS", isChecked);
        break;
      }
      case 2: {
        ManageContact mc = (ManageContact) host;
        AdRequestFactory.putBoolean(mc, "PREF_SELECTED_CONTACT_WA", isChecked);
        break;
      }
      // A kind outside 0 to 2 throws NullPointerException on the first change.
      default:
        throw null;
    }
  }
}
