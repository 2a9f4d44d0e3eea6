package com.galvivex.valrevik;

/**
 * Ids of string-array resources, looked up with Resources.getStringArray.
 */
public final class R$array {
    public static final int UMageList = 2131230720;
    public static final int UMgenderList = 2131230721;

    public R$array() {
    }
}
