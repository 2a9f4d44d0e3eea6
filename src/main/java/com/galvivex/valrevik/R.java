package com.galvivex.valrevik;

public final class R {

    public R() {
    }

    /**
     * Animation resource ids for the menu and slide transitions; the values are in the 0x7f04 range,
     * and each is unique across the whole resource table.
     */
    public static final class anim {
        public static final int menu_hide = 2130968576;
        public static final int menu_show = 2130968577;
        public static final int slide_down_out = 2130968578;
        public static final int slide_up_in = 2130968579;

        public anim() {
        }
    }

    /**
     * Ids of string-array resources, looked up with Resources.getStringArray.
     */
    public static final class array {
        public static final int UMageList = 2131230720;
        public static final int UMgenderList = 2131230721;

        public array() {
        }
    }

    /**
     * Custom attribute ids; AdViewAttrs in R.styleable lists these same four values in ascending
     * order.
     */
    public static final class attr {
        public static final int backAlpha = 2130771970;
        public static final int backColor = 2130771968;
        public static final int textColor = 2130771969;
        public static final int titleColor = 2130771971;

        public attr() {
        }
    }

    /**
     * Color resource ids; colors resolve through Resources.getColor, not by using these ints as ARGB
     * values.
     */
    public static final class color {
        public static final int black = 2131034115;
        public static final int blue = 2131034122;
        public static final int blueline = 2131034123;
        public static final int downloadtext = 2131034130;
        public static final int fontcolor01 = 2131034125;
        public static final int fontcolor02 = 2131034126;
        public static final int gray = 2131034121;
        public static final int green = 2131034117;
        public static final int grey = 2131034112;
        public static final int lightgray = 2131034128;
        public static final int list_item = 2131034131;
        public static final int menu_text = 2131034113;
        public static final int orange = 2131034127;
        public static final int presstext = 2131034129;
        public static final int purple = 2131034120;
        public static final int red = 2131034118;
        public static final int silver_background = 2131034124;
        public static final int transparence = 2131034114;
        public static final int wheat = 2131034116;
        public static final int white = 2131034119;

        public color() {
        }
    }

