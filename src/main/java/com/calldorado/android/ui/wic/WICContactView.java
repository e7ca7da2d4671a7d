package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtils;

/**
 * <p>The WICContactView is the view that holds the contact image, name, and number
 */
public class WICContactView extends RelativeLayout {
    /**
     * TAG is the tag for logging
     */
    public static final String TAG = WICContactView.class.getSimpleName();
    /**
     * xmlAttributes holds the configured sizes and the logo
     */
    public final XMLAttributes xmlAttributes;
    public Context context;
    /**
     * search holds the name and phone number of the caller
     */
    public Search search;
    /**
     * outterLayout is the horizontal layout that holds the caller image
     */
    public LinearLayout outterLayout;
    /**
     * logoContainer is the container that holds the image for the logo
     */
    public LinearLayout logoContainer;
    /**
     * callerImage is the image of the recognized caller
     */
    public CircleImageView callerImage;
    /**
     * textContainer is the container that holds the texts
     */
    public LinearLayout textContainer;
    /**
     * nameView displays the name
     */
    public TextView nameView;
    /**
     * imageParams contains the margins for callerImage
     */
    public LinearLayout.LayoutParams imageParams;
    public LinearLayout nameContainer;
    /**
     * phoneView displays the phone number
     */
    public TextView phoneView;
    /**
     * addressView displays the address
     */
    public TextView addressView;
    /**
     * name is the stored value,used to call setText if needed
     */
    public String name;
    /**
     * phoneNumber is the stored value,used to call setText if needed
     */
    public String phoneNumber;
    /**
     * address is the stored address,used to call setText if needed
     */
    public String address;

    public boolean isBusiness;

    public boolean useBackgroundColor;

    public CalldoradoCircleImageViewHelper imageHelper;

    /**
     * This constructor creates the Caller ID view
     *
     * @param context           is the context
     * @param isBusiness        this is a boolean value if the recognized phone input is or not business
     * @param useBackgroundColor boolean, show a background color or not (dependent on theme)
     */
    public WICContactView(Context context, Search search, String address, boolean isBusiness,
                          boolean useBackgroundColor) {
        super(context);
        this.context = context;
        this.search = search;
        
        // The default caller name is used only when search is non-null and its name is empty.
        if (search != null && TextUtils.isEmpty(search.getName())) {
            name = StringResources.getInstance(context).defaultCallerName;
        } else {
            name = search.getName();
        }

        imageHelper = new CalldoradoCircleImageViewHelper(context);
        // search is dereferenced without a check, so a null search fails here or on the line
        // above.
        phoneNumber = search.getPhone();
        this.address = address;
        this.isBusiness = isBusiness;
        this.useBackgroundColor = useBackgroundColor;

        xmlAttributes = XMLAttributes.getInstance(context);

        // The height is fixed at 118dp, while the minimum height comes from the configured
        // contactViewMinHeight.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(118, this.context)));
        this.setMinimumHeight(DeviceUtils.dpToPx(xmlAttributes.contactViewMinHeight, this.context));

        logoContainer = new LinearLayout(this.context);
        RelativeLayout.LayoutParams llLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns on the alignment rule. The same holds for the
        // other addRule calls with -1.
        llLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        this.addView(logoContainer, llLP);

        outterLayout = new LinearLayout(this.context);
        outterLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        relativeLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // logoContainer has no id assigned above, so getId returns View.NO_ID unless one is set
        // later.
        relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, logoContainer.getId());


        outterLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The image is 62dp square. At density 2.0 that is 124px, plus a 12dp margin (24px) on
        // each side.
        int imageDp = DeviceUtils.dpToPx(62, this.context);

        imageParams = new LinearLayout.LayoutParams(imageDp, imageDp);
        imageParams.setMargins(DeviceUtils.dpToPx(12, this.context),
                DeviceUtils.dpToPx(12, this.context),
                DeviceUtils.dpToPx(12, this.context),
                DeviceUtils.dpToPx(12, this.context));
        imageParams.gravity = Gravity.CENTER_VERTICAL;

        // callerImage is taken from the helper before updateCallerView runs, because that method
        // sets its visibility.
        callerImage = imageHelper.imageView;

