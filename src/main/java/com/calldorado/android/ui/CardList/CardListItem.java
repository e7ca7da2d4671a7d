/*
 * Holds the data for one card entry (title, body text, numeric type, banner, rating, hidden flag)
 * and builds the Android views for its icons. Each builder creates a new FrameLayout holding one
 * dp-sized view and stores it in one of four layout fields, replacing any earlier one.
 * loadTypeIcon and applyTypeStyle switch on type to choose a builder, so type must be set before
 * they run and a Context is needed. The listener and layout kind are only stored here, through
 * setListenerAndLayout.
 */
package com.calldorado.android.ui.CardList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.IconCustomization;
import com.calldorado.util.DeviceUtils;

public final class CardListItem {

    public String iconName;
    public View iconView;
    public String title;
    public String bodyText;
    /**
     * Numeric code that the switches in loadTypeIcon and applyTypeStyle map to icons; codes
     * matching no case get no icon.
     */
    public int type;
    public boolean hasBanner;
    public Bitmap bannerImage;
    public CardListItemListener listener;
    public CardLayoutType layoutType;
    /**
     * The four icon layout fields stay null until their builder runs.
     */
    public FrameLayout largeIconLayout = null;
    public FrameLayout smallIconLayout = null;
    public LinearLayout container = null;
    /**
     * Starts at -1 until a rating is assigned.
     */
    public int rating = -1;
    public boolean hidden = false;
    public Bitmap icon;
    public FrameLayout cardIconLayout = null;
    public FrameLayout featureIconLayout = null;

    public CardListItem()
    {

    }

    public CardListItem(String title, String bodyText, int type)
    {
        this.title = title;
        this.bodyText = bodyText;
        this.type = type;
    }

    public final void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public final void applyTypeStyle(Context context) {

        // Only types 350, 480, 510 and 670 build a small icon; for any other type smallIconLayout
        // is left unchanged.
        switch (type) {
            case 350:
                buildSmallIcon(context, "", "");

                break;
            case 480:
                buildSmallIcon(context, "", "");
                break;
            case 510:
                buildSmallIcon(context, "", "");
                break;
            case 670:
                buildSmallIcon(context, "", "");
                break;
        }
    }

