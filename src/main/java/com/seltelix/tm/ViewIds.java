/*
 * Defines a holder of named int constants with no methods and no mutable state, so other code can
 * refer to a number by its field name instead of the raw value. The fields come in two forms. Most
 * get their value in the declaration; the rest are declared blank and get their value in the
 * static block at the end. The first form are compile-time constants that the Java compiler copies
 * into every class that names them. The second form are read from this class at run time, after
 * its static initializer has run once on first use.
 */
package com.seltelix.tm;

/**
 * Declared final, so no subclass can be made. Every field is static, so callers reach a value
 * through the class name, as in ViewIds.ALT, without needing an instance.
 */
public final class ViewIds {
    /**
     * A static final field with a constant initializer is a constant variable. Its value
     * 2131296256 can be used as a switch case label and is inlined wherever it is named, so a
     * change here reaches other classes only when they are compiled again. The next field, CTRL,
     * holds 2131296257, one more than this one.
     */
    public static final int ALT = 2131296256;

    public static final int CTRL = 2131296257;

    public static final int FUNCTION = 2131296258;

    public static final int META = 2131296259;

    public static final int SHIFT = 2131296260;

    public static final int SYM = 2131296261;

    public static final int action_bar = 2131296262;

    public static final int action_bar_activity_content = 2131296263;

    public static final int action_bar_container = 2131296264;

    public static final int action_bar_root = 2131296265;

    public static final int action_bar_spinner = 2131296266;

    public static final int action_bar_subtitle = 2131296267;

    public static final int action_bar_title = 2131296268;

    public static final int action_container = 2131296269;

    public static final int action_context_bar = 2131296270;

    public static final int action_divider = 2131296271;

    public static final int action_image = 2131296272;

    public static final int action_menu_divider = 2131296273;

    public static final int action_menu_presenter = 2131296274;

    public static final int action_mode_bar = 2131296275;

    public static final int action_mode_bar_stub = 2131296276;

    public static final int action_mode_close_button = 2131296277;

    public static final int action_text = 2131296278;

    public static final int actions = 2131296279;

    public static final int activity_chooser_view_content = 2131296280;

    /**
     * The ad_ fields mix both forms. ad_advertiser through ad_call_to_action hold 2131296281 to
     * 2131296284 inline, ad_frame is blank, and ad_headline resumes at 2131296286. The form a
     * field uses decides whether it can appear as a case label, so moving a field from one form to
     * the other can break or enable switch statements that name it.
     */
    public static final int ad_advertiser = 2131296281;

    public static final int ad_app_icon = 2131296282;

    public static final int ad_body = 2131296283;

    public static final int ad_call_to_action = 2131296284;

    /**
     * Blank final: the static block below sets it to 2131296285, which fills the step between
     * ad_call_to_action (2131296284) and ad_headline (2131296286). Because it is not a constant
     * expression, a case label naming it will not compile, so code that branches on it has to
     * compare with if.
     */
    public static final int ad_frame;

    public static final int ad_headline = 2131296286;

    public static final int ad_media = 2131296287;

    public static final int ad_price = 2131296288;

    public static final int ad_stars = 2131296289;

    public static final int ad_store = 2131296290;

    /**
     * Also blank; the static block gives it 2131296291, between ad_store at 2131296290 and add at
     * 2131296292. If it is read through the class name before the static block has finished, it
     * still holds the int default 0.
     */
    public static final int ad_view;

    public static final int add = 2131296292;

    public static final int adjust_height = 2131296293;

    public static final int adjust_width = 2131296294;

    public static final int adsBanner;

    public static final int alertTitle = 2131296296;

    public static final int all = 2131296297;

    public static final int always = 2131296298;

    public static final int async = 2131296299;

    public static final int auto = 2131296300;

    public static final int barrier = 2131296301;

    public static final int beginning = 2131296302;

    public static final int blocking = 2131296303;

    public static final int bottom = 2131296304;

    public static final int browser_actions_header_text = 2131296305;

