package com.bravirex.metamap_sdk;

// Font resource ids, read through R
public final class FontIds {
    public static final int caveat_regular = R.font.caveat_regular;
}
