/*
 * Fills every consent and data-deletion dialog string inherited from
 * StringResources.LocalizedStrings with Bulgarian text, all set in the constructor. An instance
 * therefore carries a full set of labels, messages and button captions ready to show.
 */
package app.ads;

public final class ConsentDialogTexts extends StringResources.LocalizedStrings {
    public ConsentDialogTexts() {
        this.dataLabel = "Данни";
        this.adPersonalizationTitle = "Персонализиране на реклами";
        this.adPersonalizationHint = "Направете рекламите по-уместни за Вас.";
        // This title and the message below form the delete-data prompt, which warns that the app
        // restarts and all data is erased.
        this.deleteDataTitle = "Изтриване на Вашите данни и съдържание";
        this.deleteDataMessage = "Отстранете всички данни и съдържание от това приложение. Това ще рестартира приложението и ще изтрие всички данни.";
        this.personalizeAdsQuestion = "Персонализиране на рекламите?";
        this.continueConsentMessage = "Като продължите можете да персонализирате предпочитанията за реклами.";
        // This confirmation says that after deletion the services stop, and the terms must be
        // accepted again to keep using the app.
        this.confirmDeleteMessage = "Сигурни ли сте? Ако продължите, всички данни и съдържание ще бъдат изтрити. Няма да можем повече да осигуряваме нашите услуги, ще трябва да приемете, за да продължите да използвате приложението.";
        // The delete, cancel and continue captions are uppercase, while the retry and decline
        // captions are not.
        this.deleteButton = "ИЗТРИВАНЕ";
        this.cancelButton = "ОТМЯНА";
        this.preparingAppMessage = "Подготовка на приложението...";
        this.preparingTermsMessage = "Подготовка на условията...";
        this.thanksMessage = "Благодарим, че изтеглихте това приложение";
        this.acceptTermsMessage = "За да може да функционира, моля приемете следните условия и изисквания.";
        this.noDataUseMessage = "Това приложение няма да използва или да събира данни, които могат да се използват за Вашето идентифициране.";
        this.termsUpdatedMessage = "Актуализирахме нашите условия според новите изисквания на ЕС.";
        this.reviewAcceptMessage = "Моля, прегледайте и приемете, за да продължите да използвате това приложение.";
        this.acceptTermsPrompt = "Моля, приемете условията и изискванията, за да функционира това приложение.";
        this.retryButton = "Опитайте отново";
        this.declineButton = "Отказ";
        this.continueButton = "ПРОДЪЛЖАВА";
        // acceptLabel and acceptButton hold the same lowercase word.
        this.acceptLabel = "приемете";
        this.acceptButton = "приемете";
    }
}
