/*
 * Builds the caller details card for the after-call screen from views found in a supplied root
 * view plus a search layout it inflates itself, then fills in the name, number, call time and
 * duration and colours everything by the spam flag. The constructor's call order matters:
 * setupSearchFromWicView must run first because it assigns imageLayout, iconLayout, nameTextView,
 * numberTextView and timeTextView, which later steps write to. setupContactImage must run before
 * setupTextViews because it replaces name for spam calls. Taps on the call icons, the spam icon
 * and the contact area are forwarded to an optional AcContentViewListener. A number typed into the
 * search field starts a manual search, and CallerIdActivity is relaunched when the search succeeds
 * or fails.
 */
package com.calldorado.android.ui.CardViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.ManualSearchStarter;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.ColorCustomization;
import com.calldorado.data.Search;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.util.DeviceUtils;

import java.util.Calendar;

public class CardCallerInfo extends LinearLayout {

    /**
     * Read only by decode, which walks it from a computed start index and adds each entry, minus
     * 8, to a running byte value; addAppIcon takes its decode arguments from entries of this
     * table.
     */
    public static final byte[] ENCODED = {121, 7, -66, -37, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52,
            7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};

    public static final String TAG = CardCallerInfo.class.getSimpleName();


    /**
     * Callback for taps on the card; every call into it is guarded by a null check, so a card
     * built without a listener simply ignores taps.
     */
    public interface AcContentViewListener {
        void onContactClicked();

        void onCallClicked();
    }

    public Context context;
    public String name;
    public boolean isSpam;
    /**
     * Guards against starting a second manual search from the same card; this class only ever sets
     * it to true.
     */
    public boolean searchInProgress = false;
    /**
     * Set by the one-time layout check in the constructor when the short duration text is
     * ellipsized and the extended duration view is shown in its place.
     */
    public boolean extendedDurationShown = false;
    public boolean searchFromWic, isManualSearch;
    public String callType;
    public String formattedNumber;
    public Search search;
    public View rootView;
    public LinearLayout searchLayout;
    public RelativeLayout iconLayout, imageLayout;
    public TextView nameTextView, numberTextView, timeTextView;
    public EditText numberEditText;

    public CalldoradoApplication calldoradoApplication;
    public ColorCustomization colorCustomization;
    public ClientConfig clientConfig;
    public XMLAttributes xmlAttributes;
    public SvgFontView spamIcon;

    public long callDuration;
    public long callTime;

    public AcContentViewListener acListener;

    public RelativeLayout contactViewContainer;
    public RelativeLayout phoneIconMiniLayout;

    public TextView durationTextView;
    public TextView durationExtendedTextView;
    public TextView contactNameMiniTextView;
    public TextView phoneNumberTextView;
    public TextView callStatusTextView;
    public RelativeLayout appImageLayout;
    public View callLayout;
    public RelativeLayout phoneImageLayout;

    /**
     * Receives the call data from its caller, and callerAcitivityRef is kept only by the search
     * listeners, which flag it when a manual search relaunches the screen. A null search counts as
     * a non-manual search, callTime is in epoch milliseconds, and duration is in seconds, as read
     * by formatDuration.
     */
    public CardCallerInfo(CallerIdActivity callerAcitivityRef, View rootView, Context context,
                          String callType, String name, String formattedPhoneNumber,
                          long duration, boolean spam, Search search, long callTime,
                          boolean canShowStatsView, boolean searchFromWic,
                          AcContentViewListener acContentViewListener) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        this.name = name;
        this.formattedNumber = formattedPhoneNumber;
        this.callDuration = duration;
        this.searchFromWic = searchFromWic;
        this.isSpam = spam;
        this.search = search;
        // Null-safe, so a card without a Search still gets a duration shown.
        this.isManualSearch = search != null && search.manualSearch;
        this.callType = callType;
        this.acListener = acContentViewListener;
        this.callTime = callTime;

        calldoradoApplication = CalldoradoApplication.getInstance(context);
        xmlAttributes = XMLAttributes.getInstance(context);
        colorCustomization = calldoradoApplication.getColorCustomization();
        clientConfig = calldoradoApplication.getClientConfig();

        phoneImageLayout = rootView.findViewById(R.id.phone_image);
        appImageLayout = rootView.findViewById(R.id.app_image);
        durationTextView = rootView.findViewById(R.id.call_duration);
        durationExtendedTextView = rootView.findViewById(R.id.call_duration_extended);

