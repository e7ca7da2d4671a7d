/*
 * Provides a single table of named int constants and nothing else: one final class whose members
 * are all public static final int fields set from literals, with no methods, no instance state and
 * no code that runs at load time. Other code reads a field by name, and because each field is a
 * compile-time constant, the compiler copies its number into the class that uses it. The values
 * begin at 2131296256 and rise by one per field, in declaration order, to 2131297740, so the 1485
 * fields fill one unbroken block. No call order matters, since nothing here ever changes.
 */
package app.ui2;

/**
 * Because the class is final it cannot be subclassed, so every use of these numbers names ViewIds
 * directly. Each field is a compile-time constant, so a class that reads one keeps its own copy of
 * the number once compiled. Changing a literal here reaches that class only after it is compiled
 * again; a stale class keeps the old number and raises no error. The same constant status lets any
 * field serve as a case label in a switch statement.
 */
public final class ViewIds {
  /**
   * A field's position in declaration order, counting from zero, equals its value minus
   * 2131296256. ADD is position 0. For a later example, 2131297000 minus 2131296256 is 744, the
   * position of largeLabel. This holds only while each value stays one above the field before it.
   * A field added anywhere but after the last one must take a number past 2131297740, and from
   * then on the position rule no longer holds for it.
   */
  public static final int ADD = 2131296256;
  
  /**
   * The upper-case names in this opening run are placed by spelling, not grouped by kind. ALT is
   * 2131296257, but CTRL, the next name of its kind, is 2131296260, with BOTTOM_END and
   * BOTTOM_START between them. No range of values holds just ALT, CTRL, FUNCTION, META, SHIFT and
   * SYM, so code that needs those six must list the fields one by one.
   */
  public static final int ALT = 2131296257;
  
  /**
   * BOTTOM_END and BOTTOM_START are adjacent at 2131296258 and 2131296259, and TOP_END and
   * TOP_START are likewise adjacent at 2131296275 and 2131296276. The two pairs are sixteen apart,
   * though. A test such as "value from BOTTOM_END to TOP_START" would also match CTRL, SHIFT, the
   * SRC_ fields and every other field in that gap.
   */
  public static final int BOTTOM_END = 2131296258;
  
  public static final int BOTTOM_START = 2131296259;
  
  public static final int CTRL = 2131296260;
  
  public static final int FUNCTION = 2131296261;
  
  /**
   * Logo, with a capital L, is 2131296262 and is a different field from the lowercase logo
   * declared much later at 2131297063. Java names are case sensitive, so both compile side by
   * side. A one-letter slip in case picks a number 801 higher, with no warning from the compiler.
   */
  public static final int Logo = 2131296262;
  
  public static final int META = 2131296263;
  
  /**
   * MULTIPLY at 2131296264 has a lowercase twin, multiply, at 2131297133, which is 869 higher.
   * Neither is defined through the other; both are independent literals, so changing one leaves
   * the other as it is. The same holds for ADD and add, SCREEN and screen, and the three SRC_
   * fields just below.
   */
  public static final int MULTIPLY = 2131296264;
  
  public static final int NO_DEBUG = 2131296265;
  
  /**
   * SCREEN is 2131296266, and its lowercase twin screen is 2131297393, 1127 above it. No single
   * shift maps the upper-case fields onto their lowercase twins. For MULTIPLY the shift is 869 and
   * for SCREEN it is 1127, because each lowercase name lands wherever its own spelling places it.
   */
  public static final int SCREEN = 2131296266;
  
  public static final int SHIFT = 2131296267;
  
  public static final int SHOW_ALL = 2131296268;
  
  public static final int SHOW_PATH = 2131296269;
  
  public static final int SHOW_PROGRESS = 2131296270;
  
  /**
   * SRC_ATOP, SRC_IN and SRC_OVER take 2131296271 to 2131296273 in a row. The lowercase src_atop,
   * src_in and src_over also sit in a row, at 2131297464 to 2131297466. Both triples keep the same
   * internal order, so for these three pairs alone, upper to lower is a fixed shift of 1193. For
   * example, 2131296272 plus 1193 gives 2131297465, which is src_in.
   */
  public static final int SRC_ATOP = 2131296271;
  
  public static final int SRC_IN = 2131296272;
  
  public static final int SRC_OVER = 2131296273;
  
  public static final int SYM = 2131296274;
  
  public static final int TOP_END = 2131296275;
  
  public static final int TOP_START = 2131296276;
  
  /**
   * The about_ fields run from about_copyright at 2131296277 to about_website at 2131296291. These
   * are fifteen values in a row with no other name between them. For this prefix, a range check
   * from the first value to the last matches exactly those fifteen fields and nothing else.
   */
  public static final int about_copyright = 2131296277;
  
  public static final int about_email = 2131296278;
  
  public static final int about_facebook = 2131296279;
  
  public static final int about_faq = 2131296280;
  
  /**
   * A name that extends another, like about_faq_label after about_faq, gets the very next number
   * here, because the longer name sorts directly after its prefix. The pair is 2131296280 and
   * 2131296281.
   */
  public static final int about_faq_label = 2131296281;
  
  public static final int about_follow_us = 2131296282;
  
  public static final int about_holder = 2131296283;
  
  public static final int about_invite = 2131296284;
  
  public static final int about_license = 2131296285;
  
  public static final int about_more_apps = 2131296286;
  
  public static final int about_rate_us = 2131296287;
  
  public static final int about_reddit = 2131296288;
  
  public static final int about_scrollview = 2131296289;
  
  public static final int about_upgrade_to_pro = 2131296290;
  
  public static final int about_website = 2131296291;
  
  public static final int accelerate = 2131296292;
  
  /**
   * accessibility_action_clickable_span at 2131296293 comes before all the custom_action fields
   * because "action_" sorts ahead of "custom_". It is not part of the numbered custom run that
   * follows.
   */
  public static final int accessibility_action_clickable_span = 2131296293;
  
  /**
   * The thirty-two accessibility_custom_action_ fields, with suffixes 0 to 31, fill 2131296294 to
   * 2131296325, but in text order of the suffix rather than numeric order. _0 is 2131296294 and _1
   * is 2131296295; then _10 through _19 take 2131296296 to 2131296305, and _2 arrives only at
   * 2131296306. So the value for suffix n is not 2131296294 plus n. By that sum, _2 would be
   * 2131296296, which is actually _10. Code that picks one of these by index needs an explicit
   * table of the fields.
   */
  public static final int accessibility_custom_action_0 = 2131296294;
  
  public static final int accessibility_custom_action_1 = 2131296295;
  
  public static final int accessibility_custom_action_10 = 2131296296;
  
  public static final int accessibility_custom_action_11 = 2131296297;
  
  public static final int accessibility_custom_action_12 = 2131296298;
  
  public static final int accessibility_custom_action_13 = 2131296299;
  
  public static final int accessibility_custom_action_14 = 2131296300;
  
  public static final int accessibility_custom_action_15 = 2131296301;
  
  public static final int accessibility_custom_action_16 = 2131296302;
  
  public static final int accessibility_custom_action_17 = 2131296303;
  
  public static final int accessibility_custom_action_18 = 2131296304;
  
  public static final int accessibility_custom_action_19 = 2131296305;
  
  /**
   * After _2, the twenties follow the same way: _20 to _29 hold 2131296307 to 2131296316. Then _3
   * is 2131296317, _30 and _31 are 2131296318 and 2131296319, and the single digits _4 to _9
   * finish the run at 2131296320 to 2131296325.
   */
  public static final int accessibility_custom_action_2 = 2131296306;
  
  public static final int accessibility_custom_action_20 = 2131296307;
  
  public static final int accessibility_custom_action_21 = 2131296308;
  
  public static final int accessibility_custom_action_22 = 2131296309;
  
  public static final int accessibility_custom_action_23 = 2131296310;
  
  public static final int accessibility_custom_action_24 = 2131296311;
  
  public static final int accessibility_custom_action_25 = 2131296312;
  
  public static final int accessibility_custom_action_26 = 2131296313;
  
  public static final int accessibility_custom_action_27 = 2131296314;
  
  public static final int accessibility_custom_action_28 = 2131296315;
  
  public static final int accessibility_custom_action_29 = 2131296316;
  
  public static final int accessibility_custom_action_3 = 2131296317;
  
  public static final int accessibility_custom_action_30 = 2131296318;
  
  public static final int accessibility_custom_action_31 = 2131296319;
  
  public static final int accessibility_custom_action_4 = 2131296320;
  
  public static final int accessibility_custom_action_5 = 2131296321;
  
  public static final int accessibility_custom_action_6 = 2131296322;
  
  public static final int accessibility_custom_action_7 = 2131296323;
  
  public static final int accessibility_custom_action_8 = 2131296324;
  
  public static final int accessibility_custom_action_9 = 2131296325;
  
  /**
   * action0 has no underscore and comes before every action_ name. The digit 0 sorts ahead of the
   * underscore, so it lands at 2131296326, just below action_add_zone at 2131296327.
   */
  public static final int action0 = 2131296326;
  
  /**
   * action_add_zone (2131296327), action_remove_all (2131296345) and action_remove_zone
   * (2131296346) are split up by the other action_ names. delete_zone and zone_name sit much
   * later, at 2131296676 and 2131297740. Fields that share a word in their names must be gathered
   * by name, not by a value range.
   */
  public static final int action_add_zone = 2131296327;
  
  /**
   * The seven action_bar names take 2131296328 through 2131296334 in a row. The bare action_bar
   * sorts before every name that extends it, so it is the lowest of the seven.
   */
  public static final int action_bar = 2131296328;
  
  public static final int action_bar_activity_content = 2131296329;
  
  public static final int action_bar_container = 2131296330;
  
  public static final int action_bar_root = 2131296331;
  
  public static final int action_bar_spinner = 2131296332;
  
  public static final int action_bar_subtitle = 2131296333;
  
  public static final int action_bar_title = 2131296334;
  
  public static final int action_container = 2131296335;
  
  public static final int action_context_bar = 2131296336;
  
  public static final int action_divider = 2131296337;
  
  public static final int action_image = 2131296338;
  
  public static final int action_left = 2131296339;
  
  public static final int action_menu_divider = 2131296340;
  
  public static final int action_menu_presenter = 2131296341;
  
  /**
   * action_mode_bar and action_mode_bar_stub are adjacent at 2131296342 and 2131296343; the longer
   * name again sits one above its prefix.
   */
  public static final int action_mode_bar = 2131296342;
  
  public static final int action_mode_bar_stub = 2131296343;
  
  public static final int action_mode_close_button = 2131296344;
  
  public static final int action_remove_all = 2131296345;
  
  public static final int action_remove_zone = 2131296346;
  
  public static final int action_right = 2131296347;
  
  public static final int action_search = 2131296348;
  
  public static final int action_text = 2131296349;
  
  public static final int actionbar_title = 2131296350;
  
  public static final int actions = 2131296351;
  
  public static final int activity_aftercall_root = 2131296352;
  
  public static final int activity_chooser_view_content = 2131296353;
  
  public static final int activity_dynamic_optin_loading_ll = 2131296354;
  
  public static final int activity_dynamic_optin_tryagain_ll = 2131296355;
  
  public static final int activity_dynamic_optin_wv = 2131296356;
  
  public static final int activity_overlay_guide_cv = 2131296357;
  
  public static final int activity_overlay_guide_lav = 2131296358;
  
  public static final int activity_overlay_guide_margin_view = 2131296359;
  
  public static final int activity_waterfall_pager_header = 2131296360;
  
  public static final int activity_waterfall_vp = 2131296361;
  
  /**
   * ad begins the run of ad_ names at 2131296362, and ad_txt closes it at 2131296367. Six
   * consecutive values hold just these fields.
   */
  public static final int ad = 2131296362;
  
  public static final int ad_choices_container = 2131296363;
  
  public static final int ad_container = 2131296364;
  
  public static final int ad_container_ll = 2131296365;
  
  public static final int ad_controls_view = 2131296366;
  
  public static final int ad_txt = 2131296367;
  
  /**
   * add, at 2131296368, is the lowercase twin of ADD at 2131296256, 112 apart. It follows ad_txt
   * because the underscore sorts before the letter d. As the prefix of add_blocked_number, it
   * comes right before that field at 2131296369.
   */
  public static final int add = 2131296368;
  
  public static final int add_blocked_number = 2131296369;
  
  public static final int add_blocked_number_edittext = 2131296370;
  
  public static final int adjust_height = 2131296371;
  
  public static final int adjust_width = 2131296372;
  
  /**
   * adsNativeExit (2131296373) comes before ads_layout (2131296374) and adsbanner (2131296375).
   * That is the character order that fixes these three slots: capital letters first, then the
   * underscore, then lowercase letters.
   */
  public static final int adsNativeExit = 2131296373;
  
  public static final int ads_layout = 2131296374;
  
  public static final int adsbanner = 2131296375;
  
  public static final int adsholder = 2131296376;
  
  public static final int adsimage = 2131296377;
  
  public static final int adsnative = 2131296378;
  
  public static final int aftercall_interstitial_loader_fl = 2131296379;
  
