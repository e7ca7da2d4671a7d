/*
 * Resolves colors for a set of UI areas from a table with three slots per area, filled from
 * built-in defaults and an optional JSON string of overrides. The constructor reads the config's
 * color JSON once and writes each recognized key into slot 1 of the matching array. Each getter
 * then picks a slot. If the getter takes a white-label flag and it is true, slot 2 wins first.
 * Otherwise, when the config's default-customization switch is on, slot 0 is returned. Otherwise a
 * non-zero slot 1 beats slot 0. Several getters are aliases that forward to another getter,
 * sometimes with a fixed flag.
 */
package com.calldorado.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorCustomization {

    /**
     * Stored at the end of the constructor. Every getter calls its useDefaultCustomization() on
     * each call, so the switch is read live rather than cached here.
     */
    public ClientConfig config;

    // Each entry holds {default, custom override (0 when unset), alternate used when useWhiteLabelColor is set}
    public int[] acBg = new int[]{Color.parseColor("#E4E4E4"), 0x00000000, Color.parseColor("#E4E4E4")};
    /**
     * Slot 1 starts at 0, and the getters treat 0 as "no override". A JSON value of 0 therefore
     * can never be chosen and always falls back to the default.
     */
    public int[] acStatusBar = new int[]{Color.parseColor("#424242"), 0x00000000, Color.parseColor("#000000")};
    public int[] cardBg = new int[]{Color.parseColor("#FFFFFF"), 0x00000000, Color.parseColor("#FFFFFF")};
    public int[] cardHeaderText = new int[]{Color.parseColor("#000000"), 0x00000000, Color.parseColor("#000000")};
    public int[] cardSecondaryColor = new int[]{Color.LTGRAY, 0x00000000, Color.parseColor("#000000")};
    public int[] dialogBg = new int[]{Color.parseColor("#FFFCF5"), 0x00000000, Color.parseColor("#FFFCF5")};
    public int[] dialogHeaderText = new int[]{Color.parseColor("#000000"), 0x00000000, Color.parseColor("#000000")};
    public int[] dialogSummaryText = new int[]{Color.parseColor("#000000"), 0x00000000, Color.parseColor("#000000")};
    public int[] acAdSeparatorColor = new int[]{Color.parseColor("#40000000"), 0x00000000, Color.parseColor("#A0000000")};
    public int[] infoTopTextIcon = new int[]{Color.parseColor("#000000"), 0x00000000, Color.parseColor("#000000")};
    public int[] infoTopBg = new int[]{Color.parseColor("#FFFFFF"), 0x00000000, Color.parseColor("#FFFFFF")};
    public int[] infoBottomTextIcon = new int[]{Color.parseColor("#FFFFFF"), 0x00000000, Color.parseColor("#FFFFFF")};
    public int[] infoBottomRightBg = new int[]{Color.parseColor("#424242"), 0x00000000, Color.parseColor("#E42D29")};
    public int[] infoBottomLeftBg = new int[]{Color.parseColor("#424242"), 0x00000000, Color.parseColor("#B61318")};
    public int[] infoCircleBorder = new int[]{Color.parseColor("#FFFFFF"), 0x00000000, Color.parseColor("#FFFFFF")};
    public int[] infoCircleBg = new int[]{Color.parseColor("#424242"), 0x00000000, Color.parseColor("#E42D29")};
    public int[] infoCircleImage = new int[]{Color.parseColor("#FFFFFF"), 0x00000000, Color.parseColor("#FFFFFF")};
    public int[] wicTextAndIconColor = new int[]{Color.parseColor("#FFFFFF"), 0x00000000, Color.parseColor("#FFFFFF")};
    public int[] wicBgColor = new int[]{Color.parseColor("#424242"), 0x00000000, Color.parseColor("#e42d29")};

    public int[] dialogButtonTextColor = new int[]{Color.parseColor("#039BE5"), 0x00000000, Color.parseColor("#039BE5")};


    /**
     * A null config throws NullPointerException at the first field read. A null or empty JSON
     * string leaves every override at 0, so every getter falls back to slot 0, or to slot 2 where
     * the flag asks for it.
     */
    public ColorCustomization(ClientConfig config) {
        if (!TextUtils.isEmpty(config.colorCustomizationJson)) {
            JSONObject colorJson = null;
            try {
                // Malformed JSON text throws here and lands in the outer catch before any key is
                // read, so no override is set at all.
                colorJson = new JSONObject(config.colorCustomizationJson);

                // Each key is read in its own try. A value getInt cannot turn into an int, such as
                // a non-numeric string, is only printed, and the keys after it are still read.
                try {
                    if (colorJson.has("AcBg")) {
                        // getInt is called twice for this key, once for the log line and once for
                        // the store, so a bad value fails before anything is logged or stored.
                        Logger.info("ColorCustomization", new StringBuilder().append("AcBG = ").append(colorJson.getInt("AcBg")).toString());
                        // The JSON carries the packed ARGB int itself. Opaque colors are negative
                        // as signed ints, e.g. 0xFFFFFFFF arrives as -1.
                        acBg[1] = colorJson.getInt("AcBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (colorJson.has("CardBg")) {
                        cardBg[1] = colorJson.getInt("CardBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    if (colorJson.has("CardHeaderText")) {
                        cardHeaderText[1] = colorJson.getInt("CardHeaderText");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("CardSecondaryColor")) {
                        cardSecondaryColor[1] = colorJson.getInt("CardSecondaryColor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("DialogBg")) {
                        dialogBg[1] = colorJson.getInt("DialogBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("DialogHeaderText")) {
                        dialogHeaderText[1] = colorJson.getInt("DialogHeaderText");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("DialogSummaryText")) {
                        dialogSummaryText[1] = colorJson.getInt("DialogSummaryText");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("AcAdSeparatorColor")) {
                        acAdSeparatorColor[1] = colorJson.getInt("AcAdSeparatorColor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoTopTextIcon")) {
                        infoTopTextIcon[1] = colorJson.getInt("InfoTopTextIcon");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoTopBg")) {
                        infoTopBg[1] = colorJson.getInt("InfoTopBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoBottomTextIcon")) {
                        infoBottomTextIcon[1] = colorJson.getInt("InfoBottomTextIcon");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoBottomRightBg")) {
                        infoBottomRightBg[1] = colorJson.getInt("InfoBottomRightBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoBottomLeftBg")) {
                        infoBottomLeftBg[1] = colorJson.getInt("InfoBottomLeftBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoCircleBorder")) {
                        infoCircleBorder[1] = colorJson.getInt("InfoCircleBorder");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoCircleBg")) {
                        infoCircleBg[1] = colorJson.getInt("InfoCircleBg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("InfoCircleImage")) {
                        infoCircleImage[1] = colorJson.getInt("InfoCircleImage");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("AcStatusBar")) {
                        acStatusBar[1] = colorJson.getInt("AcStatusBar");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("WICTextAndIconColor")) {
                        wicTextAndIconColor[1] = colorJson.getInt("WICTextAndIconColor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("WICBgColor")) {
                        wicBgColor[1] = colorJson.getInt("WICBgColor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (colorJson.has("DialogButtonTextColor")) {
                        dialogButtonTextColor[1] = colorJson.getInt("DialogButtonTextColor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                // Reached only when the JSON text itself cannot be parsed. The object is still
                // built, with every array at its initial values.
                e.printStackTrace();
            }


        }
        // Assigned after parsing. Nothing above may call a getter, because every getter
        // dereferences this field.
        this.config = config;
    }

    /**
     * Two-step choice with no white-label slot. The default switch returns slot 0; otherwise a
     * non-zero override beats slot 0. E.g. with the switch off and InfoTopBg = -1 parsed, this
     * returns -1; with no such key it returns slot 0.
     */
    public final int getInfoTopBg() {
        if (config.useDefaultCustomization()) {
            return infoTopBg[0];
        } else {

            if (infoTopBg[1] != 0x00000000) {
                return infoTopBg[1];
            } else {
                return infoTopBg[0];
            }
        }
    }

    /**
     * Same two-step choice as getInfoTopBg, applied to the acBg entry.
     */
    public final int getAcBg() {
        if (config.useDefaultCustomization()) {
            return acBg[0];
        } else {

            if (acBg[1] != 0x00000000) {
                return acBg[1];
            } else {
                return acBg[0];
            }
        }
    }

    /**
     * Alias of getAcBg, so both names always agree.
     */
    public final int getBackgroundColor() {
        return getAcBg();
    }

    /**
     * The white-label flag is tested before the default switch, so true returns slot 2 even when
     * the switch is on or an override is set. E.g. with the switch off and WICBgColor = -1 parsed,
     * false gives -1 and true gives slot 2.
     */
    public final int getWicBgColor(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return wicBgColor[2];
        } else if(config.useDefaultCustomization()){
            return wicBgColor[0];
        } else {

            if (wicBgColor[1] != 0x00000000) {
                return wicBgColor[1];
            } else {
                return wicBgColor[0];
            }
        }
    }

    /**
     * Same three-way order as getWicBgColor, applied to the acStatusBar entry.
     */
    public final int getAcStatusBar(boolean useWhiteLabelColor) {
        if(useWhiteLabelColor) {
            return acStatusBar[2];
        } else if(config.useDefaultCustomization()){
            return acStatusBar[0];
        } else {

            if (acStatusBar[1] != 0x00000000) {
                return acStatusBar[1];
            } else {
                return acStatusBar[0];
            }
        }
    }

    /**
     * Alias that passes the flag through unchanged to getAcStatusBar.
     */
    public final int getStatusBarColor(boolean useWhiteLabelColor) {
        return getAcStatusBar(useWhiteLabelColor);
    }

    /**
     * Same three-way order as getWicBgColor, applied to the wicTextAndIconColor entry.
     */
    public final int getWicTextAndIconColor(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return wicTextAndIconColor[2];
        } else if(config.useDefaultCustomization()){
            return wicTextAndIconColor[0];
        } else {

            if (wicTextAndIconColor[1] != 0x00000000) {
                return wicTextAndIconColor[1];
            } else {
                return wicTextAndIconColor[0];
            }
        }
    }

    /**
     * Alias that passes the flag through, so icon color and WIC text color always match.
     */
    public final int getIconColor(boolean useWhiteLabelColor) {
        return getWicTextAndIconColor(useWhiteLabelColor);
    }

    /**
     * Two-step choice: the switch gives slot 0, otherwise a non-zero override, otherwise slot 0.
     */
    public final int getCardBg() {
        if (config.useDefaultCustomization()) {
            return cardBg[0];
        } else {

            if (cardBg[1] != 0x00000000) {
                return cardBg[1];
            } else {
                return cardBg[0];
            }
        }
    }

    public final int getCardBackgroundColor() {
        return getCardBg();
    }

    /**
     * The card background and the header background both resolve through the cardBg entry, so a
     * CardBg override changes both.
     */
    public final int getHeaderBackgroundColor() {
        return getCardBg();
    }

    /**
     * Two-step choice over the cardHeaderText entry, as in getCardBg.
     */
    public final int getCardHeaderText() {
        if (config.useDefaultCustomization()) {
            return cardHeaderText[0];
        } else {

            if (cardHeaderText[1] != 0x00000000) {
                return cardHeaderText[1];
            } else {
                return cardHeaderText[0];
            }
        }
    }

    /**
     * Text color is the card header text color, with the same override and default rules.
     */
    public final int getTextColor() {
        return getCardHeaderText();
    }

    /**
     * The fallback chain differs from the other getters. With the switch off, it tries its own
     * override, then the infoBottomRightBg override, then infoBottomRightBg's default, never its
     * own slot 0. Slot 0 here is returned only when the switch is on. E.g. switch off, only
     * InfoBottomRightBg = -1 given: the result is -1.
     */
    public final int getCardSecondaryColor() {
        if (config.useDefaultCustomization()) {
            return cardSecondaryColor[0];
        } else {

            if (cardSecondaryColor[1] != 0x00000000) {
                return cardSecondaryColor[1];
            } else if (infoBottomRightBg[1] != 0x00000000) {
                Logger.verbose("ColorCustomization", "Returning custom infoBottonColor for cardSecondary");
                return infoBottomRightBg[1];
            } else {
                // Both fallbacks read infoBottomRightBg's slots directly and ignore its
                // white-label slot 2.
                Logger.verbose("ColorCustomization", "Returning default infoBottonColor for cardSecondary");
                return infoBottomRightBg[0];
            }
        }
    }

    /**
     * The divider color inherits the secondary color's fallback chain through infoBottomRightBg.
     */
    public final int getDividerColor() {
        return getCardSecondaryColor();
    }

    /**
     * Two-step choice over the dialogBg entry.
     */
    public final int getDialogBg() {
        if (config.useDefaultCustomization()) {
            return dialogBg[0];
        } else {

            if (dialogBg[1] != 0x00000000) {
                return dialogBg[1];
            } else {
                return dialogBg[0];
            }
        }
    }

    /**
     * Two-step choice over the dialogHeaderText entry.
     */
    public final int getDialogHeaderText() {
        if (config.useDefaultCustomization()) {
            return dialogHeaderText[0];
        } else {

            if (dialogHeaderText[1] != 0x00000000) {
                return dialogHeaderText[1];
            } else {
                return dialogHeaderText[0];
            }
        }
    }

    /**
     * Two-step choice over the dialogSummaryText entry.
     */
    public final int getDialogSummaryText() {
        if (config.useDefaultCustomization()) {
            return dialogSummaryText[0];
        } else {

            if (dialogSummaryText[1] != 0x00000000) {
                return dialogSummaryText[1];
            } else {
                return dialogSummaryText[0];
            }
        }
    }

    /**
     * Two-step choice over the infoTopTextIcon entry, with no white-label slot even though its
     * bottom counterpart has one.
     */
    public final int getInfoTopTextIcon() {
        if (config.useDefaultCustomization()) {
            return infoTopTextIcon[0];
        } else {

            if (infoTopTextIcon[1] != 0x00000000) {
                return infoTopTextIcon[1];
            } else {
                return infoTopTextIcon[0];
            }
        }
    }


    /**
     * Written as a flat else-if chain but checked in the same order as the other flag getters:
     * white-label, then switch, then override, then default.
     */
    public final int getInfoBottomTextIcon(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return infoBottomTextIcon[2];
        } else if(config.useDefaultCustomization()){
            return infoBottomTextIcon[0];
        } else if (infoBottomTextIcon[1] != 0x00000000) {
            return infoBottomTextIcon[1];
        } else {
            return infoBottomTextIcon[0];
        }

    }

    /**
     * Three-way order over infoBottomRightBg. This is the same array that getCardSecondaryColor
     * falls back to.
     */
    public final int getInfoBottomRightBg(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return infoBottomRightBg[2];
        } else if(config.useDefaultCustomization()){
            return infoBottomRightBg[0];
        } else {

            if (infoBottomRightBg[1] != 0x00000000) {
                return infoBottomRightBg[1];
            } else {
                return infoBottomRightBg[0];
            }
        }
    }

    /**
     * The gradient end resolves through infoBottomRightBg and passes the flag through.
     */
    public final int getGradientEndColor(boolean useWhiteLabelColor) {
        return getInfoBottomRightBg(useWhiteLabelColor);
    }

    /**
     * Three-way order over the infoBottomLeftBg entry.
     */
    public final int getInfoBottomLeftBg(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return infoBottomLeftBg[2];
        } else if(config.useDefaultCustomization()) {
            return infoBottomLeftBg[0];
        } else {

            if (infoBottomLeftBg[1] != 0x00000000) {
                return infoBottomLeftBg[1];
            } else {
                return infoBottomLeftBg[0];
            }
        }
    }

    /**
     * The gradient start resolves through infoBottomLeftBg and passes the flag through.
     */
    public final int getGradientStartColor(boolean useWhiteLabelColor) {
        return getInfoBottomLeftBg(useWhiteLabelColor);
    }

    /**
     * Three-way order over the infoCircleBg entry.
     */
    public final int getInfoCircleBg(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return infoCircleBg[2];
        } else if(config.useDefaultCustomization()){
            return infoCircleBg[0];
        } else {

            if (infoCircleBg[1] != 0x00000000) {
                return infoCircleBg[1];
            } else {
                return infoCircleBg[0];
            }
        }
    }

    /**
     * Passes false, so this alias never returns the white-label slot, whatever the caller's
     * context.
     */
    public final int getIconBackgroundColor() {
        return getInfoCircleBg(false);
    }

    /**
     * Three-way order over the infoCircleImage entry.
     */
    public final int getInfoCircleImage(boolean useWhiteLabelColor) {
        if (useWhiteLabelColor) {
            return infoCircleImage[2];
        } else if(config.useDefaultCustomization()){
            return infoCircleImage[0];
        } else {

            if (infoCircleImage[1] != 0x00000000) {
                return infoCircleImage[1];
            } else {
                return infoCircleImage[0];
            }
        }
    }

    /**
     * Two-step choice over the dialogButtonTextColor entry, with no white-label slot.
     */
    public final int getDialogButtonTextColor() {
        if (config.useDefaultCustomization()) {
            return dialogButtonTextColor[0];
        } else {

            if (dialogButtonTextColor[1] != 0x00000000) {
                return dialogButtonTextColor[1];
            } else {
                return dialogButtonTextColor[0];
            }
        }
    }


}
