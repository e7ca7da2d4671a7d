/*
 * Builds, entirely in code, a card showing a caller's name, number and optional address beside a
 * round caller image and a column of action buttons, and lets callers switch it between a folded
 * and an unfolded look. The constructor reads the current call's number from the application
 * singleton, creates every child view and decides which action buttons to add. It then applies
 * rounded backgrounds and attaches four children to itself. Later calls such as setWicContactView,
 * applyTheme, setName, setPhone and setAddress change those same view fields in place, so they
 * depend on the constructor having run first. Taps on the mute and SMS buttons are forwarded to
 * the QuickActionListener passed in.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * In-call contact view built programmatically: caller name, phone number, address, caller image and quick action buttons.
 */
public class WICContactViewCustomizedA extends RelativeLayout
{

    public static final String TAG = WICContactViewCustomizedA.class.getSimpleName();

    /**
     * Declares no members of its own; it only makes the expanded view's callback type available
     * under this class's name.
     */
    public interface WICViewCallback extends WICContactViewExpandedA.WICViewCallback {
    }

    /**
     * The click handlers call this directly, so it must be non-null by the time the mute or SMS
     * button is tapped.
     */
    public QuickActionView.QuickActionListener quickActionListener;
    /**
     * The helper owns the caller image view; photoIv is that same instance, and each later setView
     * call re-renders it without replacing it.
     */
    public CalldoradoCircleImageViewHelper imageViewHelper;

    /**
     * Taken from the current call info rather than from a constructor argument; whether it is
     * empty decides which action button the constructor adds.
     */
    public String phoneNumber;
    public String name;
    public String address;
    public Search search;
    public boolean isOpen;


    public Context context;
    public TextView phoneTv, nameTv, addressTv;
    public CircleImageView photoIv;
    public SvgFontView iconView, callBtn, smsBtn, muteBtn;


    /**
     * leftLayout is added empty and is cleared by clearViews, contentLayout stacks the name and
     * the phone/address row, and outerLayout is the right-hand column holding the photo and the
     * buttons.
     */
    public LinearLayout
            leftLayout,
            contentLayout,
            outerLayout,
            bottomLayout,
            buttonsLayout,
            nameContainer,
            extraLayout,
            icon_container
    ;