    /**
     * Drawable resource ids. Most sit in one consecutive run, but silver is out of order with the
     * highest value, so code must not assume these ids are contiguous or sorted by name.
     */
    public static final class drawable {
        public static final int android_ad_back = 2130837504;
        public static final int android_ad_bg = 2130837505;
        public static final int android_ad_blue_bt_selector = 2130837506;
        public static final int android_ad_bt = 2130837507;
        public static final int android_ad_button = 2130837508;
        public static final int android_ad_button2 = 2130837509;
        public static final int android_ad_button2_n = 2130837510;
        public static final int android_ad_button2_p = 2130837511;
        public static final int android_ad_button_n = 2130837512;
        public static final int android_ad_button_p = 2130837513;
        public static final int android_ad_divider = 2130837514;
        public static final int android_ad_free = 2130837515;
        public static final int android_ad_head_bg = 2130837516;
        public static final int android_ad_hide = 2130837517;
        public static final int android_ad_loading = 2130837518;
        public static final int android_ad_progress = 2130837519;
        public static final int android_ad_progress_bg = 2130837520;
        public static final int android_ad_progressbitmap = 2130837521;
        public static final int android_ad_progressdrawable = 2130837522;
        public static final int android_ad_push0 = 2130837523;
        public static final int android_ad_push1 = 2130837524;
        public static final int android_ad_push2 = 2130837525;
        public static final int android_ad_push3 = 2130837526;
        public static final int android_ad_scroll_bg = 2130837527;
        public static final int background = 2130837528;
        public static final int border = 2130837529;
        public static final int brightness_minus = 2130837530;
        public static final int brightness_plus = 2130837531;
        public static final int btn_brief_bg = 2130837532;
        public static final int btn_brief_n = 2130837533;
        public static final int btn_brief_p = 2130837534;
        public static final int btn_goods_bg = 2130837535;
        public static final int btn_goods_n = 2130837536;
        public static final int btn_goods_p = 2130837537;
        public static final int btn_normal = 2130837538;
        public static final int btn_open_menu = 2130837539;
        public static final int btn_pressed = 2130837540;
        public static final int btn_relink = 2130837541;
        public static final int button_bg = 2130837542;
        public static final int checkbox_bg_off = 2130837543;
        public static final int checkbox_bg_on = 2130837544;
        public static final int clean = 2130837545;
        public static final int divider = 2130837546;
        public static final int download_complete = 2130837547;
        public static final int download_error = 2130837548;
        public static final int download_pause = 2130837549;
        public static final int download_start = 2130837550;
        public static final int error = 2130837551;
        public static final int fontsize_minus = 2130837552;
        public static final int fontsize_plus = 2130837553;
        public static final int goto_online_bg = 2130837554;
        public static final int ic_back = 2130837555;
        public static final int ic_background = 2130837556;
        public static final int ic_book = 2130837557;
        public static final int ic_folder = 2130837558;
        public static final int ic_font_size = 2130837559;
        public static final int ic_launcher = 2130837560;
        public static final int ic_orientation = 2130837561;
        public static final int ic_play = 2130837562;
        public static final int ic_screen_brightness = 2130837563;
        public static final int ic_setting = 2130837564;
        public static final int ic_stop = 2130837565;
        public static final int list_round_bg = 2130837566;
        public static final int list_state_bg = 2130837567;
        public static final int listen_book = 2130837568;
        public static final int menu_bg = 2130837569;
        public static final int menu_bg_small = 2130837570;
        public static final int menu_bg_small_ = 2130837571;
        public static final int old_umeng_analyse_write_feedback_normal = 2130837572;
        public static final int old_umeng_analyse_write_feedback_pressed = 2130837573;
        public static final int online_img = 2130837574;
        public static final int onlinebooks_img = 2130837575;
        public static final int popu_bg = 2130837576;
        public static final int popupwindow = 2130837577;
        public static final int read_bg_00 = 2130837578;
        public static final int read_bg_01 = 2130837579;
        public static final int read_bg_02 = 2130837580;
        public static final int read_bg_03 = 2130837581;
        public static final int read_bg_04 = 2130837582;
        public static final int relink_normal = 2130837583;
        public static final int relink_pressed = 2130837584;
        public static final int right_arrow = 2130837585;
        public static final int selector_bg = 2130837586;
        public static final int selector_btn = 2130837587;
        public static final int selector_checkbox = 2130837588;
        public static final int selector_common = 2130837589;
        public static final int selector_delete_btn = 2130837590;
        public static final int shape_bg = 2130837591;
        /**
         * Highest id in this class, placed here by name order rather than by value.
         */
        public static final int silver = 2130837627;
        public static final int style00 = 2130837592;
        public static final int style01 = 2130837593;
        public static final int style02 = 2130837594;
        public static final int style03 = 2130837595;
        public static final int style04 = 2130837596;
        public static final int tabbar_background = 2130837597;
        public static final int tabbar_btn_normal = 2130837598;
        public static final int tabbar_btn_pressed = 2130837599;
        public static final int tips_bg = 2130837600;
        public static final int umeng_analyse_blank_selector = 2130837601;
        public static final int umeng_analyse_bottom_banner = 2130837602;
        public static final int umeng_analyse_dev_bubble = 2130837603;
        public static final int umeng_analyse_feedback_bar_bg = 2130837604;
        public static final int umeng_analyse_feedback_list_item = 2130837605;
        public static final int umeng_analyse_feedback_list_item_pressed = 2130837606;
        public static final int umeng_analyse_feedback_list_item_selector = 2130837607;
        public static final int umeng_analyse_feedback_statusbar_icon = 2130837608;
        public static final int umeng_analyse_gradient_green = 2130837609;
        public static final int umeng_analyse_gradient_orange = 2130837610;
        public static final int umeng_analyse_gray_frame = 2130837611;
        public static final int umeng_analyse_point_new = 2130837612;
        public static final int umeng_analyse_point_normal = 2130837613;
        public static final int umeng_analyse_see_list_normal = 2130837614;
        public static final int umeng_analyse_see_list_pressed = 2130837615;
        public static final int umeng_analyse_see_list_selector = 2130837616;
        public static final int umeng_analyse_submit_selector = 2130837617;
        public static final int umeng_analyse_top_banner = 2130837618;
        public static final int umeng_analyse_user_bubble = 2130837619;
        public static final int umeng_analyse_write_feedback_normal = 2130837620;
        public static final int umeng_analyse_write_feedback_pressed = 2130837621;
        public static final int umeng_analyse_write_feedback_selector = 2130837622;
        public static final int uninstall_all = 2130837623;
        public static final int uninstall_all_pressed = 2130837624;
        public static final int welcome = 2130837625;
        public static final int white_bg = 2130837626;

