package app.ads;

import android.content.Context;

/**
 * The SDK's user-visible texts, in English.
 */
public class StringResources {

    private static StringResources instance;

    public static String title_toolbar_about_us = "About us";

    public String anonymousCaller = "Anonymous caller";
    public String altPlaceholderName = "Unknown number";
    public String blockedNumbersHeader = "Blocked numbers";
    public String blockedNumbersTitle = "Blocked numbers";
    public String blockFromContactsTitle = "Block from contacts";
    public String blockingOptionsHeader = "Blocking options";
    public String blockNewNumber = "Block a new number";
    public String callBlockingTitle = "Call blocking";
    public String callButtonDescription = "Call";
    public String callLogLabel = "Call log";
    public String contactLabel = "Contact";
    public String contactsHeader = "Contacts";
    public String defaultCallerName = "Unknown caller";
    public String defaultScreenName = "Caller ID";
    public String defaultWicTitle = "Identifying caller";
    public String fallbackCallerName = "Unknown caller";
    public String hiddenName = "Private number";
    public String hiddenNumber = "Hidden number";
    public String hiddenNumberName = "Private number";
    public String hiddenNumbers = "Hidden numbers";
    public String hiddenNumbersDescription = "Block calls from numbers that are not shown";
    public String howToBlock = "How to block";
    public String incomingCallHeader = "Incoming call";
    public String internationalNumbers = "International numbers";
    public String internationalNumbersDescription = "Block calls from numbers with a foreign country code";
    public String licensesText = "Licences";
    public String loadingHint = "Loading";
    public String loadingText = "Loading contacts";
    public String missedCallHeader = "Missed call";
    public String myList = "My list";
    public String numberLabel = "Number";
    public String overlayNotificationText = "Allow display over other apps to see who is calling";
    public String overlayTitle = "Display over other apps";
    public String placeholderName = "Unknown caller";
    public String prefixBlockLabel = "Prefix";
    public String primaryScreenName = "Caller ID";
    public String reminderConfirmationText = "Reminder set";
    public String reoptinAction = "Turn on";
    public String reoptinActionOptedIn = "Open";
    public String reoptinText = "Turn caller ID on again to see who is calling";
    public String reoptinTextOptedIn = "Caller ID is on";
    public String reoptinTitle = "Caller ID";
    public String searchHint = "Search";
    public String secondaryScreenName = "Call information";
    public String spamCaller = "Spam caller";
    public String spamCallerName = "Spam";
    public String statusCallerName = "Calling";
    public String submitConfirmationText = "Thank you";
    public String timeLabel = "Time";
    public String totalDurationTemplate = "Total time on the phone with xxx: ";
    public String callsTodayTemplate = "Calls with xxx today: ";
    public String callsThisWeekTemplate = "Calls with xxx this week: ";
    public String callsThisMonthTemplate = "Calls with xxx this month: ";
    public String durationTodayTemplate = "Time on the phone with xxx today: ";
    public String durationThisWeekTemplate = "Time on the phone with xxx this week: ";
    public String durationThisMonthTemplate = "Time on the phone with xxx this month: ";
    public String unknownCaller = "Unknown caller";
    public String unknownName = "Unknown";
    public String updateText = "A new version of caller ID is ready";
    public String updateTitle = "Update available";
    public String warnFriendsMessage = "Watch out for this number: ###";
    public String warnFriendsSubject = "Spam call warning";

    public static synchronized StringResources getInstance(Context context) {
        if (instance == null) {
            instance = new StringResources();
        }
        return instance;
    }

    public static StringResources get(Context context) {
        return getInstance(context);
    }
}
