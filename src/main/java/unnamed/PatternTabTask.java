/*
 * Runnable that acts on a PatternTab. Kind 0 passes the tab's field a and 0 to its hash listener's
 * a method. Kind 1 calls e() on the pattern lock view and, when field b is empty, clears a and
 * shows the insert-pattern title.
 */
package unnamed;

import com.andrognito.patternlockview.PatternLockView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.PatternTab;

import e.k.a.e_2;
import e.k.a.g;

public final class PatternTabTask implements Runnable {
  public final int kind;
  public final Object tab;

  public PatternTabTask(int kind, Object tab) {
    this.kind = kind;
    this.tab = tab;
  }

  @Override public final void run() {
    switch (kind) {
      case 0: {
        PatternTab pt = (PatternTab) tab;
        pt.getHashListener().a(pt.a, 0);
        break;
      }
      case 1: {
        PatternTab pt = (PatternTab) tab;
        ((PatternLockView) pt.a(e_2.pattern_lock_view)).e();
        // When b is non-empty, a and the title are left unchanged; only the lock view call runs.
        if (pt.b.length() == 0) {
            pt.a = "";
            ((MyTextView) pt.a(e_2.pattern_lock_title)).setText(g.insert_pattern);
        }
        break;
      }
      default:
        // Any kind other than 0 or 1 throws NullPointerException.
        throw null;
    }
  }
}
