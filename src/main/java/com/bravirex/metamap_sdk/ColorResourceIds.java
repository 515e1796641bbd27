package com.bravirex.metamap_sdk;

// Color resource ids
public final class ColorResourceIds {
    /**
     * 2131099819 is 0x7F0600AB, with type 0x06 and entry 0xAB. The ids run without a gap, one per
     * line in name order, up to 0x7F0600D4 at the last line, so each id equals this first one plus
     * its position. Because these are static final int constants, javac copies the literal into
     * every class that reads them. A changed value reaches callers only once those callers are
     * recompiled.
     */
    public static final int metamap_appearance_accent_color = 2131099819;
    public static final int metamap_appearance_background_alt = 2131099820;
    public static final int metamap_appearance_background_color = 2131099821;
    public static final int metamap_appearance_body_text_color = 2131099822;
    public static final int metamap_appearance_border_color = 2131099823;
    public static final int metamap_appearance_error_color = 2131099824;
    public static final int metamap_appearance_label_text_color = 2131099825;
    public static final int metamap_appearance_line_color = 2131099826;
    public static final int metamap_appearance_spinner_color = 2131099827;
    public static final int metamap_appearance_subtitle_text_color = 2131099828;
    public static final int metamap_appearance_success_color = 2131099829;
    public static final int metamap_appearance_title_text_color = 2131099830;
    public static final int metamap_appearance_warning_color = 2131099831;
    /**
     * The type byte 0x06 keeps these ids distinct from the attribute (0x04) and drawable (0x08)
     * ids. The same number can never name two kinds of resource.
     */
    public static final int metamap_background_color_dark = 2131099832;
    public static final int metamap_background_color_light = 2131099833;
    public static final int metamap_black = 2131099834;
    public static final int metamap_blue = 2131099835;
    public static final int metamap_color_accent = 2131099836;
    public static final int metamap_color_disabled = 2131099837;
    public static final int metamap_color_red = 2131099838;
    public static final int metamap_color_selected = 2131099839;
    public static final int metamap_cpf_et_hint_color = 2131099840;
    public static final int metamap_darkGray = 2131099841;
    public static final int metamap_dark_grey = 2131099842;
    public static final int metamap_dark_grey_with_transparency = 2131099843;
    public static final int metamap_divider_color = 2131099844;
    public static final int metamap_green_text = 2131099845;
    public static final int metamap_grey_with_alfa = 2131099846;
    public static final int metamap_input_hint = 2131099847;
    public static final int metamap_input_label = 2131099848;
    public static final int metamap_pen_royal_blue = 2131099849;
    public static final int metamap_primary_text = 2131099850;
    public static final int metamap_primary_text_inverse = 2131099851;
    public static final int metamap_secondary_text = 2131099852;
    public static final int metamap_shimmer = 2131099853;
    public static final int metamap_shimmer_background = 2131099854;
    public static final int metamap_smart_capture = 2131099855;
    public static final int metamap_smart_capture_border = 2131099856;
    public static final int metamap_tint_color = 2131099857;
    public static final int metamap_view_element = 2131099858;
    public static final int metamap_white = 2131099859;
    public static final int metamap_white_transparent = 2131099860;
}
