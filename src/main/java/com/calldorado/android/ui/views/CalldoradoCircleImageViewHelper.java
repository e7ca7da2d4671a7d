package com.calldorado.android.ui.views;

import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.UiUtils;
import com.calldorado.android.ui.wic.InitialsDrawableBuilder;
import com.calldorado.data.ColorCustomization;
import com.calldorado.data.Search;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.DeviceUtils;
import com.squareup.picasso.Picasso;

import shared.common.log.util.DebugLog;

public class CalldoradoCircleImageViewHelper {
    /**
     * Color scheme read once in the constructor; supplies the fill, border and glyph colors used
     * below.
     */
    public ColorCustomization colorCustomization;
    public Context context;
    public CircleImageView imageView;
    public Contact contact;

    // Image sizes
    public int sizeSmall;
    /**
     * Pixel values fixed once in the constructor; updateView only picks one per caller code.
     */
    public int sizeLarge;
    public int sizeXLarge;
    public int sizeMedium;
    public int sizeCaller;
    public int sizeInitials;

    // Border widths
    public int borderWidthA;
    /**
     * A, E and F are 1dp; B, C and D are 2dp.
     */
    public int borderWidthB;
    public int borderWidthC;
    public int borderWidthD;
    public int borderWidthE;
    public int borderWidthF;

    // callerInfo
    public boolean isSpam;
    public boolean isBusiness;
    public String name = null;
    public String number;
    public Uri contactUri = null;
    /**
     * Layout code that selects size and border in updateView; codes 1 and 5 also change how
     * ImageLoadTask draws its fallback.
     */
    public int caller;

    public final CircleImageView getImageView() {
        return this.imageView;
    }

    /**
     * The circle view is created once here and reused by every later update.
     */
    public CalldoradoCircleImageViewHelper(Context context) {
        this.context = context;

        imageView = new CircleImageView(context);
        colorCustomization = CalldoradoApplication.get(context).getColorCustomization();

        sizeSmall = DeviceUtils.dpToPx(42, context);
        sizeLarge = DeviceUtils.dpToPx(72, context);
        sizeXLarge = DeviceUtils.dpToPx(76, context);
        sizeMedium = DeviceUtils.dpToPx(72, context);
        sizeCaller = DeviceUtils.dpToPx(42, context);
        sizeInitials = DeviceUtils.dpToPx(50, context);

        borderWidthA = DeviceUtils.dpToPx(1, context);
        borderWidthB = DeviceUtils.dpToPx(2, context);
        borderWidthC = DeviceUtils.dpToPx(2, context);
        borderWidthD = DeviceUtils.dpToPx(2, context);
        borderWidthE = DeviceUtils.dpToPx(1, context);
        borderWidthF = DeviceUtils.dpToPx(1, context);

    }

