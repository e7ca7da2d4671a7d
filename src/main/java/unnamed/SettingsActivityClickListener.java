/*
 * Routes a settings row click to SettingsActivity.selectRepeatMode. It carries the preference key,
 * title, two int values, three row layouts and three text views captured when the listener was
 * built.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.speakcallername.activity.SettingsActivity;

/**
 * One listener for the settings rows; kind selects which option value is passed to selectRepeatMode:
 * kind 0 passes 4, 1 passes 1, 2 passes 2. The other fields are handed through unchanged, and the
 * Object fields must have the types they are cast to in onClick or the click throws
 * ClassCastException.
 */
public final class SettingsActivityClickListener implements View.OnClickListener {
  public final int kind;
  /**
   * Passed straight through as selectRepeatMode's fourth argument, after the title.
   */
  public final int firstValue;
  /**
   * Passed through as the fifth argument, directly after firstValue.
   */
  public final int secondValue;
  public final Object activity;
  /**
   * Cast to String on each click; it is the first argument of selectRepeatMode.
   */
  public final Object prefKey;
  public final Object title;
  /**
   * The three layouts follow the two ints in the call, in the order one, two, three.
   */
  public final Object layoutOne;
  public final Object layoutTwo;
  public final Object layoutThree;
  /**
   * The three text views come last in the call, again in the order one, two, three.
   */
  public final Object textOne;
  public final Object textTwo;
  public final Object textThree;

  /**
   * The constructor takes the two ints before activity, while the call puts them after the title,
   * so reordering either side needs care.
   */
  public SettingsActivityClickListener(int kind, int firstValue, int secondValue, Object activity, Object prefKey, Object title, Object layoutOne, Object layoutTwo, Object layoutThree, Object textOne, Object textTwo, Object textThree) {
    this.kind = kind;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.activity = activity;
    this.prefKey = prefKey;
    this.title = title;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      // The call order is: preference key, option value, title, firstValue, secondValue, the three
      // layouts, then the three text views.
      case 0: {
                ((SettingsActivity) activity).selectRepeatMode((String) prefKey,
                        4,
                        (String) title,
                        firstValue,
                        secondValue,
                        (RelativeLayout) layoutOne,
                        (RelativeLayout) layoutTwo,
                        (RelativeLayout) layoutThree,
                        (TextView) textOne,
                        (TextView) textTwo,
                        (TextView) textThree);

                break;
}
      case 1: {
                ((SettingsActivity) activity).selectRepeatMode((String) prefKey,
                        1,
                        (String) title,
                        firstValue,
                        secondValue,
                        (RelativeLayout) layoutOne,
                        (RelativeLayout) layoutTwo,
                        (RelativeLayout) layoutThree,
                        (TextView) textOne,
                        (TextView) textTwo,
                        (TextView) textThree);

                break;
}
      case 2: {
                ((SettingsActivity) activity).selectRepeatMode((String) prefKey,
                        2,
                        (String) title,
                        firstValue,
                        secondValue,
                        (RelativeLayout) layoutOne,
                        (RelativeLayout) layoutTwo,
                        (RelativeLayout) layoutThree,
                        (TextView) textOne,
                        (TextView) textTwo,
                        (TextView) textThree);

                break;
}
      default:
        // Any kind other than 0, 1 or 2 throws NullPointerException instead of calling
        // selectRepeatMode.
        throw null;
    }
  }
}
