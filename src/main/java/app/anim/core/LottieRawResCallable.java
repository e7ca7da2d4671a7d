/*
 * Loads a composition from a raw resource id when called. If the view's o flag is set,
 * CompositionLoader.fromRawRes gets CompositionLoader.cacheKey(context, resId) as its third
 * argument; otherwise it gets null there.
 */
package app.anim.core;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieRawResCallable implements Callable {

    public final LottieAnimationView animationView;
    public final int resId;

    public LottieRawResCallable(LottieAnimationView animationView, int resId) {
        this.animationView = animationView;
        this.resId = resId;
    }

    @Override
    public Object call() throws Exception {
        if (animationView.o) {
            Context context = animationView.getContext();
            return CompositionLoader.fromRawRes(context, resId,
                    CompositionLoader.cacheKey(context, resId));
        }
        return CompositionLoader.fromRawRes(animationView.getContext(), resId, null);
    }

}