    public static final int browser_actions_menu_item_icon = 2131296306;

    public static final int browser_actions_menu_item_text = 2131296307;

    public static final int browser_actions_menu_items = 2131296308;

    public static final int browser_actions_menu_view = 2131296309;

    /**
     * Starts a run of blank finals, btnAdd through btn_sch_prev, broken once by btnExRateRefresh,
     * which keeps an inline value. For example, btnDelete gets 2131296314 in the static block,
     * btnExRateRefresh is 2131296315 here, and btnModify gets 2131296316 in the block, so the
     * inline and assigned values interleave one apart.
     */
    public static final int btnAdd;

    public static final int btnAddBudget;

    public static final int btnBudget;

    public static final int btnCancel;

    public static final int btnDelete;

    /**
     * Inline constant among blank finals, so unlike its neighbours it can serve as a switch case
     * label and is copied into callers when they are compiled.
     */
    public static final int btnExRateRefresh = 2131296315;

    public static final int btnModify;

    public static final int btnStats;

    public static final int btn_add;

    public static final int btn_cancel;

    public static final int btn_exit_cancel;

    public static final int btn_exit_ok;

    public static final int btn_sch_add_dial_add;

    public static final int btn_sch_add_dial_cancel;

    public static final int btn_sch_add_schedule;

    public static final int btn_sch_add_time_schedule;

    public static final int btn_sch_next;

    public static final int btn_sch_prev;

    public static final int buttonPanel = 2131296328;

    public static final int center = 2131296329;

    public static final int center_horizontal = 2131296330;

    public static final int center_vertical = 2131296331;

    public static final int chains = 2131296332;

    /**
     * Blank; it receives 2131296333, which sits between chains (2131296332) and checkbox
     * (2131296334).
     */
    public static final int chart;

    public static final int checkbox = 2131296334;

    public static final int chronometer = 2131296335;

    public static final int clBackground = 2131296336;

    public static final int clip_horizontal = 2131296337;

    public static final int clip_vertical = 2131296338;

    public static final int collapseActionView = 2131296339;

    public static final int container = 2131296340;

    public static final int content = 2131296341;

    public static final int contentPanel = 2131296342;

    public static final int coordinator = 2131296343;

    public static final int custom = 2131296344;

    public static final int customPanel = 2131296345;

    public static final int dark = 2131296346;

    public static final int decor_content_parent = 2131296347;

    public static final int default_activity_button = 2131296348;

    public static final int design_bottom_sheet = 2131296349;

    public static final int design_menu_item_action_area = 2131296350;

    public static final int design_menu_item_action_area_stub = 2131296351;

    public static final int design_menu_item_text = 2131296352;

    public static final int design_navigation_view = 2131296353;

    public static final int dimensions = 2131296354;

    public static final int direct = 2131296355;

    public static final int disableHome = 2131296356;

    public static final int divider_01 = 2131296357;

    /**
     * Blank; the static block gives it 2131296358, between divider_01 at 2131296357 and edit_query
     * at 2131296359. Together the block and the declarations leave no gap at this point.
     */
    public static final int drawer_layout;

    public static final int edit_query = 2131296359;

    public static final int end = 2131296360;

    public static final int enterAlways = 2131296361;

    public static final int enterAlwaysCollapsed = 2131296362;

    /**
     * Begins the run of blank et fields, etAmount to et_title. Names that differ only in style,
     * such as etTitle (2131296370) and et_title (2131296375), are separate fields with separate
     * values, so swapping one for the other changes the number a caller gets.
     */
    public static final int etAmount;

    public static final int etBudget;

    public static final int etDesc;

    public static final int etExHundLocalAmount;

    public static final int etExTenLocalAmount;

    public static final int etExThouLocalAmount;

    public static final int etTime;

    public static final int etTitle;

    public static final int et_description;

    public static final int et_sch_add_dial_end_date;

    public static final int et_sch_add_dial_start_date;

    public static final int et_time;

    public static final int et_title;

    public static final int exitUntilCollapsed = 2131296376;

