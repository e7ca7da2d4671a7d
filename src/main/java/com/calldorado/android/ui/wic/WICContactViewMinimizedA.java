/*
 * Builds a compact contact card as a RelativeLayout that holds a vertical column: a 42dp circular
 * contact image above a content column with a vertical row of action buttons. The constructor
 * reads the configured phone number and the SEND_SMS permission to pick which action button goes
 * first, and it wires the mute and SMS buttons to the quick action listener. The expanded flag and
 * search result are kept in fields and passed to the circle image helper, which draws the image.
 * After construction, callers switch between open and closed looks with setWicContactView, which
 * also sets padding through setLogoIvDimens, and they toggle the mute and SMS buttons or overlay a
 * small corner image. All the later methods use views the constructor creates, so they must only
 * be called on a fully built instance.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtils;

import shared.common.log.util.DebugLog;

/**
 * A RelativeLayout is used so the outer column and the optional corner image can be placed
 * independently with layout rules.
 */
public class WICContactViewMinimizedA extends RelativeLayout {

    public static final String TAG = WICContactViewMinimizedA.class.getSimpleName();

    /**
     * Adds no methods of its own, so any implementation of the expanded view's callback fits here
     * too.
     */
    public interface WICViewCallback extends WICContactViewExpandedA.WICViewCallback {
    }
    public Context context;
    public final XMLAttributes xmlAttributes;
    /**
     * expanded picks the icon and text color and is passed to the image helper; initiallyOpen
     * keeps the constructor's shake animation flag.
     */
    public boolean expanded,  initiallyOpen;
    public Search search;
    /**
     * Read once in the constructor from the app configs; an empty or null value makes the call
     * button appear instead of the SMS button.
     */
    public String number;

    // ui
    public LinearLayout outerLayout;
    public CircleImageView circleImage;
    public LinearLayout.LayoutParams imageLayoutParams;
    public LinearLayout contentLayout;
    public LinearLayout infoLayout;
    public TextView nameView;
    public TextView detailView;
    public CalldoradoCircleImageViewHelper imageHelper;
    public TextView extraView;
    public LinearLayout actionLayout;
    public SvgFontView muteButton;
    public SvgFontView smsButton;
    public SvgFontView callButton;
    public LinearLayout spacerLayout;
    /**
     * Receives the mute and SMS taps; the call button gets no listener in this class.
     */
    public QuickActionView.QuickActionListener quickActionListener;

