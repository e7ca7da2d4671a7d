/*
 * Shows contacts as list rows with a checkbox each, filters them by name or number prefix, and
 * writes each checkbox change to the block database. The constructor keeps the full list and first
 * shows that same list. The Filter builds a new matching list from the full list, and
 * publishResults swaps it in and redraws. getView builds each row in code, caches its views in a
 * ViewHolder tag, and wires the checkbox to updateContactBlock. updateContactBlock resolves a
 * prefix and number, builds a BlockObject, inserts or removes it through dbHandler, and then
 * updates the contact's blocked flag.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.widget.AppCompatCheckBox;

public class BlockFromContactsAdapter extends BaseAdapter implements Filterable {
    /**
     * Full source list; every filter pass reads from this and never changes it, so later filters
     * always start from all contacts.
     */
    public List<BlockContactObject> allContacts;
    /**
     * Rows are drawn from this list; it starts as the same object as allContacts and is replaced
     * by each published filter result.
     */
    public List<BlockContactObject> filteredContacts = null;
    public Context context;
    /**
     * One handler per adapter; updateContactBlock reaches it through the adapter passed in.
     */
    public BlockDbHandler dbHandler;

    public BlockFromContactsAdapter(Context context, List<BlockContactObject> allContacts) {
        this.context = context;
        this.allContacts = allContacts;
        this.filteredContacts = allContacts;
        dbHandler = new BlockDbHandler(context);
    }

    /**
     * Holds a row's views so a recycled row can be re-bound without rebuilding its layout.
     */
    public static class ViewHolder {
        public TextView name, number;
        public AppCompatCheckBox checkBox;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return filteredContacts != null ? filteredContacts.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; by the Android Filter contract performFiltering runs
        // on a worker thread and publishResults on the UI thread.
        Filter filter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                Logger.verbose("BlockFromContactsAdapt", "performFiltering()    constraint = " + constraint);
                // Leading '+' and '0' characters are stripped one at a time so a typed
                // international or trunk prefix still matches stored numbers: "+0045" becomes
                // "0045", then "045", then "45". A constraint made only of such characters, such
                // as "+0", ends as "", which every contact matches.
                if (constraint != null && constraint.length() != 0) {
                    boolean isDone = false;
                    do {
                        if (constraint.charAt(0) == '+' || constraint.charAt(0) == '0') {
                            if (constraint.length() > 1) {
                                constraint = constraint.subSequence(1, constraint.length());
                                // Inside do-while, continue jumps to the condition; isDone is
                                // still false, so the loop checks the shortened constraint again.
                                continue;
                            } else {
                                constraint = "";
                                isDone = true;
                            }
                        } else {
                            isDone = true;
                        }
                    } while (!isDone);
                }
                FilterResults results = new FilterResults();
                int count = allContacts.size();
                // Sized to the full list, since at most every contact can match.
                final List<BlockContactObject> newFilteredContacts = new ArrayList<>(count);
                // Keep the contacts whose name or number starts with the constraint
                if (constraint != null) {
                    for (BlockContactObject contactObject : allContacts) {
                        // A contact is kept when its name (skipped if null) or its number starts
                        // with the stripped constraint; typing "+45" keeps a contact with number
                        // "4512" because the constraint has become "45".
                        if ((contactObject.name != null && contactObject.name.toLowerCase(Locale.ENGLISH)
                                .startsWith(((String) constraint).toLowerCase()))
                                || contactObject.phoneNumber.startsWith(((String) constraint).toLowerCase())) {
                            newFilteredContacts.add(contactObject);
                        }
                    }
                    results.values = newFilteredContacts;
                    results.count = newFilteredContacts.size();
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown list is replaced; allContacts keeps every contact for the next
                // filter pass.
                filteredContacts = (ArrayList<BlockContactObject>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Positions index the filtered list, not allContacts.
        return filteredContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same contact gets a different id
        // after the filter changes.
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // Read before the build branch because building a new row also uses this contact.
        final BlockContactObject blockContactObject = filteredContacts.get(position);

        // A new row is a horizontal layout holding a vertical name-and-number column and a
        // checkbox on the right.
        if (v == null) {
            holder = new ViewHolder();
            v = new LinearLayout(context);
            v.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor());
            ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
            v.setPadding(DeviceUtils.dpToPx(XMLAttributes.getInstance(context).horizontalPadding
                    , context), 0, DeviceUtils.dpToPx(XMLAttributes.getInstance(context).horizontalPadding, context), 0);
            // Width 0 with weight 1 gives the text column all the width the checkbox leaves.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1f;
            LinearLayout myLinearLayout = new LinearLayout(context);
            myLinearLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(0, DeviceUtils.dpToPx(10, context), 0, DeviceUtils.dpToPx(10, context));
            myLinearLayout.setLayoutParams(layoutParams);

            TextView name = new TextView(context);
            // The name is hidden when the contact has none; the binding below applies the same
            // rule again so recycled rows get the right visibility too.
            if (blockContactObject != null && blockContactObject.name != null && !blockContactObject.name
                    .isEmpty()) {
                Logger.debug("BlockFromContactsAdapt", "tt  blockContactObject.getName() = " + blockContactObject.name);
                name.setText(blockContactObject.name);
                name.setTextSize(18);
                name.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
                name.setTypeface(name.getTypeface(), Typeface.BOLD);
            } else {
                name.setVisibility(View.GONE);
            }
            TextView number = new TextView(context);
            if (blockContactObject != null) {
                number.setText(blockContactObject.phoneNumber);
            }
            number.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
            myLinearLayout.addView(name);
            myLinearLayout.addView(number);
            holder.name = name;
            holder.number = number;
            ((LinearLayout) v).addView(myLinearLayout);
            // AppCompatCheckBox is used as the row's checkbox. Its tint is the text color for both the checked and
            // unchecked states, so only the box mark shows the state.
            AppCompatCheckBox cb = new AppCompatCheckBox(context);
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked}  // checked
            },
                    new int[]{CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), CalldoradoApplication.getInstance(context).getColorScheme().getTextColor()});


            cb.setButtonTintList(colorStateList);

            holder.checkBox = cb;
            LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            int checkBoxMarginDp = XMLAttributes.getInstance(context).checkBoxMargin;
            // The checkbox margin is set in dp and converted to pixels, rounded up, for the
            // device's display density.
            checkboxParams.leftMargin = context != null
                    ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, checkBoxMarginDp,
                    context.getResources().getDisplayMetrics())) : 0;
            checkboxParams.gravity = Gravity.CENTER_VERTICAL;
            cb.setLayoutParams(checkboxParams);

            holder.checkBox = cb;
            ((LinearLayout) v).addView(cb);
            // The tag carries the holder so that later calls with this convertView take the else
            // branch.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final ViewHolder boundHolder = holder;

        // The listener is set again on every bind so a recycled checkbox acts on the contact it
        // now shows, not the one the row was built for.
        boundHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The click has already toggled the box, so this is the state the user now wants.
                boolean isChecked = boundHolder.checkBox.isChecked();
                updateContactBlock(BlockFromContactsAdapter.this, blockContactObject, isChecked);
            }
        });
        // Set checked/unchecked
        if (blockContactObject.blocked) {
            // setChecked fires no OnClickListener, so restoring the stored state here writes
            // nothing to the database.
            boundHolder.checkBox.setChecked(true);
        } else {
            boundHolder.checkBox.setChecked(false);
        }

        // A recycled row may have hidden its name for a previous contact, so visibility is set
        // back to VISIBLE along with the text.
        if (holder.name != null && blockContactObject.name != null && !blockContactObject.name.isEmpty()) {
            boundHolder.name.setText(blockContactObject.name);
            boundHolder.name.setVisibility(View.VISIBLE);
            boundHolder.name.setTextSize(18);
            boundHolder.name.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
            boundHolder.name.setTypeface(boundHolder.name.getTypeface(), Typeface.BOLD);
        } else {
            if (boundHolder.name != null) {
                boundHolder.name.setVisibility(View.GONE);
            }
        }

        if (holder.number != null && blockContactObject.phoneNumber.length() > 0) {
            boundHolder.number.setText(blockContactObject.phoneNumber);
        }
        return v;
    }

    /**
     * Called on each checkbox click. It writes to the database only when the wanted state differs
     * from the contact's blocked flag, then updates that flag, so a second call with the same
     * state does nothing.
     */
    public static void updateContactBlock(BlockFromContactsAdapter adapt, BlockContactObject blockObject
            , boolean isChecked) {

        BlockObject obj = null;
        // In this method index 0 holds the local number and index 1 the country prefix.
        String[] prefixAndPhoneNumber = new String[2];

        // When blockObject.prefix is non-empty, the number and prefix are used as stored.
        // A null or empty prefix triggers splitting the number.
        if (blockObject.prefix != null && !blockObject.prefix.isEmpty()) {
            // With a stored prefix, the stored number is used as is and no splitting is done.
            prefixAndPhoneNumber[0] = blockObject.phoneNumber;
            prefixAndPhoneNumber[1] = blockObject.prefix;
        } else {
            // A null result or an empty number part leaves no BlockObject to build, so the
            // database is not touched.
            prefixAndPhoneNumber =
                    DeviceUtils.splitPhoneNumber(adapt.context, blockObject.phoneNumber);

            if (prefixAndPhoneNumber == null || (prefixAndPhoneNumber[0] == null || prefixAndPhoneNumber[0].isEmpty())) {
                prefixAndPhoneNumber = null;
            } else if (prefixAndPhoneNumber[1] == null || prefixAndPhoneNumber[1].isEmpty()) {
                // A missing prefix falls back to the default country code given by
                // BlockFromContactsActivity.
                prefixAndPhoneNumber[1] = BlockFromContactsActivity.getDefaultCountryCode(adapt.context);
            }
        }

        if (prefixAndPhoneNumber != null && prefixAndPhoneNumber[0] != null &&
                prefixAndPhoneNumber[1] != null) {
            // The BlockObject takes the prefix first and the number second, the reverse of the
            // array order.
            obj = new BlockObject(prefixAndPhoneNumber[1],
                    prefixAndPhoneNumber[0], 1, blockObject.name);
        } else {
            Logger.debug("BlockFromContactsAdapt", "Blockobject is null");
        }
        if (obj != null) {
            if (isChecked) {
                // A contact already flagged as blocked is not inserted again.
                if (!blockObject.blocked) {
                    StatsReceiver.logEventIfAllowed(adapt.context,
                            "call_blocking_contacts_save", null);
                    Logger.debug("BlockFromContactsAdapt", "Saving   fullNumber = " +
                            prefixAndPhoneNumber[1] + prefixAndPhoneNumber[0]);

                    // Its not in the DB of blocked
                    // numbers so we add it
                    adapt.dbHandler.insertBlock(obj);
                    // Setting the flag keeps the in-memory contact in step with the database, so
                    // the checkbox stays checked when the row is bound again.
                    blockObject.blocked = true;
                }
            } else {
                if (blockObject.blocked) {
                    StatsReceiver.logEventIfAllowed(adapt.context,
                            "call_blocking_contacts_delete", null);
                    Logger.debug("BlockFromContactsAdapt", "Deleting   fullNumber = " +
                            prefixAndPhoneNumber[1] + prefixAndPhoneNumber[0]);
                    // It was in blockedList but now
                    // the user chose to unblock it -
                    // so we remove it from the DB
                    adapt.dbHandler.removeBlock(obj);
                    // Clearing the flag lets a later check insert the block again.
                    blockObject.blocked = false;
                }
            }

        } else {
            // Neither the database nor the blocked flag changes here, so the next bind shows the
            // checkbox in its earlier state.
            Logger.debug("BlockFromContactsAdapt", "No prefix or phone number  -Did not update DB");
        }
    }
}
