package com.galvivex.valrevik;

/**
 * Styleable indices: each index constant is the position of its attribute within AdViewAttrs, used
 * with TypedArray getters after obtainStyledAttributes.
 */
public final class R$styleable {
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

    public R$styleable() {
    }
}