    /**
     * Stores a black font icon in a 30dp square; at density 3.0 that is ceil(30 × 3.0) = 90 pixels
     * a side.
     */
    public final void buildFeatureIcon(Context context, String iconResource)
    {
        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams trueSize = new FrameLayout.LayoutParams(
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                        context.getResources().getDisplayMetrics())),
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                        context.getResources().getDisplayMetrics()))
        );
        SvgFontView font = new SvgFontView(context);
        font.setSize(30);
        font.setGravity(Gravity.CENTER);
        font.setIcon(iconResource);
        font.setColor(Color.BLACK);

        layout.addView(font, trueSize);

        featureIconLayout = layout;
    }

    public final void loadTypeIcon(Context context) {

        // Fetched once, then each case resolves one card-specific icon field to a drawable id
        // through resolveIcon.
        IconCustomization icons = CalldoradoApplication.getInstance(context).getIconCustomization();

        switch (type) {
            case 300:

                buildCardIcon(context, icons.resolveIcon(icons.summaryCard));
                break;
            case 310:
                buildCardIcon(context, icons.resolveIcon(icons.weatherCard));
                break;
            case 320:
                buildCardIcon(context, icons.resolveIcon(icons.addressCard));
                break;
            case 340:
                buildCardIcon(context, icons.resolveIcon(icons.emailCard));
                break;
            case 350:
                // Type 350 uses the alternative business icon getter directly, without going
                // through resolveIcon.
                buildCardIcon(context, icons.getAlternativeBusinessCard());
                break;
            case 370:
                buildCardIcon(context, icons.resolveIcon(icons.warnYourFriendsCard));
                break;
            case 390:
                buildCardIcon(context, icons.resolveIcon(icons.helpUsIdentifyCard));
                break;
            case 400:
                // Types 400 and 440 fill largeIconLayout instead of cardIconLayout; 400 passes a
                // drawable id, so setLargeIcon takes its image branch and leaves the layout
                // visible.
                setLargeIcon(context, R.drawable.cdo_ic_re_arrow);
                break;
            case 430:

                buildCardIcon(context, icons.resolveIcon(icons.greetingsCard));
                break;
            case 440:
                setIconLargeCenterSmall(context);
                break;
            case 450:
                buildCardIcon(context, icons.resolveIcon(icons.rateBusinessCard));
                break;
            case 460:
                buildCardIcon(context, icons.resolveIcon(icons.searchOnGoogleCard));
                break;
            case 480:

                buildCardIcon(context, icons.resolveIcon(icons.missedCallCard));
                break;
            case 490:
                buildCardIcon(context, icons.resolveIcon(icons.newsCard));
                break;
            case 510:
                buildCardIcon(context, icons.resolveIcon(icons.historyCard));
                break;
            case 670:
                buildCardIcon(context, icons.resolveIcon(icons.favouriteCard));
                break;

        }
    }

    public final void setListenerAndLayout(CardListItemListener listener, CardLayoutType layoutType) {
        this.listener = listener;
        this.layoutType = layoutType;
    }

    /**
     * Covers only the data fields, leaving out the icon name, views, listener and hidden flag.
     */
    @Override
    public final String toString() {

        return "CardListItem{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", bodyText='" + bodyText + '\'' +
                ", type=" + type +
                ", hasBanner=" + hasBanner +
                ", bannerImage=" + bannerImage +
                ", rating=" + rating +
                '}';
    }

    public final void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Builds largeIconLayout from either a drawable id or the special values -2 and -1. The box is
     * 30dp for -2 and 50dp otherwise, so at density 2.0 it is 60 pixels against 100, rounded up by
     * Math.ceil.
     */
    public final void setLargeIcon(Context context, int iconResource) {
        Logger.debug("CardListItem", "setIconLarge() iconResource = " + iconResource);
        try {
            FrameLayout layout = new FrameLayout(context);

            // -2 selects a rotated font icon instead of a drawable resource
            FrameLayout.LayoutParams trueSize = new FrameLayout.LayoutParams(
                    (context != null) ? (int) Math.ceil(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            iconResource == -2 ? 30 : 50,
                            context.getResources().getDisplayMetrics())) : 0,
                    (context != null) ? (int) Math.ceil(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            iconResource == -2 ? 30 : 50,
                            context.getResources().getDisplayMetrics())) : 0);
            View icon = iconResource == -2
                    ? new SvgFontView(context, "")
                    : new ImageView(context);

            // The font icon takes the customized info-top text color, gets 7dp of padding on every
            // side but the right, and is turned upside down by the 180° rotation.
            if (iconResource == -2)
            {
                ((SvgFontView) icon).setColor(CalldoradoApplication.getInstance(context).getColorCustomization().getInfoTopTextIcon());
                int cdoPadding = (context != null) ? (int) Math.ceil(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        7,
                        context.getResources().getDisplayMetrics())) : 0;

                layout.setPadding(cdoPadding, cdoPadding, 0, cdoPadding);
                icon.setRotation(180f);
            } else
            {
                ((ImageView) icon).setImageResource(iconResource);
            }



            icon.setLayoutParams(trueSize);

            layout.addView(icon);

            // Stored before the visibility is set, so callers see the layout even when -1 hides
            // it.
            this.largeIconLayout = layout;
            // -1 means no icon
            if (iconResource == -1)
            {
                layout.setVisibility(View.GONE);
            } else
            {

                layout.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            Logger.error("CardListItem", "Failed to add icon");
            // Hides whatever layout is stored at that moment, which is the one from an earlier
            // call if the failure came before the new layout was assigned.
            if (largeIconLayout != null) {
                largeIconLayout.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Builds largeIconLayout as a white font icon centered on a rounded background filled with a
     * top-left to bottom-right gradient between the two customized bottom colors.
     */
    private void setIconLargeCenterSmall(Context context) {
        Logger.debug("CardListItem", "setIconLargeCenterSmall() " +
                "    iconResource = " + "");
        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams trueSize = new FrameLayout.LayoutParams(
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
                        context.getResources().getDisplayMetrics())),
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
                        context.getResources().getDisplayMetrics()))
        );
        int p5 = DeviceUtils.dpToPx(5, context);
        LinearLayout.LayoutParams smallIconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        smallIconLayoutParams.gravity = Gravity.CENTER;

        SvgFontView smallIcon = new SvgFontView(context);
        smallIcon.setTextColor(Color.WHITE);
        smallIcon.setSize(40);
        smallIcon.setPadding(p5, p5, p5, p5);
        smallIcon.setGravity(Gravity.CENTER);
        smallIcon.setIcon("");

        final int radius = DeviceUtils.dpToPx(50, context);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {
                        CalldoradoApplication.getInstance(context).getColorCustomization().getInfoBottomLeftBg(false),
                        CalldoradoApplication.getInstance(context).getColorCustomization().getInfoBottomRightBg(false)
                });
        // The array holds an x and y radius for each of the four corners, so all corners get the
        // same 50dp rounding.
        drawable.setCornerRadii(new float[] {
                radius, radius, radius, radius, radius, radius, radius, radius
        });
        RelativeLayout parent = new RelativeLayout(context);
        trueSize.gravity = Gravity.CENTER;
        parent.setLayoutParams(trueSize);
        parent.setBackgroundDrawable(drawable);

        parent.addView(smallIcon);
        // The gradient parent is added with the wrap-content params centered by gravity, placing
        // the small icon in the middle of the frame.
        layout.addView(parent, smallIconLayoutParams);
        largeIconLayout = layout;

    }

    /**
     * iconColor goes through Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException for anything it cannot parse, so the call
     * fails before smallIconLayout is set.
     */
    public final void buildSmallIcon(Context context, String iconResource, String iconColor)
    {
        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams trueSize = new FrameLayout.LayoutParams(
                (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                        context.getResources().getDisplayMetrics())) : 0,
                (context != null) ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                        context.getResources().getDisplayMetrics())) : 0
        );
        SvgFontView font = new SvgFontView(context);
        font.setSize(30);
        font.setGravity(Gravity.CENTER);
        font.setIcon(iconResource);
        font.setColor(Color.parseColor(iconColor));

        layout.addView(font, trueSize);

        smallIconLayout = layout;

    }

    /**
     * Puts the drawable iconResource in a 30dp square ImageView and stores the frame as
     * cardIconLayout.
     */
    public final void buildCardIcon(Context context, int iconResource)
    {
        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams trueSize = new FrameLayout.LayoutParams(
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                        context.getResources().getDisplayMetrics())),
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                        context.getResources().getDisplayMetrics()))
        );
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResource);

        layout.addView(icon, trueSize);

        cardIconLayout = layout;

    }

    /**
     * Only stored by setListenerAndLayout; nothing in this class reads it.
     */
    public enum CardLayoutType {
        CARD, SMALL_ICON, LARGE_ICON, FEATURE
    }

    /**
     * Callbacks receive the item itself, so one listener can serve many items.
     */
    public interface CardListItemListener {
        void onCardAction(CardListItem item);

        void onCardInfo(CardListItem item);
    }
}
