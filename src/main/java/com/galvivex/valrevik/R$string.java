package com.galvivex.valrevik;

/**
 * String resource ids for Context.getString; they are not sorted by value, so nothing may iterate
 * over them as a range.
 */
public final class R$string {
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

    public R$string() {
    }
}