  public static final int aftercall_root_relative_layout = 2131296380;
  
  public static final int alertTitle = 2131296381;
  
  public static final int aligned = 2131296382;
  
  public static final int all = 2131296383;
  
  public static final int all_apps = 2131296384;
  
  public static final int always = 2131296385;
  
  public static final int animateToEnd = 2131296386;
  
  public static final int animateToStart = 2131296387;
  
  public static final int appDescriptionTextView = 2131296388;
  
  public static final int appDownloadButton = 2131296389;
  
  /**
   * The icon names come in three spellings. appIcon is at 2131296390, app_icon_layout and
   * app_icon_mini are at 2131296397 and 2131296398, and appicon is at 2131296403. appIcon and
   * appicon differ only in case. Each is its own literal, so code must name exactly the field it
   * means.
   */
  public static final int appIcon = 2131296390;
  
  /**
   * appName, appName1 and app_name are three separate values: 2131296391, 2131296392 and
   * 2131296401. The trailing digit in appName1 gives its value no link to appName beyond the
   * one-step order in this stretch.
   */
  public static final int appName = 2131296391;
  
  public static final int appName1 = 2131296392;
  
  public static final int appRating = 2131296393;
  
  public static final int appTitleTextView = 2131296394;
  
  public static final int app_bar = 2131296395;
  
  public static final int app_bar_layout = 2131296396;
  
  public static final int app_icon_layout = 2131296397;
  
  public static final int app_icon_mini = 2131296398;
  
  public static final int app_image = 2131296399;
  
  public static final int app_logo = 2131296400;
  
  public static final int app_name = 2131296401;
  
  public static final int appcompat_edit_text = 2131296402;
  
  public static final int appicon = 2131296403;
  
  public static final int appimage = 2131296404;
  
  /**
   * The nine appinstall_ fields span 2131296405 to 2131296413 with nothing else between them.
   * appinstall_app_icon comes first because "a" sorts before "b".
   */
  public static final int appinstall_app_icon = 2131296405;
  
  public static final int appinstall_body = 2131296406;
  
  public static final int appinstall_call_to_action = 2131296407;
  
  public static final int appinstall_headline = 2131296408;
  
  public static final int appinstall_image = 2131296409;
  
  public static final int appinstall_media = 2131296410;
  
  public static final int appinstall_price = 2131296411;
  
  public static final int appinstall_stars = 2131296412;
  
  public static final int appinstall_store = 2131296413;
  
  /**
   * This block of eight fields shares one prefix and runs from 2131296414 to 2131296421. Its
   * card_overlay_ names form two triples of image, layout and text. The learn_more triple is
   * 2131296414 to 2131296416, and the replay triple is 2131296417 to 2131296419.
   */
  public static final int applovin_card_overlay_learn_more_image = 2131296414;
  
  public static final int applovin_card_overlay_learn_more_layout = 2131296415;
  
  public static final int applovin_card_overlay_learn_more_text = 2131296416;
  
  public static final int applovin_card_overlay_replay_image = 2131296417;
  
  public static final int applovin_card_overlay_replay_layout = 2131296418;
  
  public static final int applovin_card_overlay_replay_text = 2131296419;
  
  public static final int applovin_media_image = 2131296420;
  
  public static final int applovin_media_replay_overlay = 2131296421;
  
  /**
   * apply_to_all and apply_to_all_holder are 2131296422 and 2131296423. The similar
   * conflict_dialog_apply_to_all is a separate field at 2131296597, so the shared words give no
   * shared value.
   */
  public static final int apply_to_all = 2131296422;
  
  public static final int apply_to_all_holder = 2131296423;
  
  public static final int appversion = 2131296424;
  
  public static final int asConfigured = 2131296425;
  
  public static final int async = 2131296426;
  
  public static final int attendee_circular_background = 2131296427;
  
  public static final int auto = 2131296428;
  
  public static final int autoComplete = 2131296429;
  
  public static final int autoCompleteToEnd = 2131296430;
  
  public static final int autoCompleteToStart = 2131296431;
  
  public static final int automatic = 2131296432;
  
  public static final int backarrow_image = 2131296433;
  
  /**
   * The four banner_ fields take 2131296434 to 2131296437. banner_control_button and
   * banner_control_view (2131296435, 2131296436) pair up the same way as
   * interstitial_control_button and its view (2131296900, 2131296901), the mrec_ pair (2131297110,
   * 2131297111) and the two rewarded pairs (2131297321 to 2131297324). In each of these pairs, the
   * button is one below its view, because "button" sorts before "view". The pairs are far apart,
   * though, so no single offset converts one family to another.
   */
  public static final int banner_ad_view_container = 2131296434;
  
  public static final int banner_control_button = 2131296435;
  
  public static final int banner_control_view = 2131296436;
  
  public static final int banner_label = 2131296437;
  
  public static final int barrier = 2131296438;
  
  public static final int base_coordinator_layout = 2131296439;
  
  public static final int baselayout = 2131296440;
  
  public static final int baseline = 2131296441;
  
  public static final int beginOnFirstDraw = 2131296442;
  
  public static final int beginning = 2131296443;
  
  public static final int bg = 2131296444;
  
  public static final int billing_icon = 2131296445;
  
  public static final int blockTV = 2131296446;
  
  public static final int blocking = 2131296447;
  
  public static final int body = 2131296448;
  
  public static final int bold = 2131296449;
  
  public static final int bottom = 2131296450;
  
  public static final int bottom_layout = 2131296451;
  
  public static final int bounce = 2131296452;
  
  public static final int box_count = 2131296453;
  
  public static final int breadcrumb_text = 2131296454;
  
  public static final int browser_actions_header_text = 2131296455;
  
  public static final int browser_actions_menu_item_icon = 2131296456;
  
  public static final int browser_actions_menu_item_text = 2131296457;
  
  public static final int browser_actions_menu_items = 2131296458;
  
  public static final int browser_actions_menu_view = 2131296459;
  
  /**
   * The btn_ fields run from btn_add at 2131296460 to btn_yearly at 2131296476, in text order. As
   * a result, the plan buttons do not sit together: btn_halfyearly is 2131296467, btn_monthly is
   * 2131296469, btn_weekly is 2131296475 and btn_yearly is 2131296476, with btn_info, btn_pro,
   * btn_save and others between them.
   */
  public static final int btn_add = 2131296460;
  
  public static final int btn_campaign = 2131296461;
  
  public static final int btn_cancel = 2131296462;
  
  public static final int btn_delete = 2131296463;
  
  public static final int btn_dismiss = 2131296464;
  
  public static final int btn_download_now = 2131296465;
  
  public static final int btn_getPro = 2131296466;
  
  public static final int btn_halfyearly = 2131296467;
  
  public static final int btn_info = 2131296468;
  
  public static final int btn_monthly = 2131296469;
  
  public static final int btn_pro = 2131296470;
  
  public static final int btn_save = 2131296471;
  
  public static final int btn_stop_recording = 2131296472;
  
  public static final int btn_subtext = 2131296473;
  
  public static final int btn_text = 2131296474;
  
  public static final int btn_weekly = 2131296475;
  
  public static final int btn_yearly = 2131296476;
  
  /**
   * button2 sorts right after button, because the digit 2 comes before capital letters, which in
   * turn come before the underscore of button_one. The resulting run is button at 2131296477,
   * button2 at 2131296478, buttonPanel at 2131296479, the two buttonSettingsDialog fields, then
   * button_one at 2131296482 and button_two at 2131296483.
   */
  public static final int button = 2131296477;
  
  public static final int button2 = 2131296478;
  
  public static final int buttonPanel = 2131296479;
  
  public static final int buttonSettingsDialogCancel = 2131296480;
  
  public static final int buttonSettingsDialogSubmit = 2131296481;
  
  public static final int button_one = 2131296482;
  
  public static final int button_two = 2131296483;
  
  public static final int cab_delete = 2131296484;
  
  public static final int cab_remove = 2131296485;
  
  public static final int cache_measures = 2131296486;
  
  public static final int callToActionCard = 2131296487;
  
  public static final int call_duration = 2131296488;
  
  public static final int call_duration_extended = 2131296489;
  
  public static final int call_log_list = 2131296490;
  
  public static final int call_status = 2131296491;
  
  /**
   * The callrado_imageview fields with no suffix, 2 and 3 hold 2131296492 to 2131296494. The
   * callrado_next_img trio follows at 2131296495 to 2131296497. In each trio, the unsuffixed name
   * comes first.
   */
  public static final int callrado_imageview = 2131296492;
  
  public static final int callrado_imageview2 = 2131296493;
  
  public static final int callrado_imageview3 = 2131296494;
  
  public static final int callrado_next_img = 2131296495;
  
  public static final int callrado_next_img2 = 2131296496;
  
  public static final int callrado_next_img3 = 2131296497;
  
  public static final int campaignContainer = 2131296498;
  
  public static final int campaignToolbar = 2131296499;
  
  public static final int cancel = 2131296500;
  
  public static final int cancel_action = 2131296501;
  
  public static final int cancel_button = 2131296502;
  
  public static final int cardView_dp = 2131296503;
  
  /**
   * The seven card_listitem_ fields fill 2131296504 to 2131296510. The two image fields sort as
   * imagelarge then imagesmall, at 2131296504 and 2131296505.
   */
  public static final int card_listitem_imagelarge = 2131296504;
  
  public static final int card_listitem_imagesmall = 2131296505;
  
  public static final int card_listitem_layout = 2131296506;
  
  public static final int card_listitem_ratinglayout = 2131296507;
  
  public static final int card_listitem_textlayout = 2131296508;
  
  public static final int card_listitem_tvbody = 2131296509;
  
  public static final int card_listitem_tvheader = 2131296510;
  
  public static final int card_one = 2131296511;
  
  public static final int card_two = 2131296512;
  
  public static final int cardview_content_container = 2131296513;
  
  public static final int cardview_content_container_bg = 2131296514;
  
  public static final int carousel_container = 2131296515;
  
  public static final int carousel_item = 2131296516;
  
  public static final int carousel_item_container = 2131296517;
  
  public static final int carousel_scrollview = 2131296518;
  
  /**
   * cb1 through cb4 are consecutive, 2131296519 to 2131296522, so here the value is cb1 plus the
   * digit minus one. For example, cb3 is 2131296519 plus 2, which is 2131296521. Single-digit
   * suffixes keep this rule; the two-digit suffixes of accessibility_custom_action_ do not.
   */
  public static final int cb1 = 2131296519;
  
  public static final int cb2 = 2131296520;
  
  public static final int cb3 = 2131296521;
  
  public static final int cb4 = 2131296522;
  
  /**
   * The eleven cdo_ fields take 2131296523 to 2131296533. The three exit_confirmation_ names sort
   * as body, negative and positive, at 2131296524 to 2131296526.
   */
  public static final int cdo_aftercall_callercard_fl = 2131296523;
  
  public static final int cdo_aftercall_exit_confirmation_body = 2131296524;
  
  public static final int cdo_aftercall_exit_confirmation_negative = 2131296525;
  
  public static final int cdo_aftercall_exit_confirmation_positive = 2131296526;
  
  public static final int cdo_dialog_material_progress_content_tv = 2131296527;
  
  public static final int cdo_dialog_material_progress_header_tv = 2131296528;
  
  public static final int cdo_dialog_material_progress_no_tv = 2131296529;
  
  public static final int cdo_dialog_material_progress_pb = 2131296530;
  
  public static final int cdo_dialog_material_progress_root_cl = 2131296531;
  
  public static final int cdo_dialog_material_progress_yes_tv = 2131296532;
  
  public static final int cdo_snackbar_cl = 2131296533;
  
  public static final int center = 2131296534;
  
  public static final int center_horizontal = 2131296535;
  
  public static final int center_vertical = 2131296536;
  
  public static final int chain = 2131296537;
  
  public static final int chains = 2131296538;
  
  /**
   * The radio_ fields here are spelled-out numbers, so they follow alphabetical order. radio_eight
   * is 2131296541, radio_five 2131296542, radio_four 2131296543, radio_group 2131296544 and
   * radio_one 2131296545, with radio_two last at 2131296549. The group field sits among the
   * options, and the number in each name has no relation to its value: radio_one is four above
   * radio_eight.
   */
  public static final int change_date_time_dialog_24_hour = 2131296539;
  
  public static final int change_date_time_dialog_holder = 2131296540;
  
  public static final int change_date_time_dialog_radio_eight = 2131296541;
  
  public static final int change_date_time_dialog_radio_five = 2131296542;
  
  public static final int change_date_time_dialog_radio_four = 2131296543;
  
  public static final int change_date_time_dialog_radio_group = 2131296544;
  
  public static final int change_date_time_dialog_radio_one = 2131296545;
  
  public static final int change_date_time_dialog_radio_seven = 2131296546;
  
  public static final int change_date_time_dialog_radio_six = 2131296547;
  
  public static final int change_date_time_dialog_radio_three = 2131296548;
  
  public static final int change_date_time_dialog_radio_two = 2131296549;
  
  public static final int checkbox = 2131296550;
  
  public static final int checked = 2131296551;
  
