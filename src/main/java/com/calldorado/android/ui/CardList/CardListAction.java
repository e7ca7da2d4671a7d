/*
 * Turns a card action's name into an integer action code in two steps. The first switch matches
 * the name against known strings and gives an index, with -1 for no match. The second switch maps
 * that index to the code, and any unmatched name yields 0. For example "rate" gives index 15 and
 * then code 450. The type field only appears in the log line and never changes the result.
 */
package com.calldorado.android.ui.CardList;

import shared.common.log.util.DebugLog;

public final class CardListAction {

    /**
     * Read only by the log line in getActionCode; it has no effect on the returned code.
     */
    public String type = "";
    /**
     * The sole input to getActionCode; matching is exact and case-sensitive, so "Rate" gives 0.
     */
    public String name = "";

    /**
     * Stores both strings as given; a null name makes getActionCode throw NullPointerException at
     * name.hashCode().
     */
    public CardListAction(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Example traces: "facts" gives index 27 and returns 510; "overlay_feature" gives index 31 and
     * returns 7; "unknown" keeps index -1 and returns 0.
     */
    public final int getActionCode() {

        DebugLog.appendAndLog((new StringBuilder("name = ")).append(name).append(",      type = "), type, "CardListAction");
        // -1 is the no-match marker; it falls through to the default branch of the second switch.
        byte actionIndex = -1;
        // Each case first compares hash codes and then confirms with equals, so a different string
        // that happens to share a hash still leaves the index at -1.
        switch (name.hashCode()) {
            case -1782210391:
                if (name.equals("favourite")) {
                    actionIndex = 28;
                }
                break;

            case 97187719:
                if (name.equals("facts")) {
                    actionIndex = 27;
                }
                break;

            case 222585852:
                if (name.equals("no_answer")) {
                    actionIndex = 29;
                }
                break;

            case -1204131599:
                if (name.equals("abentry")) {
                    actionIndex = 5;
                }
                break;

            case 3493088:
                if (name.equals("rate")) {
                    actionIndex = 15;
                }
                break;

            case -518602638:
                if (name.equals("reminder")) {
                    actionIndex = 14;
                }
                break;

            case 41515214:
                if (name.equals("contactinfo")) {
                    actionIndex = 12;
                }
                break;

            case 96432:
                if (name.equals("ads")) {
                    actionIndex = 6;
                }
                break;

            case -1031135336:
                if (name.equals("bannerfree")) {
                    actionIndex = 8;
                }
                break;

            case 3641990:
                if (name.equals("warn")) {
                    actionIndex = 7;
                }
                break;

            case 2073134938:
                if (name.equals("greetings")) {
                    actionIndex = 13;
                }
                break;

            case 2908512:
                if (name.equals("carousel")) {
                    actionIndex = 11;
                }
                break;

            case 1610946055:
                if (name.equals("overlay_feature")) {
                    actionIndex = 31;
                }
                break;

            case 3377875:
                if (name.equals("news")) {
                    actionIndex = 18;
                }
                break;

            case 3344023:
                if (name.equals("maps")) {
                    actionIndex = 2;
                }
                break;

            case 1263343330:
                if (name.equals("car_native")) {
                    actionIndex = 26;
                }
                break;

            case -385648542:
                if (name.equals("car_block")) {
                    actionIndex = 25;
                }
                break;

            case -2013856722:
                if (name.equals("car_settings")) {
                    actionIndex = 24;
                }
                break;

            case 760312678:
                if (name.equals("car_sendsms")) {
                    actionIndex = 23;
                }
                break;

            // The car_ names (callback, fastreply, addcontact, sendsms, settings, block, native)
            // take indices 20 to 26 and so codes 600 to 660 in steps of 10.
            case -1382003286:
                if (name.equals("car_addcontact")) {
                    actionIndex = 22;
                }
                break;

            case 461296995:
                if (name.equals("car_fastreply")) {
                    actionIndex = 21;
                }
                break;

            case 674259024:
                if (name.equals("car_callback")) {
                    actionIndex = 20;
                }
                break;

            case 548643878:
                if (name.equals("calllog")) {
                    actionIndex = 17;
                }
                break;

            case 2045686394:
                if (name.equals("nativead")) {
                    actionIndex = 19;
                }
                break;

            case -171999220:
                if (name.equals("callinfo")) {
                    actionIndex = 0;
                }
                break;

            case 96619420:
                if (name.equals("email")) {
                    actionIndex = 4;
                }
                break;

            case -1220931169:
                if (name.equals("helpus")) {
                    actionIndex = 9;
                }
                break;

            case -906336856:
                if (name.equals("search")) {
                    actionIndex = 30;
                }
                break;

            case -1507516147:
                if (name.equals("nativeaction")) {
                    actionIndex = 10;
                }
                break;

            case 1223440372:
                if (name.equals("weather")) {
                    actionIndex = 1;
                }
                break;

            case 688186849:
                if (name.equals("searchgoogle")) {
                    actionIndex = 16;
                }
                break;

            // "reengagement" gives index 3 and code 330, the view type for which
            // CardRecyclerAdapter inflates its separate re-engagement layout.
            case -837647694:
                if (name.equals("reengagement")) {
                    actionIndex = 3;
                }
                break;
        }

        int i;
        // Indices 0 to 16 map to 300 plus ten times the index (16 gives 460). After that the steps
        // break: 17 gives 480, skipping 470, then 18 gives 490 and 19 gives 500. Indices 20 to 26
        // give 600 to 660, 27 gives 510, 28 to 30 give 670 to 690, and 31 gives 7.
        switch (actionIndex) {
            case 0:
                i=300;
                break;

            case 1:
                i=310;
                break;

            case 2:
                i=320;
                break;

            case 3:
                i=330;
                break;

            case 4:
                i=340;
                break;

            case 5:
                i=350;
                break;

            case 6:
                i=360;
                break;

            case 7:
                i=370;
                break;

            case 8:
                i=380;
                break;

            case 9:
                i=390;
                break;

            case 10:
                i=400;
                break;

            case 11:
                i=410;
                break;

            case 12:
                i=420;
                break;

            case 13:
                i=430;
                break;

            case 14:
                i=440;
                break;

            case 15:
                i=450;
                break;

            case 16:
                i=460;
                break;

            case 17:
                i=480;
                break;

            case 18:
                // Code 400 ("nativeaction"), along with 410, 420, 500, 360, 680, 690 and 7, is one
                // of the numbers CardRecyclerAdapter renders by dropping a whole prebuilt view
                // into the card.
                i=490;
                break;

            case 19:
                i=500;
                break;

            case 20:
                i=600;
                break;

            case 21:
                i=610;
                break;

            case 22:
                i=620;
                break;

            case 23:
                i=630;
                break;

            case 24:
                i=640;
                break;

            case 25:
                i=650;
                break;

            case 26:
                i=660;
                break;

            case 27:
                i=510;
                break;

            case 28:
                i=670;
                break;

            case 29:
                i=680;
                break;

            case 30:
                i=690;
                break;

            // 7 breaks the numbering pattern of the other codes; CardRecyclerAdapter lists 7 among
            // its prebuilt-view types.
            case 31:
                i=7;
                break;

            // Reached for index -1, that is, any name not listed above.
            default:
                i=0;
                break;
        }
        return i;
    }

    /**
     * Leaves both fields at their initial values.
     */
    public CardListAction() {
    }
}
