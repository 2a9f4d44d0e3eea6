package com.galvivex.valrevik;

/**
 * Drawable resource ids. Most sit in one consecutive run, but silver is out of order with the
 * highest value, so code must not assume these ids are contiguous or sorted by name.
 */
public final class R$drawable {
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

    public R$drawable() {
    }
}
