/*
 * Shows the after-call or manual-search screen for one number. onCreate registers the instance in
 * current, reads the search and number from the intent through readExtras, wires the header,
 * carousel, drag and click listeners, builds the cards from the card config and registers two
 * receivers that onDestroy removes again. Much of the state sits in public fields handed to
 * listener objects that get this activity, such as the drag limits filled by setAnimationValues. A
 * new intent, or a search result reaching a screen that opened without one, recreates the activity
 * so readExtras runs again.
 */
package com.calldorado.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.PhoneStateData;
import app.ads.StringResources;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.blocking.BlockDbHandler;
import com.calldorado.android.blocking.BlockObject;
import com.calldorado.android.ui.CardList.CardListAction;
import com.calldorado.android.ui.CardList.CardListItem;
import com.calldorado.android.ui.CardList.CardRecyclerAdapter;
import com.calldorado.android.ui.CardList.CardScreen;
import com.calldorado.android.ui.CardViews.CallLogTracker;
import com.calldorado.android.ui.CardViews.CardCallLog;
import com.calldorado.android.ui.CardViews.CardCallerInfo;
import com.calldorado.android.ui.CardViews.CardNews;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Address;
import com.calldorado.data.ColorCustomization;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtils;
import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The after-call screen: the caller header, the action carousel, the cards, the ad and the host
 * app's custom view. Its listeners stand as the top-level classes beside it.
 */
public class CallerIdActivity extends BaseActivity {

    public static final String TAG = CallerIdActivity.class.getSimpleName();
    /**
     * The same string as TAG under a second name.
     */
    public static final String logTag = TAG;

    /** The live screen, so that closeIfOpen can finish it. */
    static WeakReference<CallerIdActivity> current;

    /** Raw Y of the last touch on the card list and the distance since then (CardListTouchListener). */
    public static float touchDownY;
    public static float densityScale;

    public enum EntryType { carousel, card }

    // general state
    public View rootView;
    public CalldoradoApplication application;
    public ClientConfig clientConfig;
    public boolean manualSearchStarted;
    public boolean isTriggeredFromHost;
    public boolean isScrollEnabled = true;

    // call and caller data
    public String phoneNumber;
    public String formattedNumber;
    public Search search;
    /**
     * Taken from the manualSearch extra; it switches the stats event names to the search_ variants
     * and makes the header use the current time and a zero call length.
     */
    public boolean manualSearch;
    /**
     * The application's call-state data; when it is null the header shows an incoming call of zero
     * length at the current time.
     */
    public PhoneStateData adController;
    /**
     * The first item of the search, or null when the search has no items; the maps, email, rate
     * and phone parts read it.
     */
    public Item item;
    /** The caller's number, for the country of the maps card. */
    public String adSource;
    public ReEngagement reEngagement;
    /** The caller's name. */
    public String blockNote;
    /** The favourite's number. */
    public String favouriteName;

    public CardClickTracker cardClickTracker = new CardClickTracker();
    public boolean isClickedOnCall;

    // header, carousel, cards and ad
    public CardCallerInfo cardCallerInfo;
    public CarouselView carouselView;
    /**
     * Filled by buildCards before the adapter is created; the adapter is given this same list.
     */
    public ArrayList<CardListItem> cardList = new ArrayList<>();
    public CardRecyclerAdapter cardAdapter;
    public CardNews newsCard;
    public AdResultSet adResult;
    /**
     * Registered with LocalBroadcastManager, while searchResultReceiver is registered on the
     * activity itself; onDestroy must unregister each one from the same place.
     */
    final AdReceiver adReceiver = new AdReceiver();
    final SearchResultReceiver searchResultReceiver = new SearchResultReceiver();

    // the card sheet drag (CardListTouchListener)
    public boolean adjustOnLoad;
    public boolean isAdRequested2;
    public boolean isRecreated;
    public ConstraintLayout.LayoutParams cardLayoutParams;
    public View backgroundView;
    public int callerIdState;
    public int savedScrollY;
    /**
     * The sheet's top margin, filled by setAnimationValues.
     */
    public int endTranslation;
    /**
     * Filled by setAnimationValues with the sheet's top margin plus the content container's
     * height; it is a pixel distance, not a position in cardList.
     */
    public int cardIndex;
    public RecyclerView cardRecycler;

