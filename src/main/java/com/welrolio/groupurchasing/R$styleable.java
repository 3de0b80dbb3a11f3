/*
 * Pairs each custom view's attribute-id array with named index constants into that array. A view
 * passes one array, such as CirclePageIndicator, when reading its styled attributes, and the
 * returned values come back in the same slot order. So CirclePageIndicator_radius, which is 4,
 * selects the value for the id at CirclePageIndicator[4], 2130772024. Every array here is in
 * ascending id order, and in each one the android_ indexes come before the view's own attributes.
 * An index constant means something only when used with the array whose name it begins with.
 */
package com.welrolio.groupurchasing;

public final class R$styleable {
    /**
     * Indexes follow the array slots, not the order in which the constants are listed:
     * bannerHeightFactor, 0, reads 2130772034 and bannerDefaultPic, 1, reads 2130772035.
     */
    public static final int[] AdsBanner = new int[]{2130772034, 2130772035};
    public static final int AdsBanner_bannerDefaultPic = 1;
    public static final int AdsBanner_bannerHeightFactor = 0;
    public static final int[] CircleImageView = new int[]{2130772052, 2130772053};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * There are nine slots, indexes 0 to 8: android_orientation, 0, reads 16842948 and
     * android_background, 1, reads 16842964, and the rest map from 2130772020 upward, so
     * strokeWidth, 8, reads 2130772026.
     */
    public static final int[] CirclePageIndicator = new int[]{16842948, 16842964, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026};
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 7;
    public static final int CirclePageIndicator_fillColor = 2;
    public static final int CirclePageIndicator_pageColor = 3;
    public static final int CirclePageIndicator_radius = 4;
    public static final int CirclePageIndicator_snap = 5;
    public static final int CirclePageIndicator_strokeColor = 6;
    public static final int CirclePageIndicator_strokeWidth = 8;
    /**
     * The 18 consecutive ids 2130771973 to 2130771990 are matched by 18 index constants that cover
     * 0 through 17 once each, so a new attribute needs both a new array slot and an index equal to
     * that slot.
     */
    public static final int[] DragSortListView = new int[]{2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990};
    /**
     * click_remove_id, 16, selects 2130771989, the seventeenth id in the array.
     */
    public static final int DragSortListView_click_remove_id = 16;
    public static final int DragSortListView_collapsed_height = 0;
    public static final int DragSortListView_drag_enabled = 10;
    public static final int DragSortListView_drag_handle_id = 14;
    public static final int DragSortListView_drag_scroll_start = 1;
    public static final int DragSortListView_drag_start_mode = 13;
    public static final int DragSortListView_drop_animation_duration = 9;
    public static final int DragSortListView_fling_handle_id = 15;
    public static final int DragSortListView_float_alpha = 6;
    public static final int DragSortListView_float_background_color = 3;
    public static final int DragSortListView_max_drag_scroll_speed = 2;
    public static final int DragSortListView_remove_animation_duration = 8;
    public static final int DragSortListView_remove_enabled = 12;
    public static final int DragSortListView_remove_mode = 4;
    public static final int DragSortListView_slide_shuffle_speed = 7;
    public static final int DragSortListView_sort_enabled = 11;
    public static final int DragSortListView_track_drag_sort = 5;
    public static final int DragSortListView_use_default_controller = 17;
    /**
     * There are six slots: unselectedAlpha, 0, reads 2130772028 and actionDistance, 5, reads
     * 2130772033.
     */
    public static final int[] FancyCoverFlow = new int[]{2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033};
    public static final int FancyCoverFlow_actionDistance = 5;
    public static final int FancyCoverFlow_maxRotation = 3;
    public static final int FancyCoverFlow_scaleDownGravity = 4;
    public static final int FancyCoverFlow_unselectedAlpha = 0;
    public static final int FancyCoverFlow_unselectedSaturation = 1;
    public static final int FancyCoverFlow_unselectedScale = 2;
    /**
     * FlowLayout and FlowLayout_LayoutParams are separate arrays, and each numbers its slots from
     * 0.
     */
    public static final int[] FlowLayout = new int[]{16842927, 16842948, 2130772054, 2130772055, 2130772056};
    public static final int[] FlowLayout_LayoutParams = new int[]{16842931, 2130772057, 2130772058};
    /**
     * Index 1 means layout_newLine (2130772057) in FlowLayout_LayoutParams but android_orientation
     * (16842948) in FlowLayout, so pairing an index with the wrong array quietly reads a different
     * attribute.
     */
    public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
    public static final int FlowLayout_LayoutParams_layout_newLine = 1;
    public static final int FlowLayout_LayoutParams_layout_weight = 2;
    public static final int FlowLayout_android_gravity = 0;
    public static final int FlowLayout_android_orientation = 1;
    public static final int FlowLayout_debugDraw = 3;
    public static final int FlowLayout_layoutDirection = 2;
    public static final int FlowLayout_weightDefault = 4;
    /**
     * These ids also appear in StickyListHeadersListView at other slots: 16842976 is slot 0 here
     * and slot 7 there, and 16843049 is slot 1 here and slot 14 there, so indexes cannot be shared
     * between the two arrays.
     */
    public static final int[] HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130772059};
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    /**
     * This is a one-element set, so its TypedArray has a single slot and WelrolioPrice_textSize can
     * only be 0.
     */
    public static final int[] WelrolioPrice = new int[]{2130772051};
    public static final int WelrolioPrice_textSize = 0;
    /**
     * The nine consecutive ids 2130772060 to 2130772068 take indexes 0 to 8: textColor1, 0, reads
     * the first id and textPaddingBottom, 8, reads 2130772068.
     */
    public static final int[] MyView = new int[]{2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068};
    public static final int MyView_textBackground = 4;
    public static final int MyView_textColor1 = 0;
    public static final int MyView_textLineMargin = 3;
    public static final int MyView_textPaddingBottom = 8;
    public static final int MyView_textPaddingLeft = 5;
    public static final int MyView_textPaddingRight = 6;
    public static final int MyView_textPaddingTop = 7;
    public static final int MyView_textSize1 = 1;
    public static final int MyView_textWordMargin = 2;
    /**
     * The 13 ids 2130772036 to 2130772048 take indexes 0 to 12: text, 0, reads 2130772036 and
     * contourSize, 12, reads 2130772048.
     */
    public static final int[] ProgressWheel = new int[]{2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048};
    public static final int ProgressWheel_barColor = 3;
    public static final int ProgressWheel_barLength = 10;
    public static final int ProgressWheel_barTextSize = 2;
    public static final int ProgressWheel_barWidth = 4;
    public static final int ProgressWheel_circleColor = 9;
    public static final int ProgressWheel_contourColor = 11;
    public static final int ProgressWheel_contourSize = 12;
    public static final int ProgressWheel_delayMillis = 8;
    public static final int ProgressWheel_rimColor = 5;
    public static final int ProgressWheel_rimWidth = 6;
    public static final int ProgressWheel_spinSpeed = 7;
    public static final int ProgressWheel_text = 0;
    public static final int ProgressWheel_textColor = 1;
    /**
     * The 20 ids 2130771993 to 2130772012 take indexes 0 to 19, so ptrOrientationMode, 19, reads
     * the last id, 2130772012.
     */
    public static final int[] PullToRefresh = new int[]{2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012};
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOrientationMode = 19;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * There are 23 slots: android_ indexes 0 to 20 come first, then hasStickyHeaders, 21, reads
     * 2130772049 and isDrawingListUnderStickyHeader, 22, reads 2130772050.
     */
    public static final int[] StickyListHeadersListView = new int[]{16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772049, 2130772050};
    public static final int StickyListHeadersListView_android_cacheColorHint = 13;
    public static final int StickyListHeadersListView_android_choiceMode = 16;
    public static final int StickyListHeadersListView_android_clipToPadding = 8;
    public static final int StickyListHeadersListView_android_divider = 14;
    public static final int StickyListHeadersListView_android_dividerHeight = 15;
    public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
    public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
    public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
    public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
    public static final int StickyListHeadersListView_android_listSelector = 9;
    public static final int StickyListHeadersListView_android_overScrollMode = 18;
    public static final int StickyListHeadersListView_android_padding = 1;
    public static final int StickyListHeadersListView_android_paddingBottom = 5;
    public static final int StickyListHeadersListView_android_paddingLeft = 2;
    public static final int StickyListHeadersListView_android_paddingRight = 4;
    public static final int StickyListHeadersListView_android_paddingTop = 3;
    public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
    public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
    public static final int StickyListHeadersListView_android_scrollbars = 6;
    public static final int StickyListHeadersListView_android_scrollingCache = 11;
    public static final int StickyListHeadersListView_android_transcriptMode = 12;
    public static final int StickyListHeadersListView_hasStickyHeaders = 21;
    public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;
    /**
     * bottom_labels, 0, reads 2130771991 and bottom_icon, 1, reads 2130771992.
     */
    public static final int[] TabWidget = new int[]{2130771991, 2130771992};
    public static final int TabWidget_bottom_icon = 1;
    public static final int TabWidget_bottom_labels = 0;
    /**
     * The id 16842964 also sits in CirclePageIndicator but at slot 1 there; here
     * android_background is slot 0, which shows that each index constant is tied to its own array.
     */
    public static final int[] UnderlinePageIndicator = new int[]{16842964, 2130772016, 2130772017, 2130772018, 2130772019};
    public static final int UnderlinePageIndicator_android_background = 0;
    public static final int UnderlinePageIndicator_fadeDelay = 2;
    public static final int UnderlinePageIndicator_fadeLength = 3;
    public static final int UnderlinePageIndicator_fades = 1;
    public static final int UnderlinePageIndicator_selectedColor = 4;
    /**
     * vpiUnderlinePageIndicatorStyle, 0, reads 2130772013 and vpiTabPageIndicatorStyle, 2, reads
     * 2130772015, so the listing order again differs from slot order.
     */
    public static final int[] ViewPagerIndicator = new int[]{2130772013, 2130772014, 2130772015};
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0;
    /**
     * These ids, 2130771968 to 2130771972, are the lowest non-android ids in this class;
     * labelName, 0, reads the first one and maxInputLength, 4, reads 2130771972.
     */
    public static final int[] labelInput = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
    public static final int labelInput_isPassword = 3;
    public static final int labelInput_labelName = 0;
    public static final int labelInput_maxInputLength = 4;
    public static final int labelInput_miniInputHint = 2;
    public static final int labelInput_rightIcon = 1;

    /**
     * The empty public constructor gives an instance nothing to hold, since the arrays and indexes
     * are all static.
     */
    public R$styleable() {
    }
}
