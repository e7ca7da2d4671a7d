/*
 * Builds the blocked-numbers screen entirely in code, with no layout resource: a header with a
 * back action, a gradient search row, a bold caption bar, a thin shadow strip and a list of stored
 * blocked numbers. onCreate loads the list once from the block database into an adapter kept in a
 * field. The search field's text watcher passes each edit to that adapter's filter and shows or
 * hides the clear button, which is also kept in a field. The watcher is attached before either
 * field is assigned; this works because onCreate never sets text on the field, so the watcher can
 * only run after both are filled.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.StringResources;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.DeviceUtils;

import shared.common.log.util.DebugLog;

import java.util.List;

public class BlockedNumberListActivity extends Activity {

    /**
     * Filled in onCreate from the database; the search watcher reruns its filter on every edit.
     */
    public AllBlockedNumbersAdapter adapter;
    /**
     * Sits over the right end of the search field; it starts gone, then the watcher makes it
     * visible or invisible as the field gains or loses text.
     */
    public SvgFontView clearButton;

    /**
     * Rectangle with a 1dp grey border and white fill; the border width goes through dpToPx so it
     * stays one dp thick at any density, and each call returns a new drawable.
     */
    public static GradientDrawable createEditBackground(Context context) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(DeviceUtils.dpToPx(1, context), Color.parseColor("#BFBFBF"));
        shape.setColor(Color.WHITE);
        return shape;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mainLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(params);

        ImageView colorLayout = new ImageView(this);

        // The header's back action calls finish(), closing this screen.
        HeaderView hv = new HeaderView(this, null, true, false, false, false, colorLayout, false, true, StringResources.getInstance(this).blockedNumbersTitle, new HeaderView.IconBackListener() {
            @Override
            public void onIconBackClicked() {
                Logger.log("BlockedNumberLiseActivity", "closing activity");
                finish();
            }
        });

        Window window = getWindow();
        // The translucent status flag is cleared and system bar backgrounds are enabled so that
        // the status bar color set next is actually drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);


        // The header has a fixed height of 56dp, converted to pixels for the device density.
        hv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(56, this)));
        mainLayout.addView(hv);

        LinearLayout searchWrapper = new LinearLayout(this);
        LinearLayout.LayoutParams searchParams = DebugLog.orientAndCreateParams(searchWrapper, LinearLayout.HORIZONTAL,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only horizontal padding is set, so the row's height comes from the search field and the
        // icon.
        searchWrapper.setPadding(DeviceUtils.dpToPx(XMLAttributes.getInstance(this).defaultPadding, this), 0,
                DeviceUtils.dpToPx(XMLAttributes.getInstance(this).defaultPadding, this),
                0);
        searchWrapper.setLayoutParams(searchParams);
        searchWrapper.setGravity(Gravity.CENTER_HORIZONTAL);

        CalldoradoApplication.getInstance(this).getConfigs();
        // The row background is a left-to-right gradient between the color scheme's gradient start
        // and end colors.
        GradientDrawable wrapperBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        CalldoradoApplication.getInstance(this).getColorScheme().getGradientStartColor(false),
                        CalldoradoApplication.getInstance(this).getColorScheme().getGradientEndColor(false)});
        searchWrapper.setBackgroundDrawable(wrapperBg);

        // Zero width with weight 1 gives the field's wrapper all the row width left after the
        // search icon.
        LinearLayout.LayoutParams elementsWrapper = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        FrameLayout leftWrapper = new FrameLayout(this);
        // Top padding is 2dp; right and bottom padding use the default padding, converted from dp.
        leftWrapper.setPadding(0, DeviceUtils.dpToPx(2, this),
                DeviceUtils.dpToPx(XMLAttributes.getInstance(this).defaultPadding, this),
                DeviceUtils.dpToPx(XMLAttributes.getInstance(this).defaultPadding, this)
        );
        leftWrapper.setLayoutParams(elementsWrapper);

        FrameLayout.LayoutParams editParentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        final EditText editText = new EditText(this);
        editText.setHint(StringResources.getInstance(this).searchHint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        editText.clearFocus();
        editText.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());

        // Runs on every layout pass of the view tree, so the bordered background is set again,
        // with a fresh drawable, after each layout rather than once.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editText.setBackground(createEditBackground(BlockedNumberListActivity.this));
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field's whole current text, not the changed span, so deleting the last
                // character hides the button again.
                if (TextUtils.isEmpty(editText.getText())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, so every keystroke, paste or clear reruns the adapter's
                // filter with the full current text.
                adapter.getFilter().filter(editable);
            }
        });
        leftWrapper.addView(editText, editParentParams);

        FrameLayout.LayoutParams clearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);


        clearButton = new SvgFontView(this, "\ue927");
        clearButton.setSize(20);
        // Right-aligned and vertically centered in the frame, 5dp in from the right edge, so the
        // button overlays the end of the field.
        clearParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        clearParams.setMargins(0, 0, DeviceUtils.dpToPx(5, this), 0);
        clearButton.setColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
        // Starts hidden because the field starts empty.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which makes the button invisible and
                // refilters with no text; the button is then set gone.
                editText.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        leftWrapper.addView(clearButton, clearParams);

        searchWrapper.addView(leftWrapper);

        // Zero-size focusable view that takes the initial focus away from the search field
        LinearLayout fakeGrabber = new LinearLayout(this);
        LinearLayout.LayoutParams fakeGrabberParams = new LinearLayout.LayoutParams(0, 0);
        fakeGrabber.setLayoutParams(fakeGrabberParams);
        fakeGrabber.setFocusable(true);
        fakeGrabber.setFocusableInTouchMode(true);
        searchWrapper.addView(fakeGrabber);
        fakeGrabber.requestFocus();


        LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchIconParams.gravity = Gravity.CENTER_VERTICAL;
        searchIconParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(7, this));

        SvgFontView searchicon = new SvgFontView(this, "\ue92e");
        searchicon.setColor(CalldoradoApplication.getInstance(this).getColorScheme().getIconColor(false));
        searchWrapper.addView(searchicon, searchIconParams);

        mainLayout.addView(searchWrapper);
        String headerText = StringResources.getInstance(this).blockedNumbersHeader;

        RelativeLayout topBar = new RelativeLayout(this);
        topBar.setContentDescription("Header Layout");

        TextView headerTextView = new TextView(this);
        headerTextView.setContentDescription("HeaderText");
        headerTextView.setTextSize(XMLAttributes.getInstance(this).headerTextSize);
        headerTextView.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
        headerTextView.setTypeface(null, Typeface.BOLD);
        headerTextView.setText(headerText);
        headerTextView.setGravity(Gravity.CENTER_VERTICAL);

        // Dp values are converted with applyDimension and rounded up, e.g. 5dp at density 2.625
        // gives 13.125, which becomes 14 pixels.
        headerTextView.setPadding((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).headerTextPaddingLeft, getResources().getDisplayMetrics())),
                0,
                0,
                0);
        // The same dp value, rounded up the same way, pads the caption bar above and below.
        topBar.setPadding(0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).headerPaddingVertical, getResources().getDisplayMetrics())),
                0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).headerPaddingVertical, getResources().getDisplayMetrics())));

        RelativeLayout.LayoutParams headerTextViewParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        topBar.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getHeaderBackgroundColor());
        topBar.addView(headerTextView, headerTextViewParams);
        mainLayout.addView(topBar);

        FrameLayout ff = new FrameLayout(this);
        LinearLayout.LayoutParams ffParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(4, this));
        // A 4dp strip fading from semi-transparent black to transparent, placed under the caption
        // bar as a shadow.
        ff.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#40000000"), Color.TRANSPARENT}));
        ff.setLayoutParams(ffParams);

        mainLayout.addView(ff);

        // Blocked numbers are read once, when the screen is created.
        BlockDbHandler db = new BlockDbHandler(this);

        List<BlockObject> allBlockedNumbers = db.getBlockedNumbers2();

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        adapter = new AllBlockedNumbersAdapter(this, allBlockedNumbers);
        ListView listView = new ListView(this);
        listView.setLayoutParams(params2);
        // As the last child with MATCH_PARENT height, the list takes the height left below the
        // rows above it.
        listView.setAdapter(adapter);

        mainLayout.addView(listView);

        mainLayout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());


        // The content view is set only after the whole tree is assembled.
        setContentView(mainLayout);

    }
}
