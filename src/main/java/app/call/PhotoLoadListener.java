/*
 * Glide listener for the contact photo load started in ContactPhotoUpdater: a failure shows the
 * fallback layout and clears the updater's path, while success only clears the image view's
 * background.
 */
package app.call;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The Photo listener used to notify whether the PHOTO is loaded or not
 */
public final class PhotoLoadListener implements RequestListener<Drawable> {
    public final ContactPhotoUpdater updater;
    public final ImageView photoView;
    public final RelativeLayout photoLayout;

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        photoLayout.setVisibility(View.VISIBLE);
        updater.path = "";
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        photoView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Returning false lets Glide go on to set the drawable into the image view.
        return false;
    }

    public PhotoLoadListener(ContactPhotoUpdater contactPhotoUpdater, ImageView imageView, RelativeLayout relativeLayout) {
        this.updater = contactPhotoUpdater;
        this.photoView = imageView;
        this.photoLayout = relativeLayout;
    }
}
