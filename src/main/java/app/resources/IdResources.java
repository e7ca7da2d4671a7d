/*
 * Holds a fixed table of named int identifiers: 626 public static final int fields whose values
 * lie between 2131296258 and 2131297739, with no methods, no mutable state and no required call
 * order. Other code reads a field by name and gets back its number. Because each initializer is a
 * constant expression, the Java compiler copies the number into every class that reads it, so a
 * changed value reaches a caller only after that caller is recompiled. No two fields share a
 * value, so any of them can appear together as separate case labels in one switch. Listing order
 * follows value order almost everywhere, but not without exception, so nothing should depend on a
 * field's position in the listing.
 */
package app.resources;

/**
 * Being final, the type cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public no-argument one, yet an instance would carry nothing of its own because every
 * field is static.
 */
public final class IdResources {
  /**
   * The four upper-case names come first in the listing and hold the smallest values. BOTTOM_END,
   * at 2131296258, is the lowest number in the type, and BOTTOM_START is exactly one higher.
   */
  public static final int BOTTOM_END = 2131296258;

  public static final int BOTTOM_START = 2131296259;

  /**
   * TOP_END and TOP_START are again adjacent, at 2131296275 and 2131296276. The numbers from
   * 2131296260 to 2131296274 between the two pairs have no field here, so a lookup by value in
   * that span finds nothing.
   */
  public static final int TOP_END = 2131296275;

  public static final int TOP_START = 2131296276;

  /**
   * From here through accessibility_custom_action_9 the values form one unbroken run of 33
   * numbers, 2131296293 to 2131296325, and this field starts it.
   */
  public static final int accessibility_action_clickable_span = 2131296293;

  /**
   * The numbered fields are valued in the text order of their names, not the numeric order of the
   * suffix. _0 is 2131296294 and _1 is 2131296295, but the next value, 2131296296, goes to _10
   * rather than _2, so a suffix cannot be turned into a value by adding it to the _0 value.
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
   * This is a worked case of the text ordering. _19 holds 2131296305, _2 follows at 2131296306 and
   * _20 is 2131296307, so _2 minus _0 is 12, not 2.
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

  /**
   * The suffixes run from 0 to 31, thirty-two fields in all. The last one listed, _9, ends the run
   * at 2131296325, which is 2131296294 plus 31.
   */
  public static final int accessibility_custom_action_9 = 2131296325;

  /**
   * action0 at 2131296326 follows the numbered block directly, but action_bar skips to 2131296328,
   * so 2131296327 has no field in this type.
   */
  public static final int action0 = 2131296326;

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

  /**
   * action_image is 2131296338 and action_menu_divider is 2131296340, leaving 2131296339
   * undeclared. After action_mode_close_button at 2131296344, the next value jumps by five to
   * action_text.
   */
  public static final int action_menu_divider = 2131296340;

  public static final int action_menu_presenter = 2131296341;

  public static final int action_mode_bar = 2131296342;

  public static final int action_mode_bar_stub = 2131296343;

  public static final int action_mode_close_button = 2131296344;

  public static final int action_text = 2131296349;

  public static final int actions = 2131296351;

  public static final int activity_chooser_view_content = 2131296353;

  /**
   * Within the fields starting with ad, the order follows character codes. ad comes first, then
   * ad_choices_container and ad_txt (underscore, code 95), then add (letter d, code 100), and the
   * values rise in that same order from 2131296362 to 2131296368.
   */
  public static final int ad = 2131296362;

  public static final int ad_choices_container = 2131296363;

  public static final int ad_controls_view = 2131296366;

  public static final int ad_txt = 2131296367;

  public static final int add = 2131296368;

  public static final int adjust_height = 2131296371;

  public static final int adjust_width = 2131296372;

  /**
   * adsNativeExit (2131296373) sorts before ads_layout (2131296374) because a capital N has a
   * lower character code than the underscore, and the adjacent values follow that same order.
   */
  public static final int adsNativeExit = 2131296373;

  public static final int ads_layout = 2131296374;

  public static final int adsbanner = 2131296375;

  public static final int adsimage = 2131296377;

  public static final int alertTitle = 2131296381;

  public static final int all_apps = 2131296384;

  public static final int always = 2131296385;

  /**
   * The seven fields from appDescriptionTextView to appTitleTextView take the consecutive values
   * 2131296388 to 2131296394. appimage then jumps to 2131296404, leaving nine numbers unused, and
   * the capital letter after the shared stem puts these seven ahead of it.
   */
  public static final int appDescriptionTextView = 2131296388;

