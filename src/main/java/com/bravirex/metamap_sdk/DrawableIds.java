package com.bravirex.metamap_sdk;

// Drawable and raw resource ids, read through R
public final class DrawableIds {
    /**
     * The liveness hint video. It is a raw resource, played through an android.resource URI, so
     * it must not be passed where a drawable is expected.
     */
    public static final int ic_liveness = R.raw.ic_liveness;
}
