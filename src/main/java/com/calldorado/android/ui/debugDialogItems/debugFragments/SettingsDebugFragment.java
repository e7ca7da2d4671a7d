/*
 * Builds a debug page entirely in code, since getLayoutId returns -1. It shows read-only dumps of
 * premium state, target SDK, aftercall creation time and load type, the user's aftercall settings,
 * and a stored cardListSize, with dividers between the sections. The last section is a row of four
 * buttons that choose the caller info card display mode. Each button gets an InfoCardClickListener
 * that recolors the buttons through the fields kept here and writes the choice to the client
 * config. Values are read each time setupViews runs, so the page shows the state at view creation.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugConfigRequests;
import com.calldorado.data.ProductSku;
import com.calldorado.data.Setting;
import com.calldorado.util.DeviceUtils;

import shared.common.log.util.DebugLog;

/**
 * This class doesn't use an XML Layout. Everything is added programmatically.
 */
public class SettingsDebugFragment extends BaseDebugFragment {
    /**
     * Set in setupViews and later read by InfoCardClickListener to reach the client config, so it
     * is null until the views are built.
     */
    public Context context;
    /**
     * Hold the buttons for indices 0 to 3 in that order, so a click can reset all of them.
     */
    public Button ranButton, callsButton, callTButton, totalTButton;

    public final CalldoradoApplication app = CalldoradoApplication.getInstance(context);
    /**
     * Supplies the premium, aftercall and user setting values printed below.
     */
    public final ClientConfig config = app.getClientConfig();


    public static SettingsDebugFragment newInstance() {
        // The arguments carry the page name "Settings" under "PAGE_NAME_KEY".
        final Bundle args = DebugLog.createBundle("PAGE_NAME_KEY", "Settings");
        final SettingsDebugFragment fragment = new SettingsDebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View setupViews(@Nullable View root) {
        // Captured here rather than at construction because the fragment only has a context once
        // it is attached.
        context = getContext();
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setLayoutParams(params);



        TextView configText = new TextView(context);
        configText.setTextColor(Color.BLACK);
        String config_string = "\nPremium details: \n\n";
        config_string +=
                "Is premium = " + (!config.isNotPremium()) +
                        "\nOwned items = " + config.ownedItems +
                        "\nActive subs = " + config.activeSubs +
                        "\nSku from app = " + config.appSku;
        ProductSku productSku = config.getProductSku();
        // When no product SKU exists, the line reads "Sku from cdo = null" instead of throwing.
        config_string += "\nSku from cdo = " + ((productSku != null) ? productSku.sku : null);

        configText.setText(config_string);
        parentLayout.addView(configText);

        TextView targetSDK = new TextView(context);
        targetSDK.setTextColor(Color.BLACK);
        targetSDK.setText("Target SDK = " + DeviceUtils.getTargetSdkVersion(context));

        // Views are stacked in the order addView is called, so each divider sits between the
        // section before it and the section after it.
        parentLayout.addView(createDivider());
        parentLayout.addView(targetSDK);

        parentLayout.addView(createDivider());
        TextView aftercallSettings = new TextView(context);
        aftercallSettings.setText("Aftercall created at = " + config.aftercallCreatedAt + "\nLoad type = " + config.getLoadType());
        aftercallSettings.setTextColor(Color.BLACK);
        parentLayout.addView(aftercallSettings);

        parentLayout.addView(createDivider());

        TextView userSettings = new TextView(context);
        Setting setting = config.getSettings();
        String settingsText = "User aftercall settings: \n\n" +
                "isWic = " + setting.wic + "\n" +
                "isWic_in_contacts = " + setting.wicInContacts + "\n" +
                "noAnswer = " + setting.noAnswer + "\n" +
                "noAnswer_in_contacts = " + setting.noAnswerInContacts + "\n" +
                "isMissed_call = " + setting.missedCall + "\n" +
                "isMissed_call_in_contacts = " + setting.missedCallInContacts + "\n" +
                "isCompleted_call = " + setting.completedCall + "\n" +
                "isCompleted_call_in_contacts = " + setting.isCompletedCallInContacts() + "\n" +
                "isShow_unknown_caller = " + setting.showUnknownCaller + "\n" +
                "isLocation_enabled = " + setting.locationEnabled;
        userSettings.setText(settingsText);
        userSettings.setTextColor(Color.BLACK);
        parentLayout.addView(userSettings);

        parentLayout.addView(createDivider());
        TextView cardListSizeLabel = new TextView(context);
        cardListSizeLabel.setTextColor(Color.BLACK);
        // Read from the default shared preferences, and shows 0 if the key was never written.
        int cardListSize = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("cardListSize", 0);
        cardListSizeLabel.setText("cardListSize: " + cardListSize + "\n");
        parentLayout.addView(cardListSizeLabel);
        parentLayout.addView(createDivider());

        LinearLayout horizontalCardButtons = new LinearLayout(context);
        LinearLayout.LayoutParams horizontalCardButtonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        horizontalCardButtons.setLayoutParams(horizontalCardButtonsParams);
        // Vertical so the title sits above the row of buttons, despite the container's name.
        horizontalCardButtons.setOrientation(LinearLayout.VERTICAL);

        TextView callerInfoCardSettingTitle = new TextView(context);
        callerInfoCardSettingTitle.setText("Caller info card settings:");
        callerInfoCardSettingTitle.setTextColor(Color.BLACK);
        horizontalCardButtons.addView(callerInfoCardSettingTitle, horizontalCardButtonsParams);

        LinearLayout horizontalButtons = new LinearLayout(context);
        horizontalButtons.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalButtons.setOrientation(LinearLayout.HORIZONTAL);
        // Creates exactly four buttons, and the loop index is the value a click stores.
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams present_settings_button_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: if the stored value is 2, only the third button ("callT/t") starts green
            // and the other three start black.
            int infoCardSetting = CalldoradoApplication.getInstance(context).getClientConfig().getInfoCardDisplay();
            Button button = new Button(context);
            button.setLayoutParams(present_settings_button_params);
            // This numeric label is always replaced by the switch below, since every index from 0
            // to 3 has a case.
            button.setText(String.valueOf(i));
            if (infoCardSetting == i)
                button.setTextColor(Color.GREEN);
            else
                button.setTextColor(Color.BLACK);

            // The listener is attached before the matching field is assigned. Clicks can only
            // happen after setupViews returns, and by then all four fields are set.
            button.setOnClickListener(new InfoCardClickListener(this, button, i));

            switch (i) {
                case 0:
                    button.setText("ran");
                    this.ranButton = button;
                    break;
                case 1:
                    button.setText("calls/t");
                    this.callsButton = button;
                    break;
                case 2:
                    button.setText("callT/t");
                    this.callTButton = button;
                    break;
                case 3:
                    button.setText("totalT");
                    this.totalTButton = button;
                    break;
            }

            horizontalButtons.addView(button);
        }
        horizontalCardButtons.addView(horizontalButtons);
        parentLayout.addView(horizontalCardButtons);

        // The scroll view becomes the fragment's root, so long content can scroll.
        ViewGroup scrollView = DebugConfigRequests.createScrollView(context);
        scrollView.addView(parentLayout);
        return scrollView;

    }

    @Override
    public int getLayoutId() {
        // -1 makes the base class skip inflation and call setupViews with a null root.
        return -1;
    }

    @Override
    public String getTitle() {
        return "Settings";
    }

    /**
     * Does nothing, so the shown values refresh only when the view is recreated.
     */
    @Override
    public void onShown() {
    }
}
