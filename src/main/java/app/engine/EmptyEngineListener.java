/*
 * Completion listener whose onAdCompleted does nothing, so a finished ad triggers no follow-up.
 */
package app.engine;

import app.ads3.AdCompletionListener;

public class EmptyEngineListener implements AdCompletionListener {
    public EmptyEngineListener(Analytics engineHandler) {
    }

    @Override
    public void onAdCompleted() {

    }
}