    /**
     * isDark picks the colour palette for text, icons and backgrounds, and search feeds the caller
     * image helper.
     */
    public WICContactViewCustomizedA(Context context, String name, Search search, String address, boolean isDark, boolean isOpen, QuickActionView.QuickActionListener qal)
    {
        super(context);

        this.context = context;
        this.name = name;
        this.search = search;
        this.address = address;
        this.isDark = isDark;
        this.isOpen = isOpen;
        this.imageViewHelper = new CalldoradoCircleImageViewHelper(context);
        quickActionListener = qal;

        xmlAttributes = XMLAttributes.getInstance(context);

        // Initialization runs before the call info is read on the next line, so the singleton is
        // set up before the number is taken from it.
        CalldoradoApplication.getInstance(context).initialize();
        phoneNumber = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A 4dp step in pixels. At a density of 2 it is 8px, which gives contentLayout a padding
        // of 16, 8, 8 and 16 px (left, top, right, bottom).
        int DIS4 = DeviceUtils.dpToPx(4, this.context);

        LinearLayout.LayoutParams lp;

        contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(DIS4 * 2, DIS4, DIS4, DIS4 * 2);
        // Ids are required because the RelativeLayout rules built below refer to contentLayout,
        // leftLayout and outerLayout through getId(); without ids, the BELOW, LEFT_OF and
        // ALIGN_TOP rules would have nothing to point at.
        DeviceUtils.assignViewId(contentLayout);


        leftLayout = new LinearLayout(this.context);
        DeviceUtils.assignViewId(leftLayout);

        outerLayout = new LinearLayout(this.context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setPadding(0, DIS4, 0, DIS4);
        DeviceUtils.assignViewId(outerLayout);

        // Icon-font glyph placed by the xxx params below; setBackgrounds tints it with the card
        // background colour.
        iconView = new SvgFontView(this.context, "\uE931");
        iconView.setPadding(0, DeviceUtils.dpToPx(12, this.context), 0, 0);
        iconView.setSize(25);
        icon_container = new LinearLayout(this.context);
        icon_container.setOrientation(LinearLayout.VERTICAL);
        icon_container.addView(iconView);

        int s42dp = DeviceUtils.dpToPx(42, this.context);

        // The caller image is a 42dp square, centred horizontally in the 50dp-wide outerLayout
        // column.
        imageLayoutParams = new LinearLayout.LayoutParams(
                s42dp,
                s42dp
        );
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        photoIv = imageViewHelper.imageView;
        bottomLayout = new LinearLayout(this.context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setPadding(0, DeviceUtils.dpToPx(10, this.context), 0, 0);
        // Renders photoIv from the search result for the chosen theme before it is attached.
        imageViewHelper.setView(isDark, search, 2);
        outerLayout.addView(photoIv, imageLayoutParams);


        // Despite its name, wwLp is full width; bottomLayout is attached to outerLayout with it.
        LinearLayout.LayoutParams wwLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wwLp.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams mwLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams wrLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        nameContainer = new LinearLayout(this.context);
        nameContainer.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameContainer.setLayoutParams(lp);
        nameTv = new TextView(this.context);
        nameTv.setMaxLines(1);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

        Log.e(TAG, "setting wic name. name = " + this.name);
        nameTv.setText(this.name);

        nameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        nameTv.setLayoutParams(mwLp);
        nameContainer.addView(nameTv);
        // The same 4dp value is used for the address indent and for the padding on every action
        // button.
        int padding = DIS4;

        contentLayout.addView(nameContainer);

        phoneTv = new TextView(this.context);
        phoneTv.setMaxLines(1);
        phoneTv.setEllipsize(TextUtils.TruncateAt.END);
        phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        phoneTv.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        phoneTv.setText(phoneNumber);
        phoneTv.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneTv.setLayoutParams(wrLp);

        addressTv = new TextView(this.context);
        addressTv.setMaxLines(1);
        addressTv.setEllipsize(TextUtils.TruncateAt.END);
        addressTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        addressTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        addressTv.setText(this.address);
        addressTv.setGravity(Gravity.CENTER_HORIZONTAL);
        addressTv.setLayoutParams(wrLp);
        // The address starts hidden and is shown only when it is non-null, non-empty and not the
        // text "null" in any letter case, so "NULL" also stays hidden.
        addressTv.setVisibility(GONE);
        addressTv.setPadding(padding, 0, 0, 0);
        if (this.address != null && !this.address.isEmpty() && !this.address.equalsIgnoreCase("null"))
        {
            addressTv.setVisibility(VISIBLE);
        }

        // A horizontal row places the number first and the address after it; the address's 4dp
        // left padding separates the two.
        LinearLayout bottomRl = new LinearLayout(this.context);
        bottomRl.setOrientation(LinearLayout.HORIZONTAL);
        bottomRl.addView(phoneTv, wrLp);
        bottomRl.addView(addressTv);

        contentLayout.addView(bottomRl);


        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        blp.topMargin = DIS4;

        buttonsLayout = new LinearLayout(this.context);
        buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        buttonsLayout.setOrientation(LinearLayout.VERTICAL);
        // getActionLp gives each action button a weight of 1 against this sum of 3.
        buttonsLayout.setWeightSum(3f);
        buttonsLayout.setLayoutParams(blp);

        muteBtn = new SvgFontView(this.context, "\uE902");
        // Starts hidden; setWicMuteButtonVisibility shows it later. The SMS button below behaves
        // the same way.
        muteBtn.setVisibility(GONE);
        muteBtn.setSize(30);
        muteBtn.setPadding(padding, padding, padding, padding);
        DeviceUtils.applyButtonStyle(this.context, muteBtn, true);
        muteBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                quickActionListener.onMuteClicked();
            }
        });