  public static final int appDownloadButton = 2131296389;

  public static final int appIcon = 2131296390;

  public static final int appName = 2131296391;

  /**
   * appName1 (2131296392) and appName (2131296391) are different fields one apart. Adding or
   * dropping the trailing digit in a reference still compiles but yields the other number.
   */
  public static final int appName1 = 2131296392;

  public static final int appRating = 2131296393;

  public static final int appTitleTextView = 2131296394;

  public static final int appimage = 2131296404;

  /**
   * The nine fields sharing this prefix occupy 2131296405 to 2131296413 without a gap, and the
   * eight fields that follow continue the same run up to 2131296421.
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

  public static final int applovin_card_overlay_learn_more_image = 2131296414;

  public static final int applovin_card_overlay_learn_more_layout = 2131296415;

  public static final int applovin_card_overlay_learn_more_text = 2131296416;

  public static final int applovin_card_overlay_replay_image = 2131296417;

  public static final int applovin_card_overlay_replay_layout = 2131296418;

  public static final int applovin_card_overlay_replay_text = 2131296419;

  public static final int applovin_media_image = 2131296420;

  public static final int applovin_media_replay_overlay = 2131296421;

  /**
   * appversion (2131296424) is separate from iv_appversion and tv_appversion further down. Each of
   * the three has its own value, so they cannot stand in for one another.
   */
  public static final int appversion = 2131296424;

  public static final int async = 2131296426;

  public static final int auto = 2131296428;

  public static final int automatic = 2131296432;

  /**
   * The four banner fields run in sequence from 2131296434 to 2131296437. The span from 2131296438
   * to 2131296442, before beginning, has no field here.
   */
  public static final int banner_ad_view_container = 2131296434;

  public static final int banner_control_button = 2131296435;

  public static final int banner_control_view = 2131296436;

  public static final int banner_label = 2131296437;

  public static final int beginning = 2131296443;

  public static final int bg = 2131296444;

  public static final int billing_icon = 2131296445;

  public static final int blocking = 2131296447;

  public static final int bottom = 2131296450;

  public static final int box_count = 2131296453;

  /**
   * These five fields share a prefix and hold the consecutive values 2131296455 to 2131296459.
   */
  public static final int browser_actions_header_text = 2131296455;

  public static final int browser_actions_menu_item_icon = 2131296456;

  public static final int browser_actions_menu_item_text = 2131296457;

  public static final int browser_actions_menu_items = 2131296458;

  public static final int browser_actions_menu_view = 2131296459;

  /**
   * The btn_ group has gaps. It holds 2131296461, then 2131296464 to 2131296467, then 2131296469
   * and 2131296470, then 2131296473 to 2131296476, so none of its values can be derived from
   * another.
   */
  public static final int btn_campaign = 2131296461;

  public static final int btn_dismiss = 2131296464;

  public static final int btn_download_now = 2131296465;

  public static final int btn_getPro = 2131296466;

  public static final int btn_halfyearly = 2131296467;

  public static final int btn_monthly = 2131296469;

  public static final int btn_pro = 2131296470;

  public static final int btn_subtext = 2131296473;

  public static final int btn_text = 2131296474;

  public static final int btn_weekly = 2131296475;

  public static final int btn_yearly = 2131296476;

  /**
   * button, button2 and buttonPanel are 2131296477 to 2131296479. button_one and button_two follow
   * at 2131296482 and 2131296483, because the underscore has a higher character code than both
   * digits and capital letters.
   */
  public static final int button = 2131296477;

  public static final int button2 = 2131296478;

  public static final int buttonPanel = 2131296479;

  public static final int button_one = 2131296482;

  public static final int button_two = 2131296483;

  public static final int campaignContainer = 2131296498;

  public static final int campaignToolbar = 2131296499;

  public static final int cancel_action = 2131296501;

  public static final int cancel_button = 2131296502;

  public static final int cardView_dp = 2131296503;

  public static final int card_one = 2131296511;

  public static final int card_two = 2131296512;

  public static final int center = 2131296534;

  public static final int checkbox = 2131296550;

  public static final int checked = 2131296551;

  /**
   * chip through chip3 are 2131296552 to 2131296555 and chip_group is 2131296556, so the five
   * fields form one consecutive run.
   */
  public static final int chip = 2131296552;

