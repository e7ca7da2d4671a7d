/*
 * Supplies Lithuanian text for screens about ad personalization, accepting terms and deleting app
 * data, by assigning fields inherited from StringResources.LocalizedStrings.
 */
package app.ads;

public final class LithuanianConsentStrings extends StringResources.LocalizedStrings
{
    /**
     * Every value is set here, so an instance is complete once built; a parent field not assigned
     * below keeps whatever the parent gives it.
     */
    public LithuanianConsentStrings()
    {
        dataTabTitle = "Duomenys";
        adPersonalizationTitle = "Reklamų asmeninimas";
        adRelevanceText =
                "Tegu rodoma reklama būna jums aktualesnė.";
        deleteDataTitle = "Ištrinti duomenis ir turinį";
        // Built from two literals; the trailing space inside the first keeps the words apart once
        // they are joined.
        deleteDataMessage =
                "Pašalinti visus duomenis ir turinį iš šios programos. Atkreipkite dėmesį, " +
                        "kad šitaip nustatysite programėlę iš naujo ir ištrinsite visus duomenis.";
        personalizeAdsQuestion = "Ar pritaikyti reklamų asmeninimą?";
        personalizeAdsDescription =
                "Tęsdami galite nustatyti asmeninių reklamų pasirinkimus.";
        // Split over three literals, and each of the first two ends with a space before the join.
        deleteConfirmMessage =
                "Ar tikrai? Jei tęsite, visi duomenys ir turinys bus ištrinti. " +
                        "Daugiau negalėsime jums teikti savo paslaugų ir norėdami toliau naudotis " +
                        "šia programėle, turėsite patvirtinti.";
        deleteButton = "IŠTRINTI";
        cancelButton = "ATŠAUKTI";
        appPreparingMessage = "Programėlė rengiama...";
        termsPreparingMessage = "Sąlygos rengiamos...";
        thanksForDownloadingMessage = "Dėkojame, kad parsisiuntėte šią programėlę.";
        acceptTermsPrompt =
                "Kad programėlė veiktų, patvirtinkite tolesnes sąlygas";
        // Here the joining space starts the second literal instead.
        noIdentifyingDataMessage = "Ši programėlė nenaudos ir nerinks jokių duomenų, kuriuos būtų" +
                " galima kaip nors panaudoti jūsų identifikavimui.";
        termsUpdatedMessage = "Dėl naujųjų ES reglamentų, atnaujinome savo sąlygas.";
        reviewTermsMessage =
                "Peržiūrėkite ir patvirtinkite, kad galėtumėte toliau naudoti šią programėlę.";
        acceptTermsMessage = "Kad ši programėlė veiktų, patvirtinkite sąlygas.";
        tryAgainButton = "Pabandykite dar kartą";
        rejectButton = "Atmesti";
        testButton = "TĘSTI";
        // Both accept-action fields get the same word.
        acceptActionOne = "patvirtinkite";
        acceptActionTwo = "patvirtinkite";
    }
}
