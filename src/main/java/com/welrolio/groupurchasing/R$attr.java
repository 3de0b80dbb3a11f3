package com.welrolio.groupurchasing;

/**
 * Gives each custom view attribute a fixed int id under the 0x7f01 prefix, which styles and views
 * reference instead of attribute names. The low part runs from 0x0000 (labelName) to 0x0064
 * (textPaddingBottom) across 101 constants, and related attributes sit in adjacent ids even though
 * the listing scatters them.
 */
public final class R$attr {
    public static final int actionDistance=0x7f010041;
    public static final int bannerDefaultPic=0x7f010043;
    public static final int bannerHeightFactor=0x7f010042;
    /**
     * barTextSize, barColor, barWidth, rimColor, rimWidth, spinSpeed, delayMillis, circleColor,
     * barLength, contourColor and contourSize fill 0x46 to 0x50 in that order, eleven adjacent ids
     * spread across this list.
     */
    public static final int barColor=0x7f010047;
    public static final int barLength=0x7f01004e;
    public static final int barTextSize=0x7f010046;
    public static final int barWidth=0x7f010048;
    public static final int border_color=0x7f010055;
    public static final int border_width=0x7f010054;
    public static final int bottom_icon=0x7f010018;
    public static final int bottom_labels=0x7f010017;
    public static final int centered=0x7f010039;
    public static final int circleColor=0x7f01004d;
    public static final int click_remove_id=0x7f010015;
    /**
     * Eighteen drag and remove attributes, from collapsed_height at 0x05 to use_default_controller
     * at 0x16, form one adjacent run; drag_handle_id, fling_handle_id and click_remove_id at 0x13,
     * 0x14 and 0x15 are attribute ids, not view ids.
     */
    public static final int collapsed_height=0x7f010005;
    public static final int contourColor=0x7f01004f;
    public static final int contourSize=0x7f010050;
    public static final int debugDraw=0x7f010057;
    public static final int delayMillis=0x7f01004c;
    public static final int dividerWidth=0x7f01005b;
    public static final int drag_enabled=0x7f01000f;
    public static final int drag_handle_id=0x7f010013;
    public static final int drag_scroll_start=0x7f010006;
    public static final int drag_start_mode=0x7f010012;
    public static final int drop_animation_duration=0x7f01000e;
    public static final int fadeDelay=0x7f010031;
    public static final int fadeLength=0x7f010032;
    /**
     * fades through actionDistance occupy 0x30 to 0x41, eighteen ids shared by the fade, color,
     * radius, snap, stroke, unselected, rotation and gravity settings.
     */
    public static final int fades=0x7f010030;
    public static final int fillColor=0x7f010034;
    public static final int fling_handle_id=0x7f010014;
    public static final int float_alpha=0x7f01000b;
    public static final int float_background_color=0x7f010008;
    public static final int hasStickyHeaders=0x7f010051;
    public static final int isDrawingListUnderStickyHeader=0x7f010052;
    public static final int isPassword=0x7f010003;
    public static final int labelName=0x7f010000;
    public static final int layoutDirection=0x7f010056;
    /**
     * weightDefault, layout_newLine and layout_weight hold 0x58, 0x59 and 0x5a; despite the
     * layout_ prefix they sit in this app's 0x7f attribute space, not the framework's.
     */
    public static final int layout_newLine=0x7f010059;
    public static final int layout_weight=0x7f01005a;
    public static final int maxInputLength=0x7f010004;
    public static final int maxRotation=0x7f01003f;
    public static final int max_drag_scroll_speed=0x7f010007;
    public static final int miniInputHint=0x7f010002;
    public static final int pageColor=0x7f010035;
    /**
     * All twenty ptr-prefixed attributes hold the adjacent ids 0x19 to 0x2c, from
     * ptrRefreshableViewBackground at 0x19 to ptrOrientationMode at 0x2c.
     */
    public static final int ptrAdapterViewBackground=0x7f010029;
    public static final int ptrAnimationStyle=0x7f010025;
    public static final int ptrDrawable=0x7f01001f;
    public static final int ptrDrawableBottom=0x7f01002b;
    public static final int ptrDrawableEnd=0x7f010021;
    public static final int ptrDrawableStart=0x7f010020;
    public static final int ptrDrawableTop=0x7f01002a;
    public static final int ptrHeaderBackground=0x7f01001a;
    public static final int ptrHeaderSubTextColor=0x7f01001c;
    public static final int ptrHeaderTextAppearance=0x7f010023;
    public static final int ptrHeaderTextColor=0x7f01001b;
    public static final int ptrListViewExtrasEnabled=0x7f010027;
    public static final int ptrMode=0x7f01001d;
    public static final int ptrOrientationMode=0x7f01002c;
    public static final int ptrOverScroll=0x7f010022;
    public static final int ptrRefreshableViewBackground=0x7f010019;
    public static final int ptrRotateDrawableWhilePulling=0x7f010028;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010026;
    public static final int ptrShowIndicator=0x7f01001e;
    public static final int ptrSubHeaderTextAppearance=0x7f010024;
    public static final int radius=0x7f010036;
    public static final int remove_animation_duration=0x7f01000d;
    public static final int remove_enabled=0x7f010011;
    public static final int remove_mode=0x7f010009;
    public static final int rightIcon=0x7f010001;
    public static final int rimColor=0x7f010049;
    public static final int rimWidth=0x7f01004a;
    public static final int scaleDownGravity=0x7f010040;
    public static final int selectedColor=0x7f010033;
    public static final int slide_shuffle_speed=0x7f01000c;
    public static final int snap=0x7f010037;
    public static final int sort_enabled=0x7f010010;
    public static final int spinSpeed=0x7f01004b;
    public static final int strokeColor=0x7f010038;
    public static final int strokeWidth=0x7f01003a;
    public static final int text=0x7f010044;
    public static final int textBackground=0x7f010060;
    public static final int textColor=0x7f010045;
    /**
     * textColor1 (0x5c) and textSize1 (0x5d) have ids of their own, apart from textColor (0x45)
     * and textSize (0x53), so each pair is looked up separately.
     */
    public static final int textColor1=0x7f01005c;
    public static final int textLineMargin=0x7f01005f;
    /**
     * The four textPadding ids run Left 0x61, Right 0x62, Top 0x63, Bottom 0x64, so Bottom, listed
     * first, holds the highest id in the class.
     */
    public static final int textPaddingBottom=0x7f010064;
    public static final int textPaddingLeft=0x7f010061;
    public static final int textPaddingRight=0x7f010062;
    public static final int textPaddingTop=0x7f010063;
    public static final int textSize=0x7f010053;
    public static final int textSize1=0x7f01005d;
    public static final int textWordMargin=0x7f01005e;
    public static final int track_drag_sort=0x7f01000a;
    public static final int unselectedAlpha=0x7f01003c;
    public static final int unselectedColor=0x7f01003b;
    public static final int unselectedSaturation=0x7f01003d;
    public static final int unselectedScale=0x7f01003e;
    public static final int use_default_controller=0x7f010016;
    /**
     * The three vpi style attributes take 0x2d to 0x2f, directly after the ptr block, with the
     * underline style first at 0x2d.
     */
    public static final int vpiCirclePageIndicatorStyle=0x7f01002e;
    public static final int vpiTabPageIndicatorStyle=0x7f01002f;
    public static final int vpiUnderlinePageIndicatorStyle=0x7f01002d;
    public static final int weightDefault=0x7f010058;
}
