package com.galvivex.valrevik;

/**
 * Style ids, applied as themes or dialog window animations by resource id.
 */
public final class R$style {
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

    public R$style() {
    }
}