    public static final int expand_activities_button = 2131296377;

    public static final int expanded_menu = 2131296378;

    public static final int fill = 2131296379;

    public static final int fill_horizontal = 2131296380;

    public static final int fill_vertical = 2131296381;

    public static final int filled = 2131296382;

    public static final int fixed = 2131296383;

    /**
     * flAddBudget keeps an inline value of 2131296384, while rlAddBudget and btnAddBudget are
     * blank. Of the three, only this one can be used as a case label.
     */
    public static final int flAddBudget = 2131296384;

    public static final int forever = 2131296385;

    public static final int ghost_view = 2131296386;

    public static final int gone = 2131296387;

    public static final int group_divider = 2131296388;

    public static final int groups = 2131296389;

    public static final int home = 2131296390;

    public static final int homeAsUp = 2131296391;

    public static final int icon = 2131296392;

    public static final int icon_group = 2131296393;

    public static final int icon_only = 2131296394;

    public static final int ifRoom = 2131296395;

    public static final int image = 2131296396;

    public static final int info = 2131296397;

    public static final int invisible = 2131296398;

    public static final int italic = 2131296399;

    public static final int item_touch_helper_previous_elevation = 2131296400;

    public static final int ivExHundArrow = 2131296401;

    public static final int ivExOneArrow = 2131296402;

    public static final int ivExTenArrow = 2131296403;

    public static final int ivExThouArrow = 2131296404;

    /**
     * ivGuide and the three ivGuideIndicator fields are blank and take 2131296405 to 2131296408 in
     * that order, directly after ivExThouArrow at 2131296404.
     */
    public static final int ivGuide;

    public static final int ivGuideIndicator01;

    public static final int ivGuideIndicator02;

    public static final int ivGuideIndicator03;

    public static final int ivStatBack;

    public static final int iv_header_back;

    public static final int iv_license_back;

    public static final int iv_logo = 2131296412;

    public static final int labeled = 2131296413;

    public static final int largeLabel = 2131296414;

    public static final int layout_header = 2131296415;

    public static final int left = 2131296416;

    public static final int light = 2131296417;

    public static final int line1 = 2131296418;

    public static final int line3 = 2131296419;

    public static final int listMode = 2131296420;

    public static final int list_item = 2131296421;

    public static final int llBalance = 2131296422;

    /**
     * llBody is blank (2131296423), though its neighbours llBalance and llBottom are inline at
     * 2131296422 and 2131296424.
     */
    public static final int llBody;

    public static final int llBottom = 2131296424;

    public static final int llBudget = 2131296425;

    public static final int llExpHeader = 2131296426;

    public static final int llGuideIndicator = 2131296427;

    public static final int llTotal = 2131296428;

    public static final int ll_exit_ads = 2131296429;

    public static final int masked = 2131296430;

    public static final int message = 2131296431;

    public static final int middle = 2131296432;

    public static final int mini = 2131296433;

    public static final int mtrl_child_content_container = 2131296434;

    public static final int mtrl_internal_children_alpha_tag = 2131296435;

    public static final int multiply = 2131296436;

    public static final int nav_about = 2131296437;

    public static final int nav_guide = 2131296438;

    public static final int nav_hide_ads = 2131296439;

    public static final int nav_license = 2131296440;

    public static final int nav_other_app = 2131296441;

    public static final int nav_reset_schedule = 2131296442;

    /**
     * Blank; it gets 2131296443, one above nav_reset_schedule at 2131296442 and one below
     * navigation_header_container at 2131296444.
     */
    public static final int nav_view;

    public static final int navigation_header_container = 2131296444;

    public static final int never = 2131296445;

    public static final int none = 2131296446;

    public static final int normal = 2131296447;

    public static final int notification_background = 2131296448;

    public static final int notification_main_column = 2131296449;

    public static final int notification_main_column_container = 2131296450;

    public static final int outline = 2131296451;

    public static final int packed = 2131296452;

    public static final int parallax = 2131296453;