    public final void updateView() {
        DebugLog.appendString(new StringBuilder("createView: ").append(caller).append(", ").append(number).append(", "), name,
                "CalldoradoCircleImageViewHelper");

        LinearLayout.LayoutParams params = null;
        // Example: caller 2 gives a 42dp square centered horizontally with a 1dp border, while 3
        // and 6 share 76dp with 2dp. Any other code leaves params null, and that null is then set
        // on the view.
        switch (caller) {
            case 0:
                params = new LinearLayout.LayoutParams(sizeMedium, sizeMedium);
                imageView.setBorderWidth(borderWidthD);
                break;
            case 1:
                imageView.setBorderWidth(borderWidthE);
                params = new LinearLayout.LayoutParams(sizeCaller, sizeCaller);
                break;
            case 2:
                params = new LinearLayout.LayoutParams(sizeSmall, sizeSmall);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setBorderWidth(borderWidthA);
                break;
            case 3:
                imageView.setBorderWidth(borderWidthC);
                params = new LinearLayout.LayoutParams(sizeXLarge, sizeXLarge);
                break;
            case 4:
                params = new LinearLayout.LayoutParams(sizeLarge, sizeLarge);
                imageView.setBorderWidth(borderWidthB);
                break;
            case 5:
                params = new LinearLayout.LayoutParams(sizeInitials, sizeInitials);
                imageView.setBorderWidth(borderWidthF);
                break;
            case 6:
                imageView.setBorderWidth(borderWidthC);
                params = new LinearLayout.LayoutParams(sizeXLarge, sizeXLarge);
                break;
            default:
                break;
        }

        imageView.setLayoutParams(params);

        imageView.setFillColor(
                colorCustomization.getInfoCircleBg(isSpam));
        // Spam uses border slot 2; otherwise slot 0 when the config asks for the primary color,
        // else slot 1 unless it is 0, in which case slot 0.
        imageView.setBorderColor(
                isSpam
                        ? colorCustomization.infoCircleBorder[2]
                        : (colorCustomization.config.usePrimaryBorderColor()
                        ? colorCustomization.infoCircleBorder[0]
                        : (colorCustomization.infoCircleBorder[1] != 0
                        ? colorCustomization.infoCircleBorder[1]
                        : colorCustomization.infoCircleBorder[0])));


        // Only a null number falls back to the configured phone number; an empty one is kept and
        // skips the contact lookup.
        if (number == null) {
            number = CalldoradoApplication.get(context).getConfig().getPhoneNumber();
        }

        // Without READ_CONTACTS, contact and contactUri keep whatever the previous update left in
        // them.
        if (PermissionUtil
                .hasPermission(context, "android.permission.READ_CONTACTS")) {
            if (number != null && !number.isEmpty()) {
                // The contact cache is cleared so this number is looked up again rather than
                // matched against an earlier result.
                ContactApi.getInstance().cache = null;
                contact = ContactApi.getInstance().getContactByNumber(context,
                        number);

                // contactUri is cleared when no contact matches, so only this lookup's photo
                // can load.
                if (contact != null) {
                    contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id);
                } else {
                    contactUri = null;
                }

            }
        }
        // Made visible again here because the hidden-name path in ImageLoadTask sets the view to
        // GONE.
        imageView.setVisibility(View.VISIBLE);
        // Spam is drawn at once and skips the photo load; every other case starts the background
        // task, even with a null contactUri, so initials or the unknown glyph can be drawn.
        if (isSpam) {
            createSpamView();
        } else {
            new ImageLoadTask(context, contactUri).execute();
        }
    }

    /**
     * Shows a non-spam caller by name and number at caller code 5, a 50dp circle with a 1dp
     * border.
     */
    public final void setNameAndNumber(String name, String number) {
        Logger.log("CalldoradoCircleImageViewHelper", "setView: 5, " + name + ", " + number);

        this.isSpam = false;
        this.isBusiness = false;
        this.name = name;
        this.number = number;
        this.caller = 5;

        updateView();
    }


    /**
     * Takes name and number from search when it is given; a null search uses the placeholder name
     * and the configured phone number, or the placeholder name again when that number is empty.
     */
    public final void setView(boolean isSpam, Search search, int caller) {

        Logger.log("CalldoradoCircleImageViewHelper", "setView: isSpam: " + isSpam +
                ", isBusiness: " + isBusiness + ", number: " + number + ", name: " + name + ", caller: " + caller);

        this.isSpam = isSpam;
        this.isBusiness = this.isBusiness;
        this.caller = caller;

        if (search == null) {
            this.number = android.text.TextUtils.isEmpty(CalldoradoApplication.get(context).getConfig().getPhoneNumber())
                    ? StringResources.get(context).placeholderName
                    : CalldoradoApplication.get(context).getConfig().getPhoneNumber();
            this.name = StringResources.get(context).placeholderName;
        } else {
            // The search's phone number is stored first, then replaced by the fallback number when
            // it is null or empty.
            this.number = android.text.TextUtils.isEmpty(this.number = search.getPhoneNumber())
                    ? search.getFallbackNumber()
                    : this.number;

            this.name = search.getName();
        }

        if (name != null && !name.isEmpty()) {
            if (this.name.contains(StringResources.get(context).hiddenName) ||
                    (StringResources.get(context).hiddenName.contains(this.name))) {
                DebugLog.appendString(new StringBuilder("setView: setName2 "), name, "CalldoradoCircleImageViewHelper");

                this.name = name;
            }
        } else {
            DebugLog.appendString(new StringBuilder("setView: setName1 "), name, "CalldoradoCircleImageViewHelper");
            this.name = name;
        }

        updateView();
    }

    /**
     * Loads the contact photo for uri off the main thread, then either hands the same uri to
     * Picasso or draws a fallback into the outer circle view.
     */
    public final class ImageLoadTask extends AsyncTask {

        public Bitmap bitmap;
        public Context context;
        public Uri uri;

        public ImageLoadTask(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * The photo stream is decoded only when uri is set; a SQLiteException is swallowed and
         * leaves bitmap null, which sends onPostExecute to the fallback.
         */
        @Override
        public final Object doInBackground(Object[] params) {
            try {
                if (uri != null) {
                    Logger.log("CalldoradoCircleImageViewHelper",
                            "context is null? " + (context == null) +
                                    ",       Uti is null? " + (uri == null));

                    this.bitmap = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri));

                }

            } catch (SQLiteException e) {
            }
            return this.bitmap;
        }

        @Override
        public final void onPostExecute(Object result) {
            // The decoded bitmap only confirms that a photo exists; Picasso loads again from uri
            // and resizes to a square of UiUtils.getImageSize on each side.
            if ((Bitmap) result != null
                    && imageView != null
                    && context != null) {
                Logger.log("CalldoradoCircleImageViewHelper", "Image bmp!=null, we have a contact image");
                Picasso.get().load(uri).resize(UiUtils.getImageSize(context),
                        UiUtils.getImageSize(context))
                        .into(imageView);

            } else {
                Logger.log("CalldoradoCircleImageViewHelper", "Image not existent on contact, using initals");

                // Name and caller are read now, not when the task started, so a setView call in
                // between changes what is drawn.
                String name = CalldoradoCircleImageViewHelper.this.name;
                int caller1 = caller;

                if (imageView != null) {
                    Logger.log("CalldoradoCircleImageViewHelper", "setUnknownOrInitialsView");

                    // Defaults are glyph size 80, 20dp padding, a 72dp diameter and a 26dp font;
                    // caller 1 shrinks them to 34dp, 8dp, 42dp and 16dp.
                    int size = 80;
                    int padding = (context != null)
                            ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics()))
                            : 0;

                    int diameter = 72;
                    int borderWidth = 26;

                    if (caller1 == 1) {
                        padding = (context != null)
                                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics()))
                                : 0;


                        diameter = 42;
                        borderWidth = 16;
                        size = DeviceUtils.dpToPx(34, context);
                    }

                    imageView.setVisibility(View.VISIBLE);

                    // Counted as unknown: a null, empty or blank name, either placeholder name
                    // ignoring case, or the placeholder name with its punctuation removed.
                    if (name == null
                            || TextUtils.isEmpty(name)
                            || TextUtils.getTrimmedLength(name) == 0
                            || name.equalsIgnoreCase(
                            StringResources.get(context).placeholderName)
                            || name.equalsIgnoreCase(
                            StringResources.get(context).altPlaceholderName)
                            || name.equalsIgnoreCase(
                            StringResources.get(context).placeholderName.replaceAll("\\p{P}", ""))) {
                        Logger.log("CalldoradoCircleImageViewHelper", "Display unknown placeholder image");


                        View view2;
                        // Caller 5 uses a fixed 50dp drawable; other codes render an SvgFontView
                        // glyph tinted with the non-spam image color.
                        if (caller1 == 5) {
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dpToPx(50, context),
                                    DeviceUtils.dpToPx(50, context)));

                            imageView.setBackground(context.getResources().getDrawable(
                                    R.drawable.cdo_ic_noanswer_unknown));
                            view2 = imageView;
                        } else {
                            SvgFontView svgFontView = new SvgFontView(context, "\ue911");
                            svgFontView.setColor(colorCustomization
                                    .getInfoCircleImage(false));
                            svgFontView.setSize(size);
                            svgFontView.setPadding(padding, padding, padding, padding);

                            view2 = svgFontView;
                        }
                        // The non-spam background circle goes on the outer view before the
                        // rendered view is set as its bitmap.
                        DeviceUtils.setCircleBackground(CalldoradoCircleImageViewHelper.this.imageView,
                                colorCustomization.getInfoCircleBg(false),
                                DeviceUtils.dpToPx(33, context));
                        // If rendering to a bitmap fails, the exception is ignored and the image
                        // is left as it was.
                        try {
                            imageView.setImageBitmap(DeviceUtils.viewToBitmap(view2));
                        } catch (Exception ex) {

                        }
                    } else if (name.equalsIgnoreCase(
                            StringResources.get(context).hiddenName)) {
                        // A hidden name hides the whole circle, and updateView shows it again on
                        // the next update.
                        imageView.setVisibility(View.GONE);
                        return;
                    } else if (!android.text.TextUtils.isEmpty(name)) {
                        Logger.log("CalldoradoCircleImageViewHelper", "Name NOT empty");

                        String firstname = "";
                        String lastname = "";
                        // Only the first and last space-separated tokens count, because each pass
                        // of the loop sets the same two values.
                        String[] parts = name.split(" ");
                        for (int i = 0; i < parts.length; i++) {
                            if (parts.length == 1) {
                                firstname = parts[0];
                                lastname = "";
                            } else {
                                firstname = parts[0];
                                lastname = "." + parts[parts.length - 1];
                            }
                        }
                        Logger.log("CalldoradoCircleImageViewHelper", "Firstname: " + String.valueOf(firstname));
                        Logger.log("CalldoradoCircleImageViewHelper", "Lastname: " + String.valueOf(lastname));

                        // Example: "Anna Maria Lopez" gives firstname "Anna" and lastname
                        // ".Lopez", so the initials are "A" plus ".L", that is "A.L"; the single
                        // name "Anna" gives "A".
                        String initials = ((!android.text.TextUtils.isEmpty(firstname) ? firstname.substring(0, 1)
                                : "") + (!android.text.TextUtils.isEmpty(lastname) ? lastname.substring(0, 2) : ""));


                        // The drawable is a square of the chosen diameter, and the value named
                        // borderWidth serves as its bold font size.
                        InitialsDrawableBuilder drawableBuilder = InitialsDrawableBuilder.builder()
                                .beginConfig()
                                .width(DeviceUtils.dpToPx(diameter, context))
                                .height(DeviceUtils.dpToPx(diameter,
                                        context))
                                .textColor(CalldoradoApplication.get(context).getColorCustomization().getInfoCircleImage(false))
                                .fontSize(DeviceUtils.dpToPx(borderWidth,
                                        context))
                                .bold()
                                .endConfig()
                                .build(initials);


                        imageView.setImageDrawable(drawableBuilder);
                        imageView.setFillColor(colorCustomization
                                .getInfoCircleBg(false));
                    }

                }

            }
        }
    }

    /**
     * Draws the spam glyph, tinted with the spam image color, at size 80 with 10dp padding
     * (doubled at the bottom), over a 33dp circle background set with color value 0.
     */
    private void createSpamView() {
        Logger.log("CalldoradoCircleImageViewHelper", "createSpamView");

        int size = 80;
        int padding = (context != null)
                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.getResources().getDisplayMetrics()))
                : 0;


        DeviceUtils.setCircleBackground(imageView, 0, DeviceUtils.dpToPx(33, context));

        SvgFontView spamView = new SvgFontView(context, "\ue905");
        spamView.setColor(colorCustomization.getInfoCircleImage(true));

        spamView.setSize(size);

        spamView.setPadding(padding, padding, padding, padding + padding);

        spamView.setColor(colorCustomization
                .getInfoCircleImage(true));

        imageView.setImageBitmap(DeviceUtils.viewToBitmap(spamView));
    }

}
