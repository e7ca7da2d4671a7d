/*
 * Declares a banner card as a FrameLayout with getters for its title, description, sponsored
 * label, install button, image and rating bar. Each getter here returns null, and the only
 * constructor is protected and passes null to the FrameLayout constructor.
 */
package com.calldorado.android.ui.CardList;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calldorado.android.ui.views.CustomRatingBar;

public class BannerCardView extends FrameLayout {

    protected BannerCardView() {
        super(null);
    }

    public TextView getBannerTitleTextView() {
        return null;
    }

    public TextView getBannerDescriptionTextView() {
        return null;
    }

    public TextView getBannerSponsoredTextView() {
        return null;
    }

    public Button getBannerInstallButton() {
        return null;
    }

    public ImageView getBannerImageView() {
        return null;
    }

    public CustomRatingBar getBannerRatingBar() {
        return null;
    }
}