  public static final int chip = 2131296552;
  
  /**
   * chip, chip1, chip2 and chip3 are 2131296552 to 2131296555, so chipN is 2131296552 plus N.
   * chip_group follows at 2131296556, because digits sort before the underscore.
   */
  public static final int chip1 = 2131296553;
  
  public static final int chip2 = 2131296554;
  
  public static final int chip3 = 2131296555;
  
  public static final int chip_group = 2131296556;
  
  public static final int chronometer = 2131296557;
  
  public static final int clear_text = 2131296558;
  
  public static final int clip_horizontal = 2131296559;
  
  public static final int clip_vertical = 2131296560;
  
  public static final int closeImageButton = 2131296561;
  
  public static final int close_exit_layout = 2131296562;
  
  public static final int close_exit_prompt = 2131296563;
  
  public static final int collapseActionView = 2131296564;
  
  public static final int collapsed_container = 2131296565;
  
  public static final int collapsed_text_layout = 2131296566;
  
  /**
   * The sixteen color_picker_ fields from 2131296567 to 2131296582 mix old and new pairs.
   * color_picker_new_color at 2131296575 and color_picker_old_color at 2131296578 are three apart,
   * not adjacent, because new_hex and new_hex_label sort between them.
   */
  public static final int color_picker_arrow = 2131296567;
  
  public static final int color_picker_bottom_holder = 2131296568;
  
  public static final int color_picker_cursor = 2131296569;
  
  public static final int color_picker_hex_arrow = 2131296570;
  
  public static final int color_picker_hex_codes_holder = 2131296571;
  
  public static final int color_picker_holder = 2131296572;
  
  public static final int color_picker_hue = 2131296573;
  
  public static final int color_picker_hue_cursor = 2131296574;
  
  public static final int color_picker_new_color = 2131296575;
  
  public static final int color_picker_new_hex = 2131296576;
  
  public static final int color_picker_new_hex_label = 2131296577;
  
  public static final int color_picker_old_color = 2131296578;
  
  public static final int color_picker_old_hex = 2131296579;
  
  public static final int color_picker_scrollview = 2131296580;
  
  public static final int color_picker_square = 2131296581;
  
  public static final int color_picker_top_holder = 2131296582;
  
  /**
   * The ten fields that share this prefix occupy 2131296583 to 2131296592. Among them, the
   * tooltip_bubble_view_ trio of bottom_pointer, text_body and top_pointer takes the last three
   * values, 2131296590 to 2131296592.
   */
  public static final int com_facebook_body_frame = 2131296583;
  
  public static final int com_facebook_button_xout = 2131296584;
  
  public static final int com_facebook_device_auth_instructions = 2131296585;
  
  public static final int com_facebook_fragment_container = 2131296586;
  
  public static final int com_facebook_login_fragment_progress_bar = 2131296587;
  
  public static final int com_facebook_smart_instructions_0 = 2131296588;
  
  public static final int com_facebook_smart_instructions_or = 2131296589;
  
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296590;
  
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131296591;
  
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296592;
  
  public static final int complete = 2131296593;
  
  public static final int completed_calls = 2131296594;
  
  public static final int confirm_button = 2131296595;
  
  public static final int confirmation_code = 2131296596;
  
  /**
   * conflict_dialog_radio_group (2131296599) sorts before its four options, because "group" comes
   * before keep_both, merge, overwrite and skip. Those four follow as 2131296600 to 2131296603, so
   * the options run consecutively, starting one above the group field.
   */
  public static final int conflict_dialog_apply_to_all = 2131296597;
  
  public static final int conflict_dialog_holder = 2131296598;
  
  public static final int conflict_dialog_radio_group = 2131296599;
  
  public static final int conflict_dialog_radio_keep_both = 2131296600;
  
  public static final int conflict_dialog_radio_merge = 2131296601;
  
  public static final int conflict_dialog_radio_overwrite = 2131296602;
  
  public static final int conflict_dialog_radio_skip = 2131296603;
  
  public static final int conflict_dialog_title = 2131296604;
  
  /**
   * contactName at 2131296606 and contact_name at 2131296610 are separate fields. The camel-case
   * forms contactImg, contactName and contactNumber come first, because capital letters sort
   * before the underscore.
   */
  public static final int contactImg = 2131296605;
  
  public static final int contactName = 2131296606;
  
  public static final int contactNumber = 2131296607;
  
  public static final int contact_center_icon = 2131296608;
  
  public static final int contact_email = 2131296609;
  
  public static final int contact_name = 2131296610;
  
  public static final int contact_name_mini = 2131296611;
  
  public static final int contact_name_mini_wrapper = 2131296612;
  
  public static final int contact_office = 2131296613;
  
  public static final int contact_phone = 2131296614;
  
  public static final int contact_photo = 2131296615;
  
  public static final int contact_photo_main = 2131296616;
  
  public static final int contact_spam_mini = 2131296617;
  
  public static final int container = 2131296618;
  
  public static final int contairads = 2131296619;
  
  public static final int content = 2131296620;
  
  public static final int contentPanel = 2131296621;
  
  public static final int contentTitle = 2131296622;
  
  public static final int content_waterfall_rc_view = 2131296623;
  
  /**
   * The six contentad_ fields sit together at 2131296624 to 2131296629, from contentad_advertiser
   * to contentad_logo.
   */
  public static final int contentad_advertiser = 2131296624;
  
  public static final int contentad_body = 2131296625;
  
  public static final int contentad_call_to_action = 2131296626;
  
  public static final int contentad_headline = 2131296627;
  
  public static final int contentad_image = 2131296628;
  
  public static final int contentad_logo = 2131296629;
  
  public static final int coordinator = 2131296630;
  
  public static final int cos = 2131296631;
  
  public static final int cpIcon = 2131296632;
  
  public static final int cross_prompt = 2131296633;
  
  public static final int custom = 2131296634;
  
  public static final int customPanel = 2131296635;
  
  /**
   * Each customization setting comes as a triple of base, _holder and _label, in that order. For
   * these triples, holder is the base plus one and label is the base plus two; for example,
   * customization_app_icon_color is 2131296636, its holder 2131296637 and its label 2131296638.
   * The lone customization_holder and customization_scrollview fall between triples at 2131296642
   * and 2131296649, so the triples are not evenly spaced.
   */
  public static final int customization_app_icon_color = 2131296636;
  
  public static final int customization_app_icon_color_holder = 2131296637;
  
  public static final int customization_app_icon_color_label = 2131296638;
  
  public static final int customization_background_color = 2131296639;
  
  public static final int customization_background_color_holder = 2131296640;
  
  public static final int customization_background_color_label = 2131296641;
  
  public static final int customization_holder = 2131296642;
  
  public static final int customization_navigation_bar_color = 2131296643;
  
  public static final int customization_navigation_bar_color_holder = 2131296644;
  
  public static final int customization_navigation_bar_color_label = 2131296645;
  
  public static final int customization_primary_color = 2131296646;
  
  public static final int customization_primary_color_holder = 2131296647;
  
  public static final int customization_primary_color_label = 2131296648;
  
  public static final int customization_scrollview = 2131296649;
  
  public static final int customization_text_color = 2131296650;
  
  public static final int customization_text_color_holder = 2131296651;
  
  public static final int customization_text_color_label = 2131296652;
  
  public static final int customization_theme = 2131296653;
  
  public static final int customization_theme_holder = 2131296654;
  
  public static final int customization_theme_label = 2131296655;
  
  public static final int cut = 2131296656;
  
  /**
   * cv, cv1, cv2 and cv3 take 2131296657 to 2131296660. The cv_ cardview names begin right after
   * them at 2131296661 and run to cv_unknow_number_cardview at 2131296667.
   */
  public static final int cv = 2131296657;
  
  public static final int cv1 = 2131296658;
  
  public static final int cv2 = 2131296659;
  
  public static final int cv3 = 2131296660;
  
  public static final int cv_after_caller_name_cardview = 2131296661;
  
  public static final int cv_before_caller_name_cardview = 2131296662;
  
  public static final int cv_repeat_mode_cardview = 2131296663;
  
  public static final int cv_running_noti = 2131296664;
  
  public static final int cv_speaker_name_cardview = 2131296665;
  
  public static final int cv_speaker_service_cardview = 2131296666;
  
  public static final int cv_unknow_number_cardview = 2131296667;
  
  public static final int dark = 2131296668;
  
  public static final int dateTv = 2131296669;
  
  public static final int date_picker_actions = 2131296670;
  
  public static final int decelerate = 2131296671;
  
  public static final int decelerateAndComplete = 2131296672;
  
  public static final int decor_content_parent = 2131296673;
  
  public static final int default_activity_button = 2131296674;
  
  public static final int delete = 2131296675;
  
  public static final int delete_zone = 2131296676;
  
  public static final int deltaRelative = 2131296677;
  
  public static final int dependency_ordering = 2131296678;
  
  public static final int description = 2131296679;
  
  public static final int design_bottom_sheet = 2131296680;
  
  public static final int design_menu_item_action_area = 2131296681;
  
  public static final int design_menu_item_action_area_stub = 2131296682;
  
  public static final int design_menu_item_text = 2131296683;
  
  public static final int design_navigation_view = 2131296684;
  
  public static final int detailImageView = 2131296685;
  
  public static final int details_description = 2131296686;
  
  public static final int details_src = 2131296687;
  
  public static final int dialog_button = 2131296688;
  
  public static final int dialog_custom_interval_holder = 2131296689;
  
  public static final int dialog_custom_interval_scrollview = 2131296690;
  
  public static final int dialog_custom_interval_value = 2131296691;
  
  public static final int dialog_holder = 2131296692;
  
  public static final int dialog_radio_button = 2131296693;
  
  /**
   * The dialog_radio_ time units sort as days, hours, minutes and seconds, but group and holder
   * fall between days and hours. So dialog_radio_days is 2131296694, dialog_radio_hours is
   * 2131296697, and the units are not evenly spaced.
   */
  public static final int dialog_radio_days = 2131296694;
  
  public static final int dialog_radio_group = 2131296695;
  
  public static final int dialog_radio_holder = 2131296696;
  
  public static final int dialog_radio_hours = 2131296697;
  
  public static final int dialog_radio_minutes = 2131296698;
  
  public static final int dialog_radio_seconds = 2131296699;
  
  public static final int dialog_radio_view = 2131296700;
  
  public static final int dialog_scrollview = 2131296701;
  
  public static final int dialog_select_alarm_holder = 2131296702;
  
  public static final int dialog_select_alarm_scrollview = 2131296703;
  
  public static final int dialog_select_alarm_system_label = 2131296704;
  
  public static final int dialog_select_alarm_system_radio = 2131296705;
  
  public static final int dialog_select_alarm_your_label = 2131296706;
  
  public static final int dialog_select_alarm_your_radio = 2131296707;
  
  /**
   * The dialog_tab_ fields are fingerprint, layout, pattern, pin, simple and view_pager, at
   * 2131296708 to 2131296713. The layout and view_pager entries are interleaved with the tab
   * names.
   */
  public static final int dialog_tab_fingerprint = 2131296708;
  
  public static final int dialog_tab_layout = 2131296709;
  
  public static final int dialog_tab_pattern = 2131296710;
  
  public static final int dialog_tab_pin = 2131296711;
  
  public static final int dialog_tab_simple = 2131296712;
  
  public static final int dialog_tab_view_pager = 2131296713;
  
  public static final int dialog_title_textview = 2131296714;
  
  /**
   * dialpad_0 is 2131296715, but dialpad_1 is 2131296717, because dialpad_0_holder takes
   * 2131296716. From dialpad_2 on, each digit is followed by its _letters field, so dialpad_2 is
   * 2131296718, dialpad_3 is 2131296720 and dialpad_9 is 2131296732. For a digit d from 2 to 9,
   * the value works out as 2131296718 plus 2 times (d minus 2). For d equal to 5 that gives
   * 2131296724, which matches dialpad_5.
   */
  public static final int dialpad_0 = 2131296715;
  
  public static final int dialpad_0_holder = 2131296716;
  
  public static final int dialpad_1 = 2131296717;
  
  public static final int dialpad_2 = 2131296718;
  
  public static final int dialpad_2_letters = 2131296719;
  
  public static final int dialpad_3 = 2131296720;
  
  public static final int dialpad_3_letters = 2131296721;
  
  public static final int dialpad_4 = 2131296722;
  
  public static final int dialpad_4_letters = 2131296723;
  
  public static final int dialpad_5 = 2131296724;
  
  public static final int dialpad_5_letters = 2131296725;
  
  public static final int dialpad_6 = 2131296726;
  
  public static final int dialpad_6_letters = 2131296727;
  
  public static final int dialpad_7 = 2131296728;
  
  public static final int dialpad_7_letters = 2131296729;
  
  public static final int dialpad_8 = 2131296730;
  
  public static final int dialpad_8_letters = 2131296731;
  
  public static final int dialpad_9 = 2131296732;
  
  public static final int dialpad_9_letters = 2131296733;
  
