/*
 * Shows the stored blocked entries as rows built in code. Each row has an optional contact name,
 * the number with its prefix, a label for how it was blocked and a delete icon. blockList holds
 * every entry and displayedList holds what the list view shows. They start as the same list until
 * the filter replaces displayedList with a new list of matches from blockList. Tapping a row's
 * delete icon removes the entry through BlockDbHandler and from both lists, then refreshes the
 * view.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllBlockedNumbersAdapter extends BaseAdapter implements Filterable {

	/**
	 * Full set of entries that filtering always reads from, so deletions must also be applied here
	 * or a deleted row would come back on the next filter.
	 */
	public List<BlockObject> blockList;
	/**
	 * What the view counts and shows; it is the same instance as blockList until the first filter
	 * result replaces it.
	 */
	public List<BlockObject> displayedList = null;
	public Context context;

	@Override
	public int getCount() {
		return displayedList.size();
	}

	public AllBlockedNumbersAdapter(Context context, List<BlockObject> list) {

		Logger.log("AllBlockedAdapter", "Size of list = " + list.size());

		this.context = context;
		// Both fields hold the same list at first, so a delete before any filtering removes the
		// entry once and the second remove finds nothing.
		blockList = list;
		displayedList = list;
	}

	@Override
	public Object getItem(int position) {
		return displayedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever filtering or a delete changes the
		// displayed list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view = convertView;
		final BlockObject object = displayedList.get(position);
		// The row is built only when there is no recycled view. The block type text is set again
		// below on every bind.
		if (convertView == null) {

			holder = new ViewHolder();
			Logger.log("AllBlockedAdapter", "blockObject.getBlockType()=" + object.blockType);

			// Delete icon drawn from an icon-font glyph at size 25, placed 10 dp to the right of
			// the block type label.
			SvgFontView deleteImage = new SvgFontView(this.context, "\ue927");

			deleteImage.setSize(25);
			
			LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			editTextParams.setMargins(DeviceUtils.dpToPx(10,context), 0, 0, 0);
			editTextParams.gravity = Gravity.CENTER_VERTICAL;
			
			deleteImage.setLayoutParams(editTextParams);
			
			holder.deleteView = deleteImage;

			LinearLayout.LayoutParams layoutParams;

			LinearLayout linearLayout = new LinearLayout(this.context);
			view = linearLayout;
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			view.setPadding(DeviceUtils.dpToPx(XMLAttributes.getInstance(this.context).horizontalPadding,context),
			        0, DeviceUtils.dpToPx(XMLAttributes.getInstance(this.context).horizontalPadding, context),
			        0);

			// Set number type TextView

			TextView txtBlockType = new TextView(this.context);
			txtBlockType.setTextColor(Color.parseColor("#000000"));
			
			editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			editTextParams.setMargins(DeviceUtils.dpToPx(10,context), 0, 0, 0);
			editTextParams.gravity = Gravity.CENTER_VERTICAL;
			txtBlockType.setLayoutParams(editTextParams);
			
			
			// number layout
			
			layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Zero width with weight 1 lets the name and number column take all the space left
			// over, pushing the label and delete icon to the right edge.
			layoutParams.weight = 1;

			LinearLayout numberLinearLayout = new LinearLayout(this.context);
			numberLinearLayout.setOrientation(LinearLayout.VERTICAL);
			layoutParams.setMargins(0, DeviceUtils.dpToPx(10,context), 0, DeviceUtils.dpToPx(10,context));
			
			numberLinearLayout.setLayoutParams(layoutParams);

			TextView txtTitle = new TextView(this.context);

			if (object.contactName != null && (!object.contactName.isEmpty())) {
				txtTitle.setText(object.contactName);
				txtTitle.setTextSize(18.0F);
				txtTitle.setTextColor(Color.parseColor("#000000"));
				txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
			} else {
				txtTitle.setVisibility(View.GONE);
			}


			TextView txtNumber = new TextView(this.context);
			
			txtNumber.setText(object.phoneNumber);
			txtNumber.setTextColor(Color.parseColor("#000000"));

			numberLinearLayout.addView(txtTitle);
			numberLinearLayout.addView(txtNumber);
			
			holder.nameView = txtTitle;
			
			holder.numberView = txtNumber;

			linearLayout.addView(numberLinearLayout);

			holder.blockTypeView = txtBlockType;
			linearLayout.addView(txtBlockType);

			linearLayout.addView(deleteImage);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Maps the stored block type to its label: 1 contact, 2 and 5 call log, 3 prefix block, 4
		// single number, anything else an empty label.
		switch (object.blockType) {
		case 1:
			holder.blockTypeView.setText(StringResources.getInstance(this.context).contactLabel);
			break;
		case 3:
			holder.blockTypeView.setText(StringResources.getInstance(this.context).prefixBlockLabel);
			break;
		case 2:
			holder.blockTypeView.setText(StringResources.getInstance(this.context).callLogLabel);
			break;
		case 5:
			holder.blockTypeView.setText(StringResources.getInstance(this.context).callLogLabel);
			break;
		case 4:
			holder.blockTypeView.setText(StringResources.getInstance(this.context).numberLabel);
			break;
		default:
			holder.blockTypeView.setText("");
			break;
		}

		// A new listener is set on every bind, so a recycled row's icon deletes the entry it now
		// shows rather than the one it was built for.
		holder.deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BlockDbHandler blockDbHandler = new BlockDbHandler(AllBlockedNumbersAdapter.this.context);
				blockDbHandler.removeBlock(object);
				// Both lists are updated because after filtering they are separate instances;
				// otherwise the deleted entry would reappear when the filter is cleared.
				blockList.remove(object);
				displayedList.remove(object);
				AllBlockedNumbersAdapter.this.notifyDataSetChanged();
				Logger.log("AllBlockedAdapter", "listsize = " + displayedList.size());
			}
		});

		Logger.log("AllBlockedAdapter", "convert not null");
		
		// Only types 1 and 5 show the name line, and other types hide it even when a name is
		// stored. This overrides the visibility chosen at build time, since a recycled row may
		// have come from an entry of another type.
		if (object.blockType == 1 || object.blockType == 5) {
			Logger.log("AllBlockedAdapter", "I enter name if yes ? i should" + 1);
			
			holder.nameView.setText(object.contactName);
			
			holder.nameView.setVisibility(View.VISIBLE);
			
			holder.nameView.setTextSize(18.0F);
			holder.nameView.setTextColor(XMLAttributes.getInstance(this.context).titleTextColor);
			holder.nameView.setTypeface(holder.nameView.getTypeface(), Typeface.BOLD);
		} else {
			holder.nameView.setVisibility(View.GONE);
		}

		if (holder.numberView != null && holder.numberView.getText().length() > 0) {
			Logger.log("AllBlockedAdapter", "I enter number if yes ? i should" + 2);
		}

		// Example: prefix "45" and number "12345678" give "+45 12345678"; with no prefix only the
		// number is shown.
		String fullNumber = !TextUtils.isEmpty(object.prefix) ? "+" + object.prefix
				+ " " : "";
		fullNumber += object.phoneNumber;

		
		holder.numberView.setText(fullNumber);

		return view;
	}

	@Override
	public Filter getFilter() {
		// performFiltering runs on the filter's worker thread, while publishResults runs on the UI
		// thread, where displayedList is swapped.
		return new Filter() {
			@Override
			public FilterResults performFiltering(CharSequence constraint) {

				Logger.log("AllBlockedAdapter", "performFiltering()    constraint = " + constraint);

				// strip leading '+' and '0' characters
				if (constraint != null && constraint.length() != 0) {
					// Example: "+0045" loses the "+" and then each "0", leaving "45"; a constraint
					// made only of such characters, such as "00", ends as the empty string.
					char c;
					boolean trimCharacters;
					do {
						trimCharacters = false;
						c = constraint.charAt(0);
						if (c == '+' || c == '0') {
							if (constraint.length() > 1) {
								constraint = constraint.subSequence(1, constraint.length());
								trimCharacters = true;
							} else {
								constraint = "";
							}
						}
					} while (trimCharacters);
				}

				FilterResults filterResults = new FilterResults();

				int size = blockList.size();
				ArrayList<BlockObject> listCopy = new ArrayList<BlockObject>(size);
				// A null constraint keeps every entry, as an empty one does.
				if (constraint != null) {
					for (BlockObject blockObject : blockList) {
						// An entry matches when its contact name, ignoring case, or its number
						// starts with the constraint, or when its prefix contains it anywhere. For
						// example, "45" matches prefix "45" and number "4512".
						if ((blockObject.contactName != null && blockObject.contactName
								.toLowerCase(Locale.ENGLISH)
								.startsWith(((String) constraint).toLowerCase()))
								|| (blockObject.phoneNumber.startsWith(((String) constraint)
										.toLowerCase()))
								|| (blockObject.prefix.contains(((String) constraint)
										.toLowerCase()))) {
							listCopy.add(blockObject);
						}
					}

				} else {
					listCopy.addAll(blockList);
				}
				filterResults.values = listCopy;
				filterResults.count = listCopy.size();

				return filterResults;
			}

			@Override
			public void publishResults(CharSequence constraint,
					FilterResults results) {
				// From here on displayedList is a separate list from blockList, which is why a
				// delete removes the entry from both.
				displayedList = (ArrayList<BlockObject>) results.values;
				AllBlockedNumbersAdapter.this.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Kept in each row's tag so a recycled row is rebound through these references without
	 * rebuilding its views.
	 */
	public static class ViewHolder {
		public TextView nameView;
		public TextView numberView;
		public SvgFontView deleteView;
		public TextView blockTypeView;
	}

}