  public static final int chip1 = 2131296553;

  public static final int chip2 = 2131296554;

  public static final int chip3 = 2131296555;

  public static final int chip_group = 2131296556;

  public static final int chronometer = 2131296557;

  public static final int clear_text = 2131296558;

  public static final int close_exit_layout = 2131296562;

  public static final int close_exit_prompt = 2131296563;

  public static final int collapseActionView = 2131296564;

  /**
   * The ten fields sharing this prefix hold 2131296583 to 2131296592 with no gap between them.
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

  public static final int confirm_button = 2131296595;

  /**
   * confirmation_code is 2131296596 and the next field, container, is 2131296618, so the 21
   * numbers in between have no field here.
   */
  public static final int confirmation_code = 2131296596;

  public static final int container = 2131296618;

  public static final int contairads = 2131296619;

  public static final int content = 2131296620;

  public static final int contentPanel = 2131296621;

  public static final int contentTitle = 2131296622;

  /**
   * The six fields with this prefix are consecutive, from 2131296624 to 2131296629. 2131296623,
   * just before them, has no field.
   */
  public static final int contentad_advertiser = 2131296624;

  public static final int contentad_body = 2131296625;

  public static final int contentad_call_to_action = 2131296626;

  public static final int contentad_headline = 2131296627;

  public static final int contentad_image = 2131296628;

  public static final int contentad_logo = 2131296629;

  public static final int coordinator = 2131296630;

  public static final int cpIcon = 2131296632;

  public static final int cross_prompt = 2131296633;

  public static final int custom = 2131296634;

  public static final int customPanel = 2131296635;

  public static final int cut = 2131296656;

  public static final int cv = 2131296657;

  public static final int dark = 2131296668;

  public static final int date_picker_actions = 2131296670;

  public static final int decor_content_parent = 2131296673;

  public static final int default_activity_button = 2131296674;

  public static final int description = 2131296679;

  /**
   * design_bottom_sheet through dialog_button form a run of nine consecutive values, 2131296680 to
   * 2131296688. The next field, disableHome, is 2131296748, a gap of 59 numbers.
   */
  public static final int design_bottom_sheet = 2131296680;

  public static final int design_menu_item_action_area = 2131296681;

  public static final int design_menu_item_action_area_stub = 2131296682;

  public static final int design_menu_item_text = 2131296683;

  public static final int design_navigation_view = 2131296684;

  public static final int detailImageView = 2131296685;

  public static final int details_description = 2131296686;

  public static final int details_src = 2131296687;

  public static final int dialog_button = 2131296688;

  public static final int disableHome = 2131296748;

  public static final int display_always = 2131296751;

  public static final int download_item = 2131296752;

  public static final int dropdown_menu = 2131296759;

  public static final int edit_query = 2131296764;

  public static final int end = 2131296766;

  public static final int end_padder = 2131296767;

  /**
   * exit is 2131296770 and exit_ads is 2131296772, and the exit-prefixed fields then continue
   * without a gap to exit_layout_without_ads at 2131296775.
   */
  public static final int exit = 2131296770;

  public static final int exit_ads = 2131296772;

  public static final int exit_ads_layout = 2131296773;

  public static final int exit_exit_prompt = 2131296774;

  public static final int exit_layout_without_ads = 2131296775;

  public static final int expand_activities_button = 2131296776;

  public static final int expandbigtext = 2131296777;

  public static final int expanded_menu = 2131296779;

  public static final int fade = 2131296792;

  public static final int feature_text = 2131296798;

  public static final int feedback = 2131296799;

  public static final int feedback_exit = 2131296800;

  public static final int fill = 2131296808;

  public static final int filled = 2131296811;

  public static final int five = 2131296818;

  public static final int fixed = 2131296819;

  public static final int floating = 2131296821;

  public static final int follow = 2131296824;

  public static final int follow_layout = 2131296825;

  public static final int footer = 2131296826;

  public static final int forever = 2131296827;

  public static final int four = 2131296828;

  public static final int fragment_container_view_tag = 2131296829;

  public static final int frame_dialog = 2131296831;

  /**
   * ghost_view and ghost_view_holder are adjacent at 2131296832 and 2131296833, and they are two
   * separate values despite the shared stem.
   */
  public static final int ghost_view = 2131296832;

  public static final int ghost_view_holder = 2131296833;

  public static final int gone = 2131296835;

  public static final int group_divider = 2131296839;