        contactNameMiniTextView = rootView.findViewById(R.id.contact_name_mini);
        phoneNumberTextView = rootView.findViewById(R.id.phonenumber);
        callStatusTextView = rootView.findViewById(R.id.call_status);
        contactViewContainer = rootView.findViewById(R.id.rl_contactview_container);

        callLayout = rootView.findViewById(R.id.ll_call);
        phoneIconMiniLayout = rootView.findViewById(R.id.phone_icon_mini);
        // Must come before the setup calls below, because it assigns the search-layout views that
        // they dereference.
        setupSearchFromWicView(callerAcitivityRef);


        // setupContactImage may overwrite name with the spam caller label, so it has to run before
        // setupTextViews reads name.
        applyBackground();
        setupContactImage();
        setupTextViews();

        addAppIcon();
        addLogo();

        setupSpamIcon();
        createBackgroundGradient();

        // Putting together the call time here.
        Calendar mydate = Calendar.getInstance();
        mydate.setTimeInMillis(callTime);
        // Uses the device's 12- or 24-hour preference, so the same callTime can read "14:05" or
        // "2:05 PM".
        String timeFormat = DateFormat.getTimeFormat(context)
                .format(mydate.getTime());
        callStatusTextView.setText(this.callType + " " + timeFormat);
        timeTextView.setText(StringResources.getInstance(context).
                timeLabel + " " + timeFormat);

        phoneImageLayout.setContentDescription(StringResources.getInstance(context).callButtonDescription);
        phoneIconMiniLayout.setContentDescription(StringResources.getInstance(context).callButtonDescription);