        smsBtn = new SvgFontView(this.context, "\uE906");
        smsBtn.setVisibility(GONE);
        smsBtn.setSize(30);
        smsBtn.setPadding(padding, padding, padding, padding);
        DeviceUtils.applyButtonStyle(this.context, smsBtn, true);
        smsBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                quickActionListener.onSmsClicked();
            }
        });


        callBtn = new SvgFontView(this.context, "\uE92E");
        callBtn.setSize(30);
        callBtn.setPadding(padding, padding, padding, padding);
        callBtn.setColor(CalldoradoApplication.getInstance(this.context).getColorProvider().getWicTextAndIconColor(isDark));
        DeviceUtils.applyButtonStyle(this.context, callBtn, true);

        LinearLayout.LayoutParams adbp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraLayout = new LinearLayout(this.context);
        extraLayout.setPadding(padding, padding, padding, padding);
        extraLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        extraLayout.setLayoutParams(adbp);


        // When the number is empty, only the call button is added. Otherwise the SMS button is
        // added, and only if SEND_SMS is granted. For a number such as 12345 without that
        // permission, the column holds just the mute button and extraLayout.
        if (TextUtils.isEmpty(phoneNumber))
        {
            buttonsLayout.addView(callBtn, getActionLp());
        }
        else
        {
            if (DeviceUtils.hasPermission(this.context, android.Manifest.permission.SEND_SMS))
            {
                buttonsLayout.addView(smsBtn, getActionLp());
            }
        }

        // The mute button is added in every case, even though it stays hidden until toggled.
        buttonsLayout.addView(muteBtn, getActionLp());

        buttonsLayout.addView(extraLayout);

        bottomLayout.addView(buttonsLayout);

        outerLayout.addView(bottomLayout, wwLp);

        // l1 pins leftLayout to the left edge and stretches it up to outerLayout's left side, less
        // a 15dp margin. l2 stacks contentLayout below leftLayout with the same bounds.
        RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l1.setMargins(0, 0, DeviceUtils.dpToPx(15, this.context), 0);
        l1.addRule(RelativeLayout.LEFT_OF, outerLayout.getId());
        l1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l2.setMargins(0, 0, DeviceUtils.dpToPx(15, this.context), 0);
        l2.addRule(RelativeLayout.BELOW, leftLayout.getId());
        l2.addRule(RelativeLayout.LEFT_OF, outerLayout.getId());
        // l3 makes outerLayout a 50dp-wide column at the right edge whose top lines up with
        // contentLayout.
        RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(50, this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        l3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        l3.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());

        outerLayout.setLayoutParams(l3);

        // Places the icon container at the right, 52dp in from the edge (2dp past the 50dp
        // column), with its top aligned to contentLayout's top.
        RelativeLayout.LayoutParams xxx = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        xxx.setMargins(0, 0, DeviceUtils.dpToPx(52, this.context), 0);
        xxx.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        xxx.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        xxx.addRule(RelativeLayout.LEFT_OF, outerLayout.getId());

        // Runs after outerLayout has its params from l3, because the folded branch of
        // setBackgrounds reads and changes them.
        setBackgrounds(true);

        addView(leftLayout, l1);
        addView(contentLayout, l2);
        addView(icon_container, xxx);
        // Added without params, so outerLayout keeps the l3 params set on it earlier.
        addView(outerLayout);

    }

    /**
     * Read by setBackgrounds and setCallerImageAndInitial; applyTheme updates it.
     */
    public boolean isDark;

    /**
     * Bottom-right params whose right and bottom margins come from -9dp rounded up. At a density
     * of 2 this gives -18px; at 1.5, -13.5 rounds up to -13px. The negative margins push the view
     * past the corner. With no context, both margins are 0.
     */
    private ViewGroup.LayoutParams getBusinessLayoutParams()
    {

        LayoutParams lp = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int bottomMargin = 0;
        if (context != null)
        {
            bottomMargin = (int) Math
                    .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9, context.getResources().getDisplayMetrics()));
        }
        lp.setMargins(0, 0, bottomMargin, bottomMargin);
        return lp;
    }

    public LinearLayout.LayoutParams imageLayoutParams;

    /**
     * A white glyph drawn inside a circle, at size 42.
     */
    private SvgFontView getBusinessIcon()
    {
        SvgFontView icon = new SvgFontView(context, "\uE923");
        icon.setDrawAsCircle(true);
        icon.setSize(42);
        icon.setColor(Color.WHITE);

        return icon;
    }

    /**
     * Empties only extraLayout and leftLayout; the name, number, photo and buttons are left in
     * place.
     */
    public void clearViews()
    {
        extraLayout.removeAllViews();
        leftLayout.removeAllViews();
    }

    /**
     * Read by setLogoIvDimens for the useLogo flag and the raw logo bytes.
     */
    public final XMLAttributes xmlAttributes;

    /**
     * Every text view and button gets the same text-and-icon colour. The flag is stored before
     * setBackgrounds runs because that method reads the field. The backgrounds are always rebuilt
     * in their unfolded shape, whatever the current fold state.
     */
    public void applyTheme(boolean isDark)
    {
        nameTv.setTextColor(CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(isDark));
        phoneTv.setTextColor(CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(isDark));
        addressTv.setTextColor(CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(isDark));
        muteBtn.setColor(CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(isDark));
        smsBtn.setColor(CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(isDark));
        callBtn.setColor(CalldoradoApplication.getInstance(context).getColorProvider().getWicTextAndIconColor(isDark));

        this.isDark = isDark;
        setBackgrounds(true);
    }

    /**
     * Each call returns a new wrap-content params object with weight 1, so every button gets its
     * own instance.
     */
    public LinearLayout.LayoutParams getActionLp()
    {
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.weight = 1;
        return plp;
    }

    public LinearLayout getOuterLl()
    {
        return outerLayout;
    }

    /**
     * Can only show the address view, never hide it: a later empty or "null" address sets empty or
     * literal text but leaves an already visible view visible.
     */
    public void setAddress(String address)
    {
        if (this.addressTv != null)
        {
            this.addressTv.setText(address);
            addressTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null"))
            {
                addressTv.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Both backgrounds use the same colour. contentLayout gets square top corners and 5dp rounded
     * bottom corners, and iconView is tinted to that background colour. The unfolded argument, not
     * the isDark field, chooses the outer column's shape.
     */
    public void setBackgrounds(boolean unfolded)
    {

        GradientDrawable contentDrawable, actionBarDrawable;
        int actionBarColor, contentColor;
        actionBarColor = CalldoradoApplication.getInstance(context).getColorProvider().getWicBgColor(isDark);
        contentColor = actionBarColor;

        actionBarDrawable = new GradientDrawable();
        actionBarDrawable.setColor(actionBarColor);

        contentDrawable = new GradientDrawable();
        contentDrawable.setColor(contentColor);

        //xTL, yTL, xTR, yTR, xBR, yBR, xBL, yBL
        float[] contentRadii = new float[8];
        ViewGroup.LayoutParams p;
        // borderOuter is used only in the folded branch.
        int borderInner = DeviceUtils.dpToPx(5, context);
        int borderOuter = DeviceUtils.dpToPx(40, context);
        contentRadii[0] = 0;
        contentRadii[1] = 0;
        contentRadii[2] = 0;
        contentRadii[3] = 0;
        contentRadii[4] = borderInner;
        contentRadii[5] = borderInner;
        contentRadii[6] = borderInner;
        contentRadii[7] = borderInner;
        contentDrawable.setCornerRadii(contentRadii);

        contentLayout.setBackgroundDrawable(contentDrawable);

        iconView.setColor(contentColor);

        // Folded shape: 40dp rounded left corners, square right corners, and the outer column's
        // height set to 50dp.
        if (!unfolded)
        {
            //xTL, yTL, xTR, yTR, xBR, yBR, xBL, yBL
            float[] actionBarRadii = new float[8];
            actionBarRadii[0] = borderOuter;
            actionBarRadii[1] = borderOuter;
            actionBarRadii[2] = 0;
            actionBarRadii[3] = 0;
            actionBarRadii[4] = 0;
            actionBarRadii[5] = 0;
            actionBarRadii[6] = borderOuter;
            actionBarRadii[7] = borderOuter;
            actionBarDrawable.setCornerRadii(actionBarRadii);

            // Changes the params object from l3 in place rather than creating a new one.
            p = outerLayout.getLayoutParams();
            p.height = DeviceUtils.dpToPx(50, context);

            outerLayout.setBackgroundDrawable(actionBarDrawable);
        }
        else
        {
            //xTL, yTL, xTR, yTR, xBR, yBR, xBL, yBL
            float[] actionBarRadii = new float[8];
            actionBarRadii[0] = DeviceUtils.dpToPx(25, context);
            actionBarRadii[1] = DeviceUtils.dpToPx(25, context);
            actionBarRadii[2] = DeviceUtils.dpToPx(25, context);
            actionBarRadii[3] = DeviceUtils.dpToPx(25, context);
            actionBarRadii[4] = 0;
            actionBarRadii[5] = 0;
            actionBarRadii[6] = DeviceUtils.dpToPx(5, context);
            actionBarRadii[7] = DeviceUtils.dpToPx(5, context);
            actionBarDrawable.setCornerRadii(actionBarRadii);

            outerLayout.setBackgroundDrawable(actionBarDrawable);
        }

    }

    /**
     * The name argument is not read; the image is rebuilt from search and the current isDark
     * value.
     */
    public void setCallerImageAndInitial(String name)
    {
        imageViewHelper.setView(isDark, search, 2);
    }

    /**
     * When the logo option is on, the logo bytes are decoded and scaled to 50 by 50 px. The view's
     * padding is then set: 0, 4, 0, 4 dp when unfolded, or 12, 12, 6, 6 dp when folded (left, top,
     * right, bottom).
     */
    public void setLogoIvDimens(boolean unfolded)
    {

        Log.d(TAG, "xmlAttributes.isUseLogo() " + xmlAttributes.useLogo);
        if (xmlAttributes.useLogo)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            Bitmap logoDecodeBmp = null;
            Bitmap logoScaledBmp = null;

            try
            {
                // If decoding yields null, createScaledBitmap throws. The catch below absorbs
                // that, leaving logoScaledBmp null, so the "is null" branch logs. A null byte
                // array ends the same way.
                logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.logo, 0, xmlAttributes.logo.length);
                if (logoDecodeBmp == null)
                {
                    Logger.log(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");
                }
                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp, 50, 50, true);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (logoScaledBmp != null)
            {
                Logger.log(TAG, "logoScaledBmp not null");
                ImageView logoIv = new ImageView(context);

                logoIv.setImageBitmap(logoScaledBmp);

                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else
            {
                Logger.log(TAG, "logoScaledBmp is null");
            }
        }

        Log.d(TAG, "isWicUnfolded=" + unfolded);
        if (unfolded)
        {
            setPadding(DeviceUtils.dpToPx(0, context), DeviceUtils.dpToPx(4, context), DeviceUtils.dpToPx(0, context), DeviceUtils.dpToPx(4, context));
        }
        else
        {
            setPadding(DeviceUtils.dpToPx(12, context), DeviceUtils.dpToPx(12, context), DeviceUtils.dpToPx(6, context), DeviceUtils.dpToPx(6, context));
        }
    }

    /**
     * Null or empty names are ignored, so the earlier text stays; setPhone below follows the same
     * rule.
     */
    public void setName(String name)
    {
        Log.d(TAG, "setName: " + name);
        if (nameTv != null && !TextUtils.isEmpty(name))
        {
            nameTv.setText(name);
        }
    }

    public void setPhone(String number)
    {
        Log.d(TAG, "setPhone: " + number);
        if (phoneTv != null && !TextUtils.isEmpty(number))
        {
            phoneTv.setText(number);
        }
    }

    /**
     * Both branches reset the view's height to wrap-content, which requires layout params to
     * already be set, as the constructor does. Neither branch rebuilds the backgrounds;
     * setBackgrounds has to be called separately for that.
     */
    public void setWicContactView(boolean unfolded)
    {

        Log.d(TAG, "setWicContactView()    open = " + unfolded);

        if (unfolded)
        {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);

            nameTv.setMaxLines(1);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            nameTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
            phoneTv.setVisibility(View.VISIBLE);
            // Unfolding re-shows the address only if it holds text other than "null", so an address
            // hidden for being empty or "null" stays hidden.
            String addressText = addressTv.getText().toString();
            if (!addressText.isEmpty() && !addressText.equalsIgnoreCase("null"))
            {
                addressTv.setVisibility(VISIBLE);
            }
            photoIv.setVisibility(View.VISIBLE);

            // Also applies the unfolded padding, and decodes the logo if that option is on.
            setLogoIvDimens(true);

            LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            nameContainer.setLayoutParams(lplp);

        }
        else
        {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);

            // Folding only shrinks the text size; the bold condensed typeface and single-line
            // limit stay in place.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            phoneTv.setVisibility(View.GONE);
            addressTv.setVisibility(GONE);
            photoIv.setVisibility(View.GONE);
            setLogoIvDimens(false);
            LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            nameContainer.setLayoutParams(lplp);

        }
    }

    /**
     * Toggles visibility only; the mute button is always in the button column.
     */
    public void setWicMuteButtonVisibility(boolean show)
    {
        if (show)
        {
            muteBtn.setVisibility(VISIBLE);
        }
        else
        {
            muteBtn.setVisibility(GONE);
        }
    }

    /**
     * Has a visible effect only if the SMS button was added during construction, meaning the
     * number was non-empty and SEND_SMS was granted.
     */
    public void setWicSMSVisibility(boolean show)
    {
        if (show)
        {
            smsBtn.setVisibility(VISIBLE);
        }
        else
        {
            smsBtn.setVisibility(GONE);
        }
    }

    public ImageView logoView;

    /**
     * A single ImageView is reused and its bitmap is refetched at size 50 on each call. It is
     * removed before being re-added, so repeated calls never add a second copy; removing a view
     * that is not yet a child does nothing. Folded: an 18dp square, 30dp from the top and 2dp from
     * the right. Unfolded: a 25dp square, 35dp from the top and 13dp from the right.
     */
    public void addLogoView(boolean unfolded) {
        if (logoView == null) {
            logoView = new ImageView(context);
        }
        ImageView logoview = logoView;
        logoview.setImageBitmap(DeviceUtils.getLogoBitmap(context, 50));
        RelativeLayout.LayoutParams rp;
        if (!unfolded) {
            rp = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(18, context), DeviceUtils.dpToPx(18, context));
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.setMargins(0, DeviceUtils.dpToPx(30, context), DeviceUtils.dpToPx(2, context), 0);

        } else {
            rp = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(25, context), DeviceUtils.dpToPx(25, context));
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.setMargins(0, DeviceUtils.dpToPx(35, context), DeviceUtils.dpToPx(13, context), 0);

        }
        // The top margin is measured from contentLayout's top edge because of this alignment.
        rp.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        this.removeView(logoview);
        this.addView(logoview, rp);
    }


}
