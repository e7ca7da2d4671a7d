/*
 * Builds, entirely in code, a screen that lists the device's contacts and marks which of their
 * numbers are already in the block list. onCreate stacks a header, a search bar, a title bar, a
 * shadow strip and a loading overlay in a vertical root layout, then starts an AsyncTask. The task
 * reads contacts off the main thread; onPostExecute dedupes and sorts them, compares each number
 * with the stored blocked numbers, and hands the rows to a BlockFromContactsAdapter in a ListView
 * appended last. The search field filters that adapter through the shared adapter field, which
 * stays null until loading finishes, and shows or hides the shared clearIcon.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.CountryCodes;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps as fields the views that both the background load and the search listeners touch.
 */
public class BlockFromContactsActivity extends Activity
{
    /**
     * Tag passed to every Logger call here.
     */
    public static final String TAG = BlockFromContactsActivity.class.getSimpleName();

    /**
     * Vertical container for every part of the screen; the list view is added to it only after the
     * contacts load, so it lands below all the other views.
     */
    public LinearLayout rootLayout;
    /**
     * Null until onPostExecute builds it; the search watcher checks for null before filtering.
     */
    public BlockFromContactsAdapter adapter;
    /**
     * Set just before the load task starts; every timing log prints the milliseconds elapsed since
     * this value.
     */
    public long startTime;
    /**
     * Assigned in createSearchBar after the text watcher that uses it is registered, but before
     * that method returns, so it is set before any text change can reach the watcher.
     */
    public SvgFontView clearIcon;
    /**
     * Overlay returned by createLoadingLayout; it starts GONE, becomes VISIBLE in onPreExecute and
     * is set GONE again once the list is ready.
     */
    public FrameLayout loadingLayout;

    /**
     * Static, so shared by all instances; filled lazily from CountryCodes the first time a
     * non-empty contact number is processed, then reused.
     */
    public static HashMap<String, Integer> countryPrefixes;

