package com.galvivex.valrevik;

/**
 * Color resource ids; colors resolve through Resources.getColor, not by using these ints as ARGB
 * values.
 */
public final class R$color {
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

    public R$color() {
    }
}