  public static final int header = 2131296844;

  public static final int home = 2131296849;

  public static final int homeAsUp = 2131296850;

  public static final int icon = 2131296854;

  public static final int icon_group = 2131296856;

  public static final int icon_only = 2131296858;

  public static final int ifRoom = 2131296859;

  /**
   * image (2131296862) and image1 (2131296863) differ by one, and imageOk, imageRL, imageView and
   * imageView1 continue the same run to 2131296867.
   */
  public static final int image = 2131296862;

  public static final int image1 = 2131296863;

  public static final int imageOk = 2131296864;

  public static final int imageRL = 2131296865;

  public static final int imageView = 2131296866;

  public static final int imageView1 = 2131296867;

  public static final int img_missed = 2131296882;

  public static final int info = 2131296893;

  public static final int inhouse_img = 2131296895;

  public static final int inhouse_lay = 2131296896;

  public static final int inhouse_text = 2131296897;

  public static final int inline = 2131296898;

  public static final int inner_parent_layout = 2131296899;

  public static final int interstitial_control_button = 2131296900;

  public static final int interstitial_control_view = 2131296901;

  public static final int italic = 2131296903;

  public static final int item_touch_helper_previous_elevation = 2131296926;

  /**
   * iv1 through iv6 take six consecutive values, 2131296932 to 2131296937. The suffix digit equals
   * the value minus 2131296931, for example iv4 is 2131296935, but this holds only inside this
   * run.
   */
  public static final int iv1 = 2131296932;

  public static final int iv2 = 2131296933;

  public static final int iv3 = 2131296934;

  public static final int iv4 = 2131296935;

  public static final int iv5 = 2131296936;

  public static final int iv6 = 2131296937;

  /**
   * iv_Year is listed before iv_appversion because a capital letter has a lower character code
   * than any lower-case letter. Its value, 2131296939, is the smallest of the fields that start
   * with iv_.
   */
  public static final int iv_Year = 2131296939;

  public static final int iv_appversion = 2131296940;

  public static final int iv_benifits = 2131296941;

  public static final int iv_check_one = 2131296943;

  public static final int iv_dismiss = 2131296944;

  public static final int iv_fb = 2131296945;

  public static final int iv_free = 2131296946;

  public static final int iv_halfYear = 2131296947;

  public static final int iv_icon = 2131296948;

  /**
   * After iv_icon1 at 2131296949 the values skip to iv_insta at 2131296967, so the 17 numbers in
   * between have no field here.
   */
  public static final int iv_icon1 = 2131296949;

  /**
   * iv_insta and iv_instagram are separate fields one apart, at 2131296967 and 2131296968. The
   * shorter name does not refer to the same value as the longer.
   */
  public static final int iv_insta = 2131296967;

  public static final int iv_instagram = 2131296968;

  public static final int iv_monthly = 2131296969;

  /**
   * The six iv_offer_ fields are consecutive from 2131296970 to 2131296975, in the order Year,
   * free, halfYear, monthly, pro, weekly. The capital Y puts Year first and the rest follow
   * alphabetical order.
   */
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

  public static final int iv_small_image = 2131296982;

  public static final int iv_terms = 2131296984;

  public static final int iv_twitter = 2131296985;

  public static final int iv_website = 2131296987;

  public static final int iv_weekly = 2131296988;

  public static final int labeled = 2131296996;

  public static final int large = 2131296997;

  public static final int largeCampaign = 2131296998;

  public static final int largeImageCampaign = 2131296999;

  public static final int largeLabel = 2131297000;

  public static final int later = 2131297001;

  /**
   * The five layout-prefixed fields use 2131297004, 2131297006, 2131297007, 2131297008 and
   * 2131297010, so 2131297005 and 2131297009 fall inside the group's span but have no field.
   */
  public static final int layoutBottom = 2131297004;

  public static final int layoutHeader = 2131297006;

  public static final int layoutMiddle = 2131297007;

  public static final int layoutPurchase = 2131297008;

  public static final int layoutTop = 2131297010;

  public static final int leave = 2131297013;

  public static final int left = 2131297014;

  public static final int light = 2131297021;

  public static final int lincall = 2131297022;

  public static final int line1 = 2131297023;

  public static final int line3 = 2131297024;

  public static final int linear = 2131297027;

  public static final int linear1 = 2131297028;

  public static final int lintext = 2131297030;

  public static final int listMode = 2131297031;

