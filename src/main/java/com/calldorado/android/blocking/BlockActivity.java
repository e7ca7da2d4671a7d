/*
 * Builds a call-blocking settings screen entirely in code and writes the user's choices back to
 * the client config. onCreate and onResume first fill fields from the stored settings with
 * loadSettings. buildLayout then assembles a header and three titled sections of card rows through
 * createHeader, createSectionLayout and createRowCard, and the result becomes the content view.
 * Rows either flip a checkbox whose listener persists a flag, switch the block type between hang
 * up and mute and save it, open a menu of ways to add a number, or open the blocked list. The
 * my-list title carries view id 1234 so that refreshListCount can append the stored count; it runs
 * on resume and when the prefix or manual dialog closes.
 */
package com.calldorado.android.blocking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import app.ads.StringResources;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.DeviceUtils;
import com.calldorado.util.PermissionUtil;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Widget references and the current settings are public fields, so the anonymous listeners built
 * in buildLayout and the static saveBlockType can read and change them without being passed
 * anything. config must be assigned before loadSettings, buildLayout or any listener runs.
 */
public class BlockActivity extends AppCompatActivity {
    public LinearLayout         rootLayout;
    public FrameLayout          headerContainer;
    public LinearLayout         settingsContainer;
    public LinearLayout         blockNewNumberRow;
    public LinearLayout         howToBlockRow;
    public LinearLayout         hiddenNumbersRow;
    public LinearLayout         internationalNumbersRow;
    public LinearLayout         myListRow;
    /**
     * Value label of the how-to-block row, created in createRowCard. It is null until buildLayout
     * has built that row, which is why the row's click handler checks it.
     */
    public TextView             blockTypeText;
    /**
     * Set to the activity itself in the constructor, so listeners can use it for resources,
     * logging and starting the database handler.
     */
    public Context              context;
    /**
     * Reassigned from the application in onCreate and again in onResume. The checkbox listeners
     * and saveBlockType write through this reference.
     */
    public ClientConfig         config;
    /**
     * Created by createSwitch. Row clicks only change their checked state; the attached change
     * listener is what updates the fields and persists the value.
     */
    public AppCompatCheckBox hiddenNumbersSwitch;
    public AppCompatCheckBox internationalNumbersSwitch;
    /**
     * Kept in fields only while shown from the add-number menu. Each dismissal triggers
     * refreshListCount so the my-list count reflects a new entry.
     */
    public Dialog               prefixDialog;
    public Dialog               manualEntryDialog;
    /**
     * In-memory copies of the stored settings, filled by loadSettings and updated by the row and
     * checkbox listeners as the user changes them.
     */
    public Calldorado.BlockType blockType;
    public boolean              blockHiddenNumbers;
    public boolean              blockInternationals;

    /**
     * Hang up is the default until loadSettings reads the stored value.
     */
    public BlockActivity() {
        context = this;
        blockType = Calldorado.BlockType.HangUp;
    }

    /**
     * Translates the stored strings into the fields that buildLayout uses for the initial checkbox
     * states and the block-type label.
     */
    public final void loadSettings() {
        // Load setting values
        final String pref = config.getBlockType();
        // The literal is compared first, so a null stored value falls through to the final branch.
        // For example "Mute" gives Mute, while null, "" or any unknown text gives HangUp. These
        // are the same two strings that saveBlockType writes.
        if ("HangUp".equals(pref)) {
            blockType = Calldorado.BlockType.HangUp;
        } else if ("Mute".equals(pref)) {
            blockType = Calldorado.BlockType.Mute;
        } else {
            blockType = Calldorado.BlockType.HangUp;
        }

        blockHiddenNumbers = config.isBlockHiddenNumbers();
        blockInternationals = config.isBlockInternationals();


    }

    /**
     * Colours the status bar from the app colour scheme.
     */
    private void setupWindow() {
        Window window = getWindow();

        // setStatusBarColor takes effect only when the status bar is not translucent and the
        // window draws the system bar backgrounds, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(CalldoradoApplication.from(this).getColorScheme().getStatusBarColor(false));
    }