    public static final int parent = 2131296454;

    public static final int parentPanel = 2131296455;

    public static final int parent_matrix = 2131296456;

    /**
     * pbLoading (2131296457) and pb_loading (2131296459) are two distinct blank finals, with
     * pb_ads_url (2131296458) between them. A caller that names the other spelling still compiles
     * but gets a different number.
     */
    public static final int pbLoading;

    public static final int pb_ads_url;

    public static final int pb_loading;

    public static final int percent = 2131296460;

    public static final int pin = 2131296461;

    public static final int progress_circular = 2131296462;

    public static final int progress_horizontal = 2131296463;

    public static final int radio = 2131296464;

    public static final int right = 2131296465;

    public static final int right_icon = 2131296466;

    public static final int right_side = 2131296467;

    /**
     * Blank; it receives 2131296468, just below the inline rlBody at 2131296469.
     */
    public static final int rlAddBudget;

    public static final int rlBody = 2131296469;

    public static final int rlExHund = 2131296470;

    public static final int rlExOne = 2131296471;

    /**
     * rlExRate and rlExRateNoData are blank (2131296472 and 2131296473), while the similarly named
     * tvExRateNoData further down is an inline constant.
     */
    public static final int rlExRate;

    public static final int rlExRateNoData;

    public static final int rlExTen = 2131296474;

    public static final int rlExThou = 2131296475;

    public static final int rlGuideBottom = 2131296476;

    public static final int rlHeader = 2131296477;

    public static final int rlStatBack;

    public static final int rlStatHeader = 2131296479;

    public static final int rl_body = 2131296480;

    public static final int rl_header = 2131296481;

    public static final int rl_license_title = 2131296482;

    public static final int rl_license_webview = 2131296483;

    public static final int rl_sch_add_dial_body = 2131296484;

    public static final int rl_sch_add_schedule;

    public static final int rl_sch_add_time_schedule = 2131296486;

    public static final int rl_sch_date = 2131296487;

    public static final int rl_sch_header;

    /**
     * Blank; assigned 2131296489, right after rl_sch_header at 2131296488 and before
     * save_image_matrix at 2131296490.
     */
    public static final int rvTimeSchedule;

    public static final int save_image_matrix = 2131296490;

    public static final int save_non_transition_alpha = 2131296491;

    public static final int save_scale_type = 2131296492;

    public static final int screen = 2131296493;

    public static final int scroll = 2131296494;

    public static final int scrollIndicatorDown = 2131296495;

    public static final int scrollIndicatorUp = 2131296496;

    public static final int scrollView = 2131296497;

    public static final int scrollable = 2131296498;

    public static final int search_badge = 2131296499;

    public static final int search_bar = 2131296500;

    public static final int search_button = 2131296501;

    public static final int search_close_btn = 2131296502;

    public static final int search_edit_frame = 2131296503;

    public static final int search_go_btn = 2131296504;

    public static final int search_mag_icon = 2131296505;

    public static final int search_plate = 2131296506;

    public static final int search_src_text = 2131296507;

    public static final int search_voice_btn = 2131296508;

    public static final int select_dialog_listview = 2131296509;

    public static final int selected = 2131296510;

    public static final int shortcut = 2131296511;

    public static final int showCustom = 2131296512;

    public static final int showHome = 2131296513;

    public static final int showTitle = 2131296514;

    public static final int smallLabel = 2131296515;

    public static final int snackbar_action = 2131296516;

    public static final int snackbar_text = 2131296517;

    public static final int snap = 2131296518;

    public static final int snapMargins = 2131296519;

    /**
     * spCategory, spDate, spLocalCurrency and spVisitCountryCurrency form a blank run assigned
     * 2131296520 through 2131296523, between snapMargins (2131296519) and spacer (2131296524).
     */
    public static final int spCategory;

    public static final int spDate;

    public static final int spLocalCurrency;

    public static final int spVisitCountryCurrency;

    public static final int spacer = 2131296524;

