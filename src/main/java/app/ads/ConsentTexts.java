/*
 * Supplies the Estonian texts for the ad-consent and data-deletion screens by filling the
 * inherited fields of StringResources.LocalizedStrings in the constructor.
 */
package app.ads;

public final class ConsentTexts extends StringResources.LocalizedStrings
{
    public ConsentTexts()
    {
        // The assignments below run after the parent constructor, so they replace any defaults it
        // sets for these fields.
        super();
        this.dataSectionTitle = "Andmed";
        this.personalizeAdsTitle = "Reklaamide isikup\u00e4rastamine";
        this.personalizeAdsDescription = "Muutke kuvatavad reklaamid endale sobivaks.";
        this.deleteDataTitle = "Andmete ja sisu kustutamine";
        this.deleteDataDescription = "Eemaldage k\u00f5ik oma andmed ja sisu sellest rakendusest. NB! See l\u00e4htestab rakenduse ja kustutab k\u00f5ik andmed.";
        this.customizeAdsDialogTitle = "Kohandada reklaame?";
        this.customizeAdsDialogMessage = "J\u00e4tkates saate m\u00e4rkida oma eelistused, et teile kuvataks isikup\u00e4rastatud reklaame.";
        // This message warns that continuing deletes all data and content and that ads must be
        // accepted to keep using the app.
        this.deleteDataDialogMessage = "Kas olete kindel? J\u00e4tkates kustutatakse k\u00f5ik andmed ja sisu. Me ei saa teile enam oma teenuseid pakkuda. Rakenduse edasi kasutamiseks peate reklaamidega n\u00f5ustuma.";
        this.deleteButton = "KUSTUTA";
        this.cancelButton = "T\u00dcHISTA";
        this.preparingApp = "Rakenduse ettevalmistamine ...";
        this.preparingTerms = "Tingimuste ettevalmistamine ...";
        this.thanksForDownloading = "T\u00e4name rakenduse allalaadimise eest.";
        this.acceptTermsToUse = "Rakenduse kasutamiseks n\u00f5ustuge j\u00e4rgnevate tingimustega.";
        this.noIdentifyingData = "Rakendus ei kogu andmeid, mida saab kasutada teie tuvastamiseks.";
        this.termsUpdatedNotice = "ELi uute m\u00e4\u00e4ruste t\u00f5ttu oleme uuendanud oma tingimusi.";
        this.reviewTermsToContinue = "Tutvuge tingimustega ja n\u00f5ustuge, et j\u00e4tkata rakenduse kasutamist.";
        this.acceptTermsToKeepWorking = "N\u00f5ustuge tingimustega, et rakenduse edasi t\u00f6\u00f6taks.";
        this.retryButton = "Proovi uuesti";
        this.declineButton = "Keeldu";
        this.continueButton = "J\u00c4TKA";
        // acceptButton and acceptText hold the same lower-case word, unlike the other buttons,
        // which are upper-case.
        this.acceptButton = "n\u00f5ustuge";
        this.acceptText = "n\u00f5ustuge";
    }
}
