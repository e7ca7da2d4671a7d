/*
 * Receives a new enabled or disabled state through onToggle.
 */
package app.listener;

public interface ContactListView {

  void onToggle(boolean isEnabled);
}