        // Call button listeners
        if (acListener != null) {
            // Both call affordances, the large phone image and the mini icon, report the same
            // onCallClicked event.
            phoneImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acListener.onCallClicked();
                }
            });
            phoneIconMiniLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acListener.onCallClicked();
                }
            });
        }

        // If it's a manual search there is no call duration associated with it.
        if (isManualSearch) {
            durationTextView.setVisibility(GONE);
        } else {
            // The long seconds value is narrowed to int before formatting; both duration views get
            // the same text so either can be shown.
            String callDuration = formatDuration((int) this.callDuration);
            durationTextView.setText(callDuration);
            durationExtendedTextView.setText(callDuration);

            if (TextUtils.isEmpty(formattedPhoneNumber)) {
                // Without a number line, the padding that separates the duration from the number
                // is dropped.
                durationTextView.setPadding(0, 0, 0, 0);
            }
        }

        // Measures the duration view after its first layout pass: if the last line is ellipsized,
        // the full text cannot fit, so the extended view is shown and the short one hidden.
        durationTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout layout = durationTextView.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                int ellipsisCount =
                                        layout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    Logger.debug(TAG,
                                            "checkForUsingExtendedCalldurationLayout: "
                                                    + "text is ellipsized");

                                    durationExtendedTextView
                                            .setVisibility(VISIBLE);
                                    extendedDurationShown = true;
                                    durationTextView.setVisibility(GONE);

                                }
                            }
                        }
                        // Removed after the first callback whether or not a layout existed, so the
                        // ellipsis check is made only once per card.
                        durationTextView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });

    }

    /**
     * Picks the display name, colours the number, duration and status texts by the spam flag, and
     * adds the phone glyph to the call button. For an empty, unknown or anonymous name it shows
     * the unknown-caller label when a number exists, and the hidden-number label when it does not.
     */
    public final void setupTextViews() {

        if (TextUtils.isEmpty(name) || name
                .equalsIgnoreCase(StringResources.getInstance(context).unknownCaller)
                || name.equalsIgnoreCase(
                StringResources.getInstance(context).anonymousCaller)) {
            if (!TextUtils.isEmpty(formattedNumber)) {
                // Strips every Unicode punctuation character from the label, so a label like
                // "Unknown!" is shown as "Unknown".
                String unknown = StringResources.getInstance(context)
                        .unknownCaller.replaceAll("\\p{P}", "");
                contactNameMiniTextView.setText(unknown);
                nameTextView.setText(unknown);
            } else {
                String hiddenNumber = StringResources.getInstance(context)
                        .hiddenNumber;
                contactNameMiniTextView.setText(hiddenNumber);
                nameTextView.setText(hiddenNumber);
            }
        } else {
            contactNameMiniTextView.setText(name);
            nameTextView.setText(name);
        }

        // Phone icon for the call button
        SvgFontView phoneicon = new SvgFontView(context);

        // Glyph from the SvgFontView icon font; setupSpamIcon uses the same code point for the
        // mini call icon.
        phoneicon.setIcon("\uE91E");

        if (isSpam) {
            phoneicon.setTextColor(colorCustomization.getWicTextAndIconColor(true));

            // The mini contact name takes the non-spam right background colour in both branches,
            // so only the other texts change with isSpam.
            contactNameMiniTextView.setTextColor(colorCustomization.getInfoBottomRightBg(false));
            phoneNumberTextView.setTextColor(colorCustomization.getWicTextAndIconColor(true));
            durationTextView.setTextColor(colorCustomization.getWicTextAndIconColor(true));
            durationExtendedTextView
                    .setTextColor(colorCustomization.getWicTextAndIconColor(true));
            callStatusTextView.setTextColor(
                    colorCustomization.getWicTextAndIconColor(true));
        } else {
            phoneicon.setTextColor(colorCustomization.getWicTextAndIconColor(false));

            contactNameMiniTextView.setTextColor(colorCustomization.getInfoBottomRightBg(false));
            phoneNumberTextView.setTextColor(colorCustomization.getWicTextAndIconColor(false));
            durationTextView.setTextColor(colorCustomization.getWicTextAndIconColor(false));
            durationExtendedTextView
                    .setTextColor(colorCustomization.getWicTextAndIconColor(false));
            callStatusTextView.setTextColor(
                    colorCustomization.getWicTextAndIconColor(false));
        }
        DeviceUtils.setClickFeedback(context, phoneicon, true);
        // Added to phoneImageLayout on each call, so calling this method again would stack a
        // second icon.
        phoneImageLayout.addView(phoneicon);
        phoneNumberTextView.setText(formattedNumber);
        DeviceUtils.setClickFeedback(context, phoneNumberTextView, true);
        numberTextView.setText(formattedNumber);
    }

    /**
     * Creates the mini call icon only once, guarded by the null check, and then recolours it on
     * every call, so it can be called again without adding views.
     */
    public final void setupSpamIcon() {
        if (spamIcon == null) {
            spamIcon = new SvgFontView(context);
            spamIcon.setIcon("\uE91E");
            spamIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like the call button listeners set up in the constructor, this does nothing
                    // without acListener.
                    if (acListener != null) {
                        acListener.onCallClicked();
                    }
                }
            });
            DeviceUtils.setClickFeedback(context, spamIcon, true);
            phoneIconMiniLayout.addView(spamIcon);
        }
        Logger.debug(TAG, "isSpam = " + isSpam);
        spamIcon.setTextColor(colorCustomization.getInfoBottomRightBg(false));
    }

    /**
     * Picks a two-colour gradient from the spam palette or the normal palette, with the colour
     * order reversed for spam calls.
     */
    public final void createBackgroundGradient() {
        GradientDrawable background;
        if (isSpam) {
            background = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{
                    colorCustomization.getInfoBottomLeftBg(true), colorCustomization.getInfoBottomRightBg(true)
            });
        } else {
            background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{colorCustomization.getInfoBottomLeftBg(false),
                            colorCustomization.getInfoBottomRightBg(false)});
        }
    }

    /**
     * Builds the circular contact image from the search result and the spam flag, and places it in
     * the search layout for searches from the WIC or in the contact container otherwise. For spam
     * calls it also switches name to the spam label for setupTextViews to show.
     */
    public final void setupContactImage() {
        ClientConfig cc = CalldoradoApplication.getInstance(context).getClientConfig();
        CalldoradoCircleImageViewHelper calldoradoCircleImageViewHelper =
                new CalldoradoCircleImageViewHelper(context);
        CircleImageView contactImage = calldoradoCircleImageViewHelper.imageView;
        calldoradoCircleImageViewHelper
                .setView(isSpam, search, 3);
        if (isSpam) {
            name = StringResources.getInstance(context).spamCaller;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);



        // Left padding of 10dp rounded up to whole pixels; for example, at density 2.625 that is
        // 26.25, which becomes 27 px.
        imageLayout.setPadding((context) != null ? (int)
                Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                        context.getResources().getDisplayMetrics())) : 0, 0, 0, 0);


        // Criss cross between WIC and WfC for the placement of the contact image
        if (searchFromWic) {
            Logger.debug(TAG, "setContactImage: searchFromWic");
            imageLayout.addView(contactImage);
        } else {
            Logger.debug(TAG, "setContactImage: Not searchFromWic");
            contactViewContainer.addView(contactImage, params);
        }

        // The contact image in Wfc is clickable, this is the place to position the OnClickListener
        contactViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acListener != null) {
                    acListener.onContactClicked();
                }
            }
        });
    }


    /**
     * Shows the client's brand logo in app_logo; a resource id of -1 means no logo is configured,
     * and any decode or lookup failure is only logged so the rest of the card still builds.
     */
    private void addLogo() {
        Logger.debug(TAG, "addLogoIcon()");


        try {
            if (clientConfig.getLogoResId() != -1) {
                ImageView logoView = rootView.findViewById(R.id.app_logo);
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                        clientConfig.getLogoResId());
                logoView.setImageBitmap(bmp);
            }

        } catch (Exception e) {
            Logger.error(TAG, "Failed to add BRAND");
            e.printStackTrace();
        }


    }

    /**
     * Adds a 19dp app icon, either a drawable named in the XML attributes or raw icon bytes, into
     * iconLayout for searches from the WIC or appImageLayout otherwise. The icon is only added
     * when the lookup finds something.
     */
    private void addAppIcon() {
        Logger.debug(TAG, "addAppIcon()");

        XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);

        ImageView clientAppIcon = new ImageView(context);

        clientAppIcon.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(19, context),
                DeviceUtils.dpToPx(19, context)));

        boolean clientProvidedAppIcon = (!xmlAttributes.appIconName.isEmpty());

        if (clientProvidedAppIcon) {
            Resources resources = getResources();
            String appIcon = xmlAttributes.appIconName;

            // Resolved reflectively from encoded names
            String defPackage;
            // The reflective call's String result is used as the package for the drawable lookup
            // below; a failure inside the invoked method arrives wrapped, so its cause is rethrown
            // unchecked instead of the wrapper.
            try {
                byte first = ENCODED[38];
                byte second = (byte) (first + 1);
                Class<?> targetClass = Class.forName(decode(first, second, second));
                byte third = (byte) (ENCODED[8] - 1);
                byte fourth = ENCODED[38];
                defPackage = (String) targetClass.getMethod(decode(third, fourth, fourth), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }

            // getIdentifier returns 0 when no drawable of that name exists in the package, and in
            // that case no icon is added.
            int path = resources
                    .getIdentifier(appIcon, "drawable", defPackage);

            if (path != 0) {
                Logger.debug(TAG, "adding icon to contentView1");
                clientAppIcon.setImageResource(path);
                if (searchFromWic) {
                    iconLayout.addView(clientAppIcon);
                } else {
                    appImageLayout.addView(clientAppIcon);
                }
            }
        } else {

            try {
                Logger.debug(TAG, "adding icon to contentView2");

                byte[] icon = XMLAttributes.getInstance(context).appIconBytes;
                clientAppIcon
                        .setImageBitmap(DeviceUtils.bytesToBitmap(this.xmlAttributes.appIconBytes));
                clientAppIcon
                        .setScaleType(ImageView.ScaleType.FIT_XY);

                // An empty byte array leaves the icon out, and a null array throws the
                // NullPointerException caught below, which is logged and skipped.
                if (icon.length > 0) {
                    if (searchFromWic) {
                        iconLayout.addView(clientAppIcon);
                    } else {
                        appImageLayout.addView(clientAppIcon);
                    }
                }

            } catch (NullPointerException e) {
                Logger.error(TAG, "app_icon bitmap is missing!");
            }
        }
    }

    /**
     * The layout is inflated without a parent, so a caller has to attach it somewhere before it is
     * visible.
     */
    public LinearLayout getSearchFromWicView() {
        return searchLayout;
    }

    @Override
    public String toString() {
        // Includes only the data fields; views, context and configuration objects are left out.
        return "CardCallerInfo{" +
                "callType='" + callType + '\'' +
                ", name='" + name + '\'' +
                ", formattedPhoneNumber='" + formattedNumber + '\'' +
                ", isSpam=" + isSpam +
                ", isManualSearch=" + isManualSearch +
                ", search=" + search +
                ", callDuration=" + callDuration +
                ", acListener=" + acListener +
                '}';
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSearchFromWicView(final CallerIdActivity activity) {
        // Inflates the search-from-WIC panel, binds its views, and styles the number field as a
        // single-line phone input with a search icon at its right end. A search can start from a
        // tap on that icon or from the keyboard's DONE action, and both paths apply the same
        // checks.
        searchLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.cdo_search_from_wic,
                null);
        searchLayout.setBackgroundColor(calldoradoApplication.getColorCustomization().getWicBgColor(isSpam));
        iconLayout = searchLayout.findViewById(R.id.icon_layout);
        imageLayout = searchLayout.findViewById(R.id.image_layout);
        nameTextView = searchLayout.findViewById(R.id.name_text_view);
        numberTextView = searchLayout.findViewById(R.id.number_text_view);
        timeTextView = searchLayout.findViewById(R.id.time_text_view);
        numberEditText = searchLayout.findViewById(R.id.number_edit_text);

        // One 8dp value is used for all four margins and the horizontal padding; vertical padding
        // is half of it.
        int margin = DeviceUtils.dpToPx(8, context);

        LinearLayout.LayoutParams etLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        etLayoutParams.topMargin = margin;
        etLayoutParams.bottomMargin = margin;
        etLayoutParams.leftMargin = margin;
        etLayoutParams.rightMargin = margin;

        numberEditText.setHint(StringResources.getInstance(context).searchHint);
        numberEditText.setHintTextColor(Color.GRAY);
        numberEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numberEditText.setTextColor(Color.BLACK);
        numberEditText.setHeight(DeviceUtils.convertDpToPixel(context, 20));
        numberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberEditText.setHorizontallyScrolling(true);
        numberEditText.setPadding(margin, margin / 2, margin, margin / 2);
        numberEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cdo_ic_wic_search_2, 0);

        numberEditText.setBackground(getResources().getDrawable(R.drawable.cdo_round_et_background));
        numberEditText.setLayoutParams(etLayoutParams);
        numberEditText.setSingleLine(true);

        numberEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Treats an ACTION_UP within 40dp of the field's right edge as a tap on the
                    // search drawable; getX is relative to the view, so this comparison works when
                    // the field starts near the parent's left edge.
                    if (event.getX() >= (numberEditText.getRight()
                            - DeviceUtils.convertDpToPixel(context, 40))) {
                        // Logged before the checks below, so a tap with empty text or with search
                        // disabled still counts as committed.
                        StatsReceiver.logEventIfAllowed(context,
                                "aftercall_search_commited",
                                null);
                        final String contactNumber = numberEditText.getText().toString();
                        if (!TextUtils.isEmpty(contactNumber) && !searchInProgress
                                && CalldoradoApplication.getInstance(
                                context).getClientConfig()
                                .isSearchEnabled()) {
                            hideKeyboard(CardCallerInfo.this);

                            // Set before the search is sent, so further taps during the request
                            // are ignored.
                            searchInProgress = true;

                            ManualSearchStarter.startSearch(context, new
                                            CDOPhoneNumber(contactNumber), new CDOSearchProcessListener() {
                                        @Override
                                        public void onSearchSent() {
                                            Logger.info(TAG, "onSearchSent()");
                                        }

                                        @Override
                                        public void onSearchSuccess() {
                                            Logger.info(TAG, "onSearchSuccess()");
                                            // Success and failure both relaunch the screen with
                                            // the typed number, so the user leaves this card
                                            // either way.
                                            startSearchActivity(CardCallerInfo.this, contactNumber, activity);
                                        }

                                        @Override
                                        public void onSearchFailed(String messages) {
                                            Logger.info(TAG, "onSearchFailed() " + messages);
                                            startSearchActivity(CardCallerInfo.this, contactNumber, activity);
                                        }
                                    }
                                    , true);
                        }
                        // Consumes every icon-zone tap, even one that starts no search, so the
                        // cursor does not move there; other touches return false and reach the
                        // EditText.
                        return true;
                    }
                }
                return false;
            }
        });
        numberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Like a tap on the icon, the keyboard action checks isSearchEnabled. It
                // consumes every DONE action, even when the text is empty.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    StatsReceiver.logEventIfAllowed(context,
                            "aftercall_search_commited",
                            null);
                    final String contactNumber = numberEditText.getText().toString();
                    if (!TextUtils.isEmpty(contactNumber) && !searchInProgress
                            && CalldoradoApplication.getInstance(
                            context).getClientConfig()
                            .isSearchEnabled()) {
                        hideKeyboard(CardCallerInfo.this);

                        searchInProgress = true;

                        ManualSearchStarter.startSearch(context, new
                                        CDOPhoneNumber(contactNumber), new CDOSearchProcessListener() {
                                    @Override
                                    public void onSearchSent() {
                                        Logger.info(TAG, "onSearchSent()");
                                    }

                                    @Override
                                    public void onSearchSuccess() {
                                        Logger.info(TAG, "onSearchSuccess()");
                                        startSearchActivity(CardCallerInfo.this, contactNumber, activity);
                                    }

                                    @Override
                                    public void onSearchFailed(String messages) {
                                        Logger.info(TAG, "onSearchFailed() " + messages);
                                        startSearchActivity(CardCallerInfo.this, contactNumber, activity);
                                    }
                                }, true);
                    }

                    // Returned even when no search ran, so the keyboard's DONE action does nothing
                    // else while this field is focused.
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Any failure to reach the input method service is swallowed, so a search still proceeds when
     * the keyboard cannot be hidden.
     */
    public static void hideKeyboard(CardCallerInfo cardCallerInfo) {
        try {
            InputMethodManager imm = (InputMethodManager) cardCallerInfo
                    .context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cardCallerInfo.numberEditText.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Flags the current activity as having started a manual search, then starts a fresh
     * CallerIdActivity in a cleared task. The extras mark the launch as a manual search from the
     * WIC and carry the typed number.
     */
    public static void startSearchActivity(CardCallerInfo cardCallerInfo, String number, CallerIdActivity activity) {
        activity.manualSearchStarted = true;
        Intent intent = new Intent(cardCallerInfo.context, CallerIdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("searchFromWic", true);
        intent.putExtra("manualSearch", true);
        intent.putExtra("searchNumber", number);
        cardCallerInfo.context.startActivity(intent);
    }

    /**
     * Applies the same spam-dependent gradient as createBackgroundGradient to the call layout,
     * with the colour order reversed for spam calls.
     */
    public final void applyBackground() {
        GradientDrawable background;
        if (isSpam) {
            background = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{colorCustomization.getInfoBottomLeftBg(true),
                            colorCustomization.getInfoBottomRightBg(true)});
        } else {
            background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{colorCustomization.getInfoBottomLeftBg(false),
                            colorCustomization.getInfoBottomRightBg(false)});
        }

        callLayout.setBackgroundDrawable(background);
    }

    /**
     * Formats seconds as zero-padded hh:mm:ss; for example, 3725 gives 1 hour, 125 % 3600 / 60 = 2
     * minutes and 5 seconds, so "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int callDuration) {
        String durationString;
        int hours = callDuration / 3600;
        int min = (callDuration % 3600) / 60;
        int sec = callDuration % 60;
        String hrStr = (hours < 10 ? "0" : "") + hours;
        String mnStr = (min < 10 ? "0" : "") + min;
        String secStr = (sec < 10 ? "0" : "") + sec;
        Logger.debug(TAG, "hrStr = " + hrStr + ";     mnStr = " + mnStr
                + ",     secStr = " + secStr);
        durationString = new StringBuilder().append(hrStr).append(":")
                .append(mnStr)
                .append(":").append(secStr)
                .toString();
        return durationString;
    }

    // Builds a string from the encoded byte table
    public static String decode(byte seed, int lengthFactor, byte indexSeed) {
        // Output length grows by 9 per unit of lengthFactor, so 2 gives 32 bytes.
        int length = lengthFactor * 9 + 14;
        int value = seed * 6 + 97;
        byte[] data = ENCODED;
        int index = 25 - indexSeed * 22;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (data == null) {
            value = index + value - 8;
            pos = -1;
        }
        while (true) {
            index++;
            pos++;
            // Each step writes the running value and then adds the next table entry minus 8, with
            // byte truncation wrapping the result.
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor makes each char the byte's unsigned value with a zero
                // high byte, so no charset is involved.
                return new String(out, 0);
            }
            value = value + data[index] - 8;
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring them; the generic cast is
     * erased, so the original exception object escapes as is. The RuntimeException return type
     * lets callers write throw sneakyThrow(e), so the compiler treats that branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
