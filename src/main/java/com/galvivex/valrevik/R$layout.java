package com.galvivex.valrevik;

/**
 * Layout resource ids passed to setContentView or LayoutInflater.inflate; the values run
 * consecutively in name order from 2130903040.
 */
public final class R$layout {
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

    public R$layout() {
    }
}
