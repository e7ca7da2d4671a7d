/*
 * Builds, entirely in code, a full-width dialog that lets the user pick a country from a
 * searchable list and reports the pick through CountrySelectionCallback. The constructor loads the
 * countries from DeviceUtils, and onCreate sorts them and builds a header, a search row and a
 * RecyclerView backed by CountryAdapter. Each edit in the search field runs the adapter's Filter,
 * whose publishResults swaps the list the adapter shows and redraws it. A tapped row calls
 * CountryPickerListener, which the dialog forwards to its own callback. CountryAdapter is an inner
 * class, so its filter can reach the dialog's clearButton directly.
 */
package com.calldorado.android.blocking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.Country;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * All views are built in onCreate, so countryList, searchField, clearButton and adapter stay null
 * until the dialog is created.
 */
public class BlockSelectCountryDialog extends Dialog {

	public CountrySelectionCallback listener;
	public RecyclerView countryList;
	public LinearLayout searchContainer;
	public EditText searchField;
	public SvgFontView clearButton;
	public CountryAdapter adapter;
	public Context context;
	/**
	 * Raw list that is also handed to the adapter as allCountries, so the sort in onCreate
	 * reorders the very list the filter scans.
	 */
	public List countries;

	public BlockSelectCountryDialog(Context context, final CountrySelectionCallback listener) {
		super(context);

		this.context = context;
		this.listener = listener;

		// Loaded here but sorted only later, in onCreate.
		countries = DeviceUtils.getCountries();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, which onCreate calls at its end; requesting a window
		// feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Logger.log("BlockSelectCountryDialog", "setupLayout");

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setBackgroundColor((CalldoradoApplication.getInstance(context)
				.getTheme().getBackgroundColor()));

		ImageView settingsNotImportantPlease = new ImageView(context);
		HeaderView blockingHeaderView = new HeaderView(context,
				null,
				true,
				false,
				false,
				false,
				settingsNotImportantPlease,
				false,
				true,
				StringResources.get(context).headerTitle,
				new HeaderView.IconBackListener() {
					@Override
					public void onIconBackClicked(){
						// Dismisses only when the dialog is on screen, so a late back tap does
						// nothing.
						if (isShowing()){
							dismiss();
						}
					}
				});

		Window window = getWindow();

		// setStatusBarColor only takes effect when the translucent-status flag is cleared and the
		// window draws the system bar backgrounds.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		window.setStatusBarColor(CalldoradoApplication.
				getInstance(context).getTheme().getStatusBarColor(false));

