/*
 * Resolves an icon value for each card and action from a two-slot table. The table is filled with
 * built-in drawable ids and optional overrides read from a JSON string. The constructor parses the
 * config's icon JSON once and writes each recognized key into slot 1 of its array. resolveIcon
 * then returns slot 0 when the config's default-customization switch is on, otherwise a non-zero
 * override, otherwise slot 0. Only the alternative-business entry has a named getter; other
 * entries are resolved by passing their public array to resolveIcon.
 */
package com.calldorado.data;

import android.text.TextUtils;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class IconCustomization {

    // Each entry holds {default icon, custom override (0 when unset)}
    public int[] reEngagementCard = new int[]{-3, 0};
    /**
     * Card defaults are drawable ids from the generated R class; overrides in slot 1 are kept
     * exactly as the JSON gives them.
     */
    public int[] greetingsCard = new int[]{R.drawable.cdo_ic_greetings, 0};
    public int[] summaryCard = new int[]{R.drawable.cdo_ic_call_summary, 0};
    public int[] addressCard = new int[]{R.drawable.cdo_ic_map, 0};
    public int[] alternativeBusinessCard = new int[]{R.drawable.cdo_ic_business, 0};
    public int[] missedCallCard = new int[]{R.drawable.cdo_ic_call_log, 0};
    public int[] weatherCard = new int[]{R.drawable.cdo_ic_weather, 0};
    public int[] emailCard = new int[]{R.drawable.cdo_ic_email, 0};
    public int[] historyCard = new int[]{R.drawable.cdo_ic_historical_facts, 0};
    public int[] rateBusinessCard = new int[]{R.drawable.cdo_ic_rate, 0};
    public int[] helpUsIdentifyCard = new int[]{R.drawable.cdo_ic_help, 0};
    public int[] searchOnGoogleCard = new int[]{R.drawable.cdo_ic_search, 0};
    public int[] warnYourFriendsCard = new int[]{R.drawable.cdo_ic_warn, 0};
    public int[] newsCard = new int[]{R.drawable.cdo_ic_news, 0};
    public int[] favouriteCard = new int[]{R.drawable.cdo_ic_favourite, 0};

    /**
     * Action entries start at 0 in both slots. Without an override, or whenever the default switch
     * is on, resolveIcon returns 0 for them.
     */
    public int[] callAction = new int[]{0, 0};
    public int[] saveContactAction = new int[]{0, 0};
    public int[] editContactAction = new int[]{0, 0};
    public int[] messageAction = new int[]{0, 0};
    public int[] quickMessageAction = new int[]{0, 0};
    public int[] settingsAction = new int[]{0, 0};
    /**
     * The only action entry whose default is a drawable rather than 0.
     */
    public int[] backToAftercallAction = new int[]{R.drawable.cdo_ic_badge, 0};


    /**
     * Set at the end of the constructor and read by resolveIcon on every call.
     */
    public ClientConfig config;

    /**
     * A null config is rejected up front with NullPointerException, before any logging or parsing.
     */
    public IconCustomization(ClientConfig config) {
        if (config == null) {
            throw new NullPointerException();
        }

        Logger.verbose(ClientConfig.TAG, "getCustomIconJson()");
        String jsonString = config.iconCustomizationJson;
        Logger.debug("IconCustomization", jsonString);

        // A null or empty string leaves every override at 0, so resolveIcon falls back to slot 0
        // for all entries.
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject iconObject = null;
            try {
                // Malformed JSON jumps straight to the outer catch, so no override is set.
                iconObject = new JSONObject(jsonString);

                // One try per key. A value getInt cannot turn into an int is printed and skipped,
                // and later keys are still read.
                try {
                    if (iconObject.has("ReEngagementCard")) {
                        // The int is stored as given, with no check against any resource.
                        reEngagementCard[1] = iconObject.getInt("ReEngagementCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("GreetingsCard")) {
                        greetingsCard[1] = iconObject.getInt("GreetingsCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("SummaryCard")) {
                        summaryCard[1] = iconObject.getInt("SummaryCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("AddressCard")) {
                        addressCard[1] = iconObject.getInt("AddressCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("AlternativeBusinessCard")) {
                        alternativeBusinessCard[1] = iconObject.getInt("AlternativeBusinessCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("MissedCallCard")) {
                        missedCallCard[1] = iconObject.getInt("MissedCallCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("WeatherCard")) {
                        weatherCard[1] = iconObject.getInt("WeatherCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("EmailCard")) {
                        emailCard[1] = iconObject.getInt("EmailCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("HistoryCard")) {
                        historyCard[1] = iconObject.getInt("HistoryCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("RateBusinessCard")) {
                        rateBusinessCard[1] = iconObject.getInt("RateBusinessCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("HelpUsIdentifyCard")) {
                        helpUsIdentifyCard[1] = iconObject.getInt("HelpUsIdentifyCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("SearchOnGoogleCard")) {
                        searchOnGoogleCard[1] = iconObject.getInt("SearchOnGoogleCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("WarnYourFriendsCard")) {
                        warnYourFriendsCard[1] = iconObject.getInt("WarnYourFriendsCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("NewsCard")) {
                        newsCard[1] = iconObject.getInt("NewsCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("FavouriteCard")) {
                        favouriteCard[1] = iconObject.getInt("FavouriteCard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Action overrides follow the same per-key pattern as the card overrides above.
                try {
                    if (iconObject.has("CallAction")) {
                        callAction[1] = iconObject.getInt("CallAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("SaveContactAction")) {
                        saveContactAction[1] = iconObject.getInt("SaveContactAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("EditContactAction")) {
                        editContactAction[1] = iconObject.getInt("EditContactAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("MessageAction")) {
                        messageAction[1] = iconObject.getInt("MessageAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("QuickMessageAction")) {
                        quickMessageAction[1] = iconObject.getInt("QuickMessageAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("SettingsAction")) {
                        settingsAction[1] = iconObject.getInt("SettingsAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (iconObject.has("BackToAftercallAction")) {
                        backToAftercallAction[1] = iconObject.getInt("BackToAftercallAction");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                // Reached only on a top-level parse failure; all entries keep their initial
                // values.
                e.printStackTrace();
            }
        }
        // Assigned last, so resolveIcon must not be reached during construction; it would
        // dereference a null config.
        this.config = config;
    }

    /**
     * Three cases in order. With the switch on, slot 0 is returned even if an override exists.
     * Otherwise a non-zero override is returned. Otherwise slot 0. E.g. with the switch off: {0,
     * 0} gives 0, {x, 7} gives 7, {x, -1} gives -1, {x, 0} gives x.
     */
    public final int resolveIcon(int[] iconHolder) {
        if (config.useDefaultCustomization()) {
            return iconHolder[0];
        } else if (iconHolder[1] != 0) {
            // A -1 override is handed back as -1 instead of falling back to the default.
            if (iconHolder[1] == -1) {
                return -1;
            } else {
                return iconHolder[1];
            }
        } else {
            // Because 0 marks "unset", an override of 0 can never replace the default.
            return iconHolder[0];
        }

    }

    /**
     * The result is the default id, a custom override or -1, following resolveIcon's rules for the
     * alternativeBusinessCard array.
     */
    public final int getAlternativeBusinessCard() {
        return resolveIcon(alternativeBusinessCard);
    }
}
