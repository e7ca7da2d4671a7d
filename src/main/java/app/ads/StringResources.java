/*
 * Keeps one shared set of English display texts: public fields with fixed defaults on a lazily
 * created single instance, a static toolbar title, and a nested base class whose many translation
 * fields start empty. Callers read the fields directly. getInstance and get always return the same
 * object, so any assignment to one of its fields is seen by every later reader.
 */
package app.ads;

import android.content.Context;

/**
 * The SDK's user-visible texts, in English.
 */
public class StringResources {

    /**
     * Created on the first getInstance call and kept for the life of the process; only getInstance
     * assigns it.
     */
    private static StringResources instance;

    /**
     * Static and not final, so it is read without an instance, and a change made to it is seen by
     * all code.
     */
    public static String title_toolbar_about_us = "About us";

    /**
     * Each field below is an instance field with a literal English default built into the class,
     * not loaded from Android resources. Fields with equal text, such as the several holding
     * Unknown caller, stay separate, so changing one leaves the others as they are.
     */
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
    public String headerTitle = "Select country";
    /**
     * hiddenNumber differs from hiddenName and hiddenNumberName: the first reads Hidden number,
     * the other two Private number.
     */
    public String hiddenNumber = "Hidden number";
    public String hiddenNumberName = "Private number";
    public String hiddenNumbers = "Hidden numbers";
    public String hiddenNumbersDescription = "Block calls from numbers that are not shown";
    public String howToBlock = "How to block";
    public String incomingCallHeader = "Incoming call";
    public String internationalNumbers = "International numbers";
    public String internationalNumbersDescription = "Block calls from numbers with a foreign country code";
    /**
     * The pieces are joined into one string when the instance is built. The newlines give one line
     * per library, then a blank line before the licence references.
     */
    public String licensesText = "Open-source libraries in this app:\n"
            + "AndroidX (AppCompat, Core, Fragment, RecyclerView, Room, WorkManager and others): Apache License 2.0\n"
            + "Material Components for Android: Apache License 2.0\n"
            + "Gson: Apache License 2.0\n"
            + "Glide: BSD licence, parts MIT licence and Apache License 2.0\n"
            + "Picasso: Apache License 2.0\n"
            + "Volley: Apache License 2.0\n"
            + "Kotlin standard library: Apache License 2.0\n"
            + "libphonenumber: Apache License 2.0\n"
            + "CircleImageView: Apache License 2.0\n\n"
            + "Apache License 2.0: https://www.apache.org/licenses/LICENSE-2.0\n"
            + "Glide's BSD licence: https://github.com/bumptech/glide/blob/master/LICENSE\n"
            + "MIT licence: https://opensource.org/licenses/MIT";
    /**
     * loadingHint and loadingText are separate texts, a single word and a longer phrase about
     * contacts, and can be changed independently.
     */
    public String loadingHint = "Loading";
    public String loadingText = "Loading contacts";
    public String missedCallHeader = "Missed call";
    public String myList = "My list";
    public String numberLabel = "Number";
    public String outgoingCallHeader = "Outgoing call";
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
    /**
     * Each template ends with a colon and a space so that a number can follow it directly. The xxx
     * marker is part of the stored text and is not replaced anywhere in this class.
     */
    public String totalDurationTemplate = "Total time on the phone with xxx: ";
    /**
     * The call-count and duration templates come in today, week, month order, matching periods 1,
     * 2 and 3 of CallDurationInfo. For example, with period 2 its getCallCounterPeriod returns
     * callsThisWeekTemplate, and getCallDurationPeriod returns durationThisWeekTemplate.
     */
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
    /**
     * The ### marker stays in the stored text; nothing in this class fills it in.
     */
    public String warnFriendsMessage = "Watch out for this number: ###";
    public String warnFriendsSubject = "Spam call warning";