  /**
   * After the digits, the remaining dialpad_ names take 2131296734 to 2131296743 in text order.
   * The asterisk and hashtag keys, at 2131296734 and 2131296737, are split up by call_button and
   * clear_char, and they do not continue the two-step pattern of the digits.
   */
  public static final int dialpad_asterisk = 2131296734;
  
  public static final int dialpad_call_button = 2131296735;
  
  public static final int dialpad_clear_char = 2131296736;
  
  public static final int dialpad_hashtag = 2131296737;
  
  public static final int dialpad_holder = 2131296738;
  
  public static final int dialpad_input = 2131296739;
  
  public static final int dialpad_list = 2131296740;
  
  public static final int dialpad_placeholder = 2131296741;
  
  public static final int dialpad_plus = 2131296742;
  
  public static final int dialpad_wrapper = 2131296743;
  
  public static final int dimensions = 2131296744;
  
  public static final int direct = 2131296745;
  
  public static final int direct_call = 2131296746;
  
  public static final int direct_date_time = 2131296747;
  
  public static final int disableHome = 2131296748;
  
  public static final int disablePostScroll = 2131296749;
  
  public static final int disableScroll = 2131296750;
  
  public static final int display_always = 2131296751;
  
  public static final int download_item = 2131296752;
  
  /**
   * The six drag directions take 2131296753 to 2131296758 in alphabetical order, which does not
   * keep opposites together. dragDown is first and dragUp last, while dragLeft and dragRight
   * happen to be adjacent at 2131296755 and 2131296756.
   */
  public static final int dragDown = 2131296753;
  
  public static final int dragEnd = 2131296754;
  
  public static final int dragLeft = 2131296755;
  
  public static final int dragRight = 2131296756;
  
  public static final int dragStart = 2131296757;
  
  public static final int dragUp = 2131296758;
  
  public static final int dropdown_menu = 2131296759;
  
  /**
   * easeIn, easeInOut and easeOut are 2131296760 to 2131296762. easeInOut sits in the middle
   * because it extends easeIn.
   */
  public static final int easeIn = 2131296760;
  
  public static final int easeInOut = 2131296761;
  
  public static final int easeOut = 2131296762;
  
  public static final int edit_bottom_stroke = 2131296763;
  
  public static final int edit_query = 2131296764;
  
  public static final int empty_image_view = 2131296765;
  
  public static final int end = 2131296766;
  
  public static final int end_padder = 2131296767;
  
  public static final int enterAlways = 2131296768;
  
  public static final int enterAlwaysCollapsed = 2131296769;
  
  public static final int exit = 2131296770;
  
  public static final int exitUntilCollapsed = 2131296771;
  
  public static final int exit_ads = 2131296772;
  
  public static final int exit_ads_layout = 2131296773;
  
  public static final int exit_exit_prompt = 2131296774;
  
  public static final int exit_layout_without_ads = 2131296775;
  
  public static final int expand_activities_button = 2131296776;
  
  public static final int expandbigtext = 2131296777;
  
  public static final int expanded_infocard_layout = 2131296778;
  
  public static final int expanded_menu = 2131296779;
  
  public static final int expanded_text_layout = 2131296780;
  
  /**
   * The six export_settings_ fields fill 2131296781 to 2131296786, with path and path_label
   * adjacent at 2131296784 and 2131296785.
   */
  public static final int export_settings_filename = 2131296781;
  
  public static final int export_settings_holder = 2131296782;
  
  public static final int export_settings_label = 2131296783;
  
  public static final int export_settings_path = 2131296784;
  
  public static final int export_settings_path_label = 2131296785;
  
  public static final int export_settings_wrapper = 2131296786;
  
  /**
   * fab is 2131296787, and its four extended names fab_add, fab_clear, fab_dial and fab_email
   * follow at 2131296788 to 2131296791. filepicker_fab is a separate field at 2131296803.
   */
  public static final int fab = 2131296787;
  
  public static final int fab_add = 2131296788;
  
  public static final int fab_clear = 2131296789;
  
  public static final int fab_dial = 2131296790;
  
  public static final int fab_email = 2131296791;
  
  public static final int fade = 2131296792;
  
  public static final int faq_holder = 2131296793;
  
  public static final int faq_scrollview = 2131296794;
  
  public static final int fastscroller_bubble = 2131296795;
  
  public static final int fastscroller_handle = 2131296796;
  
  public static final int feature_ctb_card_view = 2131296797;
  
  public static final int feature_text = 2131296798;
  
  public static final int feedback = 2131296799;
  
  public static final int feedback_exit = 2131296800;
  
  public static final int filepicker_breadcrumbs = 2131296801;
  
  public static final int filepicker_coordinator = 2131296802;
  
  public static final int filepicker_fab = 2131296803;
  
  public static final int filepicker_fab_show_hidden = 2131296804;
  
  public static final int filepicker_fastscroller = 2131296805;
  
  public static final int filepicker_holder = 2131296806;
  
  public static final int filepicker_list = 2131296807;
  
  public static final int fill = 2131296808;
  
  public static final int fill_horizontal = 2131296809;
  
  public static final int fill_vertical = 2131296810;
  
  public static final int filled = 2131296811;
  
  /**
   * The fingerprint_lock_ pair (2131296814, 2131296815) follows the same holder-then-title order
   * as pattern_lock_holder and pattern_lock_title (2131297215, 2131297216) and pin_lock_holder and
   * pin_lock_title (2131297238, 2131297239). In each of these pairs, the title is one above the
   * holder.
   */
  public static final int fingerprint_image = 2131296812;
  
  public static final int fingerprint_label = 2131296813;
  
  public static final int fingerprint_lock_holder = 2131296814;
  
  public static final int fingerprint_lock_title = 2131296815;
  
  public static final int fingerprint_settings = 2131296816;
  
  public static final int fitToContents = 2131296817;
  
  /**
   * The number words five (2131296818), four (2131296828), one (2131297191), three (2131297555)
   * and two (2131297686) are scattered across the table by spelling. Their values do not rise with
   * the number each word names, and they do not sit near one another.
   */
  public static final int five = 2131296818;
  
  public static final int fixed = 2131296819;
  
  public static final int flip = 2131296820;
  
  public static final int floating = 2131296821;
  
  public static final int folder_name = 2131296822;
  
  public static final int folder_path = 2131296823;
  
  public static final int follow = 2131296824;
  
  public static final int follow_layout = 2131296825;
  
  public static final int footer = 2131296826;
  
  public static final int forever = 2131296827;
  
  public static final int four = 2131296828;
  
  public static final int fragment_container_view_tag = 2131296829;
  
  public static final int fragment_debug_network_rv = 2131296830;
  
  public static final int frame_dialog = 2131296831;
  
  public static final int ghost_view = 2131296832;
  
  public static final int ghost_view_holder = 2131296833;
  
  public static final int glide_custom_view_target_tag = 2131296834;
  
  public static final int gone = 2131296835;
  
  public static final int gradient_container = 2131296836;
  
  public static final int graph = 2131296837;
  
  public static final int graph_wrap = 2131296838;
  
  public static final int group_divider = 2131296839;
  
  public static final int grouping = 2131296840;
  
  public static final int groups = 2131296841;
  
  public static final int handle = 2131296842;
  
  public static final int hardware = 2131296843;
  
  public static final int header = 2131296844;
  
  public static final int header_view = 2131296845;
  
  public static final int height_bias = 2131296846;
  
  public static final int hex_code = 2131296847;
  
  public static final int hideable = 2131296848;
  
  public static final int home = 2131296849;
  
  public static final int homeAsUp = 2131296850;
  
  public static final int honorRequest = 2131296851;
  
  public static final int hybrid = 2131296852;
  
  public static final int ic_search = 2131296853;
  
  public static final int icon = 2131296854;
  
  public static final int icon_frame = 2131296855;
  
  public static final int icon_group = 2131296856;
  
  public static final int icon_layout = 2131296857;
  
  public static final int icon_only = 2131296858;
  
  public static final int ifRoom = 2131296859;
  
  public static final int ignore = 2131296860;
  
  public static final int ignoreRequest = 2131296861;
  
  public static final int image = 2131296862;
  
  public static final int image1 = 2131296863;
  
  public static final int imageOk = 2131296864;
  
  public static final int imageRL = 2131296865;
  
  /**
   * imageView and imageView1 are adjacent at 2131296866 and 2131296867. imageRL, just before them,
   * sorts ahead because R comes before v.
   */
  public static final int imageView = 2131296866;
  
  public static final int imageView1 = 2131296867;
  
  public static final int image_and_info_layout = 2131296868;
  
  public static final int image_container = 2131296869;
  
  public static final int image_layout = 2131296870;
  
  /**
   * The img_ names and the later iv_img_ names overlap in wording but not in value.
   * img_after_caller_name is 2131296872 while iv_img_after_caller_name is 2131296951, 79 apart.
   * img_repeat_mode is 2131296884 against iv_img_repeat_mode at 2131296960, 76 apart. So no fixed
   * offset maps one family onto the other.
   */
  public static final int img_add_contact = 2131296871;
  
  public static final int img_after_caller_name = 2131296872;
  
  public static final int img_before_caller_name = 2131296873;
  
  public static final int img_bell = 2131296874;
  
  public static final int img_block = 2131296875;
  
  public static final int img_block_contact_name = 2131296876;
  
  public static final int img_caller_name = 2131296877;
  
  public static final int img_caller_service = 2131296878;
  
  public static final int img_delete = 2131296879;
  
  public static final int img_edit = 2131296880;
  
  public static final int img_filter = 2131296881;
  
  public static final int img_missed = 2131296882;
  
  public static final int img_no_contact = 2131296883;
  
  public static final int img_repeat_mode = 2131296884;
  
  public static final int img_ring = 2131296885;
  
  /**
   * The slient stem here also appears in iv_slient, rl_main_slient, sw_slient and tv_slient, at
   * 2131296981, 2131297348, 2131297487 and 2131297669. A reference must match that stem letter for
   * letter.
   */
  public static final int img_slient = 2131296886;
  
  public static final int img_sms_content = 2131296887;
  
  public static final int img_unknown_caller_name = 2131296888;
  
  public static final int img_vibrationt = 2131296889;
  
  public static final int include_webview_tryagain_btn = 2131296890;
  
  public static final int include_webview_tryagain_ll = 2131296891;
  
  public static final int include_webview_tryagain_tv = 2131296892;
  
  public static final int info = 2131296893;
  
  public static final int info_layout = 2131296894;
  
  public static final int inhouse_img = 2131296895;
  
  public static final int inhouse_lay = 2131296896;
  
  public static final int inhouse_text = 2131296897;
  
  public static final int inline = 2131296898;
  
  public static final int inner_parent_layout = 2131296899;
  
  public static final int interstitial_control_button = 2131296900;
  
  public static final int interstitial_control_view = 2131296901;
  
  public static final int invisible = 2131296902;
  
  public static final int italic = 2131296903;
  
  /**
   * item and the item_ names after it hold 2131296904 to 2131296930, twenty-seven values in a row.
   * Within them, the eight item_recents_ fields are 2131296916 to 2131296923.
   */
  public static final int item = 2131296904;
  
  public static final int item_call_type = 2131296905;
  
  public static final int item_contact_frame = 2131296906;
  
  public static final int item_contact_holder = 2131296907;
  
  public static final int item_contact_image = 2131296908;
  
  /**
   * Contact-name fields appear under five names: contactName at 2131296606, contact_name at
   * 2131296610, item_contact_name at 2131296909, tv_cntct_name at 2131297620 and tv_contact_name
   * at 2131297624. The last two are four apart, one spelled cntct and the other contact.
   */
  public static final int item_contact_name = 2131296909;
  
  public static final int item_contact_number = 2131296910;
  
  public static final int item_debug_network_additional_tv = 2131296911;
  
  public static final int item_debug_network_callback_tv = 2131296912;
  
  public static final int item_debug_network_info_tv = 2131296913;
  
  public static final int item_debug_network_seperator = 2131296914;
  
  public static final int item_debug_network_timestamp_tv = 2131296915;
  
  public static final int item_recents_date_time = 2131296916;
  
  public static final int item_recents_duration = 2131296917;
  
  public static final int item_recents_frame = 2131296918;
  
  public static final int item_recents_holder = 2131296919;
  
  public static final int item_recents_image = 2131296920;
  
  public static final int item_recents_name = 2131296921;
  
  public static final int item_recents_number = 2131296922;
  
  public static final int item_recents_type = 2131296923;
  
  public static final int item_recycler_view = 2131296924;
  
  public static final int item_select_alarm_sound = 2131296925;
  
  public static final int item_touch_helper_previous_elevation = 2131296926;
  
  public static final int item_waterfall_network_cb = 2131296927;
  
  public static final int item_waterfall_nf_cb = 2131296928;
  
  public static final int item_waterfall_status = 2131296929;
  
  public static final int item_waterfall_test_ad_cb = 2131296930;
  
  /**
   * iv1 to iv6 follow iv directly, so ivN is 2131296931 plus N; for example, iv4 is at 2131296935.
   * ivSelectedState comes next at 2131296938, because capital letters sort after digits.
   */
  public static final int iv = 2131296931;
  
