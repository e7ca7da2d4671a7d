/*
 * Sets Danish display text on inherited fields of StringResources.LocalizedStrings, one assignment
 * per field, all inside the constructor. The class has no logic. Some values carry literal tokens
 * such as %s, #APP_NAME, ###, ##, ##1, xxx and XX:XX. They are stored unreplaced, so whatever
 * displays them must substitute those tokens, or they show up verbatim. Several fields hold
 * identical text, and a few are sentence fragments or carry trailing spaces that callers
 * concatenate with.
 */
package app.ads;

public final class SettingsStrings extends StringResources.LocalizedStrings
{
    /**
     * Each new instance assigns every value below afresh, so instances share no state beyond what
     * the parent class itself holds.
     */
    public SettingsStrings()
    {
        thisCall = "Dette opkald";
        acceptUpdateMessage = "Accepter opdateringen, før du fortsætter.";
        improvementMessage = "Vi bestræber os på at forbedre din oplevelse!";
        // The message ends with the same words as readMoreLabel, "Læs mere her" ("Read more
        // here"), so an edit to one should be mirrored in the other to keep them matching.
        appUpdatedMessage = "Din app er blevet opdateret til seneste version. Vores fortrolighedspolitik og slutbrugerlicensaftale er også blevet opdateret. Læs mere her.";
        laterLabel = "Senere";
        iAcceptLabel = "Jeg accepterer";
        // Uses the lowercase literal app_name as its placeholder, unlike the #APP_NAME and %s
        // forms used elsewhere, so a substitution for one form does not cover this string.
        appNameUpdatedMessage = "app_name er blevet opdateret – accepter opdateret fortrolighedspolitik og slutbrugerlicensaftale.";
        // The word "forbedre" ("improve") also occurs inside improvementMessage, so the two should
        // change together if one is reworded.
        improveWord = "forbedre";
        readMoreLabel = "Læs mere her";
        // missedCallFollowUpText holds exactly the same text, and changing only one makes the two
        // diverge.
        missedCallFollowUpDescription = "Efteropkald efter et ubesvaret opkald med flere muligheder til håndtering af kontaktoplysninger.";
        followUpSettingsTitle = "Indstillinger for Efteropkald";
        followUpAfterCallDescription = "Efteropkald efter et opkald er gennemført med flere muligheder til håndtering af kontaktoplysninger.";
        missedCallFollowUpText = "Efteropkald efter et ubesvaret opkald med flere muligheder til håndtering af kontaktoplysninger.";
        realtimeCallInfoTitle = "Opkaldsoplysninger i realtid";
        showCallInfoContactsText = "Vis opkaldsoplysninger til kontakter i telefonbog";
        followUpPlacement = "Placering af efteropkald";
        followUpRequiresOneFeature = "Efteropkald kan kun være aktivt, hvis mindst én anden efteropkaldsfunktion er aktiveret.";
        unknownNumberFollowUpDescription = "Efteropkald efter et opkald fra et nummer, som ikke er i din kontaktliste, med flere muligheder til håndtering af kontaktoplysninger.";
        // Contains one %s format specifier, so it suits String.format with a single argument; the
        // \n\n sequences split it into separate paragraphs.
        appDescriptionText = "%s viser opkaldsoplysninger til dig - selv dem som ikke er på din kontaktliste. Opkaldsoplysninger viser en pop op-besked under og efter opkald.\n\nDu kan ændre efteropkald efter dine præferencer i indstillinger.\n\nVed at bruge denne tjeneste accepterer du slutbrugerlicensaftalen og fortrolighedspolitikken.\n\nGod fornøjelse!";
        allPermissionsRequiredMessage = "Hvis du vil aktivere efteropkaldsfunktioner, skal alle tilladelser gives. Vil du ændre indstillinger for tilladelser?";
        // Tells the user to press back after granting the overlay permission.
        overlayPermissionPrompt = "For at bruge den gratis efteropkaldsfunktion, skal vi bede dig om overlapningstilladelsen. Når du har aktiveret tilladelsen, så bare tryk på tilbage";
        followUpFeatureTitle = "Efteropkaldsfunktion";
        tryFollowUpLabel = "Prøv efteropkald";
        freeFollowUpLabel = "Gratis efteropkald";
        showNotificationRemindersLabel = "Vis påmindelser i notifikationer";
        // This hint and the next three are the same sentence, differing only in the quoted
        // settings label (Autostart, Startup apps, Automatic start, Protected apps), so a wording
        // change should be applied to all four.
        autostartHint = "En sidste ting! Rul ned til denne app, og aktiver \"Autostart\" i indstillinger. Så kører appen perfekt.";
        startupAppsHint = "En sidste ting! Rul ned til denne app, og aktiver \"Opstarts-apps\" i indstillinger. Så kører appen perfekt.";
        automaticStartHint = "En sidste ting! Rul ned til denne app, og aktiver \"Automatisk start\" i indstillinger. Så kører appen perfekt.";
        protectedAppsHint = "En sidste ting! Føj denne app til \"Beskyttede apps\" i indstillinger. Så kører appen perfekt.";
        // From here to settingsNotActivatedDescription, the app name is marked by the literal
        // #APP_NAME token rather than %s, so String.format alone leaves it unreplaced.
        getMostOutOfAppTitle = "Få mest muligt ud af #APP_NAME";
        setupCompleteDescription = "Hvis du gennemfører opsætningen, kan #APP_NAME identificere opkald og hjælpe med at beskytte dig mod telefonspam.";
        setupIncompleteDescription = "Hvis du ikke gennemfører opsætningen, kan #APP_NAME ikke hjælpe dig med at identificere opkald fra spammere.";
        completeSetupLabel = "Gennemfør opsætning";
        setupIncompleteWarning = "#APP_NAME kan ikke identificere og hjælpe med at beskytte dig mod spamopkald, hvis du ikke gennemfører opsætningen af appen.";
        activateLabel = "Aktiver";
        settingsIncompleteWarning = "#APP_NAME kan ikke identificere og hjælpe med at beskytte dig mod spamopkald, hvis du ikke aktiverer indstillingerne.";
        activateSettingsDescription = "Ved at aktivere indstillingerne kan #APP_NAME identificere opkald og hjælpe med at beskytte dig mod telefonspam.";
        settingsNotActivatedDescription = "Hvis du ikke aktiverer indstillingerne, kan #APP_NAME ikke hjælpe dig med at identificere spamopkald.";
        seeWhoIsCallingTitle = "SE HVEM DER RINGER";
        dontWorryMessage = "Bare rolig! Vi identificerer spamopkald!";
        whoIsCallingTitle = "HVEM RINGER";
        callLogPermissionDescription = "Ved at give appen tilladelse til din opkaldshistorik kan vi identificere telefonnumre";
        // A longer variant of callLogPermissionDescription, saying that the permission gives
        // access to the phone's call log so numbers can be identified.
        callLogPermissionDetail = "Ved at give denne tilladelse får appen adgang til din telefons Opkaldslog for at kunne identificere numre.";
        callLogLabel = "Opkaldslog";
        beBetterInformedTitle = "VÆR BEDRE OPLYST";
        contactCallInfoDescription = "Få nemt oplysninger om opkald til dine kontakter. Få statistik og mere!";
        wantBetterServiceTitle = "VIL DU HAVE BEDRE SERVICE?";
        locationPermissionQuestion = "Må vi få adgang til din lokation?";
        thanksTitle = "TAK!";
        continueLabel = "Fortsæt";
        okImInLabel = "OK, jeg er med";
        // Morning, afternoon and evening greetings, kept as three separate fields.
        goodMorning = "God morgen";
        goodAfternoon = "God eftermiddag";
        goodEvening = "God aften";
        callBackLabel = "Ring tilbage";
        quickReplyLabel = "Send hurtigt svar, vælg fra flere";
        addContactLabel = "Tilføj opkaldsperson til kontakter";
        sendSmsLabel = "Send SMS";
        customizeSettingsLabel = "Tilpas indstillinger";
        // XX:XX and YY:YY are literal tokens for the sunrise and sunset times; each must be
        // replaced separately.
        weatherSunText = "I dag står solen op kl. XX:XX og går ned kl. YY:YY";
        overviewLabel = "Oversigt";
        lastCallLabel = "Sidste opkald";
        tapToCallHint = "Tryk for at ring til dette nummer";
        tapToViewMapHint = "Tryk for at se kort";
        tapToSendEmailHint = "Tryk for at sende e-mail";
        tapToSeeMoreHint = "Tryk for at se mere";
        tapToReturnToCallHint = "Tryk for at gå tilbage til opkald";
        editContactLabel = "Rediger kontakt";
        alternativeBusinessLabel = "Alternativ forretning";
        dataLabel = "Data";
        adPersonalizationTitle = "Tilpasning af reklame";
        adPersonalizationHint = "Gør de viste reklamer mere relevante for dig.";
        deleteDataTitle = "Slet dine data og indhold";
        // The short warning that deleting resets the app; confirmDeleteMessage is the longer
        // confirmation text.
        deleteDataMessage = "Fjern alle dine data og indhold fra dette program. Vær opmærksom på, at dette nulstiller appen og sletter alle data.";
        personalizeAdsQuestion = "Tilpas reklame personligt?";
        continueConsentMessage = "Ved at fortsætte kan du tilpasse dine præferencer for personlige reklamer.";
        confirmDeleteMessage = "Er du sikker? Hvis du fortsætter, slettes alle data og alt indhold. Vi kan ikke længere levere vores tjenester til dig. Hvis du vil fortsætte med at bruge appen, ville du være nødt til at tilmelde dig igen.";
        deleteButton = "SLET";
        preparingAppMessage = "Forbereder app...";
        preparingTermsMessage = "Forbereder forhold...";
        thanksMessage = "Tak, fordi du har hentet denne app.";
        acceptTermsMessage = "Hvis den skal fungere, skal du acceptere følgende vilkår og betingelser.";
        noDataUseMessage = "Denne app hverken bruger eller indsamler data, som kan bruges til at identificere dig på nogen måde.";
        termsUpdatedMessage = "Vi har opdateret vores betingelser på grund af nye EU-regler.";
        reviewAcceptMessage = "Gennemse og accepter for at fortsætte med at bruge denne app.";
        acceptTermsPrompt = "Accepter vilkår og betingelser for at appen kan fungere.";
        retryButton = "Prøv igen";
        continueButton = "FORTSÆT";
        // acceptLabel ("acceptere") and acceptButton ("accepter") are lowercase verb forms,
        // whereas iAcceptLabel is a full phrase.
        acceptLabel = "acceptere";
        acceptButton = "accepter";
        // Holds a literal ## token inside the error text ("Error: ## - try again."), which must be
        // replaced before display.
        errorRetryMessage = "Fejl: ## - prøv igen.";
        licensesLabel = "Licenser";
        // This field and the six after it keep a literal xxx inside the sentence and end with a
        // colon and a space, so a value appended directly reads as a separate word; the first
        // three count calls, the last four count minutes.
        callCountTodayLabel = "Antal opkald med xxx i dag: ";
        callCountWeekLabel = "Antal opkald med xxx i denne uge: ";
        callCountMonthLabel = "Antal opkald med xxx i denne måned: ";
        callMinutesTodayLabel = "Minutters opkald med xxx i dag: ";
        callMinutesWeekLabel = "Minutters opkald med xxx i denne uge: ";
        callMinutesMonthLabel = "Minutters opkald med xxx i denne måned: ";
        callMinutesTotalLabel = "Minutters opkald med xxx i alt: ";
        // Ten weather condition words follow, ending with weatherUnknown ("Unknown"), which is the
        // remaining choice when no other condition applies.
        weatherClear = "Klart";
        weatherCloudy = "Overskyet";
        weatherFog = "Tåget";
        weatherHaze = "Diset";
        weatherIcy = "Isglat";
        weatherRain = "Regn";
        weatherSnow = "Sne";
        weatherStorm = "Storm";
        weatherWindy = "Blæsende";
        weatherUnknown = "Ukendt";
        swipeToStartHint = "Swipe for at komme i gang med det samme!";
        stayInformedTitle = "Vær mere informeret";
        stayInformedDescription = "Se nemt information om opkald til dine kontakter. Se også statistikker mm.";
        contactsPermissionQuestion = "Må vi få adgang til dine kontakter?";
        // Same text as continueLabel, stored under a separate field.
        continueAction = "Fortsæt";
        whoIsCallingQuestion = "Hvem ringer?";
        whoIsCallingDescription = "Få øjeblikkeligt gratis info om, hvem der ringer til dig - også hvis vedkommende ikke er i dine kontakter.";
        manageCallsQuestion = "Må vi administrere opkald?";
        whoIsNearbyTitle = "Hvem er i nærheden?";
        whoIsNearbyDescription = "Se i real-time, om dine kontakter er i nærheden.";
        viewLocationQuestion = "Må vi se din placering?";
        noThanksLabel = "Nej tak";
        // Both this string and the next contain one %s for a single String.format argument.
        newFeatureDescription = "Ny funktion giver %s mulighed for at identificere opkald for dig";
        identifiesCallsText = "%s identificerer opkald for dig";
        allowLabel = "Tillad";
        // Same text as rejectLabel ("Afvis").
        declineButton = "Afvis";
        spamNumberLabel = "SPAM-nummer";
        searchResultLabel = "Søgeresultat";
        unknownContactLabel = "Ukendt kontakt";
        writeEmailLabel = "Skriv en e-mail";
        setReminderLabel = "Indstil en påmindelse";
        noMoreAdsLabel = "Slut med reklamer";
        contactViaWhatsapp = "Kontakt via Whatsapp";
        contactViaSkype = "Kontakt via Skype";
        searchGoogleLabel = "Søg på Google";
        warnFriendsLabel = "Advar dine venner";
        missedCallTitle = "Du gik glip af et opkald";
        missedCallLabel = "Ubesvaret opkald";
        // Lowercase fragments ("want to call back?" and "call back?") meant to follow other text
        // rather than stand alone.
        wantToCallBackSuffix = "vil du ringe tilbage?";
        callBackQuestion = "ring tilbage?";
        optionsLabel = "Alternativer";
        detailsLabel = "Detaljer";
        sponsoredLabel = "Sponsoreret";
        installLabel = "Installer";
        // Upper-case label, like mapLabel, likeLabel and saveUpperLabel, so its casing is part of
        // the stored text.
        endCallLabel = "ASLUT OPKALD";
        identifyContactLabel = "Identificer kontakt";
        enterNameHint = "Indtast navn";
        cancelButton = "Annuller";
        reminderLabel = "Påmindelse";
        // Uses the literal ### token within "Call back ###".
        callBackTemplate = "Ring tilbage ###";
        avoidSpamCallsLabel = "Undgå Spam-opkald";
        // Holds ### in the body and ends with a colon and space, so text appended at the end
        // follows directly after it.
        spamShareMessage = "Hej, jeg ville bare sige, at jeg modtager spam-opkald fra dette nummer: ###\n\nHvis du ønsker at modtage alarmer om spam, download denne app med opkalds-id: ";
        // Ends with a trailing space, so whatever is appended is separated from the last word.
        contactShareMessage = "Hej, jeg vil dele denne kontakt med dig. Klik på vedhæftningen for at gemme kontakten.\n\nHent CIA for at identificere ukendte numre ";
        contactSuggestionLabel = "Kontaktforslag";
        undoLabel = "Fortryd";
        numberBlockedMessage = "Nummeret er blokeret";
        numberUnblockedMessage = "Nummeret er ikke længere blokeret";
        reminderSetMessage = "Påmindelse er indstillet";
        pickTimeLabel = "Vælg et tidspunkt";
        // The reminder choices are 5 minutes, 30 minutes and 1 hour, with customTimeLabel as the
        // free choice.
        fiveMinutesLabel = "5 minutter";
        thirtyMinutesLabel = "30 minutter";
        oneHourLabel = "1 time";
        customTimeLabel = "Brugerindstillet tid";
        // Three canned quick-reply texts, followed by a label for a custom reply.
        cantTalkCallLaterText = "Kan ikke snakke nu, ringer senere";
        cantTalkTextMeText = "Kan ikke snakke nu, skriv til mig";
        onMyWayText = "Er på vej...";
        customMessageLabel = "Brugerindstillet besked";
        smsLabel = "SMS";
        dragLabel = "Træk";
        rejectLabel = "Afvis";
        seeMoreLabel = "Se mere";
        confirmBlockContactMessage = "Er du sikker på, at du vil blokere denne kontakt?";
        noResultsNetworkMessage = "Der var ingen resultater på grund af dårlig netværksdækning.";
        privateNumberLabel = "Privat nummer...";
        searchingLabel = "Søger...";
        callCompletedLabel = "Opkald gennemført";
        noAnswerLabel = "Intet svar";
        otherLabel = "Andet";
        callAgainLabel = "Ring igen";
        callNowLabel = "Ring nu!";
        saveLabel = "Gem";
        // Uses the token ##1, a different form from the ## and ### tokens above.
        missedCallAtTemplate = "Ubesvaret opkald hos: ##1";
        contactSavedMessage = "Kontakt gemt";
        newContactLabel = "Ny kontakt";
        sendLabel = "Send";
        foundInLabel = "Fundet i";
        foundInContactsLabel = "Fundet i kontakter";
        writeReviewOptionalHint = "Skriv en bedømmelse (ikke obligatorisk)";
        writeReviewLabel = "Skriv en bedømmelse";
        reviewSentMessage = "Bedømmelse sendt";
        rateBusinessLabel = "Bedøm denne virksomhed";
        // settingsWord is the indefinite form "indstillinger", and settingsTheWord is the definite
        // form "indstillingerne".
        settingsWord = "indstillinger";
        // Same text as missedCallLabel, and noAnswerShortLabel likewise repeats noAnswerLabel.
        missedCallShortLabel = "Ubesvaret opkald";
        completedCallLabel = "Gennemført opkald";
        noAnswerShortLabel = "Intet svar";
        identifyNumbersDescription = "Identificér numre - selv dem som ikke er på din kontaktliste.";
        extraLabel = "Ekstra";
        locationLabel = "Placering";
        // "Top " keeps a trailing space, whereas "Midten" and "Bund" do not.
        topLabel = "Top ";
        middleLabel = "Midten";
        bottomLabel = "Bund";
        aboutLabel = "Om";
        readTermsLabel = "Læs betingelserne for brug og privatliv";
        versionLabel = "Version";
        currentScreenLabel = "Nuværende skærm";
        changesTakeEffectMessage = "Ændringer vil træde i kraft om få minutter";
        pleaseNoteLabel = "Bemærk venligst";
        unknownNumberLabel = "Ukendt nummer";
        reportProblemLabel = "Rapporter problem";
        settingsTheWord = "indstillingerne";
        // One %s argument, filled through String.format.
        welcomeToTemplate = "Velkommen til %s";
        goToAppLabel = "Gå til app'en";
        blockLabel = "Bloker";
        blockedLabel = "Blokeret";
        mapLabel = "KORT";
        likeLabel = "SYNES GODT OM";
        unknownContactShortLabel = "Ukendt kontakt";
        editPhoneInfoLabel = "Rediger information for telefonnummer:";
        helpOthersDescription = "Hjælp andre med at identificere dette nummer";
        yesHelpLabel = "Ja - jeg vil gerne hjælpe!";
        thanksForHelpMessage = "Tak for hjælpen!";
        businessNumberLabel = "Forretningsnummer";
        categoryLabel = "Kategori";
        businessNameLabel = "Forretningsnavn";
        saveUpperLabel = "GEM";
        firstNameLabel = "Fornavn";
        lastNameLabel = "Efternavn";
        addressLabel = "Adresse";
        zipCodeLabel = "Postnummer";
        cityLabel = "By";
        fillAllFieldsMessage = "Udfyld venlist alle felter";
        dontShowAgainForNumber = "Vis ikke denne skærm igen for dette nummer";
        overlayPermissionLabel = "Overlapningstilladelse";
        okayLabel = "Okay";
        permissionExplanationTitle = "Forklaring af tilladelser";
        requiredPermissionsMessage = "For at kunne bruge alle appfunktioner er følgende tilladelser påkrævede:";
        changesSavedMessage = "Ændringer gemt";
        useLocationSearchHint = "Brug din placering til at forbedre dine søgeresultater";
        enableCallerIdScreenMessage = "Aktivér venligst mindst én til Caller ID-skærm for at bruge denne funktion";
        dontAskAgainLabel = "Spørg ikke igen";
        callBlockingTitle = "Opkaldsblokering";
        manageBlockedNumbersLabel = "Administrer blokerede numre";
        // manageNumbersPrefix and blocksForYouSuffix are two halves of a sentence with no spaces
        // at the joining ends; manageNumbersBlockedByTemplate holds the whole sentence with %s
        // instead.
        manageNumbersPrefix = "Administrer numre, som";
        blocksForYouSuffix = "blokerer for dig";
        manageNumbersBlockedByTemplate = "Administration af de numre, som %s blokerer for dig";
        blockedNumbersLabel = "Blokerede numre";
        callHistoryLabel = "Opkaldshistorik";
        selectCountryLabel = "Vælg land";
        whatToBlockLabel = "Hvad skal blokeres";
        howToBlockLabel = "Sådan blokeres";
        myBlockedNumbersLabel = "Mine blokerede numre";
        hiddenNumbersLabel = "Skjulte numre";
        internationalNumbersLabel = "Internationale numre";
        addManuallyLabel = "Tilføj manuelt";
        // Describes blocking callers whose numbers show as unknown, while the next string covers
        // callers whose country prefix differs from the user's own number.
        blockUnknownCallersLabel = "Opkaldspersoner, som viser deres numre som ukendt";
        blockForeignPrefixLabel = "Opkaldspersoner med et landepræfiks, som er forskelligt fra dit eget nummer";
        myListLabel = "Min liste";
        myContactsLabel = "Mine kontakter";
        blockPrefixLabel = "Bloker præfiks";
        // Ends with a colon, after which the typed prefix follows.
        blockNumbersStartingWith = "Bloker numre, som starter med:";
        enterPrefixHint = "Angiv præfiks";
        filterCountryOrNumber = "Filtrer land eller nummer";
        blockNumberLabel = "Bloker nummer";
        enterNumberHint = "Angiv nummer";
        searchCountryHint = "Søg efter land";
        pleaseWaitLabel = "Vent et øjeblik...";
        blockCallsFromContacts = "Bloker opkald fra kontakter";
        prefixLabel = "Præfiks";
        manualLabel = "Manuel";
        contactLabel = "Kontakt";
    }
}