    /**
     * Creates a new view tree on each call and replaces every widget field, including the switches
     * and blockTypeText. The tree is a vertical root holding a fixed header and a scroll view that
     * contains the three sections. The block-type label and checkbox states come from the fields,
     * so loadSettings must run first.
     */
    public final void buildLayout() {
        // Create the UI using code
        rootLayout = new LinearLayout(this);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // background color
        rootLayout.setBackgroundColor(CalldoradoApplication.from(this).getColorScheme().getBackgroundColor());

        // Header view
        headerContainer = new FrameLayout(this);
        DeviceUtils.prepareView(headerContainer);
        // Header height is 56 dp, converted to pixels for the current density (for example 112 px
        // at density 2.0).
        int headerHeight = DeviceUtils.dpToPx(56, this);
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));

        // The back icon listener finishes the activity, which returns to the previous screen.
        HeaderView headerView = new HeaderView(this, null,
                true, false, false, false, new ImageView(this),
                false, true, StringResources.getInstance(context).callBlockingTitle, new HeaderView.IconBackListener() {
            @Override
            public void onIconBackClicked() {
                finish();
            }
        });
        // Called here, so each rebuild reapplies the status bar colour.
        setupWindow();
        headerView.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        headerContainer.addView(headerView);
        rootLayout.addView(headerContainer);

        // Create scroll view
        ScrollView settingsScrollView = new ScrollView(this);
        // Zero height with weight 1 lets the scroll view take all the height left below the
        // header.
        settingsScrollView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1f));

        settingsContainer = new LinearLayout(this);
        LinearLayout.LayoutParams settingsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        settingsContainer.setLayoutParams(settingsLayoutParams);
        settingsContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams buttonHeaderParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        //Build blocking rows
        LinearLayout headerLayout = createHeader(this,
                StringResources.getInstance(this).blockingOptionsHeader);
        // Each section is a header strip added straight to settingsContainer, followed by a padded
        // column of row cards.
        settingsContainer.addView(headerLayout, buttonHeaderParams);

        // The first section holds the hidden-numbers, international-numbers and add-number rows,
        // in that order.
        LinearLayout subSectionsLayout = createSectionLayout();

        hiddenNumbersRow = new LinearLayout(context);
        FrameLayout hiddenNumbersRowCard = createRowCard(hiddenNumbersRow, "hiddenNumbersLayout");
        subSectionsLayout.addView(hiddenNumbersRowCard);

        // Tapping anywhere on the row sets the checkbox to the opposite of the current flag. The
        // checkbox listener then updates blockHiddenNumbers and saves it, so this handler never
        // writes the flag itself.
        hiddenNumbersRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with the flag true the deactivated event is logged and the box is
                // unchecked, and the listener then stores false. The event is logged even if the
                // switch is null.
                if (blockHiddenNumbers == true) {
                    StatsReceiver.logEventIfAllowed(context, "call_blocking_hiddennumbers_deactivated", null);
                    if (hiddenNumbersSwitch != null) {
                        hiddenNumbersSwitch.setChecked(false);

                    }
                } else {
                    StatsReceiver.logEventIfAllowed(context, "call_blocking_hiddennumbers_activated", null);
                    if (hiddenNumbersSwitch != null) {
                        hiddenNumbersSwitch.setChecked(true);
                    }
                }

            }
        });

        internationalNumbersRow = new LinearLayout(context);
        FrameLayout internationalNumbersRowCard = createRowCard(internationalNumbersRow, "InternationalNumbersLayout");
        subSectionsLayout.addView(internationalNumbersRowCard);

        // Same pattern as the hidden-numbers row: only the checkbox is flipped, and its listener
        // persists blockInternationals.
        internationalNumbersRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("BlockActivity", "internationalsLayoutListeners clicked");
                if (blockInternationals == true) {
                    StatsReceiver.logEventIfAllowed(context, "call_blocking_internationalnumbers_deactivated", null);
                    if (internationalNumbersSwitch != null) {
                        internationalNumbersSwitch.setChecked(false);
                    }
                } else {
                    StatsReceiver.logEventIfAllowed(context, "call_blocking_internationalnumbers_activated", null);
                    if (internationalNumbersSwitch != null) {
                        internationalNumbersSwitch.setChecked(true);
                    }
                }
            }
        });

        blockNewNumberRow = new LinearLayout(context);
        FrameLayout blockNewNumberCard = createRowCard(blockNewNumberRow, "blockNewNumberLayout");
        subSectionsLayout.addView(blockNewNumberCard);

        final TextView locationSetterTextView = new TextView(this);
        locationSetterTextView.setId(DeviceUtils.generateViewId());

        // Shows a four-item menu placed next to the tapped row and routes each choice to its own
        // screen or dialog.
        blockNewNumberRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row's on-screen position is read on each click, so the menu follows the row
                // wherever it has been scrolled.
                int[] location = new int[2];
                // Get the x, y location and store it in the location[] array
                // location[0] = x, location[1] = y.
                blockNewNumberRow.getLocationOnScreen(location);

                Logger.log("BlockActivity", "Location on screen of add manually item x = " + location[0] + ",    y = " + location[1]);

                AlertDialog.Builder builder = new AlertDialog.Builder(BlockActivity.this,
                        R.style.SettingsNoteDialogTheme);

                // Items are matched by index in the switch below: 0 contacts, 1 call log, 2
                // prefix, 3 manual entry. Reordering this array requires reordering the cases.
                builder.setItems(new String[]{
                                "From contacts",
                                "From call log",
                                "Block prefix",
                                "Enter number"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                switch (which) {
                                    case 0:
                                        StatsReceiver.logEventIfAllowed(context, "call_blocking_addmanual_contacts", null);
                                        Logger.log("BlockActivity", "User selected to add number from contacts");

                                        Intent contactsIntent = new Intent(BlockActivity.this,
                                                BlockFromContactsActivity.class);
                                        startActivity(contactsIntent);
                                        break;
                                    case 1:
                                        StatsReceiver.logEventIfAllowed(context, "call_blocking_addmanual_calllog", null);
                                        // The call-log screen is started only when READ_CALL_LOG
                                        // is granted. Otherwise a toast is shown and nothing is
                                        // opened.
                                        if (PermissionUtil.hasPermission(BlockActivity.this, Manifest.permission.READ_CALL_LOG)) {
                                            Intent blockCallLogIntent = new Intent(BlockActivity.this,
                                                    BlockFromCallLogActivity.class);
                                            startActivity(blockCallLogIntent);
                                        } else {
                                            Toast.makeText(BlockActivity.this, "Requires READ_CALL_LOG permission", Toast.LENGTH_LONG).show();
                                        }

                                        Logger.log("BlockActivity", "User selected to add number from call log");
                                        break;
                                    case 2:
                                        StatsReceiver.logEventIfAllowed(context, "call_blocking_addmanual_prefix", null);
                                        Logger.log("BlockActivity", "User selected to block prefix");
                                        // A new dialog is made on each selection. Its dismiss
                                        // listener refreshes the count, because the dialog may
                                        // have added an entry.
                                        prefixDialog = new PrefixBlockDialog(BlockActivity.this);
                                        prefixDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                refreshListCount();
                                            }
                                        });

                                        // Skipped while the activity is finishing, since showing a
                                        // dialog on a finishing activity can fail. Touches outside
                                        // do not cancel it, so it closes only through its own
                                        // controls.
                                        if (prefixDialog != null && !isFinishing()) {
                                            prefixDialog.setCanceledOnTouchOutside(false);
                                            prefixDialog.show();
                                        }

                                        break;
                                    case 3:
                                        StatsReceiver.logEventIfAllowed(context, "call_blocking_addmanual_manual", null);
                                        Logger.log("BlockActivity", "User selected to manually enter number");
                                        // Works like the prefix case: a fresh dialog whose
                                        // dismissal refreshes the my-list count.
                                        manualEntryDialog = new ManualEntryDialog(BlockActivity.this);
                                        manualEntryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                refreshListCount();

                                            }
                                        });

                                        if (manualEntryDialog != null && !isFinishing()) {
                                            manualEntryDialog.setCanceledOnTouchOutside(false);
                                            manualEntryDialog.show();
                                        }

                                        break;
                                }
                            }
                        });

                // The dialog is created without showing it, so its list divider and window can be
                // styled first.
                AlertDialog dialog = builder.create();
                ListView listView = dialog.getListView();
                listView.setDivider(new ColorDrawable(Color.parseColor("#C4C4C4"))); // set color of divider
                listView.setDividerHeight(1); // set height of divider
                // The title window feature must be removed before the dialog is shown, which is
                // why this comes ahead of show().
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Window tweaks are wrapped so that a failure only logs, and the menu still
                // appears with the default placement.
                try {
                    if (dialog.getWindow() != null) {
                        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

                        // Gravity START|TOP makes x and y offsets from the top-left corner. The
                        // fixed x is combined with the row's screen y, so the menu's top lines up
                        // with the tapped row.
                        wlp.gravity = Gravity.START | Gravity.TOP;
                        wlp.x = 400;
                        wlp.y = location[1];
                    }
                } catch (Exception e) {
                    Logger.log("BlockActivity", "Failed to customize manual block dialog behaviour1");
                }
                dialog.show();


                // Applied after show(), once the dialog window is in use. The width is 220 dp
                // rounded up, for example 220 × 2.0 = 440 px at density 2.0, and the height wraps
                // the items.
                try {
                    int firstContentWidth = 220;
                    dialog.getWindow().setLayout((int) Math.ceil(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, firstContentWidth,
                                    context.getResources().getDisplayMetrics())),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    Logger.log("BlockActivity", "Failed to customize manual block dialog behaviour2");
                }

            }
        });

        settingsContainer.addView(subSectionsLayout);

        //How to Block Header
        subSectionsLayout = createSectionLayout();

        // The second section has the single how-to-block row, whose trailing label shows the
        // current block type.
        headerLayout = createHeader(this, StringResources.getInstance(this).howToBlock);
        settingsContainer.addView(headerLayout, buttonHeaderParams);

        howToBlockRow = new LinearLayout(context);
        FrameLayout howToBlockRowCard = createRowCard(howToBlockRow, "howToBlockLayout");
        subSectionsLayout.addView(howToBlockRowCard);

        // Switches between the two block types on each tap and saves at once. Nothing happens when
        // type changes are disallowed or the label is missing.
        howToBlockRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local reads the client config fresh from the application and hides the
                // field of the same name, so the permission flag is checked against the current
                // config.
                ClientConfig config = CalldoradoApplication.from(context).getClientConfig();
                // From HangUp the type becomes Mute, and from Mute it becomes HangUp. Any other
                // block type value matches neither branch and is left unchanged.
                if (config.blockTypeChangeAllowed == true && blockType == Calldorado.BlockType.HangUp && blockTypeText != null) {
                    StatsReceiver.logEventIfAllowed(context, "call_blocking_blocktype_mute_selected", null);

                    blockType = Calldorado.BlockType.Mute;
                    blockTypeText.setText(getBlockTypeLabel(blockType));
                    // saveBlockType writes through the config field, which onResume keeps in step
                    // with the application's config.
                    saveBlockType(BlockActivity.this);
                } else if (config.blockTypeChangeAllowed == true && blockType == Calldorado.BlockType.Mute && blockTypeText != null) {
                    StatsReceiver.logEventIfAllowed(context, "call_blocking_blocktype_hangup_selected", null);

                    blockType = Calldorado.BlockType.HangUp;
                    blockTypeText.setText(getBlockTypeLabel(blockType));
                    saveBlockType(BlockActivity.this);
                }
            }
        });

        settingsContainer.addView(subSectionsLayout);

        // My own list Header
        subSectionsLayout = createSectionLayout();

        // The third section has the my-list row, which opens the blocked-number list. Its title
        // gets the count appended by refreshListCount.
        headerLayout = createHeader(this, StringResources.getInstance(this).myList);
        settingsContainer.addView(headerLayout, buttonHeaderParams);

        myListRow = new LinearLayout(context);
        FrameLayout myListRowCard = createRowCard(myListRow, "myListLayout");
        subSectionsLayout.addView(myListRowCard);


        myListRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReceiver.logEventIfAllowed(context, "call_blocking_mylist_shown", null);

                Intent blockedListAllIntent = new Intent(BlockActivity.this,
                        BlockedNumberListActivity.class);
                startActivity(blockedListAllIntent);
            }
        });

        settingsContainer.addView(subSectionsLayout);


        // Adding the filled container to the scroll view and the scroll view to the root completes
        // the tree. The caller still has to pass rootLayout to setContentView.
        settingsScrollView.addView(settingsContainer);

        rootLayout.addView(settingsScrollView);
    }

    /**
     * Produces a padded vertical column on the screen background that holds the row cards of one
     * section.
     */
    public final LinearLayout createSectionLayout() {
        LinearLayout linearLayout = new LinearLayout(this);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setBackgroundColor(CalldoradoApplication.from(this).getColorScheme().getBackgroundColor());

        // Padding is 8 dp on the left and right and 4 dp on the top and bottom, each rounded up to
        // whole pixels; for example at density 1.5 that gives 12 px and 6 px.
        linearLayout.setPadding(
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                                this.getResources().getDisplayMetrics())),
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                this.getResources().getDisplayMetrics())),
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                                this.getResources().getDisplayMetrics())),
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                this.getResources().getDisplayMetrics())));

        return linearLayout;
    }

    /**
     * Returns a section title strip: a thin gradient line, the bold title on the card background,
     * and a thicker gradient line below that fades the other way.
     */
    public final LinearLayout createHeader(final Context context,
                                      final String layoutName) {
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setContentDescription("Header Layout");

        // Create upper border view gradient
        int borderThickness = 1;
        FrameLayout borderView = new FrameLayout(this);
        LinearLayout.LayoutParams borderLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(borderThickness, this)
        );

        // Both gradient strips use these two colours, top to bottom. The top line goes from
        // startColor to endColor, and the bottom line reverses them.
        int startColor = Color.parseColor("#00000000");
        int endColor = Color.parseColor("#40000000");
        GradientDrawable borderGradientTop = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        borderView.setBackgroundDrawable(borderGradientTop);
        borderView.setLayoutParams(borderLayoutParams);

        headerLayout.addView(borderView);

        TextView headerText = new TextView(context);
        headerText.setContentDescription("HeaderText");
        headerText.setTextSize(XMLAttributes.of(context).textSize);
        headerText.setTextColor(CalldoradoApplication.from(this).getColorScheme().getTextColor());
        headerText.setTypeface(null, Typeface.BOLD);
        headerText.setText(layoutName);
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        // Left padding only, taken from the shared horizontal margin in dp, so the title lines up
        // with the row content.
        headerText.setPadding((int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        XMLAttributes.of(this).horizontalMargin, context
                                .getResources().getDisplayMetrics())), 0, 0, 0);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The vertical margin from XMLAttributes is applied above and below the title text, inside
        // the strip.
        headerLayoutParams.setMargins(0, (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        XMLAttributes.of(this).verticalMargin,
                        context.getResources().getDisplayMetrics())), 0,
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                XMLAttributes.of(this).verticalMargin,
                                context.getResources().getDisplayMetrics())));

        headerLayout.setBackgroundColor(CalldoradoApplication.from(this).getColorScheme().getCardBackgroundColor());
        headerLayout.addView(headerText, headerLayoutParams);

        // Create lower border view gradient
        FrameLayout borderViewBottom = new FrameLayout(this);
        // The bottom strip is four times the top thickness, 4 dp against 1 dp.
        LinearLayout.LayoutParams borderBottomLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(borderThickness * 4, this)
        );

        GradientDrawable borderGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{endColor, startColor});
        borderViewBottom.setBackgroundDrawable(borderGradient);
        borderViewBottom.setLayoutParams(borderBottomLayoutParams);

        headerLayout.addView(borderViewBottom);


        return headerLayout;
    }

    /**
     * Builds one row of the form icon, title, optional description and optional trailing control,
     * and wraps it in a CardView (returned as its FrameLayout supertype). layoutName selects the
     * title, icon, description and control, so it must be one of the five names used in
     * buildLayout. An unknown name yields an empty title and icon and no control. The passed row
     * is filled and styled here, but click handling stays with the caller.
     */
    public final FrameLayout createRowCard(final LinearLayout toAdd,
                                      final String layoutName) {
        Logger.log("BlockActivity", "Adding layout: " + layoutName);

        // Set name
        String nameTxt = "";
        // The title text comes from StringResources. An unmatched name leaves the title empty.
        switch (layoutName) {
            case "myListLayout":
                nameTxt = StringResources.getInstance(this).myList;
                break;
            case "howToBlockLayout":
                nameTxt = StringResources.getInstance(this).howToBlock;
                break;
            case "hiddenNumbersLayout":
                nameTxt = StringResources.getInstance(this).hiddenNumbers;
                break;
            case "InternationalNumbersLayout":
                nameTxt = StringResources.getInstance(this).internationalNumbers;
                break;
            case "blockNewNumberLayout":
                nameTxt = StringResources.getInstance(this).blockNewNumber;
                break;
        }

        String iconResource;

        // Each known layout name maps to its own glyph string for the icon view. Unknown names get
        // an empty string.
        switch (layoutName) {
            case "myListLayout":
                iconResource = "\uE936";
                break;
            case "howToBlockLayout":
                iconResource = "\uE939";
                break;
            case "hiddenNumbersLayout":
                iconResource = "\uE938";
                break;
            case "blockNewNumberLayout":
                iconResource = "\uE935";
                break;
            case "InternationalNumbersLayout":
                iconResource = "\uE937";
                break;
            default:
                iconResource = "";
                break;
        }

        // Only the hidden-numbers and international-numbers rows have a description line. For the
        // other rows it stays empty and no description view is added.
        String descriptionText = "";
        switch (layoutName) {
            case "hiddenNumbersLayout":
                descriptionText = StringResources.getInstance(this).hiddenNumbersDescription;
                break;
            case "InternationalNumbersLayout":
                descriptionText = StringResources.getInstance(this).internationalNumbersDescription;
                break;
        }

        CardView cardView = new CardView(context);

        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 4 dp above and below each card keeps neighbouring rows apart, rounded up to pixels.
        cardLayoutParams.setMargins(0, (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4, this
                                .getResources().getDisplayMetrics())), 0,
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                4, this
                                        .getResources().getDisplayMetrics())));
        cardLayoutParams.gravity = android.view.Gravity.CENTER;
        cardView.setLayoutParams(cardLayoutParams);
        Logger.log("BlockActivity", "cardRadius px = " +
                DeviceUtils.dpToPx(R.dimen.card_view_radius, context) +
                ",       cardElevation = " +
                DeviceUtils.dpToPx(R.dimen.card_view_elevation, context));
        // Corner radius and elevation are both 2 dp, rounded up.
        cardView.setRadius(
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        this.getResources().getDisplayMetrics()))
        );
        cardView.setCardElevation(
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        this.getResources().getDisplayMetrics())));

        FrameLayout.LayoutParams wrapper = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Inner frame painted with the card background colour. The row sits inside it, and the
        // row's click background is drawn over it.
        FrameLayout rowCard = new FrameLayout(context);
        rowCard.setBackgroundColor(CalldoradoApplication.from(this).getColorScheme().getCardBackgroundColor());

        // The row is laid out horizontally, with vertical padding from the shared margin and its
        // children centred vertically.
        toAdd.setOrientation(LinearLayout.HORIZONTAL);
        toAdd.setPadding(0, (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        XMLAttributes.of(this).verticalMargin, this.getResources().getDisplayMetrics())), 0,
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                XMLAttributes.of(this).verticalMargin, this.getResources().getDisplayMetrics())));
        toAdd.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams paramsLinearLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        toAdd.setLayoutParams(paramsLinearLayout);

        // Add Icon
        FrameLayout iconWrapper = setIconLargeCenterSmall(context, iconResource);
        // The icon comes first, at its natural size.
        toAdd.addView(iconWrapper);

        LinearLayout textLayout = new LinearLayout(context);
        // Zero width with weight 1 lets the text column fill the width between the icon and the
        // trailing control.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
        );

        textLayout.setLayoutParams(textLayoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        TextView headerText = new TextView(context);

        // Id used by refreshListCount() to find the list title
        if (layoutName.equals("myListLayout")) {
            // Only the my-list title gets this id; refreshListCount looks it up from rootLayout to
            // rewrite the title with the count.
            headerText.setId(1234);
        }

        headerText.setText(nameTxt);
        headerText.setTextColor(CalldoradoApplication.from(this).getColorScheme().getTextColor());
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        headerText.setTypeface(null, Typeface.BOLD);
        android.widget.RelativeLayout.LayoutParams headerTextParams =
                new android.widget.RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        // The right margin keeps the title clear of the trailing control.
        headerTextParams.rightMargin = (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        XMLAttributes.of(context).horizontalMargin, context
                                .getResources().getDisplayMetrics()));

        headerTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        headerTextParams.addRule(RelativeLayout.RIGHT_OF, iconWrapper.getId());

        textLayout.addView(headerText, headerTextParams);

        TextView optionText = null;

        // Added only when a description exists, so rows without one show just the title.
        if (descriptionText != null && !descriptionText.isEmpty()) {
            optionText = new TextView(context);
            optionText.setText(descriptionText);
            optionText.setTextColor(CalldoradoApplication.from(this).getColorScheme().getTextColor());
            optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.of(context).smallTextSize);

            android.widget.RelativeLayout.LayoutParams optionTextParams =
                    new android.widget.RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            optionTextParams.rightMargin = (int) Math.ceil(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            XMLAttributes.of(context).horizontalMargin, context
                                    .getResources().getDisplayMetrics()));

            optionTextParams.addRule(RelativeLayout.BELOW, headerText.getId());

            optionTextParams.addRule(RelativeLayout.RIGHT_OF, iconWrapper.getId());

            textLayout.addView(optionText, optionTextParams);
        }

        toAdd.addView(textLayout);

        // Margins for the trailing control: the horizontal margin on the left and right and the
        // vertical margin above and below.
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0
        );

        optionParams.setMargins((int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        XMLAttributes.of(this).horizontalMargin, this
                                .getResources().getDisplayMetrics())),
                (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                XMLAttributes.of(this).verticalMargin, this
                                        .getResources().getDisplayMetrics())), (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                XMLAttributes.of(this).horizontalMargin, this
                                        .getResources().getDisplayMetrics())), (int) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                XMLAttributes.of(this).verticalMargin, this
                                        .getResources().getDisplayMetrics())));

        View option = null;
        // The two toggle rows get a checkbox from createSwitch. The how-to-block row gets
        // blockTypeText showing the current type. Every other row has no control.
        switch (layoutName) {
            case "hiddenNumbersLayout":
            case "InternationalNumbersLayout":
                option = createSwitch(layoutName);
                break;
            case "howToBlockLayout":
                // The field is replaced on each build, so the click handler always updates the
                // label in the current tree.
                blockTypeText = new TextView(context);
                blockTypeText.setText(getBlockTypeLabel(blockType));
                blockTypeText.setTextColor(CalldoradoApplication.from(this).getColorScheme().getTextColor());
                blockTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.of(context).textSize);
                option = blockTypeText;
                break;
        }

        if (option != null) {
            toAdd.addView(option, optionParams);
        }

        // Gives the row a clickable background so taps show feedback.
        toAdd.setBackground(DeviceUtils.createClickableBackground(context.getApplicationContext(), toAdd,
                Color.parseColor("#8A8A8A"), true));

        // Nesting is CardView, then the background frame, then the row.
        rowCard.addView(toAdd);

        cardView.addView(rowCard);

        return cardView;

    }

    // Builds the round icon shown at the start of a row
    private FrameLayout setIconLargeCenterSmall(final Context context, final String iconResource) {
        Logger.log("BlockActivity", "setIconLargeCenterSmall()     iconResource = " + iconResource);

        // The icon is a glyph centred in a 30 dp coloured circle, wrapped in a frame with 6 dp
        // side margins.
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        wrapperParams.gravity = Gravity.CENTER;
        wrapperParams.setMargins(DeviceUtils.dpToPx(6, context), 0, DeviceUtils.dpToPx(6, context), 0);

        FrameLayout iconWrapper = new FrameLayout(context);
        iconWrapper.setLayoutParams(wrapperParams);

        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // 11 dp padding on every side of the glyph inside the circle.
        int iconPadding = DeviceUtils.dpToPx(11, context);
        int circleSize = (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        context.getResources().getDisplayMetrics()));
        FrameLayout.LayoutParams circleLayoutParams = new FrameLayout.LayoutParams(circleSize, circleSize);

        SvgFontView iconView = new SvgFontView(context, iconResource);
        iconView.setTextColor(CalldoradoApplication.from(this).getColorScheme().getTextColor());
        iconView.setSize(25);
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        iconView.setGravity(Gravity.CENTER);
        DeviceUtils.applyViewStyle(context, iconView, true);

        int circleColor = CalldoradoApplication.from(this).getColorScheme().getIconBackgroundColor();
        // A 50 dp radius on all eight corner values is more than half of the 30 dp side, so the
        // square background is drawn as a circle.
        float cornerRadius = DeviceUtils.dpToPx(50, context);
        GradientDrawable circleDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{circleColor, circleColor});
        circleDrawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        RelativeLayout circleLayout = new RelativeLayout(context);
        circleLayoutParams.gravity = Gravity.CENTER;
        circleLayout.setLayoutParams(circleLayoutParams);
        circleLayout.setBackgroundDrawable(circleDrawable);
        circleLayout.addView(iconView);

        iconWrapper.addView(circleLayout, circleParams);

        return iconWrapper;
    }

    /**
     * Builds the checkbox for one of the two toggle rows, starting from the loaded flag, with a
     * change listener that saves each change. It returns null for any other layout name.
     */
    public final View createSwitch(final String layoutName) {
        Logger.log("BlockActivity", "getSwitch()   layoutName = " + layoutName);
        // Defining the ColorStateList for the checked states
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{-android.R.attr.state_checked}, //unchecked
                        new int[]{android.R.attr.state_checked} //checked
                }, new int[]
                {

                        CalldoradoApplication.from(context).getColorScheme().getTextColor(),//unchecked
                        CalldoradoApplication.from(context).getColorScheme().getTextColor()  //checked
                }
        );
        if ("hiddenNumbersLayout".equals(layoutName)) {
            hiddenNumbersSwitch = new AppCompatCheckBox(this);
            // Set the initial on/off state
            hiddenNumbersSwitch.setChecked(blockHiddenNumbers);
            // Set the switch's color
            hiddenNumbersSwitch.setButtonTintList(colorStateList);
            // Set a change listener
            hiddenNumbersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Updates the field, the config object and the stored preference together.
                // Checking also marks blocking as activated; unchecking leaves that state as it
                // is.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    Logger.log("BlockActivity", "hiddenOnCheckedChange     checked = " + checked);
                    blockHiddenNumbers = checked;
                    config.blockHiddenNumbers = checked;
                    config.savePreference("willBlockHidden", Boolean.valueOf(checked));
                    if (checked) {
                        config.setBlockActivated(true);
                    }
                }
            });

            // Natural size with no weight, a left margin of the horizontal margin, and vertically
            // centred in the row.
            LinearLayout.LayoutParams checkboxLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0f);

            checkboxLayout.leftMargin = (int) Math.ceil(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            XMLAttributes.of(this).horizontalMargin, context
                                    .getResources().getDisplayMetrics()));
            checkboxLayout.gravity = Gravity.CENTER_VERTICAL;

            hiddenNumbersSwitch.setLayoutParams(checkboxLayout);

            return hiddenNumbersSwitch;
        } else if ("InternationalNumbersLayout".equals(layoutName)) {
            internationalNumbersSwitch = new AppCompatCheckBox(this);
            // Set the initial on/off state
            internationalNumbersSwitch.setChecked(blockInternationals);
            // Set the switch's color
            internationalNumbersSwitch.setButtonTintList(colorStateList);
            // Set a change listener
            internationalNumbersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Same pattern with the international flag and its own preference key. Checking
                // sets blocking active, and unchecking does not clear it.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    Logger.log("BlockActivity", "internationalsOnCheckedChange     checked = " + checked);
                    blockInternationals = checked;
                    config.blockInternationals = checked;
                    config.savePreference("willBlockInternationals", Boolean.valueOf(checked));
                    if (checked) {
                        config.setBlockActivated(true);
                    }
                }
            });

            LinearLayout.LayoutParams checkboxLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0f);

            checkboxLayout.leftMargin = (int) Math.ceil(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            XMLAttributes.of(this).horizontalMargin, context
                                    .getResources().getDisplayMetrics()));
            checkboxLayout.gravity = Gravity.CENTER_VERTICAL;

            internationalNumbersSwitch.setLayoutParams(checkboxLayout);

            return internationalNumbersSwitch;
        }
        return null;
    }

    /**
     * Gives the label shown on the how-to-block row. Any type not listed returns an empty label.
     */
    public static String getBlockTypeLabel(final Calldorado.BlockType type) {
        switch (type) {
            case HangUp:
                return "Hang up";
            case Mute:
                return "Mute call";
        }
        return "";
    }

    /**
     * Stores only the two strings that loadSettings recognises. Any type other than Mute is saved
     * as "HangUp", so a later load gives back the same type.
     */
    public static void saveBlockType(final BlockActivity activity) {
        if (activity.blockType == Calldorado.BlockType.Mute) {
            activity.config.setBlockType("Mute");
        } else {
            activity.config.setBlockType("HangUp");
        }
    }

    /**
     * config is fetched before loadSettings and buildLayout because both depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("BlockActivity", "onCreate()");

        config = CalldoradoApplication.from(this).getClientConfig();

        // Settings are loaded before building, so the checkboxes and the block-type label start
        // from the stored values.
        loadSettings();
        buildLayout();

        setContentView(rootLayout);

    }

    /**
     * Runs after onCreate and after returning from the child screens. Each time it reloads
     * settings, builds a new tree and replaces the content, so changes made elsewhere appear on
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        config = CalldoradoApplication.from(this).getClientConfig();

        loadSettings();
        buildLayout();
        setContentView(rootLayout);

        // Must follow setContentView of the new tree, because it looks up the title view from the
        // rootLayout that buildLayout just assigned.
        refreshListCount();
    }

    /**
     * Rewrites the my-list title as the list name followed by the number of blocked entries in
     * brackets. It does nothing before rootLayout exists.
     */
    public final void refreshListCount() {
        if (rootLayout != null) {
            // Relies on the current tree holding the title with id 1234, which createRowCard sets
            // only on the my-list row.
            TextView txtMyList = rootLayout.findViewById(1234);

            // A new handler is opened on each refresh, and the size of the list it returns gives
            // the count.
            BlockDbHandler blockDbHandler = new BlockDbHandler(context);

            String myListTxt = StringResources.getInstance(context).myList;
            // For example, with three stored entries countTxt is "(3)" and is appended straight
            // after the list name.
            String countTxt = "(" + blockDbHandler.getBlockedNumbers2().size() + ")";
            String counterTxt = myListTxt + countTxt;

            // Shrink the "(count)" part of the title
            SpannableString ss1  =  new SpannableString(counterTxt);
            // The span covers only the bracketed count at 0.8 times the size. For a 7-character
            // name plus "(12)", it runs from index 7 to index 11.
            ss1.setSpan(new RelativeSizeSpan(0.8f), counterTxt.length() - countTxt.length(),
                    counterTxt.length(), 0);

            txtMyList.setText(ss1);
        }
    }
}