  public static final int iv1 = 2131296932;
  
  public static final int iv2 = 2131296933;
  
  public static final int iv3 = 2131296934;
  
  public static final int iv4 = 2131296935;
  
  public static final int iv5 = 2131296936;
  
  public static final int iv6 = 2131296937;
  
  public static final int ivSelectedState = 2131296938;
  
  /**
   * iv_Year, with its capital Y, sorts ahead of every lowercase iv_ name, at 2131296939. The other
   * plan images iv_free, iv_halfYear, iv_monthly, iv_pro and iv_weekly land at 2131296946,
   * 2131296947, 2131296969, 2131296979 and 2131296988. The iv_offer_ set keeps the same words and
   * also spells its yearly entry iv_offer_Year, so that entry starts its six-field run at
   * 2131296970.
   */
  public static final int iv_Year = 2131296939;
  
  public static final int iv_appversion = 2131296940;
  
  public static final int iv_benifits = 2131296941;
  
  public static final int iv_boy_icon = 2131296942;
  
  public static final int iv_check_one = 2131296943;
  
  public static final int iv_dismiss = 2131296944;
  
  public static final int iv_fb = 2131296945;
  
  public static final int iv_free = 2131296946;
  
  public static final int iv_halfYear = 2131296947;
  
  public static final int iv_icon = 2131296948;
  
  public static final int iv_icon1 = 2131296949;
  
  public static final int iv_img_about_us = 2131296950;
  
  public static final int iv_img_after_caller_name = 2131296951;
  
  public static final int iv_img_before_caller_name = 2131296952;
  
  public static final int iv_img_caller_id = 2131296953;
  
  public static final int iv_img_exist = 2131296954;
  
  public static final int iv_img_feedback = 2131296955;
  
  public static final int iv_img_manage_contact = 2131296956;
  
  public static final int iv_img_more = 2131296957;
  
  public static final int iv_img_more_apps = 2131296958;
  
  public static final int iv_img_rate_apps = 2131296959;
  
  public static final int iv_img_repeat_mode = 2131296960;
  
  public static final int iv_img_ring = 2131296961;
  
  public static final int iv_img_settings = 2131296962;
  
  public static final int iv_img_share = 2131296963;
  
  public static final int iv_img_speak_name = 2131296964;
  
  public static final int iv_img_speak_service = 2131296965;
  
  public static final int iv_img_unknown_name = 2131296966;
  
  public static final int iv_insta = 2131296967;
  
  public static final int iv_instagram = 2131296968;
  
  public static final int iv_monthly = 2131296969;
  
  public static final int iv_offer_Year = 2131296970;
  
  public static final int iv_offer_free = 2131296971;
  
  public static final int iv_offer_halfYear = 2131296972;
  
  public static final int iv_offer_monthly = 2131296973;
  
  public static final int iv_offer_pro = 2131296974;
  
  public static final int iv_offer_weekly = 2131296975;
  
  public static final int iv_our_app = 2131296976;
  
  public static final int iv_powered_by = 2131296977;
  
  public static final int iv_privacy = 2131296978;
  
  public static final int iv_pro = 2131296979;
  
  public static final int iv_rate_us = 2131296980;
  
  public static final int iv_slient = 2131296981;
  
  public static final int iv_small_image = 2131296982;
  
  public static final int iv_sms_content = 2131296983;
  
  public static final int iv_terms = 2131296984;
  
  public static final int iv_twitter = 2131296985;
  
  public static final int iv_vibration = 2131296986;
  
  public static final int iv_website = 2131296987;
  
  public static final int iv_weekly = 2131296988;
  
  public static final int jumpToEnd = 2131296989;
  
  public static final int jumpToStart = 2131296990;
  
  /**
   * The l_ call-type fields at 2131296991 to 2131296995 and the mg_ fields at 2131297090 to
   * 2131297094 use the same five words in the same order: all, answered, block, missed, outgoing.
   * The matching fields are exactly 99 apart. The tv_ versions break this pattern: tv_all_calls
   * and tv_answered_calls are adjacent at 2131297607 and 2131297608, but tv_blocked_calls is
   * 2131297612 and tv_missed_calls is 2131297640.
   */
  public static final int l_all_calls = 2131296991;
  
  public static final int l_answered_calls = 2131296992;
  
  public static final int l_block_calls = 2131296993;
  
  public static final int l_missed_calls = 2131296994;
  
  public static final int l_outgoing_calls = 2131296995;
  
  public static final int labeled = 2131296996;
  
  public static final int large = 2131296997;
  
  public static final int largeCampaign = 2131296998;
  
  public static final int largeImageCampaign = 2131296999;
  
  public static final int largeLabel = 2131297000;
  
  public static final int later = 2131297001;
  
  public static final int lav_actionBar = 2131297002;
  
  /**
   * layout is 2131297003. Its seven camel-case extensions follow at 2131297004 to 2131297010,
   * ahead of layout_powered_by and layout_tnc, because capital letters sort before the underscore.
   */
  public static final int layout = 2131297003;
  
  public static final int layoutBottom = 2131297004;
  
  public static final int layoutContent = 2131297005;
  
  public static final int layoutHeader = 2131297006;
  
  public static final int layoutMiddle = 2131297007;
  
  public static final int layoutPurchase = 2131297008;
  
  public static final int layoutStart = 2131297009;
  
  public static final int layoutTop = 2131297010;
  
  public static final int layout_powered_by = 2131297011;
  
  public static final int layout_tnc = 2131297012;
  
  public static final int leave = 2131297013;
  
  public static final int left = 2131297014;
  
  public static final int license_faq_layout = 2131297015;
  
  public static final int license_faq_text = 2131297016;
  
  public static final int license_faq_title = 2131297017;
  
  public static final int license_notice = 2131297018;
  
  public static final int license_scrollview = 2131297019;
  
  public static final int licenses_holder = 2131297020;
  
  public static final int light = 2131297021;
  
  public static final int lincall = 2131297022;
  
  public static final int line1 = 2131297023;
  
  public static final int line3 = 2131297024;
  
  /**
   * The line_color_picker fields at 2131297025 and 2131297026 share no range with the
   * color_picker_ run, and neither do primary_line_color_picker at 2131297253 or
   * secondary_line_color_picker at 2131297418. Each is placed by its own first word.
   */
  public static final int line_color_picker_holder = 2131297025;
  
  public static final int line_color_picker_icon = 2131297026;
  
  public static final int linear = 2131297027;
  
  public static final int linear1 = 2131297028;
  
  public static final int lineargroup = 2131297029;
  
  public static final int lintext = 2131297030;
  
  public static final int listMode = 2131297031;
  
  public static final int listView = 2131297032;
  
  public static final int listView1 = 2131297033;
  
  public static final int list_item = 2131297034;
  
  public static final int list_item_details = 2131297035;
  
  public static final int list_item_holder = 2131297036;
  
  public static final int list_item_icon = 2131297037;
  
  public static final int list_item_name = 2131297038;
  
  public static final int list_item_text_holder = 2131297039;
  
  /**
   * ll1 through ll5 extend ll the same way iv1 to iv6 extend iv: llN is 2131297040 plus N, so ll3
   * is 2131297043. The ll_ names continue from 2131297046.
   */
  public static final int ll = 2131297040;
  
  public static final int ll1 = 2131297041;
  
  public static final int ll2 = 2131297042;
  
  public static final int ll3 = 2131297043;
  
  public static final int ll4 = 2131297044;
  
  public static final int ll5 = 2131297045;
  
  public static final int ll_banner_native_layout = 2131297046;
  
  public static final int ll_bottom = 2131297047;
  
  public static final int ll_button = 2131297048;
  
  public static final int ll_call = 2131297049;
  
  public static final int ll_cancel = 2131297050;
  
  public static final int ll_header = 2131297051;
  
  public static final int ll_line = 2131297052;
  
  public static final int ll_logos = 2131297053;
  
  public static final int ll_main = 2131297054;
  
  public static final int ll_progress_layout = 2131297055;
  
  public static final int ll_save = 2131297056;
  
  public static final int ll_save_button = 2131297057;
  
  public static final int ll_spacing_top = 2131297058;
  
  public static final int ll_stop = 2131297059;
  
  public static final int ll_three_alert = 2131297060;
  
  public static final int ll_underline_bg = 2131297061;
  
  public static final int location = 2131297062;
  
  public static final int logo = 2131297063;
  
  public static final int lottie_layer_name = 2131297064;
  
  /**
   * mRecyclerView at 2131297065 and recycler_view at 2131297291 are separate fields with unrelated
   * values, as are nested_recycler_view at 2131297164 and item_recycler_view at 2131296924.
   */
  public static final int mRecyclerView = 2131297065;
  
  public static final int mTabs = 2131297066;
  
  /**
   * mToolBar and mToolbar differ only in the case of one letter and hold 2131297067 and
   * 2131297068. Together with my_toolbar at 2131297134 and toolbar at 2131297564, four toolbar
   * names coexist, each with its own number.
   */
  public static final int mToolBar = 2131297067;
  
  public static final int mToolbar = 2131297068;
  
  public static final int mViewpager = 2131297069;
  
  public static final int mail_us = 2131297070;
  
  /**
   * Here the spelling order that places other names does not hold. mainLL and mainRL, at
   * 2131297074 and 2131297075, sit between main_textview_title and main_collapsing_, even though
   * capital letters sort before the underscore. A field's position therefore cannot always be
   * predicted from its spelling; read its literal instead.
   */
  public static final int main_appbar = 2131297071;
  
  public static final int main_framelayout_title = 2131297072;
  
  public static final int main_textview_title = 2131297073;
  
  public static final int mainLL = 2131297074;
  
  public static final int mainRL = 2131297075;
  
  public static final int main_collapsing_ = 2131297076;
  
  public static final int main_layout = 2131297077;
  
  /**
   * The six manage_blocked_ fields fill 2131297078 to 2131297083. The related add_blocked_number
   * and add_blocked_number_edittext are far earlier, at 2131296369 and 2131296370.
   */
  public static final int manage_blocked_number_holder = 2131297078;
  
  public static final int manage_blocked_number_title = 2131297079;
  
  public static final int manage_blocked_numbers_list = 2131297080;
  
  public static final int manage_blocked_numbers_placeholder = 2131297081;
  
  public static final int manage_blocked_numbers_placeholder_2 = 2131297082;
  
  public static final int manage_blocked_numbers_wrapper = 2131297083;
  
  public static final int masked = 2131297084;
  
  public static final int material_target_prompt_view = 2131297085;
  
  public static final int mediaViewPlaceholder = 2131297086;
  
  public static final int media_actions = 2131297087;
  
  public static final int message = 2131297088;
  
  public static final int messenger_send_button = 2131297089;
  
  public static final int mg_all_calls = 2131297090;
  
  public static final int mg_answered_calls = 2131297091;
  
  public static final int mg_block_calls = 2131297092;
  
  public static final int mg_missed_calls = 2131297093;
  
  public static final int mg_outgoing_calls = 2131297094;
  
  public static final int middle = 2131297095;
  
  public static final int mini = 2131297096;
  
  public static final int missed_calls = 2131297097;
  
  public static final int monospace = 2131297098;
  
  public static final int month_grid = 2131297099;
  
  public static final int month_navigation_bar = 2131297100;
  
  public static final int month_navigation_fragment_toggle = 2131297101;
  
  public static final int month_navigation_next = 2131297102;
  
  public static final int month_navigation_previous = 2131297103;
  
  public static final int month_title = 2131297104;
  
  public static final int more = 2131297105;
  
  public static final int more_app_card = 2131297106;
  
  public static final int more_apps_exit_prompt = 2131297107;
  
  public static final int motion_base = 2131297108;
  
  public static final int mrec_ad_view_container = 2131297109;
  
  public static final int mrec_control_button = 2131297110;
  
  public static final int mrec_control_view = 2131297111;
  
  /**
   * The twenty-one mtrl_ fields take 2131297112 to 2131297132. The eight mtrl_calendar_ names lead
   * at 2131297112 to 2131297119, and the nine mtrl_picker_ names close the run at 2131297124 to
   * 2131297132.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297112;
  
  public static final int mtrl_calendar_days_of_week = 2131297113;
  
  public static final int mtrl_calendar_frame = 2131297114;
  
  public static final int mtrl_calendar_main_pane = 2131297115;
  
  public static final int mtrl_calendar_months = 2131297116;
  
  public static final int mtrl_calendar_selection_frame = 2131297117;
  
  public static final int mtrl_calendar_text_input_frame = 2131297118;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297119;
  
  public static final int mtrl_card_checked_layer_id = 2131297120;
  
  public static final int mtrl_child_content_container = 2131297121;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297122;
  
  public static final int mtrl_motion_snapshot_view = 2131297123;
  
  public static final int mtrl_picker_fullscreen = 2131297124;
  
  public static final int mtrl_picker_header = 2131297125;
  
  public static final int mtrl_picker_header_selection_text = 2131297126;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297127;
  
  public static final int mtrl_picker_header_toggle = 2131297128;
  
  public static final int mtrl_picker_text_input_date = 2131297129;
  
  public static final int mtrl_picker_text_input_range_end = 2131297130;
  
  public static final int mtrl_picker_text_input_range_start = 2131297131;
  
  public static final int mtrl_picker_title_text = 2131297132;
  
  public static final int multiply = 2131297133;
  
  public static final int my_toolbar = 2131297134;
  
  public static final int nameTv = 2131297135;
  
  public static final int name_text_view = 2131297136;
  
  /**
   * The nine native_ad_ fields end with native_ad_unit at 2131297145. nativeads, which has no
   * underscore, lands at 2131297161, after every native_ name, because lowercase a sorts after the
   * underscore.
   */
  public static final int native_ad_body = 2131297137;
  