        textContainer = new LinearLayout(this.context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // nameView does not exist yet, so the centerWicText call inside this method skips its body
        // here.
        updateCallerView(isBusiness, useBackgroundColor);

        outterLayout.addView(callerImage, imageParams);

        LinearLayout.LayoutParams textLp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams textLp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 30dp right margin stays in effect only until centerWicText replaces nameView's
        // layout params.
        textLp2.setMargins(0, 0, DeviceUtils.dpToPx(30, this.context), 0);

        LinearLayout.LayoutParams underTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        nameContainer = new LinearLayout(this.context);
        nameContainer.setOrientation(LinearLayout.HORIZONTAL);
        nameContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        nameView = new TextView(this.context);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(this.context).nameTextSize);
        nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
        Logger.log(TAG, "setting wic name. name = " + name);
        nameView.setText(name);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);
        nameView.setLayoutParams(textLp2);


        nameContainer.addView(nameView);

        textContainer.addView(nameContainer);

        phoneView = new TextView(this.context);
        phoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(this.context).infoTextSize);
        phoneView.setTypeface(phoneView.getTypeface(), Typeface.NORMAL);
        phoneView.setText(phoneNumber);
        phoneView.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneView.setLayoutParams(underTextLp);

        textContainer.addView(phoneView, underTextLp);

        addressView = new TextView(this.context);
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(this.context).infoTextSize);
        addressView.setTypeface(phoneView.getTypeface(), Typeface.BOLD);
        addressView.setText(this.address);
        addressView.setGravity(Gravity.CENTER_HORIZONTAL);
        addressView.setLayoutParams(underTextLp);

        textContainer.addView(addressView);

        // The address is hidden by default. It is shown only if it is non-null, non-empty and not
        // the literal text "null" in any letter case.
        addressView.setVisibility(GONE);
        if (this.address != null && !this.address.isEmpty() && !this.address.equalsIgnoreCase(
                "null")) {
            addressView.setVisibility(VISIBLE);
        }

        outterLayout.addView(textContainer, textLp);
        this.addView(outterLayout, relativeLayoutParams);

        applyTextColor(this.isBusiness);
    }

    private SvgFontView getBusinessIcon() {
        // Drawn as a circle at size 62, the same 62 used for the caller image.
        SvgFontView svgFontView = new SvgFontView(context, "\uE923");
        svgFontView.setDrawAsCircle(true);
        svgFontView.setSize(62);
        svgFontView.setColor(CalldoradoApplication.getInstance(context)
                .getColorScheme().getBackgroundColor(isBusiness));

        return svgFontView;
    }

    private ViewGroup.LayoutParams getBusinessLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int margin = 0;
        if (context != null) {
            // The negative 9dp margin pushes the icon past the bottom and right edges. ceil rounds
            // toward zero: at density 1.5, -13.5 becomes -13px. When context is null the margin
            // stays 0.
            margin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9f,
                    context.getResources().getDisplayMetrics()));
        }

        layoutParams.setMargins(0, 0, margin, margin);
        return layoutParams;
    }


    /**
     * The applyTextColor(True) applies the WIC text color to nameView
     *
     * @param isBusiness this is the boolean value if the recognized phone input is Business
     */
    public void applyTextColor(boolean isBusiness) {
        nameView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(isBusiness));
        CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(isBusiness);
    }

    /**
     * getOuterLl returns the outer linear layout of the views
     *
     * @return LinearLayout see {@link LinearLayout}
     */
    public LinearLayout getOuterLl() {
        return outterLayout;
    }

    /**
     * setAddress() sets the textAddress
     *
     * @param address this is the address for a phone call
     */
    public void setAddress(String address) {
        // Before the views exist, this does nothing. It only ever makes the address visible and
        // never hides it, so an empty address keeps its earlier visibility.
        if (addressView != null) {
            addressView.setText(address);
            if (address != null && !address.isEmpty() && !address.equalsIgnoreCase(
                    "null")) {
                addressView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * setCallerImageAndInitial() sets the callerImage
     *
     * @param dummyParam this is basically a dummy param and is not used
     */
    public void setCallerImageAndInitial(String dummyParam) {
        // dummyParam is ignored. The helper is called with the same arguments as in
        // updateCallerView.
        imageHelper.setView(isBusiness, search,4);
    }

    /**
     * setLogoIvDimens() adds the logo to logoContainer and sets its layout params and the view padding
     *
     * @param unfolded boolean if WIC unfolded.
     */
    public void setLogoIvDimens(boolean unfolded) {

        // Clears the previous logo so that repeated calls do not stack logos.
        logoContainer.removeAllViews();
        ImageView logoIv = null;
        Logger.log(TAG, "xmlAttributes.isUseLogo() " + xmlAttributes.useLogo);
        if (xmlAttributes.useLogo) {

            Bitmap bmp = null;

            Bitmap bmpScaled = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;

            try {
                // A null logo array or a failed decode makes createScaledBitmap throw. The catch
                // block handles it, and bmpScaled stays null.
                bmp = BitmapFactory
                        .decodeByteArray(xmlAttributes.logo, 0, xmlAttributes.logo.length);

                if (bmp == null) {
                    Logger.log(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");
                }
                // The logo is always scaled to 50x50 pixels, whatever the density, before it is
                // sized again by logoWidth and logoHeight below.
                bmpScaled = Bitmap.createScaledBitmap(bmp, 50, 50, true);

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (bmpScaled != null) {
                Logger.log(TAG, "logoScaledBmp not null");
                logoIv = new ImageView(context);

                logoIv.setImageBitmap(bmpScaled);
                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Logger.log(TAG, "logoScaledBmp is null");
            }
        }

        Logger.log(TAG, "isWicUnfolded=" + unfolded);

        // Unfolded uses 6dp padding on all sides. Folded uses 12dp left and 10dp top, with 6dp
        // right and bottom.
        if (unfolded) {
            this.setPadding(DeviceUtils.dpToPx(6, context), DeviceUtils.dpToPx(6, context),
                    DeviceUtils.dpToPx(6, context), DeviceUtils.dpToPx(6, context));
            RelativeLayout.LayoutParams llParams =
                    new RelativeLayout.LayoutParams(DeviceUtils.dpToPx
                            (xmlAttributes.logoWidth, context), DeviceUtils.dpToPx
                            (xmlAttributes.logoHeight, context));
            llParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (logoIv != null) {
                logoContainer.addView(logoIv, llParams);
            }

        } else {

            this.setPadding(DeviceUtils.dpToPx(12, context), DeviceUtils.dpToPx(10, context),
                    DeviceUtils.dpToPx(6, context), DeviceUtils.dpToPx(6, context));
            RelativeLayout.LayoutParams llParams =
                    new RelativeLayout.LayoutParams(DeviceUtils.dpToPx
                            (xmlAttributes.logoWidth, context), DeviceUtils.dpToPx
                            (xmlAttributes.logoHeight, context));
            llParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (logoIv != null) {
                logoContainer.addView(logoIv, llParams);
            }
        }
    }

    /**
     * setName() sets value for nameView
     *
     * @param textName the textName is the string value for the name
     */
    public void setName(String textName) {

        if (nameView != null) {
            // A null textName throws here. Every occurrence of "..." is removed, so "ab...c"
            // becomes "abc".
            nameView.setText(textName.replace("...", ""));
        }
    }

    /**
     * The setWicContactView(isOpen) applies the properties for a WICView
     *
     * @param isOpen this is a boolean value it represents if the WIC is open or not
     */
    public void setWicContactView(boolean isOpen) {
        Logger.log(TAG, "setWicContactView()    open = " + isOpen);
        if (isOpen) {
            // This relies on the layout params set in the constructor, so getLayoutParams is
            // non-null.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = DeviceUtils.dpToPx(120, context);
            this.setLayoutParams(params);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(context).nameTextSizeUnfolded);
            phoneView.setVisibility(VISIBLE);
            // On open, the address is shown only if its current text is non-empty and not "null".
            String addressText = addressView.getText().toString();
            if (!addressText.isEmpty() && !addressText.equalsIgnoreCase("null")) {
                addressView.setVisibility(VISIBLE);
            }
            callerImage.setVisibility(VISIBLE);
            setLogoIvDimens(true);
            LinearLayout.LayoutParams textLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            nameContainer.setLayoutParams(textLp);
        } else {

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(params);

            // The folded name size is a fixed 12sp rather than a configured value.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            phoneView.setVisibility(GONE);
            addressView.setVisibility(GONE);
            callerImage.setVisibility(GONE);
            setLogoIvDimens(false);
            LinearLayout.LayoutParams textLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            nameContainer.setLayoutParams(textLp);
        }
        // Runs after both branches and replaces the text views' params and gravity, so per-view
        // margins set earlier are lost.
        centerWicText();
    }

    public void updateCallerView(boolean isBusiness, boolean useBackgroundColor) {
        imageHelper.setView(isBusiness, search, 4);
        callerImage.setVisibility(VISIBLE);
        if (useBackgroundColor) {
            // The background always uses the non-business colour, whatever isBusiness is.
            setBackgroundColor(CalldoradoApplication.getInstance(context)
                .getColorScheme().getBackgroundColor(false));
        }
        centerWicText();
    }

    /**
     * The centerWicText() resets the layout params of the texts and aligns them to the left
     */
    public void centerWicText() {

        // nameView is the first text view created, so once it is non-null, phoneView and
        // addressView exist whenever this runs from the shown callers.
        if (nameView != null) {

            // A single params object is shared by all three text views.
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            nameView.setLayoutParams(textLp);
            phoneView.setLayoutParams(textLp);
            addressView.setLayoutParams(textLp);

            nameView.setGravity(Gravity.LEFT);
            phoneView.setGravity(Gravity.LEFT);
            addressView.setGravity(Gravity.LEFT);
            Logger.log(TAG, "centerWicText MATCH_PARENT");
            invalidate();

        }

    }
}