  public static final int listView = 2131297032;

  public static final int list_item = 2131297034;

  public static final int ll = 2131297040;

  public static final int ll_banner_native_layout = 2131297046;

  public static final int ll_bottom = 2131297047;

  public static final int ll_button = 2131297048;

  public static final int ll_header = 2131297051;

  public static final int ll_logos = 2131297053;

  public static final int ll_progress_layout = 2131297055;

  public static final int logo = 2131297063;

  public static final int mToolBar = 2131297067;

  public static final int mail_us = 2131297070;

  public static final int main_appbar = 2131297071;

  /**
   * Here listing order and value order part ways. main_collapsing_ is listed before
   * main_framelayout_title (2131297072), main_textview_title (2131297073) and mainRL (2131297075),
   * yet it holds 2131297076, the largest of the five main fields.
   */
  public static final int main_collapsing_ = 2131297076;

  public static final int main_framelayout_title = 2131297072;

  public static final int main_textview_title = 2131297073;

  /**
   * mainRL at 2131297075 comes after main_textview_title in both listing and value, even though by
   * character code a capital R sorts before the underscore. This is another place where the
   * listing departs from strict code order.
   */
  public static final int mainRL = 2131297075;

  public static final int masked = 2131297084;

  public static final int mediaViewPlaceholder = 2131297086;

  public static final int media_actions = 2131297087;

  public static final int message = 2131297088;

  public static final int messenger_send_button = 2131297089;

  public static final int middle = 2131297095;

  public static final int mini = 2131297096;

  /**
   * The six month_ fields run from 2131297099 to 2131297104 without a gap.
   */
  public static final int month_grid = 2131297099;

  public static final int month_navigation_bar = 2131297100;

  public static final int month_navigation_fragment_toggle = 2131297101;

  public static final int month_navigation_next = 2131297102;

  public static final int month_navigation_previous = 2131297103;

  public static final int month_title = 2131297104;

  public static final int more = 2131297105;

  public static final int more_app_card = 2131297106;

  public static final int more_apps_exit_prompt = 2131297107;

  /**
   * From mrec_ad_view_container at 2131297109 through multiply at 2131297133, the values form one
   * unbroken run of 25. That run includes the 21 mtrl_ fields, 2131297112 to 2131297132.
   */
  public static final int mrec_ad_view_container = 2131297109;

  public static final int mrec_control_button = 2131297110;

  public static final int mrec_control_view = 2131297111;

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

  /**
   * The nine native_ad_ fields hold the consecutive values 2131297137 to 2131297145.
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

  /**
   * After native_body_text_view (2131297146) the native_ group has holes: 2131297147, 2131297154
   * and 2131297156 to 2131297159 are skipped, so native_title_text_view lands at 2131297160.
   */
  public static final int native_body_text_view = 2131297146;

  public static final int native_cta_button = 2131297148;

  public static final int native_icon_and_text_layout = 2131297149;

  public static final int native_icon_image_view = 2131297150;

  public static final int native_icon_view = 2131297151;

  public static final int native_install = 2131297152;

  public static final int native_leader_icon_and_text_layout = 2131297153;

  public static final int native_media_content_view = 2131297155;

  public static final int native_title_text_view = 2131297160;

  public static final int nativeads = 2131297161;

  public static final int navigation_header_container = 2131297162;

  public static final int nestedScrollView = 2131297163;

  /**
   * never (2131297165) and never_display (2131297166) are separate, adjacent values. Likewise
   * always (2131296385) and display_always (2131296751) are distinct values, far apart.
   */
  public static final int never = 2131297165;

  public static final int never_display = 2131297166;

  public static final int none = 2131297181;

  public static final int normal = 2131297182;

  public static final int notification_background = 2131297184;

  public static final int notification_main_column = 2131297185;

  public static final int notification_main_column_container = 2131297186;

  public static final int off = 2131297189;

  public static final int on = 2131297190;

  public static final int one = 2131297191;

  public static final int open_graph = 2131297192;

  public static final int options_view = 2131297193;

  public static final int outline = 2131297194;

  public static final int page = 2131297197;

  public static final int parallax = 2131297199;

  /**
   * parent through parentweekly span 2131297200 to 2131297210, with only 2131297207 missing.
   * parentYearly comes before parent_matrix because Y has a lower character code than the
   * underscore, and parentweekly comes after it because w has a higher one.
   */
  public static final int parent = 2131297200;