  public static final int native_ad_call_to_action = 2131297138;
  
  public static final int native_ad_content_linear_layout = 2131297139;
  
  public static final int native_ad_icon = 2131297140;
  
  public static final int native_ad_media = 2131297141;
  
  public static final int native_ad_social_context = 2131297142;
  
  public static final int native_ad_sponsored_label = 2131297143;
  
  public static final int native_ad_title = 2131297144;
  
  public static final int native_ad_unit = 2131297145;
  
  public static final int native_body_text_view = 2131297146;
  
  public static final int native_cta = 2131297147;
  
  public static final int native_cta_button = 2131297148;
  
  public static final int native_icon_and_text_layout = 2131297149;
  
  public static final int native_icon_image_view = 2131297150;
  
  public static final int native_icon_view = 2131297151;
  
  public static final int native_install = 2131297152;
  
  public static final int native_leader_icon_and_text_layout = 2131297153;
  
  public static final int native_main_image = 2131297154;
  
  public static final int native_media_content_view = 2131297155;
  
  public static final int native_outer_view = 2131297156;
  
  public static final int native_privacy_information_icon_image = 2131297157;
  
  public static final int native_text = 2131297158;
  
  public static final int native_title = 2131297159;
  
  public static final int native_title_text_view = 2131297160;
  
  public static final int nativeads = 2131297161;
  
  public static final int navigation_header_container = 2131297162;
  
  public static final int nestedScrollView = 2131297163;
  
  public static final int nested_recycler_view = 2131297164;
  
  public static final int never = 2131297165;
  
  public static final int never_display = 2131297166;
  
  public static final int new_apps_dialer = 2131297167;
  
  public static final int new_apps_sms_messenger = 2131297168;
  
  public static final int new_apps_text = 2131297169;
  
  public static final int new_apps_voice_recorder = 2131297170;
  
  /**
   * noAnswer is 2131297171, and the seven noAnswerCard fields take 2131297172 to 2131297178.
   * noAnswerCardData and noAnswerCardDate are adjacent at 2131297174 and 2131297175 and differ by
   * a single letter, so a slip between them compiles and yields the neighbouring value.
   */
  public static final int noAnswer = 2131297171;
  
  public static final int noAnswerCardBg = 2131297172;
  
  public static final int noAnswerCardCallBtn = 2131297173;
  
  public static final int noAnswerCardData = 2131297174;
  
  public static final int noAnswerCardDate = 2131297175;
  
  public static final int noAnswerCardHead = 2131297176;
  
  public static final int noAnswerCardImage = 2131297177;
  
  public static final int noAnswerCardTitle = 2131297178;
  
  public static final int noScroll = 2131297179;
  
  public static final int no_contact_found = 2131297180;
  
  public static final int none = 2131297181;
  
  public static final int normal = 2131297182;
  
  public static final int notificaiton = 2131297183;
  
  public static final int notification_background = 2131297184;
  
  public static final int notification_main_column = 2131297185;
  
  public static final int notification_main_column_container = 2131297186;
  
  public static final int number_edit_text = 2131297187;
  
  public static final int number_text_view = 2131297188;
  
  public static final int off = 2131297189;
  
  public static final int on = 2131297190;
  
  public static final int one = 2131297191;
  
  public static final int open_graph = 2131297192;
  
  public static final int options_view = 2131297193;
  
  public static final int outline = 2131297194;
  
  public static final int overlay_root = 2131297195;
  
  public static final int packed = 2131297196;
  
  public static final int page = 2131297197;
  
  public static final int pager = 2131297198;
  
  public static final int parallax = 2131297199;
  
  public static final int parent = 2131297200;
  
  /**
   * The plan containers are interleaved with unrelated parent names. parentFree, parentHalfYear,
   * parentMonthly, parentPro and parentYearly are at 2131297201, 2131297202, 2131297204,
   * 2131297206 and 2131297208. parentweekly, with a lowercase w, falls after parent_matrix at
   * 2131297210. The rl_parent set keeps the same spelling, so rl_parentweekly is the last of its
   * six, at 2131297362.
   */
  public static final int parentFree = 2131297201;
  
  public static final int parentHalfYear = 2131297202;
  
  public static final int parentLayout = 2131297203;
  
  public static final int parentMonthly = 2131297204;
  
  public static final int parentPanel = 2131297205;
  
  public static final int parentPro = 2131297206;
  
  public static final int parentRelative = 2131297207;
  
  public static final int parentYearly = 2131297208;
  
  public static final int parent_matrix = 2131297209;
  
  public static final int parentweekly = 2131297210;
  
  public static final int password_toggle = 2131297211;
  
  public static final int paste_imageview_rel = 2131297212;
  
  public static final int path = 2131297213;
  
  public static final int pathRelative = 2131297214;
  
  public static final int pattern_lock_holder = 2131297215;
  
  public static final int pattern_lock_title = 2131297216;
  
  public static final int pattern_lock_view = 2131297217;
  
  public static final int peekHeight = 2131297218;
  
  public static final int percent = 2131297219;
  
  public static final int phoneNumberTv = 2131297220;
  
  public static final int phone_icon_container = 2131297221;
  
  public static final int phone_icon_mini = 2131297222;
  
  public static final int phone_image = 2131297223;
  
  public static final int phonenumber = 2131297224;
  
  public static final int pin = 2131297225;
  
  /**
   * pin_0 to pin_9 fill 2131297226 to 2131297235 in digit order, so pin_d is 2131297226 plus d;
   * for example, pin_7 is at 2131297233. pin_c and pin_ok come after the digits, at 2131297236 and
   * 2131297240, with the pin_lock_ fields between them.
   */
  public static final int pin_0 = 2131297226;
  
  public static final int pin_1 = 2131297227;
  
  public static final int pin_2 = 2131297228;
  
  public static final int pin_3 = 2131297229;
  
  public static final int pin_4 = 2131297230;
  
  public static final int pin_5 = 2131297231;
  
  public static final int pin_6 = 2131297232;
  
  public static final int pin_7 = 2131297233;
  
  public static final int pin_8 = 2131297234;
  
  public static final int pin_9 = 2131297235;
  
  public static final int pin_c = 2131297236;
  
  public static final int pin_lock_current_pin = 2131297237;
  
  public static final int pin_lock_holder = 2131297238;
  
  public static final int pin_lock_title = 2131297239;
  
  public static final int pin_ok = 2131297240;
  
  /**
   * The eight place_autocomplete_ fields run from 2131297241 to 2131297248.
   * prediction_primary_text and prediction_secondary_text are adjacent at 2131297243 and
   * 2131297244.
   */
  public static final int place_autocomplete_clear_button = 2131297241;
  
  public static final int place_autocomplete_powered_by_google = 2131297242;
  
  public static final int place_autocomplete_prediction_primary_text = 2131297243;
  
  public static final int place_autocomplete_prediction_secondary_text = 2131297244;
  
  public static final int place_autocomplete_progress = 2131297245;
  
  public static final int place_autocomplete_search_button = 2131297246;
  
  public static final int place_autocomplete_search_input = 2131297247;
  
  public static final int place_autocomplete_separator = 2131297248;
  
  public static final int position = 2131297249;
  
  public static final int postLayout = 2131297250;
  
  public static final int pref_container = 2131297251;
  
  public static final int premimum_feature_details = 2131297252;
  
  public static final int primary_line_color_picker = 2131297253;
  
  public static final int primimum_feature_text = 2131297254;
  
  public static final int privacy_policy = 2131297255;
  
  public static final int progressBar2 = 2131297256;
  
  public static final int progress_bar = 2131297257;
  
  public static final int progress_bar_id = 2131297258;
  
  public static final int progress_bar_ll = 2131297259;
  
  public static final int progress_circular = 2131297260;
  
  public static final int progress_horizontal = 2131297261;
  
  public static final int properties_file_count = 2131297262;
  
  public static final int properties_holder = 2131297263;
  
  public static final int properties_last_modified = 2131297264;
  
  public static final int properties_scrollview = 2131297265;
  
  public static final int properties_size = 2131297266;
  
  public static final int property_holder = 2131297267;
  
  public static final int property_label = 2131297268;
  
  public static final int property_value = 2131297269;
  
  public static final int purchase_thank_you = 2131297270;
  
  public static final int q4u_exit_feature = 2131297271;
  
  public static final int radio = 2131297272;
  
  /**
   * rate_star_1 to rate_star_5 take 2131297273 to 2131297277, so rate_star_n is 2131297272 plus n.
   * The number 2131297272 itself belongs to radio, the field just before, not to a star.
   */
  public static final int rate_star_1 = 2131297273;
  
  public static final int rate_star_2 = 2131297274;
  
  public static final int rate_star_3 = 2131297275;
  
  public static final int rate_star_4 = 2131297276;
  
  public static final int rate_star_5 = 2131297277;
  
  public static final int rate_stars_holder = 2131297278;
  
  public static final int rate_stars_text = 2131297279;
  
  public static final int rate_us_exit_prompt = 2131297280;
  
  public static final int rateus = 2131297281;
  
  public static final int rateus_card = 2131297282;
  
  public static final int rateus_image = 2131297283;
  
  public static final int ratingBar1 = 2131297284;
  
  public static final int ratingtext = 2131297285;
  
  public static final int ratio = 2131297286;
  
  public static final int read = 2131297287;
  
  public static final int read1 = 2131297288;
  
  public static final int realtime_caller_id = 2131297289;
  
  public static final int rectangles = 2131297290;
  
  public static final int recycler_view = 2131297291;
  
  public static final int rel_sort = 2131297292;
  
  public static final int remindlinear = 2131297293;
  
  public static final int rename_item_extension = 2131297294;
  
  public static final int rename_item_extension_label = 2131297295;
  
  public static final int rename_item_holder = 2131297296;
  
  public static final int rename_item_name = 2131297297;
  
  public static final int rename_item_path = 2131297298;
  
  public static final int rename_items_holder = 2131297299;
  
  public static final int rename_items_label = 2131297300;
  
  /**
   * rename_items_radio_append and rename_items_radio_prepend, at 2131297301 and 2131297303,
   * bracket rename_items_radio_group at 2131297302. The rename_simple_ trio repeats that layout at
   * 2131297306 to 2131297308, so in both sets the group field sits between its two options.
   */
  public static final int rename_items_radio_append = 2131297301;
  
  public static final int rename_items_radio_group = 2131297302;
  
  public static final int rename_items_radio_prepend = 2131297303;
  
  public static final int rename_items_value = 2131297304;
  
  public static final int rename_simple_holder = 2131297305;
  
  public static final int rename_simple_radio_append = 2131297306;
  
  public static final int rename_simple_radio_group = 2131297307;
  
  public static final int rename_simple_radio_prepend = 2131297308;
  
  public static final int rename_simple_value = 2131297309;
  
  /**
   * The six reoptin_dialog_ fields take 2131297310 to 2131297315. Each desc icon comes one below
   * its text: desc1 at 2131297311 and 2131297312, and desc2 at 2131297313 and 2131297314.
   */
  public static final int reoptin_dialog_btn = 2131297310;
  
  public static final int reoptin_dialog_desc1_icon = 2131297311;
  
  public static final int reoptin_dialog_desc1_text = 2131297312;
  
  public static final int reoptin_dialog_desc2_icon = 2131297313;
  
  public static final int reoptin_dialog_desc2_text = 2131297314;
  
  public static final int reoptin_dialog_header = 2131297315;
  
  public static final int restart = 2131297316;
  
  public static final int restartLater = 2131297317;
  
  public static final int restartNow = 2131297318;
  
  /**
   * reverseSawtooth sits right after reverse, at 2131297320, while sawtooth is at 2131297388, sin
   * at 2131297442 and cos far earlier at 2131296631. Related words are placed by spelling, so a
   * shared theme gives no hint that values are near each other.
   */
  public static final int reverse = 2131297319;
  
  public static final int reverseSawtooth = 2131297320;
  
  public static final int rewarded_control_button = 2131297321;
  
  public static final int rewarded_control_view = 2131297322;
  
  public static final int rewarded_interstitial_control_button = 2131297323;
  
  public static final int rewarded_interstitial_control_view = 2131297324;
  
  public static final int right = 2131297325;
  
  public static final int right_icon = 2131297326;
  
  public static final int right_side = 2131297327;
  
  public static final int rl = 2131297328;
  
