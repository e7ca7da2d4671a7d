package com.calldorado.android.ui.wic;

import android.content.Context;
import android.widget.LinearLayout;

import com.calldorado.data.Search;

/**
 * The base of the in-call window's layouts, as WICController drives them. The hooks without a
 * body here are the ones a layout may leave out.
 */
public abstract class WICLayoutType extends LinearLayout {

    public WICLayoutType(Context context) {
        super(context);
    }

    public abstract void setCallerName(String name);

    public abstract String getCallerName();

    public abstract void setCallerPhoneNumber(String callerPhoneNumber, Search search);

    /**
     * By default this is the same as setCallerPhoneNumber. Override it only where the two must
     * differ.
     */
    public void setPhoneNumber(String phoneNumber, Search search) {
        setCallerPhoneNumber(phoneNumber, search);
    }

    /**
     * Does nothing unless a layout overrides it.
     */
    public void refreshPhoneNumber() {
    }

    public abstract void setSearch(Search search);

    public abstract void setCallerAddress(String callerAddress);

    /**
     * Does nothing unless a layout overrides it.
     */
    public void setInfoVisible(boolean visible) {
    }

    public void setContact(boolean isContact) {
    }

    public void showLabel(String label, Object typeData) {
    }

    public abstract void setNoNumber2();

    public abstract void setDismissed(boolean dismissed);

    public abstract void setAnimating(boolean animate);

    public abstract void setExtra(String method, Object extra);
}