    public static final int split_action_bar = 2131296525;

    public static final int spread = 2131296526;

    public static final int spread_inside = 2131296527;

    public static final int src_atop = 2131296528;

    public static final int src_in = 2131296529;

    public static final int src_over = 2131296530;

    public static final int standard = 2131296531;

    public static final int start = 2131296532;

    public static final int stretch = 2131296533;

    public static final int submenuarrow = 2131296534;

    public static final int submit_area = 2131296535;

    /**
     * Blank; gets 2131296536, between submit_area at 2131296535 and tabMode at 2131296537.
     */
    public static final int svExpBody;

    public static final int tabMode = 2131296537;

    public static final int tag_transition_group = 2131296538;

    public static final int tag_unhandled_key_event_manager = 2131296539;

    public static final int tag_unhandled_key_listeners = 2131296540;

    public static final int text = 2131296541;

    public static final int text2 = 2131296542;

    public static final int textSpacerNoButtons = 2131296543;

    public static final int textSpacerNoTitle = 2131296544;

    public static final int textStart = 2131296545;

    public static final int text_input_password_toggle = 2131296546;

    public static final int textinput_counter = 2131296547;

    public static final int textinput_error = 2131296548;

    public static final int textinput_helper_text = 2131296549;

    public static final int time = 2131296550;

    public static final int title = 2131296551;

    public static final int titleDividerNoCustom = 2131296552;

    public static final int title_template = 2131296553;

    /**
     * tl_main and toolbar are both blank and take 2131296554 and 2131296555, just before the
     * inline top at 2131296556.
     */
    public static final int tl_main;

    public static final int toolbar;

    public static final int top = 2131296556;

    public static final int topPanel = 2131296557;

    public static final int touch_outside = 2131296558;

    public static final int transition_current_scene = 2131296559;

    public static final int transition_layout_save = 2131296560;

    public static final int transition_position = 2131296561;

    public static final int transition_scene_layoutid_cache = 2131296562;

    public static final int transition_transform = 2131296563;

    /**
     * tvAmount is inline at 2131296564, and tvAmountCode is blank at 2131296565. The tvBalance and
     * tvBudget groups that follow repeat this pattern: an inline head field, then blank Amount and
     * Code members.
     */
    public static final int tvAmount = 2131296564;

    public static final int tvAmountCode;

    public static final int tvBalance = 2131296566;

    public static final int tvBalanceLocalAmount;

    public static final int tvBalanceLocalCode;

    public static final int tvBalanceVisitAmount;

    public static final int tvBalanceVisitCode;

    public static final int tvBodyTitle = 2131296571;

    public static final int tvBudget = 2131296572;

    public static final int tvBudgetCode;

    public static final int tvBudgetLocalAmount;

    public static final int tvBudgetLocalCode;

    public static final int tvBudgetVisitAmount;

    public static final int tvBudgetVisitCode;

    public static final int tvCategory = 2131296578;

    public static final int tvCategoryTitle = 2131296579;

    public static final int tvCode = 2131296580;

    public static final int tvDate = 2131296581;

    public static final int tvDesc = 2131296582;

    public static final int tvDescTitle = 2131296583;

    public static final int tvDescription = 2131296584;

    /**
     * The tvEx fields for Hund, One, Ten and Thou are blank, except tvExRateInfo and
     * tvExRateNoData (2131296592 and 2131296593), which sit inline between the One and Ten groups.
     */
    public static final int tvExHundLocalCode;

    public static final int tvExHundVisitAmount;

    public static final int tvExHundVisitCode;

    public static final int tvExOneLocalAmount;

    public static final int tvExOneLocalCode;

    public static final int tvExOneVisitAmount;

    public static final int tvExOneVisitCode;

    public static final int tvExRateInfo = 2131296592;

    public static final int tvExRateNoData = 2131296593;

    public static final int tvExTenLocalCode;

    public static final int tvExTenVisitAmount;

    public static final int tvExTenVisitCode;

    public static final int tvExThouLocalCode;