  public static final int parentFree = 2131297201;

  public static final int parentHalfYear = 2131297202;

  public static final int parentLayout = 2131297203;

  public static final int parentMonthly = 2131297204;

  public static final int parentPanel = 2131297205;

  public static final int parentPro = 2131297206;

  public static final int parentYearly = 2131297208;

  public static final int parent_matrix = 2131297209;

  public static final int parentweekly = 2131297210;

  public static final int password_toggle = 2131297211;

  public static final int paste_imageview_rel = 2131297212;

  public static final int pin = 2131297225;

  public static final int premimum_feature_details = 2131297252;

  public static final int primimum_feature_text = 2131297254;

  public static final int privacy_policy = 2131297255;

  public static final int progress_bar = 2131297257;

  public static final int progress_circular = 2131297260;

  public static final int progress_horizontal = 2131297261;

  public static final int q4u_exit_feature = 2131297271;

  public static final int radio = 2131297272;

  public static final int rate_us_exit_prompt = 2131297280;

  public static final int rateus = 2131297281;

  public static final int rateus_card = 2131297282;

  public static final int rateus_image = 2131297283;

  public static final int ratingBar1 = 2131297284;

  public static final int ratingtext = 2131297285;

  public static final int read = 2131297287;

  public static final int read1 = 2131297288;

  public static final int rel_sort = 2131297292;

  public static final int remindlinear = 2131297293;

  public static final int restartLater = 2131297317;

  public static final int restartNow = 2131297318;

  /**
   * The four rewarded_ fields run from 2131297321 to 2131297324, following restartNow at
   * 2131297318, with 2131297319 and 2131297320 not declared.
   */
  public static final int rewarded_control_button = 2131297321;

  public static final int rewarded_control_view = 2131297322;

  public static final int rewarded_interstitial_control_button = 2131297323;

  public static final int rewarded_interstitial_control_view = 2131297324;

  public static final int right = 2131297325;

  public static final int right_icon = 2131297326;

  public static final int right_side = 2131297327;

  public static final int rl = 2131297328;

  public static final int rl_benefits_of_upgrade = 2131297332;

  public static final int rl_contact_us = 2131297336;

  public static final int rl_fb = 2131297339;

  public static final int rl_feedback = 2131297340;

  public static final int rl_header = 2131297341;

  public static final int rl_layout_one = 2131297343;

  public static final int rl_mail_us = 2131297344;

  public static final int rl_our_apps = 2131297356;

  /**
   * The six rl_parent fields are consecutive from 2131297357 to 2131297362, in the same Free,
   * HalfYear, Monthly, Pro, Yearly, weekly order as the parent fields. The two groups share
   * suffixes but no values.
   */
  public static final int rl_parentFree = 2131297357;

  public static final int rl_parentHalfYear = 2131297358;

  public static final int rl_parentMonthly = 2131297359;

  public static final int rl_parentPro = 2131297360;

  public static final int rl_parentYearly = 2131297361;

  public static final int rl_parentweekly = 2131297362;

  public static final int rl_privacy_policy = 2131297363;

  public static final int rl_rateus = 2131297364;

  public static final int rl_terms_of_service = 2131297370;

  public static final int rl_version_number = 2131297373;

  public static final int rl_website = 2131297375;

  public static final int root = 2131297377;

  public static final int rounded = 2131297380;

  public static final int row_index_key = 2131297381;

  public static final int save_non_transition_alpha = 2131297386;

  public static final int save_overlay_view = 2131297387;

  public static final int scale = 2131297392;

  public static final int screen = 2131297393;

  public static final int scrollIndicatorDown = 2131297395;

  public static final int scrollIndicatorUp = 2131297396;

  public static final int scrollView = 2131297397;

  public static final int scrollable = 2131297398;

  /**
   * The search_ fields span the 17 numbers from 2131297401 to 2131297417, but only ten of them are
   * declared: badge, bar, button, close_btn, edit_frame, go_btn, mag_icon, plate, src_text and
   * voice_btn.
   */
  public static final int search_badge = 2131297401;

  public static final int search_bar = 2131297402;

  public static final int search_button = 2131297403;

  public static final int search_close_btn = 2131297405;

  public static final int search_edit_frame = 2131297407;

  public static final int search_go_btn = 2131297408;

  public static final int search_mag_icon = 2131297410;

  public static final int search_plate = 2131297412;

  public static final int search_src_text = 2131297416;