        public drawable() {
        }
    }

    /**
     * View ids used with findViewById. Values are not in name order, so nothing may index views by
     * arithmetic on these ints; each id must be used by its name.
     */
    public static final class id {
        public static final int ad_container = 2131296262;
        public static final int adlayout = 2131296267;
        public static final int android_ad_btnClose = 2131296298;
        public static final int android_ad_btnDownload = 2131296311;
        public static final int android_ad_btnDownload1 = 2131296304;
        public static final int android_ad_btnMore = 2131296299;
        public static final int android_ad_downloadLayout = 2131296300;
        public static final int android_ad_imgIcon = 2131296301;
        public static final int android_ad_leftImage = 2131296308;
        public static final int android_ad_moveRecommend = 2131296310;
        public static final int android_ad_rightImage = 2131296309;
        public static final int android_ad_scrollContentLayout = 2131296306;
        public static final int android_ad_txtDetail = 2131296307;
        public static final int android_ad_txtMemo = 2131296305;
        public static final int android_ad_txtName = 2131296302;
        public static final int android_ad_txtSize = 2131296303;
        public static final int appName = 2131296257;
        public static final int author = 2131296314;
        public static final int baseLayout = 2131296258;
        public static final int book_img = 2131296386;
        public static final int book_title = 2131296387;
        public static final int brief = 2131296324;
        public static final int brief_title = 2131296323;
        public static final int btnBack = 2131296297;
        public static final int btnOperation = 2131296291;
        public static final int btnSign = 2131296312;
        public static final int btn_delete = 2131296269;
        public static final int btn_download = 2131296318;
        public static final int btn_goods = 2131296268;
        public static final int btn_left = 2131296381;
        public static final int btn_local = 2131296370;
        public static final int btn_online = 2131296372;
        public static final int btn_open_menu = 2131296283;
        public static final int btn_pause_start = 2131296344;
        public static final int btn_right = 2131296382;
        public static final int category = 2131296315;
        public static final int cb_all = 2131296340;
        public static final int cb_delete = 2131296270;
        public static final int chapter = 2131296390;
        public static final int checkBox = 2131296345;
        public static final int checkBox1 = 2131296333;
        public static final int clean = 2131296385;
        public static final int content = 2131296259;
        public static final int count = 2131296329;
        public static final int cur = 2131296286;
        public static final int downloadLayout = 2131296290;
        public static final int download_path = 2131296334;
        public static final int download_percent = 2131296343;
        public static final int download_progress = 2131296342;
        public static final int download_tips = 2131296335;
        public static final int download_title = 2131296341;
        public static final int downloading_list = 2131296336;
        public static final int error_layout = 2131296326;
        public static final int error_ll = 2131296348;
        public static final int footer = 2131296346;
        public static final int gallery = 2131296380;
        public static final int goods = 2131296377;
        public static final int goto_online = 2131296263;
        public static final int headLayout = 2131296296;
        public static final int header = 2131296330;
        public static final int icon = 2131296288;
        public static final int icon_left = 2131296353;
        public static final int icon_right = 2131296355;
        public static final int imageView1 = 2131296391;
        public static final int item_role = 2131296271;
        public static final int item_speed = 2131296273;
        public static final int iv_arrow = 2131296359;
        public static final int lastChapter = 2131296320;
        public static final int linear = 2131296388;
        public static final int linearLayout1 = 2131296331;
        public static final int linearLayout2 = 2131296332;
        public static final int listview = 2131296328;
        public static final int listview_item_loading_result = 2131296347;
        public static final int ll_goods = 2131296376;
        public static final int ll_list = 2131296325;
        public static final int loading = 2131296327;
        public static final int local = 2131296373;
        public static final int lv_books = 2131296266;
        public static final int lv_files = 2131296261;
        public static final int manager = 2131296374;
        public static final int menu1 = 2131296361;
        public static final int menu2 = 2131296362;
        public static final int menu3 = 2131296363;
        public static final int menu4 = 2131296364;
        public static final int menu5 = 2131296366;
        public static final int menu6 = 2131296367;
        public static final int menu7 = 2131296368;
        public static final int menu8 = 2131296369;
        public static final int mul_ll = 2131296337;
        public static final int name = 2131296313;
        public static final int newest = 2131296389;
        public static final int next = 2131296287;
        public static final int norecord = 2131296265;
        public static final int or = 2131296371;
        public static final int page_view = 2131296279;
        public static final int pre = 2131296285;
        public static final int progressBar = 2131296351;
        public static final int progressBar2 = 2131296292;
        public static final int relink_s = 2131296350;
        public static final int rightLayout = 2131296289;
        public static final int roles = 2131296322;
        public static final int sb_font_size = 2131296354;
        public static final int seekbar = 2131296352;
        public static final int settings = 2131296375;
        public static final int settings_s = 2131296349;
        public static final int size = 2131296317;
        public static final int state = 2131296316;
        public static final int sv_brief = 2131296321;
        public static final int tableRow1 = 2131296360;
        public static final int tableRow2 = 2131296365;
        public static final int textView1 = 2131296293;
        public static final int textView2 = 2131296295;
        public static final int textView3 = 2131296294;
        public static final int title01 = 2131296275;
        public static final int title02 = 2131296276;
        public static final int title03 = 2131296277;
        public static final int titleView = 2131296256;
        public static final int tv = 2131296284;
        public static final int tv_battery = 2131296282;
        public static final int tv_count = 2131296358;
        public static final int tv_date = 2131296357;
        public static final int tv_left = 2131296338;
        public static final int tv_max = 2131296379;
        public static final int tv_min = 2131296378;
        public static final int tv_path = 2131296260;
        public static final int tv_progress = 2131296281;
        public static final int tv_right = 2131296339;
        public static final int tv_role = 2131296272;
        public static final int tv_speed = 2131296274;
        public static final int tv_time = 2131296280;
        public static final int tv_tips = 2131296264;
        public static final int tv_title = 2131296356;
        public static final int umeng_analyse_app = 2131296392;
        public static final int umeng_analyse_appIcon = 2131296393;
        public static final int umeng_analyse_atomLinearLayout = 2131296399;
        public static final int umeng_analyse_atom_left_margin = 2131296400;
        public static final int umeng_analyse_atom_right_margin = 2131296404;
        public static final int umeng_analyse_atomtxt = 2131296402;
        public static final int umeng_analyse_bottom_sub = 2131296406;
        public static final int umeng_analyse_btnSendFb = 2131296408;
        public static final int umeng_analyse_bubble = 2131296401;
        public static final int umeng_analyse_description = 2131296397;
        public static final int umeng_analyse_dev_reply = 2131296413;
        public static final int umeng_analyse_editTxtFb = 2131296407;
        public static final int umeng_analyse_exitBtn = 2131296417;
        public static final int umeng_analyse_feedback_age_spinner = 2131296423;
        public static final int umeng_analyse_feedback_content = 2131296422;
        public static final int umeng_analyse_feedback_conversation_title = 2131296405;
        public static final int umeng_analyse_feedback_gender_spinner = 2131296424;
        public static final int umeng_analyse_feedback_see_list_btn = 2131296421;
        public static final int umeng_analyse_feedback_submit = 2131296425;
        public static final int umeng_analyse_feedback_umeng_title = 2131296420;
        public static final int umeng_analyse_feedbackpreview = 2131296412;
        public static final int umeng_analyse_imgBtn_submitFb = 2131296410;
        public static final int umeng_analyse_new_dev_reply_box = 2131296416;
        public static final int umeng_analyse_new_reply_alert_title = 2131296415;
        public static final int umeng_analyse_new_reply_notifier = 2131296411;
        public static final int umeng_analyse_notification = 2131296395;
        public static final int umeng_analyse_progress_bar = 2131296398;
        public static final int umeng_analyse_progress_text = 2131296394;
        public static final int umeng_analyse_rootId = 2131296419;
        public static final int umeng_analyse_see_detail_btn = 2131296418;
        public static final int umeng_analyse_stateOrTime = 2131296403;
        public static final int umeng_analyse_state_or_date = 2131296414;
        public static final int umeng_analyse_title = 2131296396;
        public static final int umeng_analyse_um_feedbacklist_title = 2131296409;
        public static final int updateTime = 2131296319;
        public static final int update_count = 2131296384;
        public static final int update_ll01 = 2131296383;
        public static final int viewpagerLayout = 2131296278;

