package app.ads;

import android.content.Context;

/**
 * The SDK's default guide numbers for the after-call screen, one per guide of GuideList: 3 for
 * the carousel's guides, 1 for the cards' guides.
 */
public final class WebStatus {

    /**
     * One shared instance; the context is not used, so every caller sees the same defaults until a
     * field is changed, and a change is seen by all.
     */
    private static WebStatus instance;

    public int guideCallback = 3;
    public int guideCallLog = 1;
    public int guideFastReply = 3;
    public int guideBlock = 3;
    public int guideMaps = 1;
    public int guideAddContact = 3;
    public int guideEmail = 1;
    public int guideSendSms = 3;
    public int guideBusiness = 1;
    public int guideSettings = 3;

    public static synchronized WebStatus getInstance(Context context) {
        if (instance == null) {
            instance = new WebStatus();
        }
        return instance;
    }
}
