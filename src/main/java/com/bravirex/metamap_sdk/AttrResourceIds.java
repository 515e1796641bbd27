/*
 * Holds integer ids for named attributes as public static final int fields, with no methods and no
 * shared state, so nothing depends on call order. Each field is a compile-time constant that javac
 * copies into every class that reads it.
 */
package com.bravirex.metamap_sdk;

// Attribute resource ids
public final class AttrResourceIds {
    /**
     * 2130968646 is 0x7F040046. Ids rise with the ASCII order of the names, up to 2130969614 at
     * trackColor, but not by one each time, so an id can't be worked out from a neighbour's.
     */
    public static final int backgroundColor = 2130968646;
    public static final int cl_state_error = 2130968766;
    public static final int color = 2130968788;
    public static final int enableSignature = 2130968930;
    public static final int hasBottomDivider = 2130969017;
    public static final int hasTopDivider = 2130969018;
    public static final int hintIcon = 2130969031;
    public static final int hintText = 2130969032;
    public static final int indicatorColor = 2130969060;
    public static final int isPrimary = 2130969069;
    public static final int pass_code_length = 2130969314;
    public static final int penColor = 2130969322;
    public static final int penSize = 2130969323;
    /**
     * The seven shimmer_ ids are consecutive, from 2130969403 to 2130969409.
     */
    public static final int shimmer_angle = 2130969403;
    public static final int shimmer_animation_duration = 2130969404;
    public static final int shimmer_auto_start = 2130969405;
    public static final int shimmer_color = 2130969406;
    public static final int shimmer_gradient_center_color_width = 2130969407;
    public static final int shimmer_mask_width = 2130969408;
    public static final int shimmer_reverse_animation = 2130969409;
    public static final int showCorner = 2130969413;
    public static final int state_error = 2130969456;
    /**
     * symbol_background_color through symbols_spacing form a run of twelve ids with no gap,
     * 2130969480 to 2130969491. symbols_spacing comes last because '_' sorts below 's'.
     */
    public static final int symbol_background_color = 2130969480;
    public static final int symbol_border_color = 2130969481;
    public static final int symbol_border_corner_radius = 2130969482;
    public static final int symbol_border_width = 2130969483;
    public static final int symbol_error_color = 2130969484;
    public static final int symbol_focus_border_color = 2130969485;
    public static final int symbol_font_family = 2130969486;
    public static final int symbol_height = 2130969487;
    public static final int symbol_text_color = 2130969488;
    public static final int symbol_text_size = 2130969489;
    public static final int symbol_width = 2130969490;
    public static final int symbols_spacing = 2130969491;
    public static final int text = 2130969524;
    public static final int textColor = 2130969553;
    public static final int trackColor = 2130969614;
}
