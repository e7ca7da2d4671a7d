package com.calldorado.android.ui.views.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.util.DeviceUtils;

/**
 * Base view whose feature settings live in the private SharedPreferences file "feature_config",
 * which is shared by every instance in the app.
 */
public class CalldoradoCustomView extends View {
    /**
     * this is the context set through setCalldoradoContext()
     */
    public Context calldoradoContext;
    /**
     * class name
     */
    public static String className = CalldoradoCustomView.class.getName();

    public ViewGroup snackBarContainer;


    public CalldoradoCustomView(Context context) {
        super(context);
    }

    /**
     * The getFeatureConfig() returns the value for the requested key
     *
     * @param key          the key of the stored value
     * @param defaultValue the defaultValue is the default value for the key
     * @return Object the object is the value for the key
     */
    public Object getFeatureConfig(String key, Object defaultValue) {
        // Stays null when defaultValue is null or not an Integer, String, Boolean, Long or Float,
        // so the caller gets null instead of a stored value.
        Object res = null;
        // This file name must match the one in setFeatureConfig, or values written there are never
        // read back.
        SharedPreferences pref = getContext().getSharedPreferences("feature_config",
                Context.MODE_PRIVATE);
        // The runtime type of defaultValue picks the getter. If the key holds a value of another
        // type, SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Integer) {
            res = pref.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof String) {
            res = pref.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            res = pref.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            res = pref.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            res = pref.getFloat(key, (Float) defaultValue);
        }

        return res;
    }

    /**
     * setFeatureConfig() sets the key and value for a feature
     *
     * @param key     the key of the stored value
     * @param content the content is the object that contains the data
     */
    public void setFeatureConfig(String key, Object content) {
        SharedPreferences pref = getContext().getSharedPreferences("feature_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // A null content or one of any other type stores nothing, but commit still runs.
        if (content instanceof Integer) {
            editor.putInt(key, (int) content);
        } else if (content instanceof String) {
            editor.putString(key, (String) content);
        } else if (content instanceof Boolean) {
            editor.putBoolean(key, (boolean) content);
        } else if (content instanceof Long) {
            editor.putLong(key, (Long) content);
        } else if (content instanceof Float) {
            editor.putFloat(key, (float) content);
        }
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();

    }

    public LinearLayout getLinearViewGroup() {
        LinearLayout ll = new LinearLayout(getContext());
        return ll;
    }

    public RelativeLayout getRelativeViewGroup() {
        return new RelativeLayout(getContext());

    }

    /**
     * @param context this sets the context for the view
     */
    public void setCalldoradoContext(Context context) {
        this.calldoradoContext = context;
    }

    public Context getCalldoradoContext() {
        return calldoradoContext;
    }


    /**
     * dpToPx() converts dp to pixel
     *
     * @param dp the parameter sets the amount of dp to convert
     * @return int the value for the dp
     */
    public int dpToPx(final int dp) {
        return DeviceUtils.dpToPx(dp, getContext());
    }


    public String getContactName() {
        // The "" default selects the String getter, so the cast below matches as long as the key
        // holds a String.
        Object contName = getFeatureConfig("contact_name", "");
        return (String) contName;
    }

    public String getPhoneNumber() {
        Object phoneNum = getFeatureConfig("phone_number", "");
        return (String) phoneNum;
    }

    public void setSnackBarContainer(ViewGroup snackBarContainer) {
        this.snackBarContainer = snackBarContainer;
    }

}