        public id() {
        }
    }

    /**
     * Layout resource ids passed to setContentView or LayoutInflater.inflate; the values run
     * consecutively in name order from 2130903040.
     */
    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_base = 2130903041;
        public static final int activity_file_broswer = 2130903042;
        public static final int activity_main_book_list = 2130903043;
        public static final int activity_manager_book = 2130903044;
        public static final int activity_msc_setting = 2130903045;
        public static final int activity_online = 2130903046;
        public static final int activity_reading = 2130903047;
        public static final int activity_settings = 2130903048;
        public static final int activity_test = 2130903049;
        public static final int activity_welcome = 2130903050;
        public static final int android_ad_appoffer_item = 2130903051;
        public static final int android_ad_appoffer_layout = 2130903052;
        public static final int android_ad_push_layout = 2130903053;
        public static final int android_ad_push_recommend_item = 2130903054;
        public static final int android_ad_recommend_item = 2130903055;
        public static final int android_ad_sign_item = 2130903056;
        public static final int book_brief_layout = 2130903057;
        public static final int category_item_layout = 2130903058;
        public static final int category_layout = 2130903059;
        public static final int category_listview_layout = 2130903060;
        public static final int checkbox_item = 2130903061;
        public static final int divider_item = 2130903062;
        public static final int download_manager = 2130903063;
        public static final int download_manager_item = 2130903064;
        public static final int download_tip = 2130903065;
        public static final int error_layout = 2130903066;
        public static final int error_list_layout = 2130903067;
        public static final int group_item = 2130903068;
        public static final int journal_listitem_loading_bar = 2130903069;
        public static final int label_item = 2130903070;
        public static final int layout_brightness_dialog = 2130903071;
        public static final int layout_font_dialog = 2130903072;
        public static final int layout_item_opened_book = 2130903073;
        public static final int layout_item_path_file = 2130903074;
        public static final int layout_menu = 2130903075;
        public static final int layout_no_listenrecord = 2130903076;
        public static final int layout_popu = 2130903077;
        public static final int layout_seekbar_dialog = 2130903078;
        public static final int layout_select_background_dialog = 2130903079;
        public static final int layout_title_bar = 2130903080;
        public static final int listitem_header_bar = 2130903081;
        public static final int listitem_loading = 2130903082;
        public static final int listview_item_three_layout = 2130903083;
        public static final int listview_three_layout = 2130903084;
        public static final int order_listview_item_layout = 2130903085;
        public static final int text_item = 2130903086;
        public static final int umeng_analyse_download_notification = 2130903087;
        public static final int umeng_analyse_feedback_atom = 2130903088;
        public static final int umeng_analyse_feedback_conversation = 2130903089;
        public static final int umeng_analyse_feedback_conversation_item = 2130903090;
        public static final int umeng_analyse_feedback_conversations = 2130903091;
        public static final int umeng_analyse_feedback_conversations_item = 2130903092;
        public static final int umeng_analyse_feedback_list_item = 2130903093;
        public static final int umeng_analyse_new_reply_alert_dialog = 2130903094;
        public static final int umeng_analyse_send_feedback = 2130903095;

