/*
 * Covers the after-call caller screen. Each test stores a looked-up Search in the client config
 * and starts CallerIdActivity with the extra the call flow uses. It then checks the header views
 * and the card list, and what taps on carousel buttons, cards and dialogs produce: activity
 * starts, broadcasts, alarms, notifications or stored blocks. Shared state lives on the
 * application singleton, so setup waits out earlier stats sends and teardown clears what one test
 * sets. Helpers find cards by numeric type, tap them through a laid-out RecyclerView and walk view
 * trees for an edit text, a given text or a rating bar.
 */
package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calldorado.analytics.StatsWorker;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.blocking.BlockDbHandler;
import com.calldorado.android.blocking.BlockObject;
import com.calldorado.android.notifications.CallReminderNotificationReceiver;
import com.calldorado.android.ui.CardList.CardConfig;
import com.calldorado.android.ui.CardList.CardListItem;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Email;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.manual_search.ManualSearchManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallerIdActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void waitForEarlierStatsSends() throws Exception {
        // Runs before every test so stats sends left by an earlier test are waited out first.
        StatsWorker.awaitEarlierSends();
    }

    @After
    public void clearCustomViewAndCardConfig() {
        // Both are reset because they sit on shared state; the card config is even read back from
        // stored prefs, so a leftover one would reorder or drop cards in later tests.
        CalldoradoApplication.getInstance(app).l = null;
        CalldoradoApplication.getInstance(app).getClientConfig().setCardConfig(null);
    }

    static Search lookedUp(String name, String number) {
        // One item with the name, one phone carrying the same number and one email address; a null
        // name gives an unnamed caller.
        Search search = new Search();
        search.number = number;
        Item item = new Item();
        item.name = name;
        Phone phone = new Phone();
        phone.number = number;
        item.phones.add(phone);
        Email email = new Email();
        email.address = "jane@example.org";
        item.emails.add(email);
        search.items.add(item);
        return search;
    }

    /** Started as the call-state machine starts it at hang-up, with the stored lookup. */
    CallerIdActivity startAfterCall(Search search) {
        // Stored before the activity is built, since the screen reads it during setup.
        CalldoradoApplication.getInstance(app).getClientConfig().setSearch(search, "test");
        Intent intent = new Intent(app, CallerIdActivity.class);
        intent.putExtra("from", "generateIntentToActivity");
        return Robolectric.buildActivity(CallerIdActivity.class, intent).setup().get();
    }

    static CardListItem card(CallerIdActivity activity, int type) {
        // Returns the first card of that type and fails the test with AssertionError instead of
        // returning null.
        for (CardListItem card : activity.cardList) {
            if (card.type == type) {
                return card;
            }
        }
        throw new AssertionError("no card " + type);
    }

    /** A tap on the card's view in the list, as the user does it. */
    static void tap(CallerIdActivity activity, int type) {
        int position = activity.cardList.indexOf(card(activity, type));
        // Scrolling binds the card's holder; measuring and laying out into a 1080 by 20000 box
        // gives RecyclerView real positions, so the holder lookup does not come back null.
        activity.cardRecycler.scrollToPosition(position);
        activity.cardRecycler.measure(0, 0);
        activity.cardRecycler.layout(0, 0, 1080, 20000);
        activity.cardRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void hangUpShowsCallerCardsAndHostViewAndCloseIfOpenFinishes() {
        // getRootView returns a text view, so the screen's custom-view container can be checked
        // for that text.
        CalldoradoApplication.getInstance(app).l = new CalldoradoCustomView(app) {
            final TextView hostView = new TextView(app);

            @Override
            public View getRootView() {
                hostView.setText("host view");
                return hostView;
            }
        };
        // Not incoming, so the header is expected to read as an outgoing call.
        CalldoradoApplication.getInstance(app).getPhoneStateData().setIncomingCall(false);
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678"));
        assertTrue(((TextView) activity.findViewById(R.id.call_status)).getText().toString().startsWith("Outgoing call "));
        assertEquals("Jane Roe", ((TextView) activity.findViewById(R.id.contact_name_mini)).getText().toString());
        assertEquals("+4512345678", ((TextView) activity.findViewById(R.id.phonenumber)).getText().toString());
        // A named caller with phone and email gets at least five cards, and the adapter shows
        // exactly the list.
        assertTrue(activity.cardList.size() >= 5);
        assertEquals(activity.cardList.size(), activity.cardRecycler.getAdapter().getItemCount());
        ViewGroup custom = activity.findViewById(R.id.aftercall_custom_view);
        assertEquals("host view", ((TextView) custom.getChildAt(0)).getText().toString());
        // Once shown, the custom view is expected to carry the activity as its context.
        assertEquals(activity, ((CalldoradoCustomView) CalldoradoApplication.getInstance(app).l).getCalldoradoContext());

        // closeIfOpen gets only the application context, so it must find the open screen on its
        // own.
        CallerIdActivity.closeIfOpen(app);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answeredIncomingCallShowsItsLength() {
        CalldoradoApplication.getInstance(app).getPhoneStateData().setIncomingCall(true);
        // Stored as CallStateReceiver stores it at hang-up.
        CalldoradoApplication.getInstance(app).getPhoneStateData().setCurrentCallLength(75000);
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678"));
        assertTrue(((TextView) activity.findViewById(R.id.call_status)).getText().toString().startsWith("Incoming call"));
        // 75000 ms is 75 s, shown as 00:01:15.
        assertEquals("00:01:15", ((TextView) activity.findViewById(R.id.call_duration)).getText().toString());
    }

    @Test
    public void storedCardConfigOrdersTheCards() throws Exception {
        // Three actions in the order rate, email, warn; the card types expected below, 450, 340
        // and 370, follow that order.
        CalldoradoApplication.getInstance(app).getClientConfig().setCardConfig(CardConfig.parseConfig(new JSONObject(
                "{\"caid\": \"1\", \"screens\": [{\"name\": \"aftercall\", \"actions\": [{\"type\": \"action\", \"name\": \"rate\"},"
                        + " {\"type\": \"action\", \"name\": \"email\"}, {\"type\": \"action\", \"name\": \"warn\"}]}]}")));
        // A restart: the process's CalldoradoApplication, and with it the ClientConfig, is made anew from the prefs.
        ReflectionHelpers.setStaticField(CalldoradoApplication.class, "instance", null);
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678"));
        // Only the three configured cards appear, so the config also leaves out the default cards.
        assertEquals(3, activity.cardList.size());
        assertEquals(450, activity.cardList.get(0).type);
        assertEquals(340, activity.cardList.get(1).type);
        assertEquals(370, activity.cardList.get(2).type);
    }

    @Test
    public void carouselAndCardActionsStartTheirIntents() {
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678"));
        // The carousel call button and the caller card's phone icon both dial the number, with the
        // plus sign percent-encoded in the tel URI.
        activity.carouselView.clickListener.onCall();
        assertEquals("tel:%2B4512345678", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.cardCallerInfo.phoneImageLayout.performClick();
        assertEquals("tel:%2B4512345678", shadowOf(activity).getNextStartedActivity().getDataString());
        // With ad debugging on, a tap on the contact area opens the debug screen; it is turned off
        // again before the next actions.
        CalldoradoApplication.getInstance(app).getClientConfig().setAdDebugEnabled(true);
        activity.cardCallerInfo.contactViewContainer.performClick();
        assertEquals(DebugActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CalldoradoApplication.getInstance(app).getClientConfig().setAdDebugEnabled(false);
        activity.carouselView.clickListener.onContactSave();
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
        // Blocking with a null argument blocks the shown caller: the number is split into country
        // code and local part, the name is kept and a toast confirms it.
        activity.carouselView.clickListener.onBlock(null);
        BlockObject blocked = new BlockDbHandler(app).getBlockedNumbers2().get(0);
        assertEquals("45 12345678 Jane Roe", blocked.prefix + " " + blocked.phoneNumber + " " + blocked.contactName);
        assertEquals("Number blocked", ShadowToast.getTextOfLatestToast());

        // Cards 340, 460 and 370 send email, search the web for the number and share a warning;
        // the first two are started from the application context and the share from the activity,
        // hence the different shadows read.
        tap(activity, 340);
        assertEquals("mailto:jane%40example.org", shadowOf(app).getNextStartedActivity().getDataString());
        tap(activity, 460);
        assertEquals("https://www.google.com/search?q=%2B4512345678", shadowOf(app).getNextStartedActivity().getDataString());
        tap(activity, 370);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch out for this number: +4512345678 "));
    }

    @Test
    public void warnFriendsWithoutPhonesSharesTheSearchedNumber() {
        Search search = lookedUp("Jane Roe", "+4512345678");
        // With the item's phones emptied, the warning text still carries the searched number.
        search.items.get(0).phones.clear();
        CallerIdActivity activity = startAfterCall(search);
        tap(activity, 370);
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch out for this number: +4512345678 "));
    }

    @Test
    public void unknownCallerCanBeNamedThroughHelpUs() throws Exception {
        Search search = lookedUp(null, "+4587654321");
        CallerIdActivity activity = startAfterCall(search);
        // No card of type 450 appears for an unnamed caller.
        for (CardListItem card : activity.cardList) {
            assertTrue(card.type != 450);
        }
        // Set first so the submitted data carries this number.
        CalldoradoApplication.getInstance(app).getPhoneStateData().setPhoneNumber("+4587654321");
        tap(activity, 390);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Joe's Pizza");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent sent = null;
        // The loop keeps the last matching broadcast if more than one was sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calldorado.android.intent.CONTACT_MANUAL".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        // The extra is a JSON string holding the typed name and the number.
        JSONObject data = new JSONObject(sent.getStringExtra("contact-manual-data"));
        assertEquals("Joe's Pizza", data.getString("name"));
        assertEquals("+4587654321", data.getString("phone"));
    }

    static EditText findEditText(View view) {
        // Depth-first in child order, returning the first EditText found or null.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchAgainFromTheHeaderOpensTheResultScreen() {
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678"));
        EditText number = activity.findViewById(R.id.number_edit_text);
        number.setText("+4511223344");
        // Done on the header's number field is expected to broadcast a search; the newest
        // broadcast is the one checked.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent search = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.calldorado.android.intent.SEARCH", search.getAction());

        // Reporting success is expected to open a new caller screen carrying the typed number and
        // the manual flag.
        ManualSearchManager.getInstance(app).onSearchSuccess();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerIdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+4511223344", next.getStringExtra("searchNumber"));
        assertTrue(next.getBooleanExtra("manualSearch", false));
        assertTrue(activity.manualSearchStarted);
    }

    @Test
    public void ratingDialogAndReminder() {
        CallerIdActivity activity = startAfterCall(lookedUp("Jane Roe", "+4512345678"));
        tap(activity, 450);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) findRatingBar(rating.getWindow().getDecorView())).setRating(4f);
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(activity.rootView, "Thank you"));

        // Item 1 in the reminder list is expected to set an alarm about 15 minutes out;
        // whole-minute division of the remaining time gives 14 or 15, since some time has passed
        // since it was set.
        tap(activity, 440);
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView delays = reminder.getListView();
        shadowOf(delays).performItemClick(1);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        long inMinutes = (alarm.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue(inMinutes >= 14 && inMinutes <= 15);
        // The alarm's PendingIntent holds the show broadcast, whose search extra contains the
        // number.
        Intent show = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.calldorado.android.intent.NOTIFICATION_SHOW", show.getAction());
        assertTrue(show.getStringExtra("search").contains("+4512345678"));

        // At the alarm the reminder receiver keeps the search for the screen its notification opens.
        CalldoradoApplication.getInstance(app).getClientConfig().setCurrentSearch(null, "test");
        app.sendBroadcast(show);
        ShadowLooper.idleMainLooper();
        assertEquals("+4512345678", CalldoradoApplication.getInstance(app).getClientConfig().getCurrentSearch().getPhoneNumber());

        // Its notification opens the screen with the search it carries.
        CalldoradoApplication.getInstance(app).getClientConfig().setCurrentSearch(null, "test");
        Intent open = shadowOf(new CallReminderNotificationReceiver().getActivityIntent(app, show.getStringExtra("search"),
                "+4512345678", 1, 7)).getSavedIntent();
        CallerIdActivity fromReminder = Robolectric.buildActivity(CallerIdActivity.class, open).setup().get();
        // The name can only come from the search string in the intent, since the stored current
        // search was cleared.
        assertEquals("Jane Roe", ((TextView) fromReminder.findViewById(R.id.contact_name_mini)).getText().toString());
    }

    @Test
    public void dismissedReminderIsCancelledAndLeftNothingPending() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before notify can post on API 26 and up.
        manager.createNotificationChannel(new NotificationChannel("CallReminderNotificationReceiver", "reminder",
                NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(7, new Notification.Builder(app, "CallReminderNotificationReceiver")
                .setSmallIcon(android.R.drawable.ic_menu_call).build());
        // An entry for notification 7 is added so the dismiss can be checked to remove it.
        CalldoradoApplication.getInstance(app).getClientConfig().getPendingNotifications().add("7|reminder:1");

        // setPackage makes the broadcast explicit to this app so its receiver gets it.
        app.sendBroadcast(new Intent("com.calldorado.android.intent.NOTIFICATION_DISMISS")
                .setPackage(app.getPackageName()).putExtra("notificationId", 7));
        ShadowLooper.idleMainLooper();
        // The dismiss is expected to cancel notification 7 and empty the pending list.
        assertEquals(0, shadowOf(manager).size());
        assertTrue(CalldoradoApplication.getInstance(app).getClientConfig().getPendingNotifications().isEmpty());
    }

    static TextView findText(View view, String text) {
        // contentEquals compares the view's CharSequence, styled or not, with the plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as findEditText, looking for a RatingBar.
     */
    static View findRatingBar(View view) {
        if (view instanceof RatingBar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRatingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
