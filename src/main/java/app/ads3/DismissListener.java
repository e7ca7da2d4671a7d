/*
 * Single callback invoked on dismissal.
 */
package app.ads3;

public interface DismissListener {
    void onDismiss();
}
