package com.galvivex.valrevik;

public final class R {

    public R() {
    }
}