  /**
   * rl_1_times and rl_2_times come right after rl, at 2131297329 and 2131297330, because digits
   * sort before letters. The matching tv_1_times and tv_2_times are 2131297593 and 2131297595, two
   * apart, since tv_2 sits between them.
   */
  public static final int rl_1_times = 2131297329;
  
  public static final int rl_2_times = 2131297330;
  
  public static final int rl_add_contact = 2131297331;
  
  public static final int rl_benefits_of_upgrade = 2131297332;
  
  public static final int rl_bottom_cardview = 2131297333;
  
  public static final int rl_bottom_delete = 2131297334;
  
  public static final int rl_call = 2131297335;
  
  public static final int rl_contact_us = 2131297336;
  
  public static final int rl_contactview_container = 2131297337;
  
  public static final int rl_continous = 2131297338;
  
  public static final int rl_fb = 2131297339;
  
  public static final int rl_feedback = 2131297340;
  
  public static final int rl_header = 2131297341;
  
  public static final int rl_item = 2131297342;
  
  public static final int rl_layout_one = 2131297343;
  
  public static final int rl_mail_us = 2131297344;
  
  public static final int rl_main_caller = 2131297345;
  
  public static final int rl_main_ring = 2131297346;
  
  public static final int rl_main_service = 2131297347;
  
  public static final int rl_main_slient = 2131297348;
  
  public static final int rl_main_sms = 2131297349;
  
  public static final int rl_main_vibration = 2131297350;
  
  public static final int rl_manage_cntcts_cardview = 2131297351;
  
  public static final int rl_manage_setting_cardview = 2131297352;
  
  public static final int rl_more_cardview = 2131297353;
  
  public static final int rl_not_contact = 2131297354;
  
  public static final int rl_notification = 2131297355;
  
  public static final int rl_our_apps = 2131297356;
  
  public static final int rl_parentFree = 2131297357;
  
  public static final int rl_parentHalfYear = 2131297358;
  
  public static final int rl_parentMonthly = 2131297359;
  
  public static final int rl_parentPro = 2131297360;
  
  public static final int rl_parentYearly = 2131297361;
  
  public static final int rl_parentweekly = 2131297362;
  
  public static final int rl_privacy_policy = 2131297363;
  
  public static final int rl_rateus = 2131297364;
  
  /**
   * rl_set_pitch, rl_set_speed and rl_set_volume (2131297365 to 2131297367) match sb_set_
   * (2131297389 to 2131297391) and tv_set_ (2131297664 to 2131297666) in order. Within each trio,
   * pitch, speed and volume are one apart. For all three words, the shift from rl_ to sb_ is 24
   * and from sb_ to tv_ is 275.
   */
  public static final int rl_set_pitch = 2131297365;
  
  public static final int rl_set_speed = 2131297366;
  
  public static final int rl_set_volume = 2131297367;
  
  public static final int rl_sim_number = 2131297368;
  
  public static final int rl_sms = 2131297369;
  
  public static final int rl_terms_of_service = 2131297370;
  
  public static final int rl_test_tts = 2131297371;
  
  public static final int rl_top_cardview = 2131297372;
  
  public static final int rl_version_number = 2131297373;
  
  public static final int rl_wa = 2131297374;
  
  public static final int rl_website = 2131297375;
  
  public static final int rl_whatsapp = 2131297376;
  
  public static final int root = 2131297377;
  
  public static final int rootDialogView = 2131297378;
  
  public static final int rootview = 2131297379;
  
  public static final int rounded = 2131297380;
  
  public static final int row_index_key = 2131297381;
  
  public static final int rv_cntct_list = 2131297382;
  
  public static final int sans = 2131297383;
  
  public static final int satellite = 2131297384;
  
  public static final int save = 2131297385;
  
  public static final int save_non_transition_alpha = 2131297386;
  
  public static final int save_overlay_view = 2131297387;
  
  public static final int sawtooth = 2131297388;
  
  public static final int sb_set_pitch = 2131297389;
  
  public static final int sb_set_speed = 2131297390;
  
  public static final int sb_set_volume = 2131297391;
  
  public static final int scale = 2131297392;
  
  public static final int screen = 2131297393;
  
  public static final int scroll = 2131297394;
  
  public static final int scrollIndicatorDown = 2131297395;
  
  public static final int scrollIndicatorUp = 2131297396;
  
  /**
   * scrollView at 2131297397 and scrollview at 2131297399 differ only in case, with scrollable
   * between them. scrollview_id follows at 2131297400.
   */
  public static final int scrollView = 2131297397;
  
  public static final int scrollable = 2131297398;
  
  public static final int scrollview = 2131297399;
  
  public static final int scrollview_id = 2131297400;
  
  /**
   * The seventeen search_ fields run unbroken from search_badge at 2131297401 to search_voice_btn
   * at 2131297417.
   */
  public static final int search_badge = 2131297401;
  
  public static final int search_bar = 2131297402;
  
  public static final int search_button = 2131297403;
  
  public static final int search_clear = 2131297404;
  
  public static final int search_close_btn = 2131297405;
  
  public static final int search_divider = 2131297406;
  
  public static final int search_edit_frame = 2131297407;
  
  public static final int search_go_btn = 2131297408;
  
  public static final int search_layout = 2131297409;
  
  public static final int search_mag_icon = 2131297410;
  
  public static final int search_next = 2131297411;
  
  public static final int search_plate = 2131297412;
  
  public static final int search_previous = 2131297413;
  
  public static final int search_query = 2131297414;
  
  public static final int search_root = 2131297415;
  
  public static final int search_src_text = 2131297416;
  
  public static final int search_voice_btn = 2131297417;
  
  public static final int secondary_line_color_picker = 2131297418;
  
  public static final int section_label = 2131297419;
  
  public static final int seekbar = 2131297420;
  
  public static final int seekbar_value = 2131297421;
  
  public static final int select_dialog_listview = 2131297422;
  
  public static final int select_sim_holder = 2131297423;
  
  public static final int select_sim_label = 2131297424;
  
  public static final int select_sim_radio_group = 2131297425;
  
  public static final int select_sim_remember = 2131297426;
  
  public static final int selected = 2131297427;
  
  public static final int seprator = 2131297428;
  
  public static final int serif = 2131297429;
  
  public static final int shadow_abovead = 2131297430;
  
  public static final int shadow_below = 2131297431;
  
  public static final int share = 2131297432;
  
  public static final int share_exit = 2131297433;
  
  public static final int shortcut = 2131297434;
  
  public static final int shortcut_plus_background = 2131297435;
  
  /**
   * showCustom, showHome and showTitle (2131297436 to 2131297438) sort before the show_ names that
   * follow. show_caller_id at 2131297440 is a separate field from switch_show_caller_id at
   * 2131297499.
   */
  public static final int showCustom = 2131297436;
  
  public static final int showHome = 2131297437;
  
  public static final int showTitle = 2131297438;
  
  public static final int show_asset_value = 2131297439;
  
  public static final int show_caller_id = 2131297440;
  
  public static final int show_server_value = 2131297441;
  
  public static final int sin = 2131297442;
  
  public static final int skip = 2131297443;
  
  public static final int skipCollapsed = 2131297444;
  
  public static final int slide = 2131297445;
  
  public static final int small = 2131297446;
  
  public static final int smallLabel = 2131297447;
  
  public static final int smallRoot = 2131297448;
  
  public static final int snackbar_action = 2131297449;
  
  public static final int snackbar_text = 2131297450;
  
  public static final int snap = 2131297451;
  
  public static final int snapMargins = 2131297452;
  
  public static final int socialLayout = 2131297453;
  
  public static final int software = 2131297454;
  
  public static final int source = 2131297455;
  
  public static final int spacer = 2131297456;
  
  public static final int spinner = 2131297457;
  
  public static final int spinner_progress_tv = 2131297458;
  
  public static final int spline = 2131297459;
  
  public static final int split_action_bar = 2131297460;
  
  public static final int spread = 2131297461;
  
  public static final int spread_inside = 2131297462;
  
  public static final int square = 2131297463;
  
  public static final int src_atop = 2131297464;
  
  public static final int src_in = 2131297465;
  
  public static final int src_over = 2131297466;
  
  public static final int standard = 2131297467;
  
  public static final int start = 2131297468;
  
  public static final int startHorizontal = 2131297469;
  
  public static final int startLayout = 2131297470;
  
  public static final int startVertical = 2131297471;
  
  public static final int staticLayout = 2131297472;
  
  public static final int staticPostLayout = 2131297473;
  
  public static final int status_bar_latest_event_content = 2131297474;
  
  public static final int stop = 2131297475;
  
  public static final int stretch = 2131297476;
  
  public static final int submenuarrow = 2131297477;
  
  public static final int submit_area = 2131297478;
  
  public static final int submitlinear = 2131297479;
  
  public static final int subtext = 2131297480;
  
  /**
   * The twelve sw_ fields form one run, 2131297481 to 2131297492. They share no values with the
   * similar switch_ fields, which start at 2131297494 after switchWidget at 2131297493. For
   * instance, sw_unknown_number is 2131297490, while switch_unknown_caller is 2131297501.
   */
  public static final int sw_call_alert = 2131297481;
  
  public static final int sw_disable_alert = 2131297482;
  
  public static final int sw_name_speaker = 2131297483;
  
  public static final int sw_ring = 2131297484;
  
  public static final int sw_running_notification = 2131297485;
  
  public static final int sw_service_speaker = 2131297486;
  
  public static final int sw_slient = 2131297487;
  
  public static final int sw_sms_alert = 2131297488;
  
  public static final int sw_sms_content = 2131297489;
  
  public static final int sw_unknown_number = 2131297490;
  
  public static final int sw_vibration = 2131297491;
  
  public static final int sw_wa_alert = 2131297492;
  
  public static final int switchWidget = 2131297493;
  
  public static final int switch_completed_calls = 2131297494;
  
  public static final int switch_component = 2131297495;
  
  public static final int switch_dismissed_calls = 2131297496;
  
  public static final int switch_missed_calls = 2131297497;
  
  public static final int switch_real_time_caller_id = 2131297498;
  
  public static final int switch_show_caller_id = 2131297499;
  
  public static final int switch_show_reminders_in_notification = 2131297500;
  
  public static final int switch_unknown_caller = 2131297501;
  
  public static final int switch_your_location = 2131297502;
  
  public static final int tabMode = 2131297503;
  
  /**
   * The eight tag_ fields fill 2131297504 to 2131297511 in one run, from tag_accessibility_actions
   * to tag_unhandled_key_listeners.
   */
  public static final int tag_accessibility_actions = 2131297504;
  
  public static final int tag_accessibility_clickable_spans = 2131297505;
  
  public static final int tag_accessibility_heading = 2131297506;
  
  public static final int tag_accessibility_pane_title = 2131297507;
  
  public static final int tag_screen_reader_focusable = 2131297508;
  
  public static final int tag_transition_group = 2131297509;
  
  public static final int tag_unhandled_key_event_manager = 2131297510;
  
  public static final int tag_unhandled_key_listeners = 2131297511;
  
  public static final int term_service = 2131297512;
  
  public static final int terrain = 2131297513;
  
  public static final int test_checkbox_android_button_tint = 2131297514;
  
  public static final int test_checkbox_app_button_tint = 2131297515;
  
  public static final int test_radiobutton_android_button_tint = 2131297516;
  
  public static final int test_radiobutton_app_button_tint = 2131297517;
  
  public static final int text = 2131297518;
  
  public static final int text2 = 2131297519;
  
  public static final int textEnd = 2131297520;
  
  public static final int textSpacerNoButtons = 2131297521;
  
  public static final int textSpacerNoTitle = 2131297522;
  
  public static final int textStart = 2131297523;
  
  /**
   * textView1 to textView5 follow textView, so textViewN is 2131297524 plus N. textViewPrint at
   * 2131297530 and text_view at 2131297539 are different fields, despite the shared words.
   */
  public static final int textView = 2131297524;
  
  public static final int textView1 = 2131297525;
  
  public static final int textView2 = 2131297526;
  
  public static final int textView3 = 2131297527;
  
  public static final int textView4 = 2131297528;
  
  public static final int textView5 = 2131297529;
  
  public static final int textViewPrint = 2131297530;
  
  public static final int textViewSettingsDialogMessage = 2131297531;
  
  public static final int textViewSettingsDialogTitle = 2131297532;
  
  public static final int text_input_end_icon = 2131297533;
  
  public static final int text_input_start_icon = 2131297534;
  
  public static final int text_layout = 2131297535;
  
  public static final int text_overlay_title = 2131297536;
  
  public static final int text_summary = 2131297537;
  
  public static final int text_title = 2131297538;
  
  public static final int text_view = 2131297539;
  
  /**
   * The six textinput_ fields take 2131297540 to 2131297545. textinput_counter and textinput_error
   * are the first two.
   */
  public static final int textinput_counter = 2131297540;
  
  public static final int textinput_error = 2131297541;
  
  public static final int textinput_helper_text = 2131297542;
  
  public static final int textinput_placeholder = 2131297543;
  
  public static final int textinput_prefix_text = 2131297544;
  
  public static final int textinput_suffix_text = 2131297545;
  
  public static final int textviewCategoryAbout = 2131297546;
  