    /**
     * Builds the search field's background: a white rectangle with a 1 dp grey border, the stroke
     * width converted to pixels for the current screen density. It is called on each layout pass
     * of the field, so each call returns a new drawable.
     */
    public static GradientDrawable createInputBackground(Context context)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(DeviceUtils.dpToPx(1, context), Color.parseColor("#BFBFBF"));
        gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;
    }

    /**
     * Returns a dialling prefix, not an ISO code. The network country is tried first; the locale
     * country is used only when the network value is null or empty.
     */
    public static String getDefaultCountryCode(Context context)
    {
        // Stays null when the telephony service is missing, which sends control to the locale
        // fallback.
        String countryCode = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Try to get country code from the network
        if (tm != null && !TextUtils.isEmpty(tm.getNetworkCountryIso()))
        {
            // The uppercase form is lowercased again before the prefix lookup, so case makes no
            // difference to the result.
            countryCode = tm.getNetworkCountryIso().toUpperCase();
        }

        // If that failed, try to get country code from locale
        if (TextUtils.isEmpty(countryCode))
        {
            countryCode = context.getResources().getConfiguration().locale.getCountry().toUpperCase();

            // Default to US if all else fails
            if (TextUtils.isEmpty(countryCode))
                countryCode = "US";
        }

        // For example, an empty network value and an empty locale country give "US", and "us" is
        // what the prefix lookup receives; its result is returned unchanged.
        return DeviceUtils.getCountryPrefix(countryCode.toLowerCase());
    }


    /**
     * Builds the whole view tree before setContentView, then starts loading contacts; the order of
     * the addView calls fixes the vertical order on screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutParams);

        ImageView backImageView = new ImageView(this);
        // The back-icon handler only finishes the activity; the other arguments are passed to
        // HeaderView as they stand.
        HeaderView headerView = new HeaderView(
                this,
                null,
                true,
                false,
                false,
                false,
                backImageView,
                false,
                true,
                StringResources.getInstance(this).blockFromContactsTitle,
                new HeaderView.IconBackListener()
                {
                    @Override
                    public void onIconBackClicked()
                    {
                        Logger.log(TAG, "closing activity");
                        finish();
                    }
                }
        );
        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flags are set first; the bar is then painted
        // black.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        // The header is fixed at 56 dp tall, converted to pixels for this screen.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(56, this));
        headerView.setLayoutParams(headerParams);
        rootLayout.addView(headerView);

        rootLayout.addView(createSearchBar());

        rootLayout.addView(createTitleBar(StringResources.getInstance(this).contactsHeader));

        rootLayout.addView(createShadowView());

        rootLayout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());

        // Added before the list exists; because it is MATCH_PARENT, it fills the space under the
        // shadow while loading.
        loadingLayout = createLoadingLayout();
        rootLayout.addView(loadingLayout);

        setContentView(rootLayout);

        // Set after setContentView and before execute, so the time1 log in onPreExecute measures
        // only the gap until the task starts.
        startTime = System.currentTimeMillis();

        // Typed to return Object; doInBackground always returns an ArrayList of CallLogObject, and
        // onPostExecute casts it back.
        new AsyncTask<Void, Void, Object>()
        {
            @Override
            public Object doInBackground(Void... voids)
            {
                Logger.log(TAG, "fetchContactsTask()   odoInBackground()");
                ArrayList<CallLogObject> callLogItems = new ArrayList<>();

                // Runs on the worker thread, so a large address book delays only the loading
                // overlay, not the UI thread.
                List<Contact> contacts = ContactApi.getInstance().getContacts(BlockFromContactsActivity.this);
                for(Contact c: contacts)
                {
                    // Every contact is wrapped as a CallLogObject with the outgoing call type;
                    // only the name and number are read in the rest of this task.
                    callLogItems.add(new CallLogObject(c.name, CallLog.Calls.OUTGOING_TYPE, c.number));
                }
                return callLogItems;
            }

            @Override
            public void onPreExecute()
            {
                Logger.log(TAG, "fetchContactsTask()   onPreExecute()  time1 = " + (System.currentTimeMillis() - BlockFromContactsActivity.this.startTime));
                // Shown on the main thread before doInBackground starts.
                loadingLayout.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(Object object)
            {
                ArrayList<CallLogObject> callLogItemsFromDetector = (ArrayList<CallLogObject>) object;
                Logger.log(TAG, "fetchContactsTask()   onPostExecute()" +
                        "     callLogItems.size() = " + callLogItemsFromDetector.size() +
                        ",     time = " + (System.currentTimeMillis() - BlockFromContactsActivity.this.startTime));
                super.onPostExecute(callLogItemsFromDetector);
                // Working lists: callLogItems will hold the deduped contacts, blockItems the
                // adapter rows, and fullNumberSet the blocked numbers as prefix-plus-number
                // strings.
                ArrayList<CallLogObject> callLogItems = new ArrayList<>();
                ArrayList<BlockContactObject> blockItems = new ArrayList<>();
                ArrayList<String> fullNumberSet;
                fullNumberSet = new ArrayList<>();

                //remove duplicates
                Set<CallLogObject> uniqueSet = new HashSet<>();
                // Deduplication relies on CallLogObject's equals and hashCode, so two contacts
                // count as one only when those say so. The HashSet drops the original order, which
                // is why the list is sorted next.
                uniqueSet.addAll(callLogItemsFromDetector);
                callLogItems.clear();
                callLogItems.addAll(uniqueSet);

                // Orders by name as text; String.valueOf turns a null name on the left side into
                // the string "null".
                Collections.sort(callLogItems, new Comparator<CallLogObject>()
                {
                    @Override
                    public int compare(CallLogObject o1, CallLogObject o2)
                    {
                        return  String.valueOf(o1.name).compareTo(o2.name);
                    }
                });
                // A second full sort, with nameComparator, sets the final order. Collections.sort
                // is stable, so entries that nameComparator ties keep their order from the first
                // sort.
                Collections.sort(callLogItems,CallLogObject.nameComparator);
                Logger.log(TAG, "time3 = " + (System.currentTimeMillis() - BlockFromContactsActivity.this.startTime));

                // The blocked numbers are read from the local block database each time the list
                // loads; this callback runs on the main thread.
                List<BlockObject> databaseNumbers = new BlockDbHandler(BlockFromContactsActivity.this).getBlockedNumbers2();
                for(int i = 0 ; i < databaseNumbers.size() ; i++)
                {
                    // Joins prefix and subscriber with no separator, e.g. prefix 1 and number
                    // 5550100 give "15550100"; contact numbers are compared against these joined
                    // strings. Appending "" turns the prefix into text whatever its type.
                    fullNumberSet.add((databaseNumbers.get(i).prefix + "") + databaseNumbers.get(i).phoneNumber);
                }

                Logger.log(TAG, "time4 = " + (System.currentTimeMillis() - BlockFromContactsActivity.this.startTime) + ",    " +
                        "fullNumberSet = " + fullNumberSet);

                boolean isInList;
                // Computed once per load, not per contact; it is used both to build a full number
                // from a local one and to fill a missing prefix.
                String countryCodeTemp = getDefaultCountryCode(BlockFromContactsActivity.this);
                for (int i = 0; i < callLogItems.size(); i++)
                {
                    isInList = false;
                    // Only whitespace is removed here, so "+1 555-0100" becomes "+1555-0100"; the
                    // dash and the plus sign stay in for the later checks.
                    String number = callLogItems.get(i).number.replaceAll("\\s+", ""); //remove all whitespaces in number

                    if(number != null && !number.isEmpty())
                    {
                        if(countryPrefixes == null)
                        {
                            countryPrefixes = new CountryCodes().codes;
                        }

                        //isInList = true if number already exists in blocker list
                        if (fullNumberSet.contains(number.replaceAll("\\W+", "")))
                        {
                            // The lookup used the number with every non-word character also
                            // stripped, so "+1555-0100" is looked up as "15550100" and can hit a
                            // stored prefix-plus-number entry directly.
                            isInList = true;
                        }

                        // Separate number into subscriber and prefix
                        if(isInList)
                        {
                            // A matched number is split into subscriber (index 0) and prefix
                            // (index 1) before it is stored in the row; if no prefix comes back,
                            // the default dialling prefix fills it.
                            String [] subscriberAndPrefix = DeviceUtils.getSubscriberAndPrefix(BlockFromContactsActivity.this, number);
                            if(subscriberAndPrefix != null && subscriberAndPrefix[0] != null && !subscriberAndPrefix[0].isEmpty())
                            {
                                if (subscriberAndPrefix[1] == null || subscriberAndPrefix[1].isEmpty())
                                {
                                    subscriberAndPrefix[1] = countryCodeTemp;
                                }
                                // Constructor order is prefix, subscriber, name, then true for
                                // already blocked.
                                blockItems.add(new BlockContactObject(subscriberAndPrefix[1], subscriberAndPrefix[0], callLogItems.get(i).name, true));
                            }
                            else
                            {
                                // A blocked match whose subscriber part cannot be parsed is only
                                // logged and gets no row.
                                Logger.log(TAG, "Failed to add contact to list due to number parsing     number = " + number);
                            }
                        }
                        else
                        {
                            //check whether the number with the default country prefix is in the block list
                            if (isInList == false && number.length() > 2 && number.charAt(0) != '+' && (!number.substring(0, 2).equals("00")))
                            {
                                // Reached only for numbers longer than 2 characters that start
                                // with neither '+' nor "00". Each stored entry is compared with
                                // the default prefix plus the number, e.g. default "1" and
                                // "5550100" give "15550100". This comparison uses the
                                // whitespace-free number, with any punctuation still in it.
                                int j = 0;
                                while (j < fullNumberSet.size())
                                {
                                    if (fullNumberSet.get(j).equals(countryCodeTemp + number))
                                    {
                                        isInList = true;
                                        break;
                                    }
                                    j++;

                                }
                            }

                            if (isInList)
                            {
                                // A local match is stored with the default prefix and the number
                                // unsplit. Unblocked numbers get an empty prefix and false; those
                                // of 2 characters or fewer are dropped without a log.
                                blockItems.add(new BlockContactObject(countryCodeTemp, number, callLogItems.get(i).name, true));
                            } else if (!number.isEmpty() && number.length() > 2)
                            {
                                blockItems.add(new BlockContactObject("", number, callLogItems.get(i).name, false));
                            }
                        }
                    }
                    else
                    {
                        // Contacts whose number is empty after whitespace removal end up here and
                        // get no row.
                        Logger.log(TAG, "Failed to add contact to list due to number parsing     number = " + number);
                    }
                }
                Logger.log(TAG, "time5 = " + (System.currentTimeMillis() - BlockFromContactsActivity.this.startTime));

                // Rows keep the sorted contact order. Assigning the field here is what lets search
                // filtering start working.
                adapter = new BlockFromContactsAdapter(BlockFromContactsActivity.this, blockItems);

                // The overlay is hidden before the list is added, so the list takes the space
                // below the shadow.
                loadingLayout.setVisibility(View.GONE);

                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                ListView listView = new ListView(BlockFromContactsActivity.this);
                listView.setLayoutParams(listParams);
                if(adapter != null)
                {
                    listView.setAdapter(adapter);
                    // Appended last to the root, below every view added in onCreate.
                    rootLayout.addView(listView);
                }
            }
        }.execute();
    }

    /**
     * Builds a horizontal bar with a gradient background from the colour scheme: a weighted input
     * frame holding the search field and its clear icon, a zero-size focus view and a search icon.
     * It sets the clearIcon field as a side effect.
     */
    private LinearLayout createSearchBar()
    {
        LinearLayout searchLayout = new LinearLayout(this);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchLayout.setPadding(DeviceUtils.dpToPx(XMLAttributes.getInstance(this).padding, this), 0,
                DeviceUtils.dpToPx(XMLAttributes.getInstance(this).padding, this), 0);
        searchLayout.setLayoutParams(searchParams);
        searchLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        CalldoradoApplication.getInstance(this).getClientConfig();
        searchLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{CalldoradoApplication.getInstance(this).getColorScheme().getGradientStartColor(false),
                        CalldoradoApplication.getInstance(this).getColorScheme().getGradientEndColor(false)}));

        FrameLayout inputLayout = new FrameLayout(this);
        // Width 0 with weight 1 makes the input frame take all the width left after the search
        // icon.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        inputLayout.setPadding(0, DeviceUtils.dpToPx(2, this), DeviceUtils.dpToPx(XMLAttributes.getInstance(this).padding, this),
                DeviceUtils.dpToPx(XMLAttributes.getInstance(this).padding, this));
        inputLayout.setLayoutParams(inputParams);

        FrameLayout.LayoutParams searchTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final EditText searchText = new EditText(this);
        searchText.setHint(StringResources.getInstance(this).searchHint);
        searchText.setHintTextColor(Color.parseColor("#BFBFBF"));
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.clearFocus();
        searchText.setTextColor(Color.BLACK);
        // Runs on every global layout pass of the tree, so the field's background is replaced by a
        // fresh bordered drawable each time.
        searchText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                searchText.setBackground(createInputBackground(BlockFromContactsActivity.this));
            }
        });
        searchText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The clear icon tracks whether there is text: it is INVISIBLE when the field is
                // empty, which keeps its space, and VISIBLE otherwise.
                if (TextUtils.isEmpty(searchText.getText()))
                {
                    clearIcon.setVisibility(View.INVISIBLE);
                    return;
                }
                clearIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // The adapter exists only once the contacts have been loaded
                if (adapter != null)
                {
                    // Each edit re-runs the adapter's filter with the full current text, not just
                    // the change.
                    adapter.getFilter().filter(editable);
                }
            }
        });
        inputLayout.addView(searchText, searchTextParams);

        FrameLayout.LayoutParams clearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The icon is a glyph from the SVG icon font, set to size 20. It sits at the right edge of
        // the field, centred vertically and 5 dp in from the edge, and stays GONE until text is
        // typed.
        clearIcon = new SvgFontView(this, "\ue927");
        clearIcon.setSize(20);
        clearParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        clearParams.setMargins(0, 0, DeviceUtils.dpToPx(5, this), 0);
        clearIcon.setColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
        clearIcon.setVisibility(View.GONE);
        clearIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text also fires the watcher, which refilters with empty text and
                // sets the icon INVISIBLE; the next line then sets it to GONE instead.
                searchText.setText("");
                clearIcon.setVisibility(View.GONE);
            }
        });
        inputLayout.addView(clearIcon, clearParams);
        searchLayout.addView(inputLayout);

        // Zero-size focusable view that takes the focus away from the search field
        View focusView = new LinearLayout(this);
        focusView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        searchLayout.addView(focusView);
        focusView.requestFocus();

        LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchIconParams.gravity = Gravity.CENTER_VERTICAL;
        // The bottom margin lifts the icon 7 dp off the bar's bottom edge.
        searchIconParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(7, this));
        SvgFontView searchIcon = new SvgFontView(this, "\ue92e");
        searchIcon.setColor(CalldoradoApplication.getInstance(this).getColorScheme().getIconColor(false));
        searchLayout.addView(searchIcon, searchIconParams);
        return searchLayout;
    }

    /**
     * Builds a heading strip with the given title in bold on the scheme's header colour. The
     * paddings come from XMLAttributes in dp; they are converted with applyDimension and rounded
     * up, e.g. 15 dp at density 1.5 gives 22.5, so 23 px.
     */
    private RelativeLayout createTitleBar(String title)
    {
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setContentDescription("Header Layout");
        TextView titleText = new TextView(this);
        titleText.setContentDescription("HeaderText");
        // setTextSize with one argument takes scaled pixels, so the configured size follows the
        // user's font scale.
        titleText.setTextSize(XMLAttributes.getInstance(this).textSize);
        titleText.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setText(title);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setPadding((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).headerPaddingLeft,
                getResources().getDisplayMetrics())), 0, 0, 0);
        titleLayout.setPadding(0,
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).headerPaddingVertical,
                        getResources().getDisplayMetrics())), 0,
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).headerPaddingVertical,
                        getResources().getDisplayMetrics())));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getHeaderBackgroundColor());
        titleLayout.addView(titleText, titleParams);
        return titleLayout;
    }

    /**
     * Builds a 4 dp strip shaded from translucent black to transparent, top to bottom; onCreate
     * places it under the title bar.
     */
    private View createShadowView()
    {
        View shadowView = new FrameLayout(this);
        LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(4, this));
        shadowView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#40000000"), Color.TRANSPARENT}));
        shadowView.setLayoutParams(shadowParams);
        return shadowView;
    }

    /**
     * Builds the loading overlay: a full-size translucent dark frame with a spinner and a message
     * centred in a vertical column. It is returned GONE, and onPreExecute shows it.
     */
    private FrameLayout createLoadingLayout()
    {
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        frameLayout.setBackgroundColor(Color.parseColor("#44000000"));

        frameLayout.setLayoutParams(frameParams);
        frameLayout.setVisibility(View.GONE);

        LinearLayout loadingRoot = new LinearLayout(this);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER;

        loadingRoot.setLayoutParams(rootParams);

        loadingRoot.setGravity(Gravity.CENTER);
        loadingRoot.setOrientation(LinearLayout.VERTICAL);

        ProgressBar progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressParams);
        loadingRoot.addView(progressBar);

        TextView loadingTxt = new TextView(this);
        LinearLayout.LayoutParams loadingTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingTxt.setGravity(Gravity.CENTER);
        // A hint is visible only while the text is empty, so this one shows only if loadingText is
        // empty.
        loadingTxt.setHint(StringResources.getInstance(this).loadingHint);
        loadingTxt.setText(StringResources.getInstance(this).loadingText);
        loadingTxt.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());

        loadingRoot.addView(loadingTxt, loadingTxtParams);

        frameLayout.addView(loadingRoot);
        return frameLayout;
    }
}