		// The header is full width and fixed at 56 dp tall.
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DeviceUtils.dpToPx(56,context));

		blockingHeaderView.setLayoutParams(headerLayoutParams);
		mainLayout.addView(blockingHeaderView);

		searchContainer = new LinearLayout(context);
		searchContainer.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams searchContainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Left and right padding come from XMLAttributes in dp and are converted to pixels; top
		// and bottom padding are zero.
		searchContainer.setPadding(
				DeviceUtils.dpToPx(XMLAttributes.get(context)
				.horizontalPadding, context),
				0,
				DeviceUtils.dpToPx(XMLAttributes.get(context)
				.horizontalPadding, context),
				0
		);

		searchContainer.setLayoutParams(searchContainerParams);
		searchContainer.setGravity(Gravity.CENTER_HORIZONTAL);

		CalldoradoApplication.getInstance(context).refreshTheme();
		GradientDrawable gradientBackground = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] {
						CalldoradoApplication.getInstance(getContext()).getTheme().getGradientStartColor(false),
						CalldoradoApplication.getInstance(getContext()).getTheme().getGradientEndColor(false) });

		searchContainer.setBackgroundDrawable(gradientBackground);

		FrameLayout searchLayout = new FrameLayout(context);
		// Zero width with weight 1 lets the search field take all the row width left over after
		// the search icon.
		LinearLayout.LayoutParams searchLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		searchLayout.setPadding(
				DeviceUtils.dpToPx(0, context),
				DeviceUtils.dpToPx(2, context),
				DeviceUtils.dpToPx(16, context),
				DeviceUtils.dpToPx(16, context)
		);
		searchLayout.setLayoutParams(searchLayoutParams);
		FrameLayout.LayoutParams editTextLayoutParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		searchField = new EditText(context);
		searchField.setHint(StringResources.get(context).searchHint);
		searchField.setHintTextColor(Color.LTGRAY);
		searchField.setInputType(InputType.TYPE_CLASS_TEXT);
		searchField.clearFocus();
		searchField.setTextColor(Color.BLACK);

		// Runs on every layout pass of the field and installs a fresh white rectangle with a 1 dp
		// stroke each time.
		searchField.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				GradientDrawable fieldBackground = new GradientDrawable();
				fieldBackground.setShape(GradientDrawable.RECTANGLE);
				fieldBackground.setStroke(DeviceUtils.dpToPx(1, context), Color.parseColor("#BFBFBF"));
				fieldBackground.setColor((Color.parseColor("#FFFFFF")));
				searchField.setBackground(fieldBackground);
			}

		});

		searchField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// adapter is assigned later in onCreate, before the user can type, so it is set
				// whenever this fires.
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// INVISIBLE keeps the button's space in the layout, while the initial state and
				// the click handler use GONE.
				if(TextUtils.isEmpty(searchField.getText())) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}

		});

		searchLayout.addView(searchField, editTextLayoutParams);

		FrameLayout.LayoutParams xBtnLayoutParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		clearButton = new SvgFontView (context,"\ue927");
		clearButton.setSize(20);
		xBtnLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		xBtnLayoutParams.setMargins(0, 0, DeviceUtils.dpToPx(5, context), 0);
		clearButton.setColor(CalldoradoApplication.getInstance(context).getTheme().getTextColor());
		// Hidden until the field holds text.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires the TextWatcher, which filters with an empty
				// constraint; every name starts with "", so the full list comes back.
				searchField.setText("");
				clearButton.setVisibility(View.GONE);
			}
		});

		searchLayout.addView(clearButton, xBtnLayoutParams);
		searchContainer.addView(searchLayout);

		// Zero-size focusable view that takes the initial focus, so the search field does not
		// start focused.
		LinearLayout catchFocusLayout = new LinearLayout(context);
		catchFocusLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		catchFocusLayout.setFocusable(true);
		catchFocusLayout.setFocusableInTouchMode(true);
		searchContainer.addView(catchFocusLayout);

		catchFocusLayout.requestFocus();

		LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		searchIconParams.gravity = Gravity.CENTER_VERTICAL;
		searchIconParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(7, context));
		SvgFontView searchIcon = new SvgFontView (context,"\ue92e");

		searchIcon.setColor(CalldoradoApplication.getInstance(context).getTheme().getIconColor(false));

		searchContainer.addView(searchIcon, searchIconParams);

		if(searchContainer != null) {
			mainLayout.addView(searchContainer);
		}

		RelativeLayout listLayout = new RelativeLayout(context);

		LinearLayout.LayoutParams listLayoutParams =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT,
						1.0F
				);

		countryList = new RecyclerView(context);

		RecyclerView.LayoutParams recyclerViewParams = new RecyclerView.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
		);

		countryList.setLayoutParams(recyclerViewParams);

		LinearLayoutManager llm = new LinearLayoutManager(context);
		countryList.setLayoutManager(llm);

		// Sorts by Country's natural ordering; the filter walks allCountries in order, so filtered
		// results keep this order.
		Collections.sort(countries);

		Logger.log("BlockSelectCountryDialog", "allCountries.size() = "+countries.size());

		// Selection is only forwarded to the dialog's listener; nothing here dismisses the dialog.
		adapter = new CountryAdapter(context, countries, new CountryPickerListener() {
			@Override
			public void onCountrySelected(Country country) {
				listener.onCountrySelected(country);
			}
		});
		countryList.setAdapter(adapter);
		listLayout.addView(countryList, listLayoutParams);

		mainLayout.addView(listLayout);

		setContentView(mainLayout);
		// getWindow may return null, and the exception is caught so creation still finishes with
		// the default window size.
		try {
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		}

	}


	/**
	 * Callback given to the dialog by its caller; CountryPickerListener below has the same shape
	 * but connects the adapter to the dialog.
	 */
	public interface CountrySelectionCallback {
		void onCountrySelected(Country country);
	}

	public interface CountryPickerListener {
		void onCountrySelected(Country country);
	}

	/**
	 * Shows filteredCountries and implements Filterable so the search field can narrow the list by
	 * name or dial code.
	 */
	public class CountryAdapter extends RecyclerView.Adapter implements Filterable {
		public List<Country> allCountries;
		/**
		 * Starts as the same reference as allCountries, so the whole list shows until the first
		 * filter result arrives.
		 */
		public List<Country> filteredCountries = null;
		public Context context;
		public CountryPickerListener pickerListener;

		public CountryAdapter(Context context, List<Country> allCountries, CountryPickerListener pickerListener) {
			Logger.log("CountryAdapter", "CountryAdapter()");
			this.context = context;
			this.allCountries = allCountries;
			filteredCountries = allCountries;
			this.pickerListener = pickerListener;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				@NonNull ViewGroup parent,
				int viewType) {

			Logger.log("CountryAdapter", "onCreateViewHolder()");

			View view = new FrameLayout(context);
			view.setLayoutParams(new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT));

			RecyclerView.ViewHolder holder = new CountryHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderParent, int position) {

			CountryHolder holder = (CountryHolder)holderParent;
			// position indexes the filtered list, not allCountries.
			final Country country = filteredCountries.get(position);

			Logger.log("CountryAdapter", "onBindViewHolder()");

			// With a dial code a row reads as name plus " (+45)" for dial code "45"; with a null
			// or empty one only the name is shown.
			if (country.dialCode!=null && !country.dialCode.equals("")) {
				String info = country.name + " (+" + country.dialCode + ")";
				holder.nameText.setText(info);
			} else {
				holder.nameText.setText(country.name);
			}

			try {

				// Each letter maps to a regional indicator symbol: "US" gives 'U' - 'A' = 20, so
				// 0x1F1E6 + 20 = U+1F1FA, and 'S' gives U+1F1F8; the pair renders as a flag.
				String countryISOCode = country.isoCode.toUpperCase();

				// Regional indicator symbols: 'A' maps to U+1F1E6
				int firstChar = Character.codePointAt(countryISOCode, 0) - 'A' + 0x1F1E6;
				int secondChar = Character.codePointAt(countryISOCode, 1) - 'A' + 0x1F1E6;
				String emoji = (new String(Character.toChars(firstChar))) + (new String(Character.toChars(secondChar)));

				// The size is given in pixels, taken from 14 dp.
				holder.flagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dpToPx(14, context));
				holder.flagText.setText(emoji);
			} catch (Exception e) {
				Logger.log("CountryAdapter", "Failed to show emoji flag for country: " + country.name);
			}

			// A new listener is set on each bind so that it captures the country now shown in this
			// recycled row.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Logger.log("CountryAdapter", "User selected country - name = " + country.name);
					pickerListener.onCountrySelected(country);
				}
			});
		}

		@Override
		public Filter getFilter() {
			// A new Filter is built on every call, and afterTextChanged calls getFilter on each
			// edit.
			return new Filter() {
				@Override
				public FilterResults performFiltering(CharSequence constraint) {

					Logger.log("CountryAdapter", "performFiltering()"+"    constraint = "+constraint);

					// Leading '+' and '0' characters are stripped so that dial-code searches
					// match: "+0044" becomes "44", and "+" or "00" become "".
					if((constraint != null ) && ( constraint.length() != 0 ) ) {
						clearButton.setVisibility(View.VISIBLE);
						boolean unwantedZeroes = true;

						while(unwantedZeroes == true) {
							if((constraint.charAt(0) == '+') || (constraint.charAt(0) =='0')) {
								if(constraint.length() > 1) {
									constraint = constraint.subSequence(1, constraint.length());
								}
								else {
									constraint = "";
									unwantedZeroes = false;
								}
							}
							else
								unwantedZeroes = false;
						}

					}

					FilterResults filteredCountriesResults = new FilterResults();
					// Sized for the worst case, where every country matches.
					List<Country> filterList = new ArrayList<>(allCountries.size());

					// A null constraint leaves values null and count zero.
					if (constraint != null) {
						for (Country country : allCountries ) {
							// A country matches when its lower-cased name or its dial code starts
							// with the constraint: "den" matches by name, "45" by dial code.
							if (country.name.toLowerCase(Locale.ENGLISH).startsWith(constraint.toString().toLowerCase()) ||
									country.dialCode.startsWith(constraint.toString().toLowerCase()))
								filterList.add(country);
						}
						filteredCountriesResults.values = filterList;
						filteredCountriesResults.count = filterList.size();
					}

					return filteredCountriesResults;
				}



				@Override
				public void publishResults(CharSequence constraint, FilterResults results) {
					// values is always built as an ArrayList when the constraint is non-null, so
					// the cast holds in that case; the whole list is then rebound.
					filteredCountries = (ArrayList<Country>) results.values;
					notifyDataSetChanged();
				}
			};
		}

		@Override
		public int getItemCount() {
			// Counts the filtered list, so the row count follows the last published filter result.
			return filteredCountries.size();
		}

		public class CountryHolder extends RecyclerView.ViewHolder {
			public TextView nameText;
			public TextView flagText;

			public CountryHolder(View view) {
				super(view);

				// Each call of createItemLayout reassigns flagText and nameText, so the fields end
				// up pointing at the views of the second call, the layout added to itemLayout
				// below.
				createItemLayout();
				FrameLayout itemLayout = (FrameLayout) view;

				itemLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getTheme().getCardBackgroundColor());
				itemLayout.setClickable(true);
				itemLayout.setFocusable(true);
				itemLayout.addView(createItemLayout());
			}

			public final LinearLayout createItemLayout() {
				LinearLayout mainLayout = new LinearLayout(context);
				LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				mainLayout.setOrientation(LinearLayout.VERTICAL);
				mainLayout.setLayoutParams(mainLayoutParams);

				LinearLayout topLayout = new LinearLayout(context);
				topLayout.setOrientation(LinearLayout.HORIZONTAL);
				topLayout.setPadding(
						DeviceUtils.dpToPx(XMLAttributes.get(context)
								.itemPadding, context),
						DeviceUtils.dpToPx(XMLAttributes.get(context)
								.itemPadding, context),
						DeviceUtils.dpToPx(XMLAttributes.get(context)
								.itemPadding, context),
						DeviceUtils.dpToPx(XMLAttributes.get(context)
								.itemPadding, context)
				);
				LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				topLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				topLayout.setLayoutParams(topLayoutParams);

				flagText = new TextView(context);
				flagText.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams flagControlParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				topLayout.addView(flagText, flagControlParams);

				nameText = new TextView(context);

				LinearLayout.LayoutParams leadingControlParams = new LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1.0F
				);
				nameText.setPadding(
						DeviceUtils.dpToPx(10, context),
						0,
						DeviceUtils.dpToPx(10, context),
						0
				);

				nameText.setGravity(Gravity.CENTER_VERTICAL);
				nameText.setTextColor(CalldoradoApplication.getInstance(context).getTheme().getTextColor());
				// The text size is the smaller of dpToPx(8) and 20, passed to setTextSize, which
				// reads it as sp; if dpToPx returns 24, 20 is used.
				int controlTextSize = (((DeviceUtils.dpToPx(8, context) < 20)) ? DeviceUtils.dpToPx(8, context) : 20);
				nameText.setTextSize(controlTextSize);
				nameText.setSingleLine(true);
				topLayout.addView(nameText, leadingControlParams);

				mainLayout.addView(topLayout);

				TextView divider = new TextView(context);

				divider.setBackgroundColor(CalldoradoApplication.getInstance(context).getTheme().getDividerColor());

				// The divider is 1 dp rounded up to whole pixels, so a density of 2.75 gives
				// ceil(2.75) = 3 px, and the height is 0 when context is null.
				LinearLayout.LayoutParams viewControlParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						context != null
								? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F,
										context.getResources().getDisplayMetrics()))
								: 0);
				divider.setLayoutParams(viewControlParams);
				mainLayout.addView(divider);

				return mainLayout;
			}
		}

	}
}
