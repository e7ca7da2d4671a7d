/*
 * Takes the name a user types into the "help us improve" dialog for the current number. It sends
 * the name and the phone number as a JSON broadcast within this app's own package, then shows a
 * confirmation.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.Dialogs.NameInputListener;
import com.calldorado.data.ContactLookup;
import com.calldorado.util.MessageHelper;

import shared.common.log.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class HelpUsImproveNameListener implements NameInputListener {
    public final CardActionHandler parent;

    public HelpUsImproveNameListener(CardActionHandler cardActionHandler) {
        this.parent = cardActionHandler;
    }

    @Override
    public final void onNameEntered(Dialog dialog, String str) {
        // An empty or null name is ignored, and the dialog stays open.
        if (!TextUtils.isEmpty(str)) {
            dialog.dismiss();
            // The isClickedOnCall flag lets the broadcast go out only once per activity. Later
            // submissions skip it but still show the confirmation below.
            if (!this.parent.callerIdActivity.isClickedOnCall) {
                this.parent.callerIdActivity.isClickedOnCall = true;
                Context context = this.parent.callerIdActivity;
                Intent intent = new Intent();
                intent.setAction("com.calldorado.android.intent.CONTACT_MANUAL");
                ContactLookup contactLookup = new ContactLookup();
                // The typed name goes into extraInfo and the phone state data's number into
                // firstName. These two fields supply the "name" and "phone" keys below.
                contactLookup.extraInfo = str;
                DebugLog.logWithPrefix(str, "Send update contact - Name: ", CallerIdActivity.logTag);
                Logger.debug(CallerIdActivity.logTag, "Send update contact - Phone number: " + CalldoradoApplication.getInstance(context).getPhoneStateData().getPhoneNumber());
                contactLookup.firstName = CalldoradoApplication.getInstance(context).getPhoneStateData().getPhoneNumber();
                JSONObject jSONObject = new JSONObject();
                // Each put has its own try, so if one key fails, the rest are still written. A
                // null value makes org.json's put drop that key rather than store it.
                try {
                    jSONObject.put("ret", contactLookup.returnCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("type", contactLookup.lookupType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("phone", contactLookup.firstName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("name", contactLookup.extraInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("firstname", contactLookup.lastName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("lastname", contactLookup.phoneNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("street", contactLookup.street);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("streetno", contactLookup.streetNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("zip", contactLookup.zipCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("city", contactLookup.city);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("businessname", contactLookup.businessName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject.put("businesscategory", contactLookup.businessCategory);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("contact-manual-data", jSONObject.toString());
                // Setting the package limits delivery to receivers inside this app.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
            // This runs for every non-empty name, whether or not a broadcast was sent.
            MessageHelper.showMessage(this.parent.callerIdActivity, this.parent.callerIdActivity.rootView, StringResources.getInstance(this.parent.callerIdActivity).submitConfirmationText);
        }
    }
}