    // the collapsing header (HeaderOffsetListener)
    public View carouselContainer;
    public View callLogLayout;
    public View contentContainer;
    public View newsLayout;
    public View carouselLayout;
    public View appLogo;
    public View actionBarLayout;
    public View appIconLayout;
    public boolean isAutoSwipe = true;
    public boolean isDialogShowing;
    public boolean isInForeground;
    /**
     * setAnimationValues fills touchStartY with minus a quarter of the action bar height,
     * dragOffset with minus a quarter of the app icon height, and velocityY with the app icon
     * width.
     */
    public float touchStartY;
    public float dragOffset;
    public float velocityY;

    /** Finishes the after-call screen if one is open. */
    public static void closeIfOpen(Context context) {
        // current is a weak reference, so a screen that has already been collected reads as null
        // and nothing happens.
        CallerIdActivity activity = current == null ? null : current.get();
        // A screen already finishing is left alone, so finish is not called on it a second time.
        if (activity != null && !activity.isFinishing()) {
            Logger.debug(TAG, "closeIfOpen: finishing the open screen");
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any earlier screen in current, so closeIfOpen reaches only the newest one.
        current = new WeakReference<>(this);
        application = CalldoradoApplication.getInstance(this);
        clientConfig = application.getClientConfig();
        adController = application.getPhoneStateData();
        setContentView(R.layout.cdo_activity_caller_id);
        rootView = findViewById(R.id.caller_id_root);
        // Must run after clientConfig and adController are set, because it falls back to the
        // config's current search and to the call-state number, and before the header, carousel
        // and cards, which read the fields it fills.
        readExtras(getIntent());

        actionBarLayout = findViewById(R.id.action_bar_layout);
        appIconLayout = findViewById(R.id.app_image);
        appLogo = findViewById(R.id.app_logo);
        contentContainer = findViewById(R.id.rl_contactview_container);
        callLogLayout = findViewById(R.id.call_log_layout);
        newsLayout = findViewById(R.id.news_layout);
        carouselContainer = findViewById(R.id.carousel_mini_container);
        carouselLayout = findViewById(R.id.carousel_layout);
        backgroundView = findViewById(R.id.card_sheet);
        cardRecycler = findViewById(R.id.card_recycler);
        cardRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Read from the default shared preferences; false when the key was never set.
        adjustOnLoad = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("forceAftercallLayout", false);

        // The drag limits need measured view sizes, so they are computed in a layout callback
        // rather than here, where nothing has been measured yet.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new DragLimitsLayoutListener(this));
        ((AppBarLayout) findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener(new HeaderOffsetListener(this));
        cardRecycler.addOnItemTouchListener(new CardListTouchListener(this));
        appIconLayout.setOnClickListener(new AppIconClickListener(this));
        appLogo.setOnClickListener(new AppIconClickListener(this));
        findViewById(R.id.close_button).setOnClickListener(new CloseButtonClickListener(this));
        View enableOverlay = findViewById(R.id.enable_overlay);
        enableOverlay.setOnClickListener(new EnableOverlayClickListener(this));
        // The overlay prompt shows only while the app may not draw over other apps.
        enableOverlay.setVisibility(DeviceUtils.canDrawOverlays(this) ? View.GONE : View.VISIBLE);
        // A fraction of 0 stands for the fully expanded header and gives the gradient full
        // opacity.
        updateBackgroundGradient(0f);

        boolean searchFromWic = getIntent().getBooleanExtra("searchFromWic", false);
        boolean spam = search != null && search.isSpam();
        // A manual search has no call behind it, so it uses the current time and a zero length;
        // the same holds when there is no call-state data.
        long callTime = adController == null || manualSearch ? System.currentTimeMillis() : adController.getTimeWhenCallWasInitiated();
        long duration = adController == null || manualSearch ? 0 : adController.getCurrentCallLength();
        // Incoming with zero length is a missed call, any outgoing call is outgoing, and
        // everything else, including no call data at all, is incoming; e.g. incoming with length 0
        // gives the missed header, incoming with a non-zero length the incoming one.
        String callType = adController != null && adController.isIncomingCall() && duration == 0
                ? StringResources.getInstance(this).missedCallHeader : adController != null && !adController.isIncomingCall()
                ? StringResources.getInstance(this).outgoingCallHeader : StringResources.getInstance(this).incomingCallHeader;
        cardCallerInfo = new CardCallerInfo(this, rootView, this, callType, blockNote, formattedNumber, duration,
                spam, search, callTime, true, searchFromWic, new CallerInfoClickListener(this));
        ((ViewGroup) findViewById(R.id.search_again_container)).addView(cardCallerInfo.getSearchFromWicView());

        boolean isContact = search != null && search.isContact;
        carouselView = new CarouselView(this, phoneNumber, blockNote, null, true, true, true, isContact, search,
                isContact, new CarouselActions());
        ((ViewGroup) carouselLayout).addView(carouselView);

        // The cards must exist before the adapter is built, since the adapter takes cardList as
        // its data.
        buildCards();
        cardAdapter = new CardRecyclerAdapter(this, cardList);
        cardRecycler.setAdapter(cardAdapter);
        // The ad arrives through the in-process LocalBroadcastManager, the search result through a
        // receiver registered on the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(adReceiver, new IntentFilter("AD_BROADCAST_ACTION"));
        IntentFilter searchResult = new IntentFilter("com.calldorado.android.intent.SEARCH_RESULT");
        // The RECEIVER_NOT_EXPORTED flag exists from Android 13 and limits the receiver to this
        // app's own broadcasts; earlier versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(searchResultReceiver, searchResult, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(searchResultReceiver, searchResult);
        }
        addCustomView();
        // One shown event per screen, named by whether it is a manual search or an after-call.
        StatsReceiver.logEvent(this, manualSearch ? "search_shown" : "aftercall_shown");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that the recreated screen's readExtras sees the new intent;
        // recreate then rebuilds every view instead of patching the existing ones.
        setIntent(intent);
        recreate();
    }

    /** The cards, in the order the server's card names give: the stored card config's "aftercall" screen, else a default set. */
    final void buildCards() {
        ArrayList<CardListAction> actions = new ArrayList<>();
        // The default card set, in this order, used when no stored card config has an aftercall
        // screen.
        for (String name : new String[]{"calllog", "maps", "email", "warn", "helpus", "reminder", "rate", "searchgoogle", "favourite"}) {
            actions.add(new CardListAction("", name));
        }
        if (clientConfig.cardConfig != null) {
            for (CardScreen screen : clientConfig.cardConfig.screens) {
                if ("aftercall".equals(screen.name)) {
                    // There is no break, so when several screens are named aftercall the last one
                    // wins.
                    actions = screen.actions;
                }
            }
        }
        for (CardListAction action : actions) {
            // Actions whose code has no case below produce no card and are skipped.
            int type = action.getActionCode();
            CardListItem card = null;
            switch (type) {
                case 480:
                    CardCallLog callLog = new CardCallLog(this, phoneNumber, blockNote);
                    // The call-log card appears only when getCreateLog reports true.
                    if (callLog.getCreateLog()) {
                        card = new CardListItem(callLog.getHeaderString(), callLog.getsummaryString(), type);
                    }
                    break;
                case 320:
                    // Maps shows with an address from the lookup, or with only a number in
                    // adSource, in which case its text is empty.
                    if ((item != null && item.hasAddress()) || !TextUtils.isEmpty(adSource)) {
                        card = new CardListItem("Maps", item != null && item.hasAddress() ? getAddress(0) : "", type);
                    }
                    break;
                case 340:
                    // Only the first email address is shown.
                    if (item != null && item.emails != null && !item.emails.isEmpty()) {
                        card = new CardListItem("Email", item.emails.get(0).address, type);
                    }
                    break;
                case 370:
                    card = new CardListItem(StringResources.getInstance(this).warnFriendsSubject, "", type);
                    break;
                case 390:
                    // Offered only when the search gave the caller no name.
                    if (TextUtils.isEmpty(blockNote)) {
                        card = new CardListItem("Help us identify", "Do you know who called?", type);
                    }
                    break;
                case 440:
                    card = new CardListItem("Reminder", "Call back later", type);
                    break;
                case 450:
                    // Rating needs an item with a non-empty name.
                    if (item != null && !TextUtils.isEmpty(item.name)) {
                        card = new CardListItem("Rate", item.name, type);
                    }
                    break;
                case 460:
                    card = new CardListItem("Search on Google", phoneNumber, type);
                    break;
                case 670:
                    CallLogTracker tracker = new CallLogTracker(this, phoneNumber, manualSearch);
                    // When a favourite call is found, favouriteName changes from the caller's
                    // number, set in readExtras, to the favourite's number.
                    if (tracker.checkFavouriteCalls() && tracker.getFavouriteCall() != null) {
                        favouriteName = tracker.getFavouriteCall().number;
                        card = new CardListItem(tracker.getFavouriteCall().name, favouriteName, type);
                    }
                    break;
                default:
                    break;
            }
            // Each kept card gets its icon and a CardActionHandler before it is appended, so the
            // list keeps the order of the actions.
            if (card != null) {
                card.loadTypeIcon(this);
                card.setListenerAndLayout(new CardActionHandler(this), CardListItem.CardLayoutType.CARD);
                cardList.add(card);
            }
        }
    }

    /** The host app's after-call view (set by its CustomViewReceiver) goes above the cards. */
    final void addCustomView() {
        // application.l must be a CalldoradoCustomView; any other value, null included, adds
        // nothing.
        if (application.l instanceof CalldoradoCustomView) {
            CalldoradoCustomView customView = (CalldoradoCustomView) application.l;
            customView.setCalldoradoContext(this);
            View view = customView.getRootView();
            // A view can have only one parent, so one still attached to an earlier screen is
            // detached first; otherwise addView would throw IllegalStateException.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((ViewGroup) findViewById(R.id.aftercall_custom_view)).addView(view);
        }
    }

    /** Takes the loaded ad from the local broadcast and shows its view above the cards. */
    final class AdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra, a failed fill or a result without a view leaves the ad area as it
            // is.
            adResult = (AdResultSet) intent.getSerializableExtra("AD_BROADCAST_EXTRA");
            if (adResult == null || !adResult.fillResultSuccess || !adResult.hasView()) {
                return;
            }
            ViewGroup adContainer = findViewById(R.id.ad_container);
            View adView = adResult.adLoader.getAdView();
            // The ad view may still sit in an earlier screen's container and must be detached
            // before it can be added here.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Earlier ads are cleared first, so the container holds just this one ad view.
            adContainer.removeAllViews();
            // The layout listener is attached before addView, so it sees the layout pass that
            // first renders the ad.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdRenderedLayoutListener(CallerIdActivity.this, adContainer));
            adContainer.addView(adView);
        }
    }

    /** A screen opened before the lookup's answer shows the caller once the answer is the current search. */
    final class SearchResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a screen opened without a search reacts; one that already has its search
            // ignores later results.
            if (search == null && clientConfig.getCurrentSearch() != null) {
                // recreate reruns readExtras, which falls back to the config's current search when
                // the intent carries no search JSON.
                recreate();
            }
        }
    }

    /** The carousel's actions. */
    final class CarouselActions implements CarouselView.CarousellItemClickListener {
        @Override
        public void onCall() {
            StatsReceiver.logEvent(CallerIdActivity.this, manualSearch ? "search_click_carousel_call" : "aftercall_click_carousel_call");
            // call decides between dialling at once and opening the dialler, depending on the
            // CALL_PHONE permission.
            call(phoneNumber);
        }

        @Override
        public void onBlock(View view) {
            // The number is split and stored as a type 4 row like a hand-typed block, but with the
            // caller's name as contact_name.
            String[] subscriberAndPrefix = DeviceUtils.getSubscriberAndPrefix(CallerIdActivity.this, phoneNumber);
            if (subscriberAndPrefix == null) {
                Toast.makeText(CallerIdActivity.this, "Not a valid number", Toast.LENGTH_SHORT).show();
                return;
            }
            new BlockDbHandler(CallerIdActivity.this).insertBlock(new BlockObject(subscriberAndPrefix[1], subscriberAndPrefix[0], 4, blockNote));
            Toast.makeText(CallerIdActivity.this, "Number blocked", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSmsQuick() {
            // Quick SMS opens the same composer as onMessage.
            onMessage();
        }

        @Override
        public void onMessage() {
            // smsto with the encoded number opens the messaging app's composer addressed to the
            // caller.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber))));
        }

        @Override
        public void onContactSave() {
            // The new contact is prefilled with the number and, when the search had one, the
            // caller's name.
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, blockNote);
            startActivity(intent);
        }

        @Override
        public void onContactEdit() {
            // INSERT_OR_EDIT lets the user add the number to an existing contact or create a new
            // one.
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            startActivity(intent);
        }

        @Override
        public void onSettings() {
            Calldorado.openSettings(CallerIdActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in onCreate are removed here, each from the same place it was
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);
        unregisterReceiver(searchResultReceiver);
        // Cleared only while it still points here, so an older screen destroyed late does not wipe
        // out a newer one.
        if (current != null && current.get() == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * The search comes as JSON from the reminder notification, is looked up for a search again
     * (searchNumber), or is the one the call-state machine stored.
     */
    final void readExtras(Intent intent) {
        // Read first; it is copied onto the search object further down.
        manualSearch = intent.getBooleanExtra("manualSearch", false);
        isTriggeredFromHost = intent.getBooleanExtra("fromHost", false);
        // Order of sources: search JSON from the intent, then searchNumber, then the config's
        // current search.
        String searchJson = intent.getStringExtra("search");
        if (searchJson != null) {
            try {
                // Bad JSON is logged and leaves search null; the current search is not used as a
                // fallback in that case.
                search = Search.fromJson(new JSONObject(searchJson));
            } catch (Exception e) {
                Logger.error(TAG, "readExtras: bad search " + e.getMessage());
            }
        } else if (intent.getStringExtra("searchNumber") != null) {
            // A stored search for the requested number comes first; otherwise the config's current
            // search is used.
            search = Search.getStored(intent.getStringExtra("searchNumber"));
            if (search == null) {
                search = clientConfig.getCurrentSearch();
            }
            // The requested number takes priority over the search's own number, which is read only
            // when phoneNumber is still null.
            phoneNumber = intent.getStringExtra("searchNumber");
        } else {
            search = clientConfig.getCurrentSearch();
        }
        if (search != null) {
            // The flag is written onto the search object itself; no copy is made here.
            search.manualSearch = manualSearch;
            if (search.items != null && !search.items.isEmpty()) {
                // Only the first item is used, for the maps, email, rate and phone parts.
                item = search.items.get(0);
            }
            if (phoneNumber == null) {
                phoneNumber = search.getPhoneNumber();
            }
            blockNote = search.getName();
        }
        // Last fallback for the number: the one the call-state data holds.
        if (TextUtils.isEmpty(phoneNumber) && adController != null) {
            phoneNumber = adController.getPhoneNumber();
        }
        // The formatted number is shown when the search has a non-empty one; otherwise the raw
        // number is shown as it is.
        formattedNumber = search != null && !TextUtils.isEmpty(search.getFormattedPhoneNumber())
                ? search.getFormattedPhoneNumber() : phoneNumber;
        // Both fields start as the number; buildCards may later change favouriteName.
        adSource = phoneNumber;
        favouriteName = phoneNumber;
    }

    /** Drag limits of the card sheet and the header's translations once collapsed (DragLimitsLayoutListener). */
    static void setAnimationValues(CallerIdActivity activity) {
        ViewGroup.LayoutParams params = activity.backgroundView.getLayoutParams();
        // Layout params without margins count as a top margin of 0.
        int top = params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
        // For example, a top margin of 120 px and a content height of 400 px give cardIndex 520
        // and endTranslation 120.
        activity.cardIndex = top + activity.contentContainer.getHeight();
        activity.endTranslation = top;
        // For example, an action bar 200 px high gives touchStartY -50.
        activity.touchStartY = -activity.actionBarLayout.getHeight() / 4f;
        activity.dragOffset = -activity.appIconLayout.getHeight() / 4f;
        activity.velocityY = activity.appIconLayout.getWidth();
    }

    /** True when the cards are taller than the room the list has. */
    static boolean isListOverflowing(CallerIdActivity activity) {
        RecyclerView list = activity.cardRecycler;
        // The list overflows when its content is taller than the list itself, or when the sheet's
        // bottom edge lies below the root view's height.
        return list.computeVerticalScrollRange() > list.getHeight()
                || activity.backgroundView.getBottom() > activity.rootView.getHeight();
    }

    static void animateVisibility(final View view, int durationMs, final int visibility) {
        // A missing view is ignored.
        if (view == null) {
            return;
        }
        // Cancelling first stops an earlier fade's end action from applying a stale visibility
        // later.
        view.animate().cancel();
        // Fades to opacity 1 when showing and 0 otherwise; the end action applies the target
        // visibility once the fade is over.
        view.animate().alpha(visibility == View.VISIBLE ? 1f : 0f).setDuration(durationMs)
                .withEndAction(() -> view.setVisibility(visibility));
        if (visibility == View.VISIBLE) {
            // A view being shown must be visible while it fades in, so its visibility is set at
            // once; hiding waits for the end action so the fade out can be seen.
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The close button. */
    static void onClickAction(CallerIdActivity activity) {
        // The event is search_click_close for a manual search and aftercall_click_close otherwise.
        StatsReceiver.logEvent(activity, activity.manualSearch ? "search_click_close" : "aftercall_click_close");
        activity.finish();
    }

    static void showCardInfo(CallerIdActivity activity, String title, String body) {
        // A plain dialog whose only button, OK, just closes it.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(body)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    static void onReEngagementStarted(CallerIdActivity activity, ReEngagement reEngagement) {
        StatsReceiver.logEvent(activity, "aftercall_reengagement_started_" + reEngagement.type);
        activity.finish();
    }

    /** Opens the system page that lets the SDK draw over other apps. */
    public void requestOverlay() {
        // The package URI opens the page for this app directly, and NEW_TASK lets the settings
        // screen start in its own task.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without this settings page throws instead of opening it; the error is logged
        // rather than crashing the screen.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "requestOverlay: " + e.getMessage());
        }
    }

    /** Calls the number straight away when the app may, else opens the dialler with it. */
    public void call(String number) {
        // A null or empty number does nothing.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // Without CALL_PHONE, ACTION_CALL would throw a SecurityException, so the dialler is
        // opened with the number instead.
        boolean canCall = checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // The number is encoded so that characters such as # survive inside the tel URI.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "call: " + e.getMessage());
        }
    }

    /** The caller's address as one line, e.g. "Main street 4, 2100 Copenhagen, Denmark". */
    public String getAddress(int index) {
        // The index must exist in item.addresses; buildCards calls this only with index 0 and only
        // after hasAddress is true.
        Address address = item.addresses.get(index);
        StringBuilder sb = new StringBuilder();
        // Null parts become empty strings and the join is trimmed, so a missing house number
        // leaves no trailing space.
        String street = ((address.street == null ? "" : address.street) + " " + (address.houseNumber == null ? "" : address.houseNumber)).trim();
        for (String part : new String[]{street, ((address.zip == null ? "" : address.zip) + " " + (address.city == null ? "" : address.city)).trim(), address.country}) {
            if (!TextUtils.isEmpty(part)) {
                // Empty parts are skipped, so no commas double up; e.g. no street, zip 8000, city
                // Aarhus and country Denmark give "8000 Aarhus, Denmark".
                sb.append(sb.length() > 0 ? ", " : "").append(part);
            }
        }
        return sb.toString();
    }

    /** The caller's phone at index, or the called number when the lookup has none. */
    public Phone getPhone(int index) {
        // An index past the end of the phone list, or a missing list, falls back to the called
        // number.
        if (item != null && item.phones != null && item.phones.size() > index) {
            return item.phones.get(index);
        }
        // A new Phone with only its number set; its other fields keep their defaults.
        Phone phone = new Phone();
        phone.number = phoneNumber;
        return phone;
    }

    /** Sends the rating, and the review when one was written, as stats events. */
    public void insertReviewEvent(int stars, String review) {
        // The star count goes along as the event's suffix, e.g. 4 stars log aftercall_review_stars
        // with the suffix 4.
        StatsReceiver.logEventWithSuffix(this, "aftercall_review_stars", String.valueOf(stars));
        // Only the fact that a review was written is sent; the text itself is written to the debug
        // log alone.
        if (!TextUtils.isEmpty(review)) {
            StatsReceiver.logEvent(this, "aftercall_review_written");
        }
        Logger.debug(TAG, "insertReviewEvent: " + stars + " " + review);
    }

    /** The header's gradient darkens towards the collapsed state. */
    public void updateBackgroundGradient(float fraction) {
        ColorCustomization colors = application.getColorCustomization();
        // Spam calls use the spam variants of both gradient colours.
        boolean spam = search != null && search.isSpam();
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colors.getInfoBottomLeftBg(spam), colors.getInfoBottomRightBg(spam)});
        // Alpha runs from 255 at fraction 0 down to 191 at fraction 1; e.g. a fraction of 0.5
        // gives 255 - 32 = 223.
        background.setAlpha(255 - Math.round(fraction * 64));
        findViewById(R.id.app_bar_layout).setBackground(background);
    }
}

/** Fades the header by how far the card sheet is pulled down (CardListTouchListener). */
final class HeaderFadeThread extends Thread {
    final CallerIdActivity activity;
    final double percentage;

    HeaderFadeThread(CallerIdActivity activity, double percentage) {
        this.activity = activity;
        this.percentage = percentage;
    }

    @Override
    public void run() {
        // Clamped to the range 0 to 1, e.g. 1.3 becomes 1 and -0.2 becomes 0.
        final float alpha = (float) Math.max(0d, Math.min(1d, percentage));
        // Views may only be changed on the UI thread, so this thread just computes the alpha and
        // posts the change to it.
        activity.runOnUiThread(() -> activity.contentContainer.setAlpha(alpha));
    }
}