    public static final int tvExThouVisitAmount;

    public static final int tvExThouVisitCode;

    public static final int tvGuideNext;

    public static final int tvGuidePrev;

    public static final int tvGuideStart;

    /**
     * tvHeader (2131296603), tv_header (2131296623) and tv_header_title (blank, 2131296624) are
     * three separate fields. Only the first two are constant variables.
     */
    public static final int tvHeader = 2131296603;

    public static final int tvMyCurrencyTitle = 2131296604;

    public static final int tvStatTitle = 2131296605;

    public static final int tvTime = 2131296606;

    public static final int tvTitle = 2131296607;

    public static final int tvTotal = 2131296608;

    public static final int tvTotalLocalAmount;

    public static final int tvTotalLocalCode;

    public static final int tvTotalVisitAmount;

    public static final int tvTotalVisitCode;

    public static final int tvTourCurrencyTitle = 2131296613;

    public static final int tv_about_copyright = 2131296614;

    public static final int tv_about_feature_content = 2131296615;

    public static final int tv_about_feature_title = 2131296616;

    /**
     * Blank; takes 2131296617, between tv_about_feature_title at 2131296616 and
     * tv_about_version_title at 2131296618.
     */
    public static final int tv_about_version;

    public static final int tv_about_version_title = 2131296618;

    public static final int tv_body_title = 2131296619;

    public static final int tv_desc = 2131296620;

    public static final int tv_dialog_about_title = 2131296621;

    public static final int tv_exit_title = 2131296622;

    public static final int tv_header = 2131296623;

    public static final int tv_header_title;

    public static final int tv_nav_header_version = 2131296625;

    public static final int tv_sch_add_dial_end_date = 2131296626;

    public static final int tv_sch_add_dial_start_date = 2131296627;

    public static final int tv_sch_add_dial_title = 2131296628;

    public static final int tv_sch_date;

    public static final int tv_splash_title = 2131296630;

    public static final int tv_splash_version;

    public static final int tv_time = 2131296632;

    public static final int uniform = 2131296633;

    public static final int unlabeled = 2131296634;

    public static final int up = 2131296635;

    public static final int useLogo = 2131296636;

    public static final int view_offset_helper = 2131296637;

    public static final int visible = 2131296638;

    /**
     * vpGuide, vp_main and vp_schedule_pager are blank and get 2131296639 to 2131296641 in that
     * order.
     */
    public static final int vpGuide;

    public static final int vp_main;

    public static final int vp_schedule_pager;

    public static final int wide = 2131296642;

    public static final int withText = 2131296643;

    public static final int wrap = 2131296644;

    public static final int wrap_content = 2131296645;

    /**
     * wv_ads and wv_license are blank and take 2131296646 and 2131296647, one and two above
     * wrap_content at 2131296645.
     */
    public static final int wv_ads;

    public static final int wv_license;