        public layout() {
        }
    }

    /**
     * String resource ids for Context.getString; they are not sorted by value, so nothing may iterate
     * over them as a range.
     */
    public static final class string {
        public static final int UMAppUpdate = 2131099679;
        public static final int UMBreak_Network = 2131099674;
        public static final int UMContentTooLong = 2131099652;
        public static final int UMDeleteFeedback = 2131099668;
        public static final int UMDeleteMsg = 2131099670;
        public static final int UMDeleteThread = 2131099666;
        public static final int UMDialog_InstallAPK = 2131099683;
        public static final int UMEmptyFbNotAllowed = 2131099651;
        public static final int UMFbList_ListItem_State_Fail = 2131099655;
        public static final int UMFbList_ListItem_State_ReSend = 2131099653;
        public static final int UMFbList_ListItem_State_Sending = 2131099654;
        public static final int UMFb_Atom_State_Resend = 2131099657;
        public static final int UMFb_Atom_State_Sending = 2131099656;
        public static final int UMFeedbackContent = 2131099662;
        public static final int UMFeedbackConversationTitle = 2131099660;
        public static final int UMFeedbackListTitle = 2131099659;
        public static final int UMFeedbackSummit = 2131099663;
        public static final int UMFeedbackTitle = 2131099661;
        public static final int UMFeedbackUmengTitle = 2131099658;
        public static final int UMGprsCondition = 2131099677;
        public static final int UMNewReplyAlertTitle = 2131099665;
        public static final int UMNewReplyFlick = 2131099671;
        public static final int UMNewReplyHint = 2131099673;
        public static final int UMNewReplyTitle = 2131099672;
        public static final int UMNewVersion = 2131099676;
        public static final int UMNotNow = 2131099681;
        public static final int UMResendFeedback = 2131099669;
        public static final int UMToast_IsUpdating = 2131099682;
        public static final int UMUpdateNow = 2131099678;
        public static final int UMUpdateTitle = 2131099675;
        public static final int UMUpdatingNow = 2131099680;
        public static final int UMViewFeedback = 2131099667;
        public static final int UMViewThread = 2131099664;
        public static final int _name = 2131099649;
        public static final int about_content_text = 2131099650;
        public static final int app_name = 2131099648;

        public string() {
        }
    }

    /**
     * Style ids, applied as themes or dialog window animations by resource id.
     */
    public static final class style {
        public static final int dialogAnim = 2131165191;
        public static final int floatMenu = 2131165190;
        public static final int label_text = 2131165187;
        public static final int large_text = 2131165184;
        public static final int menuText = 2131165189;
        public static final int notitle_withBackground = 2131165188;
        public static final int settingItem = 2131165192;
        public static final int settingItemMainText = 2131165193;
        public static final int small_text = 2131165186;
        public static final int summaryText = 2131165185;

        public style() {
        }
    }

    /**
     * Styleable indices: each index constant is the position of its attribute within AdViewAttrs, used
     * with TypedArray getters after obtainStyledAttributes.
     */
    public static final class styleable {
        /**
         * Index 2 in AdViewAttrs, which holds 2130771970, the backAlpha attribute id.
         */
        public static final int AdView_backAlpha = 2;
        public static final int AdView_backColor = 0;
        public static final int AdView_textColor = 1;
        public static final int AdView_titleColor = 3;
        /**
         * The order must stay ascending by attribute id, because obtainStyledAttributes expects a
         * sorted array, and the index constants above depend on this exact order.
         */
        public static final int[] AdViewAttrs = {2130771968, 2130771969, 2130771970, 2130771971};

        public styleable() {
        }
    }
}
