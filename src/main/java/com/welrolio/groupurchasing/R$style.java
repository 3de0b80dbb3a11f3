/*
 * Lists style and theme resource ids by name so that code can pass them wherever a style or theme
 * id is expected, such as when applying an activity theme or building a dialog with a custom look.
 * Every field is a static final int with a literal value, so each class that uses one holds its
 * own copy of the number, and the fields can serve as switch labels. The fields are not ordered by
 * value, and not strictly by name, so a style should always be found by its name.
 */
package com.welrolio.groupurchasing;

public final class R$style {
    /**
     * Activity_MyDialog is 2131361864 while AnimBottom directly below it is 2131361876, so ids do
     * not run in sequence down the list, and a style's id cannot be inferred from its neighbours.
     */
    public static final int Activity_MyDialog = 2131361864;
    public static final int AnimBottom = 2131361876;
    public static final int AppBaseTheme = 2131361819;
    public static final int AppTheme = 2131361820;
    public static final int CustomDialog = 2131361806;
    public static final int CustomProgressDialog = 2131361807;
    public static final int CustomTabPageIndicator = 2131361814;
    public static final int CustomTabPageIndicator_Text = 2131361815;
    public static final int CustomUnderlinePageIndicator = 2131361811;
    public static final int Dialog_Fullscreen = 2131361880;
    /**
     * The WelrolioDialog ids are 2131361825 for the plain style, then 2131361826 for _round,
     * 2131361827 for _1, 2131361828 for _null and 2131361829 for _ext; _null is part of a name and
     * holds an ordinary id, not a null value.
     */
    public static final int WelrolioDialog = 2131361825;
    public static final int WelrolioDialog_1 = 2131361827;
    public static final int WelrolioDialog_ext = 2131361829;
    public static final int WelrolioDialog_null = 2131361828;
    public static final int WelrolioDialog_round = 2131361826;
    /**
     * MiniAppPayTheme follows the WelrolioDialog fields and breaks the alphabetical run, so
     * scanning by position can miss an entry.
     */
    public static final int MiniAppPayTheme = 2131361801;
    /**
     * MspAppBaseTheme, at 2131361792, is the lowest id in this class, and umptheme, at 2131361881,
     * is the highest.
     */
    public static final int MspAppBaseTheme = 2131361792;
    public static final int MspAppPayTheme = 2131361794;
    public static final int MspAppTheme = 2131361793;
    public static final int MspAppTranslucentBaseTheme = 2131361799;
    public static final int MyDialogStyleBottom = 2131361877;
    public static final int MyTheme_NoTitleBar_CustomBackground = 2131361821;
    public static final int ProgressDialog = 2131361795;
    public static final int StyledIndicators = 2131361810;
    public static final int TextAppearance_TabPageIndicator = 2131361817;
    public static final int TextLarge = 2131361796;
    public static final int TextMedium = 2131361797;
    public static final int TextSmall = 2131361798;
    public static final int Theme_Welrolio_Alert = 2131361867;
    public static final int Theme_PageIndicatorDefaults = 2131361813;
    public static final int TimerDialog = 2131361805;
    public static final int Widget = 2131361818;
    public static final int Widget_TabPageIndicator = 2131361816;
    /**
     * From here on the names start in lowercase, but they are still style ids exactly like the
     * capitalised ones above, not sizes or layouts.
     */
    public static final int base_large_progressbar_style = 2131361809;
    public static final int base_listview_style = 2131361808;
    public static final int bigCommentRatingBar = 2131361859;
    public static final int bottom_dialog = 2131361874;
    public static final int bt_list_filter = 2131361852;
    public static final int button_expand_common = 2131361878;
    public static final int camera_dialog_textStyle = 2131361873;
    public static final int commentRatingBar = 2131361854;
    public static final int comment_textStyle1 = 2131361871;
    public static final int comment_textStyle3 = 2131361872;
    public static final int common_item_layout = 2131361838;
    public static final int common_item_text = 2131361839;
    public static final int common_list_view = 2131361832;
    public static final int common_section_title_style = 2131361841;
    public static final int dialog = 2131361843;
    public static final int edittext_style = 2131361866;
    public static final int home_super_today_textStyle = 2131361868;
    public static final int home_time_limit_seckill_textview = 2131361875;
    public static final int home_title_bar_style = 2131361823;
    public static final int item_small_text = 2131361834;
    public static final int left_back_img_style = 2131361856;
    public static final int load_failed_info_textStyle = 2131361870;
    public static final int load_failed_msg_textStyle = 2131361869;
    public static final int mini_UITextField = 2131361800;
    public static final int mini_progressBar_webview = 2131361802;
    public static final int mini_safty_dialog = 2131361804;
    public static final int mini_title_text_style = 2131361803;
    public static final int navagation_item = 2131361837;
    public static final int progress_dialog_loading_juhuaStyle = 2131361812;
    public static final int ratingBar = 2131361836;
    public static final int rb_comment = 2131361849;
    public static final int redRatingBar = 2131361850;
    public static final int redRatingBarComment = 2131361848;
    public static final int redRatingBarshou = 2131361851;
    public static final int right_btn_style = 2131361857;
    public static final int scroll_tabs = 2131361842;
    public static final int search_hotwords = 2131361840;
    public static final int sec_context_style = 2131361879;
    public static final int section_title_text = 2131361831;
    public static final int textViewCrossOneCell = 2131361844;
    public static final int textViewCrossTwoCell = 2131361845;
    public static final int text_mid_gray = 2131361835;
    public static final int text_middle_white = 2131361830;
    public static final int text_price = 2131361833;
    public static final int textview_style = 2131361865;
    public static final int ticket_detail_movie_content_textStyle = 2131361862;
    public static final int ticket_detail_movie_item_layoutStyle = 2131361860;
    public static final int ticket_detail_movie_label_textStyle = 2131361861;
    public static final int time_wheel = 2131361853;
    public static final int title_bar_center_text_style = 2131361858;
    public static final int title_bar_left__iv_back_Style = 2131361847;
    public static final int title_bar_right_textStyle = 2131361846;
    public static final int title_bar_style = 2131361822;
    public static final int title_text_style = 2131361824;
    /**
     * translucent is only the id 2131361855; whether a window using it looks see-through depends
     * on the attributes inside that style, not on this constant.
     */
    public static final int translucent = 2131361855;
    public static final int umptheme = 2131361881;
    public static final int upomp_bypay_MyDialog = 2131361863;

    /**
     * The empty public constructor gives an instance no state, because every member is static.
     */
    public R$style() {
    }
}
