/*
 * Handles taps on the caller screen's card list. onCardInfo builds the heading and body for a
 * card's info dialog, and onCardAction switches on the card's numeric type, logs a statistics
 * event and then may open maps, email, a share chooser, a web search, a call, a news link or a
 * relaunch of the host app, or may replace a card or send a broadcast. Most cases pick their event
 * name from the activity's manualSearch flag, with a search_ prefix for manual searches and
 * aftercall_ otherwise. All state is read from or written to the owning activity, such as its
 * item, phoneNumber, cardList and cardAdapter, so the activity must fill these before a card is
 * tapped.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.ads.PriorityBroadcaster;
import app.ads.StringResources;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.search_dialog.SearchDialogHelper;
import com.calldorado.android.ui.CardList.CardListItem;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.views.RatingDialogView;
import com.calldorado.data.ReEngagement;
import com.calldorado.util.CallHelper;
import com.calldorado.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class CardActionHandler implements CardListItem.CardListItemListener {

    /**
     * Activity whose fields and methods every card action reads and writes; the dialog listeners
     * created below get this handler and reach the activity through it.
     */
    public final CallerIdActivity this$0;
    public final CallerIdActivity callerIdActivity;

    public CardActionHandler(CallerIdActivity activity) {
        this$0 = activity;
        callerIdActivity = activity;
    }

    /**
     * Defaults to the card's own title and body and passes both to the activity's static
     * showCardInfo; only type 310 gets rewritten text.
     */
    @Override
    public final void onCardInfo(CardListItem item) {
        String heading = item.title;
        String subHeading = item.bodyText;
        // Example: title "21°C" and body "Sunny" become heading "Weather" and body "21°C\nSunny".
        if (item.type == 310) {
            StringBuilder sb = new StringBuilder();
            sb.append(item.title);
            sb.append("\n");
            sb.append(item.bodyText);
            subHeading = sb.toString();
            heading = "Weather";
        }
        CallerIdActivity.showCardInfo(this$0, heading, subHeading);
    }

    /**
     * Each case logs first and then acts; return and break both end the method, since no code
     * follows the switch.
     */
    @Override
    public final void onCardAction(CardListItem item) {
        int cardId = item.type;
        // encoded stays null unless URL encoding in the 460 case succeeds; address starts empty so
        // the 320 case can call isEmpty on it without a null check.
        String encoded = null;
        String address = "";
        switch (cardId) {
            // 300 (CALLINFO) only logs the click event; no call is placed from here.
            case 300:
                Logger.debug(CallerIdActivity.TAG, "CALLINFO");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_call_counter");
                    return;
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_call_counter");
                    break;
                }
            // 310 (WEATHERINFO) only logs the click event.
            case 310:
                Logger.debug(CallerIdActivity.TAG, "WEATHERINFO");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_weather");
                    return;
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_weather");
                    return;
                }
            // 320 (ADDRESS) opens the item's first address in the Google Maps app; without one it
            // falls back to a country string for adSource, and if that is also empty nothing
            // opens.
            case 320:
                Logger.debug(CallerIdActivity.TAG, "ADDRESS");
                this$0.cardClickTracker.trackCardClick(this$0, 320);
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_maps");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_maps");
                }
                if (this$0.item != null) {
                    Logger.debug(CallerIdActivity.TAG, "item not null");
                    if (this$0.item.addresses != null && !this$0.item.addresses.isEmpty()) {
                        // getAddress(0) is only called once the address list is known to have an
                        // entry, so index 0 exists.
                        address = this$0.getAddress(0);
                    }
                    if (!address.isEmpty()) {
                        Logger.debug(CallerIdActivity.TAG, "address is not empty");
                        StringBuilder sb = new StringBuilder();
                        sb.append("https://maps.google.co.in/maps?q=");
                        sb.append(address);
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                        // Pinning the Maps package makes resolveActivity return null when that app
                        // is missing, in which case nothing starts and the search dialog stays
                        // open.
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(this$0.getPackageManager()) != null) {
                            this$0.startActivity(intent);
                            SearchDialogHelper.closeSearchDialog(this$0);
                        }
                        // Returns whether or not Maps was found, so the country fallback below
                        // runs only when no address was available.
                        return;
                    }
                    Logger.debug(CallerIdActivity.TAG, "Item is null -Using country from prefix for MAP card");
                    // The string DeviceUtils.getCountryFromPrefix returns for adSource becomes the
                    // map query; the lookup is skipped when adSource is null or empty.
                    if (!(this$0.adSource == null || this$0.adSource.isEmpty())) {
                        String country = DeviceUtils.getCountryFromPrefix(this$0, this$0.adSource);
                        if (country != null && !country.isEmpty()) {
                            StringBuilder sb1 = new StringBuilder();
                            sb1.append("https://maps.google.co.in/maps?q=");
                            sb1.append(country);
                            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(sb1.toString()));
                            intent1.setPackage("com.google.android.apps.maps");
                            if (intent1.resolveActivity(this$0.getPackageManager()) != null) {
                                this$0.startActivity(intent1);
                                SearchDialogHelper.closeSearchDialog(this$0);
                            }
                        }
                    }
                    return;
                } else {
                    // Same country fallback as above, for when the activity has no item at all.
                    Logger.debug(CallerIdActivity.TAG, "Item is null -Using country from prefix for MAP card");
                    if (!(this$0.adSource == null || this$0.adSource.isEmpty())) {
                        String country = DeviceUtils.getCountryFromPrefix(this$0, this$0.adSource);
                        if (country != null && !country.isEmpty()) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("https://maps.google.co.in/maps?q=");
                            sb2.append(country);
                            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(sb2.toString()));
                            intent2.setPackage("com.google.android.apps.maps");
                            if (intent2.resolveActivity(this$0.getPackageManager()) != null) {
                                this$0.startActivity(intent2);
                                SearchDialogHelper.closeSearchDialog(this$0);
                            }
                            return;
                        }
                        return;
                    }
                }
                break;
            // 330 (REENGAGEMENT) relaunches this app's own launcher activity with the
            // re-engagement prefixPath as its data, plus extras or stored prefs chosen by a saved
            // feature type; nothing happens when reEngagement is null.
            case 330:
                Logger.debug(CallerIdActivity.TAG, "REENGAGEMENT");
                if (this$0.reEngagement != null) {
                    // Only the two dynamic types are counted as "dynamic"; every other type is
                    // logged as "static".
                    if (this$0.reEngagement.type == ReEngagement.Type.DYNAMIC_BANNER || this$0.reEngagement.type == ReEngagement.Type.DYNAMIC_TEXT) {
                        StatsReceiver.logReengagementClicked(this$0, "dynamic");
                    } else {
                        StatsReceiver.logReengagementClicked(this$0, "static");
                    }
                    PackageManager packageManager = this$0.getPackageManager();
                    try {
                        Intent intent3 = packageManager.getLaunchIntentForPackage(this$0.getPackageName());
                        // A missing launch intent is turned into NameNotFoundException, so the
                        // catch below skips both startActivity and onReEngagementStarted.
                        if (intent3 == null) {
                            throw new PackageManager.NameNotFoundException();
                        }
                        // The CLEAR_TOP flag added next makes the launch reuse an existing
                        // instance of the launcher activity in the task and close the activities
                        // above it.
                        intent3.addCategory("android.intent.category.LAUNCHER");
                        // FLAG_ACTIVITY_CLEAR_TOP
                        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        String tag = CallerIdActivity.TAG;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("ReEngagementField prefix path: ");
                        sb3.append(this$0.reEngagement.prefixPath);
                        Logger.debug(tag, sb3.toString());
                        // prefixPath is parsed into the intent's data URI, which the launched
                        // activity can read with getData.
                        intent3.setData(Uri.parse(this$0.reEngagement.prefixPath));
                        // The int stored under "type" in feature_config decides what the launched
                        // app is asked to show; without that key the intent carries only the data
                        // URI.
                        SharedPreferences sharedPreferences = this$0.getSharedPreferences("feature_config", Context.MODE_PRIVATE);
                        if (sharedPreferences.contains("type")) {
                            int featureType = sharedPreferences.getInt("type", 0);
                            boolean showLastRecord = false;
                            // Type 1 passes blockNote and phoneNumber as the name and number
                            // extras together with the go_to_callnote_activity flag.
                            if (featureType == 1) {
                                intent3.putExtra("go_to_callnote_activity", true);
                                intent3.putExtra("name", this$0.blockNote);
                                intent3.putExtra("number", this$0.phoneNumber);
                            } else if (featureType == 2) {
                                // Type 2 stores the same name and number in feature_recorder prefs
                                // instead of extras; commit writes synchronously, so they are
                                // saved before the activity starts below.
                                SharedPreferences.Editor edit = this$0.getSharedPreferences("feature_recorder", Context.MODE_PRIVATE).edit();
                                edit.putString("name", this$0.blockNote);
                                edit.putString("number", this$0.phoneNumber);
                                edit.commit();
                            } else if (featureType == 3) {
                                // Types 3 and 4 behave the same: the go_to_last_record_details
                                // flag is added only when recording is enabled in the feature
                                // settings.
                                if (CalldoradoApplication.getInstance(this$0).getFeatureSettings().isRecordingEnabled()) {
                                    showLastRecord = true;
                                }
                                if (showLastRecord) {
                                    intent3.putExtra("go_to_last_record_details", true);
                                }
                            } else if (featureType == 4) {
                                if (CalldoradoApplication.getInstance(this$0).getFeatureSettings().isRecordingEnabled()) {
                                    showLastRecord = true;
                                }
                                if (showLastRecord) {
                                    intent3.putExtra("go_to_last_record_details", true);
                                }
                            } else {
                                // Any other stored type is only logged as an error; the launch
                                // still goes ahead without extras.
                                Logger.error(CallerIdActivity.TAG, "Wrong feature type specified");
                            }
                        }
                        // onReEngagementStarted runs only after startActivity returns without
                        // throwing.
                        this$0.startActivity(intent3);
                        CallerIdActivity.onReEngagementStarted(this$0, this$0.reEngagement);
                    } catch (PackageManager.NameNotFoundException e) {
                        // no launch intent for this package, nothing to open
                    }
                }
                return;
            // 340 (EMAIL) opens an email compose through CallHelper.sendEmail with empty subject
            // and body.
            case 340:
                Logger.debug(CallerIdActivity.TAG, "EMAIL");
                this$0.cardClickTracker.trackCardClick(this$0, 340);
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_writeemail");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_writeemail");
                }
                String email;
                // The recipient falls back to "" when the item, its email list or the first
                // entry's address is null or empty, so sendEmail never gets a null address.
                if (this$0.item == null || this$0.item.emails == null || this$0.item.emails.isEmpty() || this$0.item.emails.get(0).address == null || TextUtils.isEmpty(this$0.item.emails.get(0).address)) {
                    email = "";
                } else {
                    email = this$0.item.emails.get(0).address;
                }
                CallHelper.sendEmail(this$0, email, "", "");
                return;
            // 350 (ALTERNATIVEBUSINESS) swaps the first card of type 350 in the list for a new
            // type 351 card that keeps the tapped card's icon view; if no card matches, the list
            // is left unchanged.
            case 350:
                Logger.debug(CallerIdActivity.TAG, "ALTERNATIVEBUSINESS");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_call_ab");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_call_ab");
                }
                this$0.cardClickTracker.trackCardClick(this$0, 350);
                int index = 0;
                while (index < this$0.cardList.size()) {
                    if (this$0.cardList.get(index).type == 350) {
                        CardListItem li = new CardListItem();
                        li.type = 351;
                        li.iconView = item.iconView;
                        this$0.cardList.set(index, li);
                        // The adapter's cards are pointed at the activity's list before
                        // notifyDataSetChanged, so the redraw shows the replaced entry.
                        this$0.cardAdapter.cards = this$0.cardList;
                        this$0.cardAdapter.notifyDataSetChanged();
                        return;
                    }
                    index++;
                }
                return;
            // 370 (WARN) shares plain text through the system chooser: the warn-friends message, a
            // space, then the store link for this package.
            case 370:
                Logger.debug(CallerIdActivity.TAG, "WARN");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_warnyourfriends");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_warnyourfriends");
                }
                String contact;
                // Uses the item's first phone number when present, else the activity's
                // phoneNumber; e.g. message "Beware of ###" with number "+4512345678" becomes
                // "Beware of +4512345678" before the link.
                if (this$0.item != null && this$0.item.phones != null && !this$0.item.phones.isEmpty() && this$0.item.phones.get(0) != null && this$0.item.phones.get(0).number != null) {
                    contact = this$0.item.phones.get(0).number;
                } else {
                    contact = this$0.phoneNumber;
                }
                Context context = this$0;
                String subject = StringResources.getInstance(context).warnFriendsSubject;
                StringBuilder sb4 = new StringBuilder();
                sb4.append(StringResources.getInstance(this$0).warnFriendsMessage.replace("###", contact));
                sb4.append(" ");
                sb4.append(DeviceUtils.getStoreLink(this$0.getPackageName()));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                shareIntent.putExtra("android.intent.extra.TEXT", sb4.toString());
                // Any exception from starting the chooser is printed and swallowed, so the tap
                // then does nothing visible.
                try {
                    context.startActivity(Intent.createChooser(shareIntent, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // 380 (BANNERFREE) sends a broadcast limited to this app's package with a boolean
            // extra set to true.
            case 380:
                Logger.debug(CallerIdActivity.TAG, "BANNERFREE");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_gopremium");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_gopremium");
                }
                Intent intent4 = new Intent("com.ciamedia.caller.id.OPEN_BANNERFREE_FROM_CALLDORADO");
                intent4.setPackage(this$0.getPackageName());
                intent4.putExtra("fromCalldorado", true);
                // On API 26 and later the intent goes through
                // PriorityBroadcaster.broadcastToReceivers; older versions use plain
                // sendBroadcast.
                if (Build.VERSION.SDK_INT >= 26) {
                    PriorityBroadcaster.broadcastToReceivers(this$0, intent4);
                    return;
                } else {
                    this$0.sendBroadcast(intent4);
                    return;
                }
            // 390 (HELPUS) shows the help-us-improve dialog for the current mode, with a
            // HelpUsImproveNameListener bound to this handler.
            case 390:
                Logger.debug(CallerIdActivity.TAG, "HELPUS");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_helpusimprove");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_helpusimprove");
                }
                DialogHandler.showHelpUsImproveDialog(this$0, this$0.manualSearch, new HelpUsImproveNameListener(this));
                return;
            // 400 (NATIVE_ACTION) only writes a debug log line; no stats event and no action.
            case 400:
                Logger.debug(CallerIdActivity.TAG, "NATIVE_ACTION");
                return;
            // 430 (GREETINGS) logs the click event only.
            case 430:
                Logger.debug(CallerIdActivity.TAG, "GREETINGS");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_greetings");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_greetings");
                }
                return;
            // 440 (REMINDER) logs the event and shows a dialog whose ReminderDialogCallback is
            // bound to this handler.
            case 440:
                Logger.debug(CallerIdActivity.TAG, "REMINDER");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_reminder");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_reminder");
                }
                DialogHandler.showDialog(this$0, new ReminderDialogCallback(this));
                return;
            // 450 (RATE) logs a stats event only for manual searches; a new RatingDialogView is
            // created here and given to the RatingDialogListener that DialogHandler shows.
            case 450:
                Logger.debug(CallerIdActivity.TAG, "RATE");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_rate");
                }
                RatingDialogView ratingDialogView = new RatingDialogView();
                DialogHandler.showDialog(this$0, new RatingDialogListener(this, ratingDialogView));
                return;
            // 460 (SEARCHONGOOGLE) needs a non-null item; nothing opens when the item is null, or
            // when a search object exists but the item has no first phone number.
            case 460:
                Logger.debug(CallerIdActivity.TAG, "SEARCHONGOOGLE");
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_searchongoogle");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_searchongoogle");
                }
                if (this$0.item != null) {
                    // With no search object, the query is the search config's last query;
                    // otherwise it is the item's first phone number. Both are URL-encoded as
                    // UTF-8, e.g. "+45 1234" becomes "%2B45+1234".
                    if (this$0.search == null) {
                        String toEncode = this$0.application.getSearchConfig().getLastQuery();
                        try {
                            encoded = URLEncoder.encode(toEncode, "utf-8");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        }
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("https://www.google.com/search?q=");
                        sb5.append(encoded);
                        DialogHandler.openUrl(this$0, sb5.toString());
                        return;
                    } else if (!(this$0.item.phones == null || this$0.item.phones.isEmpty() || this$0.item.phones.get(0).number == null || TextUtils.isEmpty(this$0.item.phones.get(0).number))) {
                        try {
                            encoded = URLEncoder.encode(this$0.item.phones.get(0).number, "utf-8");
                        } catch (UnsupportedEncodingException e3) {
                            e3.printStackTrace();
                        }
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("https://www.google.com/search?q=");
                        sb6.append(encoded);
                        DialogHandler.openUrl(this$0, sb6.toString());
                        return;
                    }
                }
                break;
            // 480 places a call to the activity's phoneNumber through call() and only then logs
            // the calllog event.
            case 480:
                this$0.call(this$0.phoneNumber);
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_calllog");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_calllog");
                }
                return;
            // 490 opens the news card's link with a VIEW intent that names no package and then
            // closes the search dialog; this is skipped when the card or its link is null.
            case 490:
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_news");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_news");
                }
                if (this$0.newsCard != null && this$0.newsCard.getLink() != null) {
                    Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse(this$0.newsCard.getLink()));
                    this$0.startActivity(intent5);
                    SearchDialogHelper.closeSearchDialog(this$0);
                }
                break;
            // 670 logs the favourite event, then passes favouriteName to the activity's call().
            case 670:
                if (this$0.manualSearch) {
                    StatsReceiver.logEvent(this$0, "search_click_favourite");
                } else {
                    StatsReceiver.logEvent(this$0, "aftercall_click_favourite");
                }
                this$0.call(this$0.favouriteName);
                return;
            // Card types without a case are ignored.
            default:
                return;
        }
    }
}
