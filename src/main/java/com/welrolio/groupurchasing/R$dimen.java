/*
 * Maps dimension resource names to the int ids that code passes to resource lookups, such as
 * getDimensionPixelSize, so that margins, text sizes, heights and paddings are fetched by id
 * rather than written in as values. The class is final and holds only static constants, so nothing
 * is computed at run time and no member depends on another. Every field is a static final int with
 * a literal initializer, so Java treats it as a constant and copies the number into any class that
 * reads it. A changed id therefore reaches only callers that are compiled again, and the fields
 * can also serve as switch case labels.
 */
package com.welrolio.groupurchasing;

public final class R$dimen {
    /**
     * The number is an id, not a size: activity_horizontal_margin holds 2131296319, and the real
     * margin is known only after that id is resolved against the app's resources for the current
     * configuration.
     */
    public static final int activity_horizontal_margin = 2131296319;
    /**
     * activity_near_left is 2131296321 while activity_vertical_margin below it is 2131296320, so
     * ids do not follow the field order; look a dimension up by its name, never by a neighbouring
     * value.
     */
    public static final int activity_near_left = 2131296321;
    public static final int activity_vertical_margin = 2131296320;
    /**
     * The api_font_size_ fields use ids 2131296310 through 2131296315, but their order has nothing
     * to do with their suffixes: _l is 2131296310 and _dialog is 2131296314.
     */
    public static final int api_font_size_dialog = 2131296314;
    public static final int api_font_size_dialog_title = 2131296315;
    public static final int api_font_size_l = 2131296310;
    public static final int api_font_size_m = 2131296311;
    public static final int api_font_size_s = 2131296312;
    public static final int api_font_size_s14 = 2131296313;
    /**
     * The api_height_ ids 2131296298, 2131296300 and 2131296302 alternate with the api_width_ ids
     * 2131296297, 2131296299 and 2131296301, so each group fills the gaps in the other.
     */
    public static final int api_height_large = 2131296302;
    public static final int api_height_medium = 2131296300;
    public static final int api_height_small = 2131296298;
    public static final int api_indicator_size = 2131296303;
    public static final int api_indicator_step_width = 2131296304;
    /**
     * The api_space_ ids run from 2131296291 to 2131296296 with each plain field directly before
     * its _h partner, for example small at 2131296291 and small_h at 2131296292.
     */
    public static final int api_space_large = 2131296295;
    public static final int api_space_large_h = 2131296296;
    public static final int api_space_medium = 2131296293;
    public static final int api_space_medium_h = 2131296294;
    public static final int api_space_small = 2131296291;
    public static final int api_space_small_h = 2131296292;
    public static final int api_width_large = 2131296301;
    public static final int api_width_medium = 2131296299;
    public static final int api_width_small = 2131296297;
    public static final int bar_title_size = 2131296322;
    public static final int biz_plugin_weather_selectcity_group_item_padding = 2131296316;
    public static final int biz_plugin_weather_selectcity_item_textsize = 2131296317;
    public static final int blade_view_text_size = 2131296318;
    /**
     * The camera_ fields hold the two highest ids in this class, 2131296403 and 2131296404; the
     * size of an id says nothing about the size of the dimension behind it.
     */
    public static final int camera_dialog_textSize = 2131296404;
    public static final int camera_gridview_item_w_h = 2131296403;
    public static final int category_item_height = 2131296330;
    public static final int comment_textSize1 = 2131296399;
    public static final int comment_textSize2 = 2131296400;
    public static final int comment_textSize3 = 2131296401;
    public static final int comment_textSize4 = 2131296402;
    public static final int common_divider_height = 2131296393;
    public static final int common_margin = 2131296332;
    public static final int common_section_item_height = 2131296331;
    public static final int default_circle_indicator_radius = 2131296289;
    public static final int default_circle_indicator_stroke_width = 2131296290;
    /**
     * dp_2 holds 2131296360, not 2, so passing the field straight to a setter that expects pixels
     * would apply that huge number instead of the resolved dimension.
     */
    public static final int dp_2 = 2131296360;
    public static final int dp_20 = 2131296357;
    public static final int dp_25 = 2131296358;
    public static final int dp_30 = 2131296359;
    public static final int header_footer_left_right_padding = 2131296308;
    public static final int header_footer_top_bottom_padding = 2131296309;
    public static final int home_super_today_height = 2131296394;
    public static final int indicator_corner_radius = 2131296306;
    public static final int indicator_internal_padding = 2131296307;
    public static final int indicator_right_padding = 2131296305;
    public static final int item_large_size = 2131296327;
    public static final int item_mid_size = 2131296326;
    public static final int item_small_size = 2131296325;
    /**
     * The image width id 2131296376 comes just before the height id 2131296377, although the
     * fields appear in the opposite order.
     */
    public static final int list_image_heigh = 2131296377;
    public static final int list_image_width = 2131296376;
    public static final int list_item_divider = 2131296335;
    public static final int list_view_driver_height = 2131296382;
    public static final int look_for_routes_info_textSize = 2131296324;
    public static final int minddle_size = 2131296323;
    /**
     * The mini_ fields use ids 2131296266 to 2131296288; mini_margin_13 is 2131296267 while
     * mini_margin_6 is 2131296268, so the number in a name does not order the ids.
     */
    public static final int mini_add_card_margin_left = 2131296276;
    public static final int mini_element_default_height = 2131296277;
    public static final int mini_margin_10 = 2131296269;
    public static final int mini_margin_13 = 2131296267;
    public static final int mini_margin_14 = 2131296270;
    public static final int mini_margin_6 = 2131296268;
    public static final int mini_margin_bottom = 2131296274;
    public static final int mini_margin_default = 2131296275;
    public static final int mini_margin_left = 2131296271;
    public static final int mini_margin_right = 2131296273;
    public static final int mini_margin_top = 2131296272;
    public static final int mini_text_size_14 = 2131296288;
    public static final int mini_text_size_large = 2131296283;
    public static final int mini_text_size_link = 2131296287;
    public static final int mini_text_size_medium = 2131296284;
    public static final int mini_text_size_small = 2131296285;
    public static final int mini_text_size_x_large = 2131296282;
    public static final int mini_text_size_x_small = 2131296286;
    public static final int mini_text_size_xx_large = 2131296281;
    public static final int mini_title_height = 2131296280;
    public static final int mini_win_default_height = 2131296278;
    public static final int mini_win_default_width = 2131296279;
    public static final int mini_window_width = 2131296266;
    /**
     * The msp_ fields hold the lowest ids here, and msp_font_medium at 2131296256 is the minimum
     * of the whole class.
     */
    public static final int msp_dimen_40 = 2131296263;
    public static final int msp_dimen_64 = 2131296262;
    public static final int msp_dimen_input_40 = 2131296264;
    public static final int msp_dimen_input_43 = 2131296265;
    public static final int msp_font_medium = 2131296256;
    public static final int msp_margin_bottom = 2131296260;
    public static final int msp_margin_default = 2131296261;
    public static final int msp_margin_left = 2131296257;
    public static final int msp_margin_right = 2131296259;
    public static final int msp_margin_top = 2131296258;
    public static final int near_by_max_length1 = 2131296392;
    public static final int near_by_textSize1 = 2131296334;
    public static final int order_detail_padding = 2131296390;
    public static final int order_detail_vertical_margin = 2131296389;
    /**
     * padding_5dp is an id like the others, 2131296361, and must be resolved before it can be used
     * as a padding.
     */
    public static final int padding_5dp = 2131296361;
    public static final int pay_activites_icon_height = 2131296369;
    public static final int pay_activites_icon_width = 2131296368;
    public static final int pay_content_text_size = 2131296371;
    public static final int pay_label_text_size = 2131296370;
    public static final int pay_order_details_content_text_size = 2131296374;
    public static final int pay_order_details_label_text_size = 2131296373;
    public static final int pay_type_amount_text_size = 2131296372;
    public static final int pay_way_icon_height = 2131296367;
    public static final int pay_way_icon_width = 2131296366;
    public static final int round_btn_green_tk_corner = 2131296380;
    public static final int round_btn_orange_corner = 2131296379;
    public static final int round_corner_2dp = 2131296381;
    public static final int search_hotword_height = 2131296333;
    public static final int section_margin = 2131296328;
    public static final int section_text_size = 2131296329;
    public static final int select_point_address_content_textSize = 2131296364;
    public static final int select_point_address_label_textSize = 2131296363;
    public static final int select_point_history_address_content_textSize = 2131296365;
    public static final int select_point_tab_textSize = 2131296362;
    /**
     * The size_ ids run from 2131296336 (size_33) to 2131296352 (size_14) and mostly fall as the
     * name number rises, but size_19 is 2131296351 and size_21 is 2131296347, so neither ordering
     * can be assumed.
     */
    public static final int size_14 = 2131296352;
    public static final int size_16 = 2131296350;
    public static final int size_17 = 2131296349;
    public static final int size_18 = 2131296348;
    public static final int size_19 = 2131296351;
    public static final int size_20 = 2131296346;
    public static final int size_21 = 2131296347;
    public static final int size_22 = 2131296345;
    public static final int size_24 = 2131296344;
    public static final int size_25 = 2131296343;
    public static final int size_26 = 2131296342;
    public static final int size_28 = 2131296341;
    public static final int size_29 = 2131296340;
    public static final int size_30 = 2131296339;
    public static final int size_31 = 2131296338;
    public static final int size_32 = 2131296337;
    public static final int size_33 = 2131296336;
    /**
     * The horizontal line id 2131296396 sits above the vertical line id 2131296395 even though the
     * fields are listed the other way round.
     */
    public static final int spec_grid_view_h_line_h = 2131296396;
    public static final int spec_grid_view_v_line_w = 2131296395;
    public static final int tab_height = 2131296353;
    public static final int tab_padding_left_right = 2131296356;
    public static final int tab_padding_top_bottom = 2131296355;
    public static final int tab_width = 2131296354;
    public static final int ticket_detail_movie_label_textSize = 2131296378;
    public static final int title_bar_center_textSize = 2131296375;
    public static final int title_bar_righ_textSize = 2131296391;
    public static final int top_small_info_paddind_t_b = 2131296397;
    public static final int top_small_info_textSize = 2131296398;
    /**
     * tv_price_welrolio is 2131296383, tv_price_type is 2131296384 and tv_price_size is
     * 2131296385, so the listing order of these three lines differs from their id order.
     */
    public static final int tv_price_welrolio = 2131296383;
    public static final int tv_price_size = 2131296385;
    public static final int tv_price_type = 2131296384;
    public static final int tv_product_size = 2131296386;
    public static final int tv_shorttitle_size = 2131296388;
    public static final int tv_title_size = 2131296387;

    /**
     * A public no-argument constructor with an empty body; the class has no instance fields, so an
     * instance carries no state, and all real use goes through the static constants.
     */
    public R$dimen() {
    }
}