    public WICContactViewMinimizedA(Context context, String title, Search search,
                                    String details,
                                    boolean expanded, boolean shake_animation_active,
                                    QuickActionView.QuickActionListener wicContactViewListener) {
        super(context);
        this.context = context;
        this.search = search;
        this.expanded = expanded;
        initiallyOpen = shake_animation_active;
        quickActionListener = wicContactViewListener;
        imageHelper = new CalldoradoCircleImageViewHelper(context);
        xmlAttributes = XMLAttributes.getInstance(context);
        CalldoradoApplication.getInstance(context).initialize();
        // The number is read right after the app instance is initialized, and it decides further
        // down which action button is added.
        number = CalldoradoApplication.getInstance(context).getConfigs().getPhoneNumber();
        RelativeLayout.LayoutParams lp;

        ViewGroup.LayoutParams params
                = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Full width with wrapped height; setWicContactView later changes only the height of these
        // params.
        this.setLayoutParams(params);

        /**
         *  outer layout. Hosts the contact image and the content
         */

        outerLayout = new LinearLayout(this.context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);

        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        outerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        int imageDimensionsDP = 42;
        int imageDimensionsPX = DeviceUtils.dpToPx(imageDimensionsDP, this.context);

        // Square params, so the 42dp value sets both the width and the height of the circle image.
        imageLayoutParams = new LinearLayout.LayoutParams(imageDimensionsPX, imageDimensionsPX);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The circle view belongs to the helper, so each later helper setView call redraws this
        // same view without re-adding it.
        circleImage = imageHelper.imageView;

        contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int px = DeviceUtils.dpToPx(10, this.context);

        contentLayout.setPadding(0, px, 0, 0);

        // This runs before any button exists, so only the image helper is updated here; the button
        // colors are set directly when each button is built below.
        updateContact(this.expanded, this.search);

        outerLayout.addView(circleImage, imageLayoutParams);

        LinearLayout.LayoutParams llp
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        infoLayout = new LinearLayout(this.context);

        nameView = new TextView(this.context);

        detailView = new TextView(this.context);

        extraView = new TextView(this.context);

        int margin_top = DeviceUtils.dpToPx(4, this.context);

        LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same 4dp value is also used as the padding of every button and of the spacer.
        lpTV.topMargin = margin_top;


        /**
         * Row used for the action buttons.
         */


        actionLayout = new LinearLayout(this.context);
        actionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        actionLayout.setOrientation(LinearLayout.VERTICAL);
        // Only the weighted children share the sum of 3; the spacer added last uses plain wrap
        // params with no weight.
        actionLayout.setWeightSum(3f);
        actionLayout.setLayoutParams(lpTV);

        muteButton = new SvgFontView(this.context, "\ue902");
        // Mute and SMS start hidden and appear only through setWicMuteButtonVisibility or
        // setWicSMSVisibility; the call button keeps its default visibility.
        muteButton.setVisibility(GONE);
        muteButton.setSize(30);
        muteButton.setPadding(margin_top, margin_top, margin_top, margin_top);
        DeviceUtils.setClickFeedback(this.context, muteButton, true);
        muteButton.setColor(CalldoradoApplication.getInstance(this.context).getColorMapper().getWicTextAndIconColor(this.expanded));
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is forwarded to the listener stored by the constructor, so that listener
                // must be set before the user can tap.
                quickActionListener.onMuteClicked();
            }
        });


        smsButton = new SvgFontView(this.context, "\ue906");
        smsButton.setVisibility(GONE);
        smsButton.setSize(30);
        smsButton.setPadding(margin_top, margin_top, margin_top, margin_top);
        DeviceUtils.setClickFeedback(this.context, smsButton, true);
        smsButton.setColor(CalldoradoApplication.getInstance(this.context).getColorMapper().getWicTextAndIconColor(this.expanded));
        smsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quickActionListener.onSmsClicked();
            }
        });

        callButton = new SvgFontView(this.context, "\ue92e");
        callButton.setSize(30);
        callButton.setPadding(margin_top, margin_top, margin_top, margin_top);
        // Color depends on the expanded flag at construction; later calls to updateContact recolor
        // only mute and SMS.
        callButton.setColor(CalldoradoApplication.getInstance(this.context).getColorMapper().getWicTextAndIconColor(this.expanded));
        DeviceUtils.setClickFeedback(this.context, callButton, true);

        LinearLayout.LayoutParams mutelp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        spacerLayout = new LinearLayout(this.context);
        spacerLayout.setPadding(margin_top,margin_top,margin_top,margin_top);
        spacerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        spacerLayout.setLayoutParams(mutelp);


        // Without a number the call button is shown, otherwise the SMS button if permitted
        if (TextUtils.isEmpty(number)) {
            actionLayout.addView(callButton, getActionLp());
        } else if(DeviceUtils.hasPermission(this.context, android.Manifest.permission.SEND_SMS)){
            actionLayout.addView(smsButton, getActionLp());
        }

        // Mute is always added after the optional first button, so the child order is call or SMS,
        // then mute, then spacer.
        actionLayout.addView(muteButton, getActionLp());
        actionLayout.addView(spacerLayout);
        contentLayout.addView(actionLayout);
        outerLayout.addView(contentLayout, llp);

        // The outer column is added last, after every child it holds has been built.
        this.addView(outerLayout, lp);
    }

    public void updateContact(boolean expanded, Search search) {
        // The value 1 is passed to the helper as it stands; the helper draws the circle image from
        // the expanded flag and the search result.
        imageHelper.setView(expanded, search, 1);
        // The buttons are not created yet when this runs from the constructor
        if(expanded && muteButton != null && smsButton != null){
            muteButton.setColor(CalldoradoApplication.getInstance(context)
                    .getColorMapper().getWicTextAndIconColor(expanded));

            smsButton.setColor(CalldoradoApplication.getInstance(context)
                    .getColorMapper().getWicTextAndIconColor(expanded));
        }
    }

    /**
     * A new params object is returned on each call because a LayoutParams instance should not be
     * shared between sibling views.
     */
    public LinearLayout.LayoutParams getActionLp(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1f;
        return lp;
    }

    public LinearLayout getOuterLl() {
        return outerLayout;
    }

    public void setCallerImageAndInitial(String initial) {
        // The initial argument is not read; the image is redrawn from the stored expanded flag and
        // search fields.
        imageHelper.setView(expanded, search, 1);
    }

    public void setLogoIvDimens(boolean isWicUnfolded) {
        DebugLog.appendBoolean(new StringBuilder("xmlAttributes.isUseLogo() "), xmlAttributes.useLogo, TAG);

        ImageView logoIv = null;

        if (xmlAttributes.useLogo) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Lets the decoder mark the pixel memory as purgeable on platforms that still honor
            // this option.
            options.inPurgeable = true;

            Bitmap logoDecodeBmp = null;
            Bitmap logoScaledBmp = null;

            try {
                logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.logo, 0,
                        xmlAttributes.logo.length);
                if(logoDecodeBmp == null){
                    Logger.debug(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");
                }

                // Scaled to a fixed 50 by 50 pixels. If decoding returned null, the scale call
                // throws, the catch below absorbs it, and logoScaledBmp stays null.
                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp, 50, 50, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null scaled bitmap means no logo view is built and the method goes on to set the
            // padding.
            if (logoScaledBmp != null) {
                Logger.debug(TAG, "logoScaledBmp not null");
                logoIv = new ImageView(context);
                logoIv.setImageBitmap(logoScaledBmp);
                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Logger.debug(TAG, "logoScaledBmp is null");
            }
        }

        DebugLog.logBoolean(isWicUnfolded, "isWicUnfolded=", TAG);

        // Unfolded uses only 4dp top and bottom padding so the card can use the full width; folded
        // uses 12dp on the left and top and 6dp on the right and bottom.
        if (isWicUnfolded) {
            setPadding(DeviceUtils.dpToPx(0, context), DeviceUtils.dpToPx(4, context),
                    DeviceUtils.dpToPx(0, context), DeviceUtils.dpToPx(4, context));
        } else {
            setPadding(DeviceUtils.dpToPx(12, context), DeviceUtils.dpToPx(12, context),
                    DeviceUtils.dpToPx(6, context), DeviceUtils.dpToPx(6, context));
        }
    }

    public void setWicContactView(boolean open){
        DebugLog.logBoolean(open, "setWicContactView()    open = ", TAG);
        if (open) {
            // Non-null here because the constructor set layout params on this view; both branches
            // force the height back to wrap content.
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(layoutParams);


            nameView.setMaxLines(1);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nameView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

            detailView.setVisibility(VISIBLE);
            String extraViewString = extraView.getText().toString();
            // The extra line is revealed only when it has text, so an empty extra line takes no
            // space when the card opens.
            if (!extraViewString.isEmpty()) {
                extraView.setVisibility(VISIBLE);
            }
            circleImage.setVisibility(VISIBLE);
            // Passing true applies the slim unfolded padding.
            setLogoIvDimens(true);

            LinearLayout.LayoutParams personInfoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.setLayoutParams(personInfoParams);


        } else {
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(layoutParams);

            // Closing does not reset the single-line limit or the bold condensed typeface set when
            // opening, so these stay after the first open.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            detailView.setVisibility(GONE);
            extraView.setVisibility(GONE);
            circleImage.setVisibility(GONE);
            setLogoIvDimens(false);

            LinearLayout.LayoutParams personInfoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.setLayoutParams(personInfoParams);
        }
    }
    /**
     * Works only on a built instance, because muteButton is created in the constructor.
     */
    public void setWicMuteButtonVisibility(boolean show) {
        if (show) {
            muteButton.setVisibility(VISIBLE);
        } else {
            muteButton.setVisibility(GONE);
        }
    }

    /**
     * Showing the SMS button has a visible effect only if the constructor added it to the row,
     * which happens when a number exists and SEND_SMS is granted.
     */
    public void setWicSMSVisibility(boolean show) {
        if (show) {
            smsButton.setVisibility(VISIBLE);
        } else {
            smsButton.setVisibility(GONE);
        }
    }

    public ImageView cornerImage;

    public void addCornerImage(boolean inCenter){
        // A single ImageView is created lazily and reused, so repeated calls move or refresh one
        // overlay instead of stacking several.
        if (cornerImage == null) {
            cornerImage = new ImageView(context);
        }
        ImageView img = cornerImage;
        img.setImageBitmap(DeviceUtils.getCornerBitmap(context, 50));
        int imgSizeDp = 25;
        LayoutParams lp
                = new RelativeLayout.LayoutParams(
                DeviceUtils.dpToPx(imgSizeDp, context),
                DeviceUtils.dpToPx(imgSizeDp, context));
        if(inCenter){
            lp.setMargins(0, DeviceUtils.dpToPx(30, context),0,0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            lp.setMargins(0, DeviceUtils.dpToPx(25, context),0,0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }

        // Removing first lets the same view be added again with new params; adding a view that
        // already has a parent throws IllegalStateException.
        this.removeView(img);
        this.addView(img, lp);
    }


}