    /** Base of the translations of the consent, data and settings texts; a translation sets the ones it has. */
    public static class LocalizedStrings {
        /**
         * As a static nested class, it needs no StringResources instance. Every field is a String
         * with no initializer, so it stays null until a subclass or other code assigns it. A
         * reader must expect null for any text that a translation leaves out.
         */
        public String dataSectionTitle, personalizeAdsTitle, personalizeAdsDescription, deleteDataTitle,
                deleteDataDescription, customizeAdsDialogTitle, customizeAdsDialogMessage,
                deleteDataDialogMessage, deleteButton, cancelButton, preparingApp, preparingTerms,
                thanksForDownloading, acceptTermsToUse, noIdentifyingData, termsUpdatedNotice,
                reviewTermsToContinue, acceptTermsToKeepWorking, retryButton, declineButton, continueButton,
                acceptButton, acceptText;
        /**
         * These groups hold overlapping messages under different names, such as several accept and
         * delete texts. Each field is set on its own, so filling one does not fill its
         * look-alikes.
         */
        public String dataLabel, adPersonalizationTitle, adPersonalizationHint, deleteDataMessage,
                personalizeAdsQuestion, continueConsentMessage, confirmDeleteMessage, preparingAppMessage,
                preparingTermsMessage, thanksMessage, acceptTermsMessage, noDataUseMessage, termsUpdatedMessage,
                reviewAcceptMessage, acceptTermsPrompt, acceptLabel;
        public String dataTabTitle, adRelevanceText, deleteConfirmMessage, appPreparingMessage, termsPreparingMessage,
                thanksForDownloadingMessage, noIdentifyingDataMessage, reviewTermsMessage, tryAgainButton,
                rejectButton, testButton, acceptActionOne, acceptActionTwo;
        /**
         * Some names here, such as callBlockingTitle, callLogLabel and contactLabel, repeat names
         * of outer fields. They are distinct fields of this class, with no link to the English
         * defaults, and read null until set.
         */
        public String thisCall, acceptUpdateMessage, improvementMessage, appUpdatedMessage, laterLabel, iAcceptLabel,
                appNameUpdatedMessage, improveWord, readMoreLabel, missedCallFollowUpDescription,
                followUpSettingsTitle, followUpAfterCallDescription, missedCallFollowUpText,
                realtimeCallInfoTitle, showCallInfoContactsText, followUpPlacement, followUpRequiresOneFeature,
                unknownNumberFollowUpDescription, appDescriptionText, allPermissionsRequiredMessage,
                overlayPermissionPrompt, followUpFeatureTitle, tryFollowUpLabel, freeFollowUpLabel,
                showNotificationRemindersLabel, autostartHint, startupAppsHint, automaticStartHint,
                protectedAppsHint, getMostOutOfAppTitle, setupCompleteDescription, setupIncompleteDescription,
                completeSetupLabel, setupIncompleteWarning, activateLabel, settingsIncompleteWarning,
                activateSettingsDescription, settingsNotActivatedDescription, seeWhoIsCallingTitle,
                dontWorryMessage, whoIsCallingTitle, callLogPermissionDescription, callLogPermissionDetail,
                callLogLabel, beBetterInformedTitle, contactCallInfoDescription, wantBetterServiceTitle,
                locationPermissionQuestion, thanksTitle, continueLabel, okImInLabel, goodMorning, goodAfternoon,
                goodEvening, callBackLabel, quickReplyLabel, addContactLabel, sendSmsLabel,
                customizeSettingsLabel, weatherSunText, overviewLabel, lastCallLabel, tapToCallHint,
                tapToViewMapHint, tapToSendEmailHint, tapToSeeMoreHint, tapToReturnToCallHint, editContactLabel,
                alternativeBusinessLabel, errorRetryMessage, licensesLabel, callCountTodayLabel,
                callCountWeekLabel, callCountMonthLabel, callMinutesTodayLabel, callMinutesWeekLabel,
                callMinutesMonthLabel, callMinutesTotalLabel, weatherClear, weatherCloudy, weatherFog,
                weatherHaze, weatherIcy, weatherRain, weatherSnow, weatherStorm, weatherWindy, weatherUnknown,
                swipeToStartHint, stayInformedTitle, stayInformedDescription, contactsPermissionQuestion,
                continueAction, whoIsCallingQuestion, whoIsCallingDescription, manageCallsQuestion,
                whoIsNearbyTitle, whoIsNearbyDescription, viewLocationQuestion, noThanksLabel,
                newFeatureDescription, identifiesCallsText, allowLabel, spamNumberLabel, searchResultLabel,
                unknownContactLabel, writeEmailLabel, setReminderLabel, noMoreAdsLabel, contactViaWhatsapp,
                contactViaSkype, searchGoogleLabel, warnFriendsLabel, missedCallTitle, missedCallLabel,
                wantToCallBackSuffix, callBackQuestion, optionsLabel, detailsLabel, sponsoredLabel, installLabel,
                endCallLabel, identifyContactLabel, enterNameHint, reminderLabel, callBackTemplate,
                avoidSpamCallsLabel, spamShareMessage, contactShareMessage, contactSuggestionLabel, undoLabel,
                numberBlockedMessage, numberUnblockedMessage, reminderSetMessage, pickTimeLabel, fiveMinutesLabel,
                thirtyMinutesLabel, oneHourLabel, customTimeLabel, cantTalkCallLaterText, cantTalkTextMeText,
                onMyWayText, customMessageLabel, smsLabel, dragLabel, rejectLabel, seeMoreLabel,
                confirmBlockContactMessage, noResultsNetworkMessage, privateNumberLabel, searchingLabel,
                callCompletedLabel, noAnswerLabel, otherLabel, callAgainLabel, callNowLabel, saveLabel,
                missedCallAtTemplate, contactSavedMessage, newContactLabel, sendLabel, foundInLabel,
                foundInContactsLabel, writeReviewOptionalHint, writeReviewLabel, reviewSentMessage,
                rateBusinessLabel, settingsWord, missedCallShortLabel, completedCallLabel, noAnswerShortLabel,
                identifyNumbersDescription, extraLabel, locationLabel, topLabel, middleLabel, bottomLabel,
                aboutLabel, readTermsLabel, versionLabel, currentScreenLabel, changesTakeEffectMessage,
                pleaseNoteLabel, unknownNumberLabel, reportProblemLabel, settingsTheWord, welcomeToTemplate,
                goToAppLabel, blockLabel, blockedLabel, mapLabel, likeLabel, unknownContactShortLabel,
                editPhoneInfoLabel, helpOthersDescription, yesHelpLabel, thanksForHelpMessage,
                businessNumberLabel, categoryLabel, businessNameLabel, saveUpperLabel, firstNameLabel,
                lastNameLabel, addressLabel, zipCodeLabel, cityLabel, fillAllFieldsMessage,
                dontShowAgainForNumber, overlayPermissionLabel, okayLabel, permissionExplanationTitle,
                requiredPermissionsMessage, changesSavedMessage, useLocationSearchHint,
                enableCallerIdScreenMessage, dontAskAgainLabel, callBlockingTitle, manageBlockedNumbersLabel,
                manageNumbersPrefix, blocksForYouSuffix, manageNumbersBlockedByTemplate, blockedNumbersLabel,
                callHistoryLabel, selectCountryLabel, whatToBlockLabel, howToBlockLabel, myBlockedNumbersLabel,
                hiddenNumbersLabel, internationalNumbersLabel, addManuallyLabel, blockUnknownCallersLabel,
                blockForeignPrefixLabel, myListLabel, myContactsLabel, blockPrefixLabel, blockNumbersStartingWith,
                enterPrefixHint, filterCountryOrNumber, blockNumberLabel, enterNumberHint, searchCountryHint,
                pleaseWaitLabel, blockCallsFromContacts, prefixLabel, manualLabel, contactLabel;
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     * After the first call, every call returns the same object.
     */
    public static synchronized StringResources getInstance(Context context) {
        if (instance == null) {
            instance = new StringResources();
        }
        return instance;
    }

    /**
     * Gives the same result as getInstance under a shorter name.
     */
    public static StringResources get(Context context) {
        return getInstance(context);
    }
}
