/*
 * Loads an animation composition from a named asset when called. If the view's o flag is set,
 * CompositionLoader.fromAsset gets only the context and asset name; otherwise an explicit null is
 * passed as the third argument.
 */
package app.anim.core;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieAssetCallable implements Callable {

    public final LottieAnimationView animationView;
    public final String assetName;

    public LottieAssetCallable(LottieAnimationView animationView, String assetName) {
        this.animationView = animationView;
        this.assetName = assetName;
    }

    @Override
    public Object call() throws Exception {
        if (animationView.o) {
            return CompositionLoader.fromAsset(animationView.getContext(), assetName);
        }

        return CompositionLoader.fromAsset(animationView.getContext(), assetName, null);
    }

}