    static {
        // Runs once, when the class is first initialized, after the earlier static field
        // initializers in textual order. Java requires each blank final above to be assigned
        // exactly once by the end of this block. Leaving one out, or assigning one twice, is a
        // compile error, so a new blank field needs a matching line here. A field that already has
        // a value in its declaration cannot also be assigned here.
        ad_frame = 2131296285;

        ad_view = 2131296291;

        adsBanner = 2131296295;

        btnAdd = 2131296310;

        btnAddBudget = 2131296311;

        btnBudget = 2131296312;

        btnCancel = 2131296313;

        btnDelete = 2131296314;

        btnModify = 2131296316;

        btnStats = 2131296317;

        btn_add = 2131296318;

        btn_cancel = 2131296319;

        btn_exit_cancel = 2131296320;

        btn_exit_ok = 2131296321;

        btn_sch_add_dial_add = 2131296322;

        btn_sch_add_dial_cancel = 2131296323;

        btn_sch_add_schedule = 2131296324;

        btn_sch_add_time_schedule = 2131296325;

        btn_sch_next = 2131296326;

        btn_sch_prev = 2131296327;

        // The assignments follow the same order as the declarations above, so a missing or
        // duplicated line is easy to spot by scanning both lists side by side.
        chart = 2131296333;

        drawer_layout = 2131296358;

        etAmount = 2131296363;

        etBudget = 2131296364;

        etDesc = 2131296365;

        etExHundLocalAmount = 2131296366;

        etExTenLocalAmount = 2131296367;

        etExThouLocalAmount = 2131296368;

        etTime = 2131296369;

        etTitle = 2131296370;

        et_description = 2131296371;

        et_sch_add_dial_end_date = 2131296372;

        et_sch_add_dial_start_date = 2131296373;

        et_time = 2131296374;

        et_title = 2131296375;

        ivGuide = 2131296405;

        ivGuideIndicator01 = 2131296406;

        ivGuideIndicator02 = 2131296407;

        ivGuideIndicator03 = 2131296408;

        ivStatBack = 2131296409;

        iv_header_back = 2131296410;

        iv_license_back = 2131296411;

        llBody = 2131296423;

        nav_view = 2131296443;

        pbLoading = 2131296457;

        pb_ads_url = 2131296458;

        pb_loading = 2131296459;

        rlAddBudget = 2131296468;

        rlExRate = 2131296472;

        rlExRateNoData = 2131296473;

        rlStatBack = 2131296478;

        rl_sch_add_schedule = 2131296485;

        rl_sch_header = 2131296488;

        rvTimeSchedule = 2131296489;

        spCategory = 2131296520;

        spDate = 2131296521;

        spLocalCurrency = 2131296522;

        spVisitCountryCurrency = 2131296523;

        svExpBody = 2131296536;

        tl_main = 2131296554;

        toolbar = 2131296555;

        // tvAmountCode's 2131296565 is one above the inline tvAmount (2131296564). The assignments
        // from here down to tvTotalVisitCode fill the values that the inline tv fields skip.
        tvAmountCode = 2131296565;

        tvBalanceLocalAmount = 2131296567;

        tvBalanceLocalCode = 2131296568;

        tvBalanceVisitAmount = 2131296569;

        tvBalanceVisitCode = 2131296570;

        tvBudgetCode = 2131296573;

        tvBudgetLocalAmount = 2131296574;

        tvBudgetLocalCode = 2131296575;

        tvBudgetVisitAmount = 2131296576;

        tvBudgetVisitCode = 2131296577;

        tvExHundLocalCode = 2131296585;

        tvExHundVisitAmount = 2131296586;

        tvExHundVisitCode = 2131296587;

        tvExOneLocalAmount = 2131296588;

        tvExOneLocalCode = 2131296589;

        tvExOneVisitAmount = 2131296590;

        tvExOneVisitCode = 2131296591;

        tvExTenLocalCode = 2131296594;

        tvExTenVisitAmount = 2131296595;

        tvExTenVisitCode = 2131296596;

        tvExThouLocalCode = 2131296597;

        tvExThouVisitAmount = 2131296598;

        tvExThouVisitCode = 2131296599;

        // tvGuideNext, tvGuidePrev and tvGuideStart take 2131296600 to 2131296602, directly below
        // the inline tvHeader at 2131296603.
        tvGuideNext = 2131296600;

        tvGuidePrev = 2131296601;

        tvGuideStart = 2131296602;

        tvTotalLocalAmount = 2131296609;

        tvTotalLocalCode = 2131296610;

        tvTotalVisitAmount = 2131296611;

        tvTotalVisitCode = 2131296612;

        tv_about_version = 2131296617;

        tv_header_title = 2131296624;

        tv_sch_date = 2131296629;

        tv_splash_version = 2131296631;

        vpGuide = 2131296639;

        vp_main = 2131296640;

        vp_schedule_pager = 2131296641;

        // The block ends with the two highest-numbered blank fields. Once this line runs, class
        // initialization completes, and all blank finals hold their assigned values from then on.
        wv_ads = 2131296646;

        wv_license = 2131296647;
    }
}
