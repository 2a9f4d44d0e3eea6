package com.galvivex.valrevik;

/**
 * Animation resource ids for the menu and slide transitions; the values are in the 0x7f04 range,
 * and each is unique across the whole resource table.
 */
public final class R$anim {
    public static final int menu_hide = 2130968576;
    public static final int menu_show = 2130968577;
    public static final int slide_down_out = 2130968578;
    public static final int slide_up_in = 2130968579;

    public R$anim() {
    }
}