  public static final int search_voice_btn = 2131297417;

  public static final int select_dialog_listview = 2131297422;

  public static final int selected = 2131297427;

  public static final int seprator = 2131297428;

  public static final int share = 2131297432;

  public static final int share_exit = 2131297433;

  public static final int shortcut = 2131297434;

  public static final int showCustom = 2131297436;

  public static final int showHome = 2131297437;

  public static final int showTitle = 2131297438;

  public static final int show_asset_value = 2131297439;

  public static final int show_server_value = 2131297441;

  public static final int slide = 2131297445;

  public static final int small = 2131297446;

  public static final int smallLabel = 2131297447;

  public static final int smallRoot = 2131297448;

  public static final int snackbar_action = 2131297449;

  public static final int snackbar_text = 2131297450;

  public static final int socialLayout = 2131297453;

  public static final int spacer = 2131297456;

  public static final int split_action_bar = 2131297460;

  /**
   * src_atop, src_in and src_over are adjacent, from 2131297464 to 2131297466.
   */
  public static final int src_atop = 2131297464;

  public static final int src_in = 2131297465;

  public static final int src_over = 2131297466;

  public static final int standard = 2131297467;

  public static final int start = 2131297468;

  public static final int startLayout = 2131297470;

  public static final int status_bar_latest_event_content = 2131297474;

  public static final int stretch = 2131297476;

  public static final int submenuarrow = 2131297477;

  public static final int submit_area = 2131297478;

  public static final int submitlinear = 2131297479;

  /**
   * tabMode at 2131297503 is followed by the eight tag_ fields at 2131297504 to 2131297511, giving
   * nine consecutive values.
   */
  public static final int tabMode = 2131297503;

  public static final int tag_accessibility_actions = 2131297504;

  public static final int tag_accessibility_clickable_spans = 2131297505;

  public static final int tag_accessibility_heading = 2131297506;

  public static final int tag_accessibility_pane_title = 2131297507;

  public static final int tag_screen_reader_focusable = 2131297508;

  public static final int tag_transition_group = 2131297509;

  public static final int tag_unhandled_key_event_manager = 2131297510;

  public static final int tag_unhandled_key_listeners = 2131297511;

  public static final int term_service = 2131297512;

  /**
   * The four test_ fields are consecutive, from 2131297514 to 2131297517.
   */
  public static final int test_checkbox_android_button_tint = 2131297514;

  public static final int test_checkbox_app_button_tint = 2131297515;

  public static final int test_radiobutton_android_button_tint = 2131297516;

  public static final int test_radiobutton_app_button_tint = 2131297517;

  public static final int text = 2131297518;

  public static final int text2 = 2131297519;

  public static final int textSpacerNoButtons = 2131297521;

  public static final int textSpacerNoTitle = 2131297522;

  public static final int textView1 = 2131297525;

  public static final int textView2 = 2131297526;

  public static final int textView5 = 2131297529;

  public static final int textViewPrint = 2131297530;

  public static final int text_input_end_icon = 2131297533;

  public static final int text_input_start_icon = 2131297534;

  public static final int text_layout = 2131297535;

  /**
   * The six textinput_ fields take 2131297540 to 2131297545. The numbers 2131297536 to 2131297539
   * before them, after text_layout, are not declared.
   */
  public static final int textinput_counter = 2131297540;

  public static final int textinput_error = 2131297541;

  public static final int textinput_helper_text = 2131297542;

  public static final int textinput_placeholder = 2131297543;

  public static final int textinput_prefix_text = 2131297544;

  public static final int textinput_suffix_text = 2131297545;

  public static final int three = 2131297555;

  public static final int thumb = 2131297556;

  public static final int time = 2131297557;

  public static final int title = 2131297560;

  public static final int titleDividerNoCustom = 2131297561;

  public static final int title_template = 2131297562;

  public static final int top = 2131297567;

  public static final int topPanel = 2131297568;

  public static final int touch_outside = 2131297573;

  /**
   * The five transition_ fields run from 2131297576 to 2131297580 without a gap.
   */
  public static final int transition_current_scene = 2131297576;

  public static final int transition_layout_save = 2131297577;

  public static final int transition_position = 2131297578;

  public static final int transition_scene_layoutid_cache = 2131297579;

  public static final int transition_transform = 2131297580;

  public static final int tv1 = 2131297586;

  public static final int tv2 = 2131297587;

  public static final int tvPrivacy = 2131297588;

