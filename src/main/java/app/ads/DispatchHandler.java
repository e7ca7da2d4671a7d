/*
 * An Android Handler that keeps the ResultCallback given at construction and returns it from
 * getTarget.
 */
package app.ads;

import android.os.Handler;

public final class DispatchHandler extends Handler {

    public ResultCallback target;

    public DispatchHandler(ResultCallback resultCallback) {
        this.target = resultCallback;
    }

    public final ResultCallback getTarget() {
        return target;
    }
}