  public static final int textviewCategoryCallerIdSettings = 2131297547;
  
  public static final int textviewCategoryExtra = 2131297548;
  
  public static final int textviewCategoryOther = 2131297549;
  
  public static final int textviewPrefDelete = 2131297550;
  
  public static final int textviewPrefLicenses = 2131297551;
  
  public static final int textviewPrefPersonalization = 2131297552;
  
  public static final int textviewPrefPrivacy = 2131297553;
  
  public static final int textviewPrefReport = 2131297554;
  
  public static final int three = 2131297555;
  
  public static final int thumb = 2131297556;
  
  public static final int time = 2131297557;
  
  public static final int timeOfDay = 2131297558;
  
  public static final int time_text_view = 2131297559;
  
  public static final int title = 2131297560;
  
  public static final int titleDividerNoCustom = 2131297561;
  
  public static final int title_template = 2131297562;
  
  public static final int toggle = 2131297563;
  
  public static final int toolbar = 2131297564;
  
  public static final int toolbar_holder = 2131297565;
  
  public static final int toolbar_white_layout = 2131297566;
  
  public static final int top = 2131297567;
  
  public static final int topPanel = 2131297568;
  
  public static final int top_container = 2131297569;
  
  public static final int top_header = 2131297570;
  
  public static final int top_icon_layout = 2131297571;
  
  public static final int top_layout = 2131297572;
  
  public static final int touch_outside = 2131297573;
  
  public static final int transitionToEnd = 2131297574;
  
  public static final int transitionToStart = 2131297575;
  
  public static final int transition_current_scene = 2131297576;
  
  public static final int transition_layout_save = 2131297577;
  
  public static final int transition_position = 2131297578;
  
  public static final int transition_scene_layoutid_cache = 2131297579;
  
  public static final int transition_transform = 2131297580;
  
  public static final int triangle = 2131297581;
  
  public static final int tts_speech = 2131297582;
  
  public static final int tutorial_focus_layout = 2131297583;
  
  public static final int tutorial_layout = 2131297584;
  
  /**
   * tv1 and tv2 keep the base-plus-digit pattern at 2131297586 and 2131297587, but tv_1 through
   * tv_4 do not. tv_1 is 2131297592, tv_2 is 2131297594, tv_3 is 2131297596 and tv_4 is
   * 2131297597, because tv_1_times and tv_2_times fall between them.
   */
  public static final int tv = 2131297585;
  
  public static final int tv1 = 2131297586;
  
  public static final int tv2 = 2131297587;
  
  public static final int tvPrivacy = 2131297588;
  
  public static final int tvPrivacy1 = 2131297589;
  
  public static final int tvRateDescription = 2131297590;
  
  public static final int tvTerms = 2131297591;
  
  public static final int tv_1 = 2131297592;
  
  public static final int tv_1_times = 2131297593;
  
  public static final int tv_2 = 2131297594;
  
  public static final int tv_2_times = 2131297595;
  
  public static final int tv_3 = 2131297596;
  
  public static final int tv_4 = 2131297597;
  
  /**
   * tv_Header at 2131297598 and tv_header at 2131297639 differ only in case. The capitalised tv_
   * names all come first because capitals sort before lowercase letters.
   */
  public static final int tv_Header = 2131297598;
  
  public static final int tv_Privacy_Policy = 2131297599;
  
  public static final int tv_Version_Name = 2131297600;
  
  /**
   * Each priced plan has a price, subtitle and title field in that order. tv_Year_price is
   * 2131297601, with its subTitle and title at 2131297602 and 2131297603. The same three-step
   * holds for tv_halfYear_ (2131297636 to 2131297638), tv_monthly_ (2131297641 to 2131297643) and
   * tv_weekly_ (2131297683 to 2131297685), whose middle field is spelled subtitle in lowercase.
   * The free and pro plans differ: tv_price_free and tv_price_pro sit together at 2131297653 and
   * 2131297654.
   */
  public static final int tv_Year_price = 2131297601;
  
  public static final int tv_Year_subTitle = 2131297602;
  
  public static final int tv_Year_title = 2131297603;
  
  public static final int tv_about_us = 2131297604;
  
  /**
   * The after_caller_name words appear in six fields spread across the table: cv_ at 2131296661,
   * img_ at 2131296872, iv_img_ at 2131296951, the tv_ header and subtext at 2131297605 and
   * 2131297606, and txt_ at 2131297688. Only the tv_ pair is adjacent.
   */
  public static final int tv_after_caller_name_header = 2131297605;
  
  public static final int tv_after_caller_name_subtext = 2131297606;
  
  public static final int tv_all_calls = 2131297607;
  
  public static final int tv_answered_calls = 2131297608;
  
  public static final int tv_appversion = 2131297609;
  
  public static final int tv_before_caller_name_header = 2131297610;
  
  public static final int tv_before_caller_name_subtext = 2131297611;
  
  public static final int tv_blocked_calls = 2131297612;
  
  public static final int tv_border_text = 2131297613;
  
  public static final int tv_call_settings = 2131297614;
  
  public static final int tv_caller_id = 2131297615;
  
  public static final int tv_caller_name = 2131297616;
  
  public static final int tv_caller_name_subtext = 2131297617;
  
  public static final int tv_caller_service = 2131297618;
  
  public static final int tv_caller_service_subtext = 2131297619;
  
  public static final int tv_cntct_name = 2131297620;
  
  public static final int tv_cntct_number = 2131297621;
  
  public static final int tv_congrats = 2131297622;
  
  public static final int tv_contact_email = 2131297623;
  
  public static final int tv_contact_name = 2131297624;
  
  public static final int tv_contact_number = 2131297625;
  
  public static final int tv_contact_office = 2131297626;
  
  public static final int tv_contact_phone = 2131297627;
  
  public static final int tv_continuous = 2131297628;
  
  public static final int tv_delete_txt_iamge = 2131297629;
  
  public static final int tv_description = 2131297630;
  
  public static final int tv_exits_apps = 2131297631;
  
  public static final int tv_feedback = 2131297632;
  
  public static final int tv_follow_us = 2131297633;
  
  public static final int tv_free_subtitle = 2131297634;
  
  public static final int tv_free_title = 2131297635;
  
  public static final int tv_halfYear_price = 2131297636;
  
  public static final int tv_halfYear_subTitle = 2131297637;
  
  public static final int tv_halfYear_title = 2131297638;
  
  public static final int tv_header = 2131297639;
  
  public static final int tv_missed_calls = 2131297640;
  
  public static final int tv_monthly_price = 2131297641;
  
  public static final int tv_monthly_subTitle = 2131297642;
  
  public static final int tv_monthly_title = 2131297643;
  
  public static final int tv_more_apps = 2131297644;
  
  public static final int tv_name = 2131297645;
  
  public static final int tv_number = 2131297646;
  
  public static final int tv_ok = 2131297647;
  
  public static final int tv_other_plans = 2131297648;
  
  public static final int tv_our_apps = 2131297649;
  
  public static final int tv_outgoing_calls = 2131297650;
  
  public static final int tv_permanent_notification = 2131297651;
  
  public static final int tv_permanent_notification_subtext = 2131297652;
  
  public static final int tv_price_free = 2131297653;
  
  public static final int tv_price_pro = 2131297654;
  
  public static final int tv_pro_subtitle = 2131297655;
  
  public static final int tv_pro_title = 2131297656;
  
  public static final int tv_query = 2131297657;
  
  public static final int tv_rate_apps = 2131297658;
  
  public static final int tv_rateus = 2131297659;
  
  public static final int tv_repeat_mode_header = 2131297660;
  
  public static final int tv_repeat_mode_header_subtext = 2131297661;
  
  public static final int tv_ring = 2131297662;
  
  public static final int tv_save_update = 2131297663;
  
  public static final int tv_set_pitch = 2131297664;
  
  public static final int tv_set_speed = 2131297665;
  
  public static final int tv_set_volume = 2131297666;
  
  public static final int tv_share_apps = 2131297667;
  
  public static final int tv_sim_txt = 2131297668;
  
  public static final int tv_slient = 2131297669;
  
  public static final int tv_sms_content = 2131297670;
  
  public static final int tv_sms_content_subtext = 2131297671;
  
  public static final int tv_speech_settings = 2131297672;
  
  public static final int tv_subTitle = 2131297673;
  
  public static final int tv_terms_of_service = 2131297674;
  
  public static final int tv_title = 2131297675;
  
  public static final int tv_top_layout = 2131297676;
  
  /**
   * This word takes three spellings across the table: unkown in the three tv_unkown_ fields,
   * unknow in unknow_caller and cv_unknow_number_cardview, and unknown in fields such as
   * sw_unknown_number and the bare unknown. Each spelling belongs to distinct fields that must be
   * matched exactly.
   */
  public static final int tv_unkown_caller_name = 2131297677;
  
  public static final int tv_unkown_caller_name_subtext = 2131297678;
  
  public static final int tv_unkown_number_text = 2131297679;
  
  public static final int tv_vibration = 2131297680;
  
  public static final int tv_view_details = 2131297681;
  
  public static final int tv_website = 2131297682;
  
  public static final int tv_weekly_price = 2131297683;
  
  public static final int tv_weekly_subtitle = 2131297684;
  
  public static final int tv_weekly_title = 2131297685;
  
  public static final int two = 2131297686;
  
  /**
   * The eight txt_ fields run from txt_ad at 2131297687 to txt_repeat_mode at 2131297694, so
   * txt_ad is one above two.
   */
  public static final int txt_ad = 2131297687;
  
  public static final int txt_after_caller_name = 2131297688;
  
  public static final int txt_before_caller_name = 2131297689;
  
  public static final int txt_block = 2131297690;
  
  public static final int txt_content = 2131297691;
  
  public static final int txt_exit = 2131297692;
  
  public static final int txt_header = 2131297693;
  
  public static final int txt_repeat_mode = 2131297694;
  
  public static final int unchecked = 2131297695;
  
  public static final int uniform = 2131297696;
  
  public static final int unknow_caller = 2131297697;
  
  public static final int unknown = 2131297698;
  
  public static final int unlabeled = 2131297699;
  
  public static final int up = 2131297700;
  
  /**
   * The eight update_optin_ fields take 2131297701 to 2131297708. The three button fields,
   * accept_btn, later_btn and never_ask_again_btn, are at 2131297701, 2131297706 and 2131297707.
   */
  public static final int update_optin_accept_btn = 2131297701;
  
  public static final int update_optin_accept_text = 2131297702;
  
  public static final int update_optin_app_name = 2131297703;
  
  public static final int update_optin_body = 2131297704;
  
  public static final int update_optin_icon = 2131297705;
  
  public static final int update_optin_later_btn = 2131297706;
  
  public static final int update_optin_never_ask_again_btn = 2131297707;
  
  public static final int update_optin_sub_title = 2131297708;
  
  public static final int upgrade_to_pro = 2131297709;
  
  public static final int useLogo = 2131297710;
  
  public static final int version = 2131297711;
  
  public static final int versionNumber = 2131297712;
  
  public static final int view = 2131297713;
  
  public static final int viewL = 2131297714;
  
  public static final int view_offset_helper = 2131297715;
  
  /**
   * visible (2131297716), invisible (2131296902) and gone (2131296835) are ordinary literals of
   * this table, each placed by its spelling. They do not form a consecutive set.
   */
  public static final int visible = 2131297716;
  
  public static final int visible_removing_fragment_view_tag = 2131297717;
  
  public static final int visit = 2131297718;
  
  public static final int webView = 2131297719;
  
  public static final int website = 2131297720;
  
  public static final int whats_new_content = 2131297721;
  
  public static final int whats_new_disclaimer = 2131297722;
  
  public static final int whats_new_holder = 2131297723;
  
  public static final int whats_new_scrollview = 2131297724;
  
  public static final int wide = 2131297725;
  
  public static final int width_bias = 2131297726;
  
  public static final int withText = 2131297727;
  
  public static final int withinBounds = 2131297728;
  
  public static final int wrap = 2131297729;
  
  public static final int wrap_content = 2131297730;
  
  /**
   * The eight write_permissions_dialog_ fields fill 2131297731 to 2131297738. Each _otg_ trio
   * member sorts between holder and text, at 2131297734 to 2131297736.
   */
  public static final int write_permissions_dialog_holder = 2131297731;
  
  public static final int write_permissions_dialog_image = 2131297732;
  
  public static final int write_permissions_dialog_image_sd = 2131297733;
  
  public static final int write_permissions_dialog_otg_holder = 2131297734;
  
  public static final int write_permissions_dialog_otg_image = 2131297735;
  
  public static final int write_permissions_dialog_otg_text = 2131297736;
  
  public static final int write_permissions_dialog_text = 2131297737;
  
  public static final int write_permissions_dialog_text_sd = 2131297738;
  
  public static final int zero_corner_chip = 2131297739;
  
  /**
   * zone_name is the last field and holds the top value, 2131297740. A field added after it in the
   * same pattern would take 2131297741. The table stays well inside the int range, whose maximum
   * of 2147483647 is 16185907 above this value.
   */
  public static final int zone_name = 2131297740;
}