  public static final int tvPrivacy1 = 2131297589;

  public static final int tvRateDescription = 2131297590;

  public static final int tvTerms = 2131297591;

  /**
   * tv_Header (2131297598) and tv_header (2131297639) differ only in the case of one letter. Java
   * names are case-sensitive, so both compile and each yields its own value, 41 apart.
   */
  public static final int tv_Header = 2131297598;

  /**
   * tv_Privacy_Policy is a third field beside tvPrivacy (2131297588) and tvPrivacy1 (2131297589),
   * and the three hold distinct numbers.
   */
  public static final int tv_Privacy_Policy = 2131297599;

  public static final int tv_Version_Name = 2131297600;

  /**
   * Each period has a price, subtitle and title field. The Year trio is 2131297601 to 2131297603
   * in that order, and the halfYear, monthly and weekly trios below are likewise consecutive. Note
   * that tv_weekly_subtitle uses a lower-case t where the other three use subTitle.
   */
  public static final int tv_Year_price = 2131297601;

  public static final int tv_Year_subTitle = 2131297602;

  public static final int tv_Year_title = 2131297603;

  public static final int tv_appversion = 2131297609;

  public static final int tv_congrats = 2131297622;

  public static final int tv_description = 2131297630;

  public static final int tv_feedback = 2131297632;

  public static final int tv_follow_us = 2131297633;

  public static final int tv_free_subtitle = 2131297634;

  public static final int tv_free_title = 2131297635;

  public static final int tv_halfYear_price = 2131297636;

  public static final int tv_halfYear_subTitle = 2131297637;

  public static final int tv_halfYear_title = 2131297638;

  public static final int tv_header = 2131297639;

  public static final int tv_monthly_price = 2131297641;

  public static final int tv_monthly_subTitle = 2131297642;

  public static final int tv_monthly_title = 2131297643;

  public static final int tv_other_plans = 2131297648;

  public static final int tv_our_apps = 2131297649;

  /**
   * tv_price_free (2131297653) and tv_price_pro (2131297654) are adjacent, while tv_free_title and
   * tv_pro_title sit elsewhere, at 2131297635 and 2131297656.
   */
  public static final int tv_price_free = 2131297653;

  public static final int tv_price_pro = 2131297654;

  public static final int tv_pro_subtitle = 2131297655;

  public static final int tv_pro_title = 2131297656;

  public static final int tv_query = 2131297657;

  public static final int tv_rateus = 2131297659;

  public static final int tv_subTitle = 2131297673;

  public static final int tv_terms_of_service = 2131297674;

  public static final int tv_title = 2131297675;

  public static final int tv_website = 2131297682;

  public static final int tv_weekly_price = 2131297683;

  public static final int tv_weekly_subtitle = 2131297684;

  public static final int tv_weekly_title = 2131297685;

  /**
   * The number-word fields follow alphabetical order by name: five is 2131296818, four 2131296828,
   * one 2131297191, three 2131297555 and two 2131297686. Their values do not follow the numbers
   * the words spell.
   */
  public static final int two = 2131297686;

  public static final int txt_ad = 2131297687;

  public static final int txt_exit = 2131297692;

  public static final int txt_header = 2131297693;

  public static final int unchecked = 2131297695;

  public static final int uniform = 2131297696;

  public static final int unknown = 2131297698;

  public static final int unlabeled = 2131297699;

  public static final int up = 2131297700;

  public static final int useLogo = 2131297710;

  public static final int versionNumber = 2131297712;

  public static final int view = 2131297713;

  public static final int view_offset_helper = 2131297715;

  public static final int visible = 2131297716;

  public static final int visible_removing_fragment_view_tag = 2131297717;

  public static final int visit = 2131297718;

  /**
   * webView (2131297719) and website (2131297720) are adjacent. website is a field separate from
   * iv_website, rl_website and tv_website, each with its own value.
   */
  public static final int webView = 2131297719;

  public static final int website = 2131297720;

  public static final int wide = 2131297725;

  public static final int withText = 2131297727;

  public static final int withinBounds = 2131297728;

  public static final int wrap_content = 2131297730;

  /**
   * zero_corner_chip holds 2131297739, the highest value here, which is 16185908 below
   * Integer.MAX_VALUE. Since the whole range spans only 1481, subtracting any one of these values
   * from another cannot overflow an int.
   */
  public static final int zero_corner_chip = 2131297739;
}
