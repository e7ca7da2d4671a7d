/*
 * Lists call-log entries with a checkbox on each row that blocks or unblocks the entry's number in
 * the block database. The adapter keeps a copy of the blocked list, loaded at construction and
 * reloaded after each insert or removal. isBlocked compares the local part produced by
 * normalizeNumber with that copy to decide each checkbox's state. normalizeNumber splits a raw
 * number into "local;code" using the country-code table shared on DeviceUtils, which it loads on
 * first use. Rows are built once and then recycled through a view holder stored as the row's tag.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.CountryCodes;
import com.calldorado.util.DeviceUtils;

import java.util.List;
import java.util.Map;

public class CallLogAdapter extends BaseAdapter {


    public Context context;

    public List<CallLogObject> callLogs;

    /**
     * Copy of the stored blocks, read from a new database handler after each checkbox change so
     * that later isBlocked calls see the change.
     */
    public List<BlockObject> blockedNumbers;

    /**
     * Replaced with a fresh handler each time the blocked list is reloaded.
     */
    public BlockDbHandler dbHandler;

    public CallLogAdapter(Context context, List<CallLogObject> callLogs) {
        this.callLogs = callLogs;
        this.context = context;
        dbHandler = new BlockDbHandler(context);
        blockedNumbers = dbHandler.getBlockedNumbers2();
    }


    @Override
    public int getCount() {
        return callLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return callLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id is tied to a row's place in the list, not to the entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolderCallLog vHolder = null;
        final CallLogObject callLog = callLogs.get(position);
        // A row is built only when no recycled view is passed in; its children go into the holder
        // so that binding below needs no view lookups.
        if (convertView == null) {
            vHolder = new ViewHolderCallLog();

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getHeaderBackgroundColor());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(DeviceUtils.dpToPx(XMLAttributes.getInstance(context).defaultPadding, context), 0,  DeviceUtils.dpToPx(XMLAttributes.getInstance(context).defaultPadding, context), 0);
            convertView = linearLayout;

            // Zero width with weight 1 gives the name and number column all the width the checkbox
            // does not take.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            LinearLayout innerLayout = new LinearLayout(context);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(0, DeviceUtils.dpToPx(10, context), 0, DeviceUtils.dpToPx(10, context));
            innerLayout.setLayoutParams(layoutParams);
            TextView nameTv = new TextView(context);
            if (callLog.name != null && !callLog.name.isEmpty()) {
                nameTv.setText(callLog.name);
                nameTv.setTextSize(18);
                nameTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
                nameTv.setTypeface(nameTv.getTypeface(), Typeface.BOLD);
            } else {
                nameTv.setVisibility(View.GONE);
            }

            TextView numberTv = new TextView(context);
            numberTv.setText(callLog.number);
            numberTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());

            innerLayout.addView(nameTv);
            innerLayout.addView(numberTv);

            vHolder.nameView = nameTv;
            vHolder.numberView = numberTv;

            linearLayout.addView(innerLayout);

            AppCompatCheckBox checkBox = new AppCompatCheckBox(context);

            // Both the unchecked and checked states map to the scheme's text color, so the box has
            // the same tint either way.
            int[][] colorStates = new int[][]{
                    {-android.R.attr.state_checked},
                    {android.R.attr.state_checked}
            };
            int[] colors = new int[]{
                    CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(),
                    CalldoradoApplication.getInstance(context).getColorScheme().getTextColor()
            };
            ColorStateList colorStateList = new ColorStateList(colorStates, colors);
            checkBox.setButtonTintList(colorStateList);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DeviceUtils.dpToPx(10, context), 0, 0, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            checkBox.setLayoutParams(params);
            vHolder.checkBox = checkBox;
            linearLayout.addView(checkBox);

            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolderCallLog) convertView.getTag();
        }

        // The listener is replaced on every bind, before setChecked, so the programmatic check
        // below reaches the listener for this row's current item, not the one the row showed
        // before. Its guards compare the new state with the stored one, so that call writes
        // nothing: setChecked(true) happens only for a blocked number, which the first branch
        // skips, and setChecked(false) only for an unblocked one, which the second branch skips.
        vHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !isNumberBlocked(CallLogAdapter.this, callLog.number)) {
                    String number = normalizeNumber(context, callLog.number);
                    // A number that normalizes to null, to empty text or without the separator is
                    // not stored.
                    if (number != null && !number.isEmpty() && number.contains(";")) {
                        // The -1 limit keeps an empty trailing part, so parts[1] exists even when
                        // nothing follows the separator.
                        String[] parts = number.split(";", -1);
                        int type;
                        // Type 5 is used when the call-log entry has a name, otherwise type 2.
                        if (callLog.name != null && callLog.name.length() > 0) {
                            type = 5;
                        } else {
                            type = 2;
                        }
                        StatsReceiver.logEventIfAllowed(context, "call_blocking_calllog_save", null);
                        // The country code is passed first and the local part second:
                        // "+4512345678" normalizes to "12345678;45", giving a block built from
                        // "45" and "12345678".
                        BlockObject toAdd = new BlockObject(parts[1], parts[0], type, callLog.name);

                        dbHandler.insertBlock(toAdd);

                        // The handler and the list are reloaded so that isBlocked reflects the
                        // insert for later rows.
                        dbHandler = new BlockDbHandler(context);
                        blockedNumbers = dbHandler.getBlockedNumbers2();
                    }
                } else if (!isChecked && isNumberBlocked(CallLogAdapter.this, callLog.number)) {
                    String number = normalizeNumber(context, callLog.number);
                    if (number != null && !number.isEmpty() && number.contains(";")) {

                        String[] parts = number.split(";", -1);

                        StatsReceiver.logEventIfAllowed(context, "call_blocking_calllog_delete", null);
                        // The object passed for removal always uses type 2, whatever type was used
                        // when it was stored.
                        BlockObject toDelete = new BlockObject(parts[1], parts[0], 2, callLog.name);
                        dbHandler.removeBlock(toDelete);
                        dbHandler = new BlockDbHandler(context);
                        blockedNumbers = dbHandler.getBlockedNumbers2();
                    }
                }
            }
        });

        if (isBlocked(callLog.number)) {
            vHolder.checkBox.setChecked(true);
        } else {
            vHolder.checkBox.setChecked(false);
        }
        // A recycled row may have hidden the name for an earlier item, so visibility is set
        // explicitly in both branches.
        if (vHolder.nameView != null && callLog.name != null && !callLog.name.isEmpty()) {
            vHolder.nameView.setText(callLog.name);
            vHolder.nameView.setVisibility(View.VISIBLE);
            vHolder.nameView.setTextSize(18);
            vHolder.nameView.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
            vHolder.nameView.setTypeface(vHolder.nameView.getTypeface(), Typeface.BOLD);
        } else {
            vHolder.nameView.setVisibility(View.GONE);
        }
        if(vHolder.numberView != null) {
            // The number text is replaced only when the number has at least one character.
            if(callLog.number.length() > 0){
                vHolder.numberView.setText(callLog.number);
            }


        }

        return convertView;
    }

    /**
     * Normalizes the number and returns true if any stored block's phoneNumber equals the local
     * part. The country part is not compared, so "+4512345678" and a domestic "12345678" both
     * match a block stored as "12345678". A number that fails to normalize returns false, and each
     * comparison is logged.
     */
    public final boolean isBlocked(String number) {
        String normalized = normalizeNumber(context, number);

        boolean isBlocked = false;
        if (normalized != null && !normalized.isEmpty() && normalized.contains(";")) {

            String[] parts = normalized.split(";");
            for (BlockObject blockObject : blockedNumbers) {
                Logger.log("CallLogAdapter", "block number = " + blockObject.phoneNumber);
                Logger.log("CallLogAdapter", "Call log number = " + number);
                if (blockObject.phoneNumber.equals(parts[0])) {
                    isBlocked = true;
                }
            }
        }
        return isBlocked;
    }

    /**
     * Static wrapper around isBlocked, used by the checkbox listener.
     */
    public static boolean isNumberBlocked(CallLogAdapter adapter, String number) {
        return adapter.isBlocked(number);
    }

    /**
     * Splits a number into "localNumber;countryCode". Numbers without an international
     * prefix get the device's country code appended.
     */
    public static String normalizeNumber(Context context, String number) {
        // The country-code table is built on first use and kept in a static field for later calls.
        if (DeviceUtils.countryCodes == null) {
            DeviceUtils.countryCodes = new CountryCodes().codes;
        }
        // Null input, or input shorter than two characters, returns null.
        if (number != null && number.length() > 1) {
            if (number.charAt(0) == '+' || (number.substring(0, 2).equals("00")) ||
                    number.charAt(0) == '(') {

                Map<String, Integer> map = DeviceUtils.countryCodes;
                // Entries are tried in the map's iteration order, and the first code that matches
                // the prefix decides the split.
                for (Map.Entry<String, Integer> pair : map.entrySet()) {
                    String code = String.valueOf(pair.getValue());
                    // With "+4512345678" and code "45", characters 1 to 2 are "45", so the result
                    // is "12345678;45".
                    if (number.charAt(0) == '+' && number.length() > code.length() &&
                            (number.substring(1, code.length() + 1).equals(code))) {
                        return number.substring(code.length() + 1) + ";" + code;
                    } else if ((number.substring(0, 2).equals("00") && number.length() > code.length() + 1 && number.substring(2, code.length() + 2).equals(code))) {
                        return number.substring(code.length() + 2) + ";" + code;
                    } else if (number.charAt(0) == '(' && number.contains(")") && number.length() > number.indexOf(')') && (number.substring(0, number.indexOf(')')).contains(code))) {
                        return number.substring(number.indexOf(')') + 1) + ";" + code;
                    }
                }
            } else {
                // Numbers with no international prefix get the device's dial code appended, e.g.
                // "12345678" with dial code "45" gives "12345678;45".
                String countryCode = "";
                if (DeviceUtils.getCountryInfo(context) != null) {

                    try {
                        countryCode = DeviceUtils.getCountryInfo(context).dialCode;
                    } catch (NullPointerException e) {
                        // Returns the raw number without a separator, so the callers'
                        // contains(";") checks skip it.
                        return number;
                    }
                }
                return number + ";" + countryCode;
            }
        }
        // Also reached when a prefixed number matches no code in the table.
        return null;
    }

    public class ViewHolderCallLog {
        public AppCompatCheckBox checkBox;
        public TextView nameView;
        public TextView numberView;
    }
}
