/*
 * Shared stateless listener exposed as INSTANCE. Its onCancel ignores the event, so cancelling a
 * dialog that uses it triggers no extra work.
 */
package app.overlay;

import android.content.DialogInterface;

public final class NoopCancelListener implements DialogInterface.OnCancelListener {
    public static final NoopCancelListener INSTANCE = new NoopCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
