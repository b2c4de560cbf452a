package pdb.app.base;

/**
 * Each int[] here lists attribute resource ids in the order that fixes the index constants
 * declared after it, and each constant is a position in that array, not an attribute id. Passing
 * the array to obtainStyledAttributes yields a TypedArray whose slots follow the same order, so
 * the constants only hold together while the array order stays unchanged.
 */
public final class R$styleable {
    /**
     * Seven ids, so the ActionCell indices run from 0 to 6; ActionCell_ac_text at 6 reads the last
     * slot.
     */
    public static final int[] ActionCell = {2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588};
    public static final int ActionCell_ac_action_value_active_color = 0;
    public static final int ActionCell_ac_action_value_default_color = 1;
    public static final int ActionCell_ac_custom_value_layout = 2;
    public static final int ActionCell_ac_default_value_text = 3;
    public static final int ActionCell_ac_show_arrow = 4;
    public static final int ActionCell_ac_show_divider = 5;
    public static final int ActionCell_ac_text = 6;
    /**
     * The AppTopBar ids climb by one from the first to the last, and the twelve indices 0 to 11
     * follow the alphabetical order of the attribute names.
     */
    public static final int[] AppTopBar = {2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728};
    public static final int AppTopBar_atb_additional_bar_space = 0;
    public static final int AppTopBar_atb_auto_immersion_bar = 1;
    public static final int AppTopBar_atb_center_content_layout = 2;
    public static final int AppTopBar_atb_def_right_action_icon = 3;
    public static final int AppTopBar_atb_def_right_action_icon_id = 4;
    public static final int AppTopBar_atb_icon_tint_color = 5;
    public static final int AppTopBar_atb_nav_bar_back_text = 6;
    public static final int AppTopBar_atb_nav_bar_back_text_color = 7;
    public static final int AppTopBar_atb_nav_bar_icon = 8;
    public static final int AppTopBar_atb_next_nav_content_layout = 9;
    public static final int AppTopBar_atb_show_bottom_divider = 10;
    public static final int AppTopBar_atb_title = 11;
    public static final int[] EmptyView = {2130969164, 2130969165};
    public static final int EmptyView_evImage = 0;
    public static final int EmptyView_evText = 1;
    /**
     * Only two ids, so FlowLayoutX_itemSpacing is slot 0 and FlowLayoutX_lineSpacing slot 1, even
     * though the ids are not next to each other.
     */
    public static final int[] FlowLayoutX = {2130969359, 2130969483};
    public static final int FlowLayoutX_itemSpacing = 0;
    public static final int FlowLayoutX_lineSpacing = 1;
    public static final int[] JoinStateView = {2130969368, 2130969369};
    public static final int JoinStateView_join_active_color = 0;
    public static final int JoinStateView_join_inactive_color = 1;
    /**
     * The ids skip from 2130969380 to 2130969383, yet the indices stay dense; label_active_color
     * is slot 4 because it is the fifth entry, not the fifth id counted from the first.
     */
    public static final int[] LabelsView = {2130969377, 2130969378, 2130969379, 2130969380, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388};
    public static final int LabelsView_labelFontWeightCompat = 0;
    public static final int LabelsView_labelMarginEnd = 1;
    public static final int LabelsView_labelPaddingHorizontal = 2;
    public static final int LabelsView_labelPaddingVertical = 3;
    public static final int LabelsView_label_active_color = 4;
    public static final int LabelsView_label_bg_color = 5;
    public static final int LabelsView_label_border_color = 6;
    public static final int LabelsView_label_border_size = 7;
    public static final int LabelsView_label_radius = 8;
    public static final int LabelsView_label_text_size_sp = 9;
    public static final int[] LoadingProgressView = {2130969531, 2130969532};
    public static final int LoadingProgressView_lpvColor = 0;
    public static final int LoadingProgressView_lpvRadius = 1;
    public static final int[] LoadingTextView = {2130969533, 2130969534, 2130969535, 2130969536, 2130969537};
    public static final int LoadingTextView_ltvRadius = 0;
    public static final int LoadingTextView_ltvSetupDefault = 1;
    public static final int LoadingTextView_ltvText = 2;
    public static final int LoadingTextView_ltvTextColor = 3;
    public static final int LoadingTextView_ltvTextSize = 4;
    public static final int[] LoadingView = {2130969501, 2130969502};
    public static final int LoadingView_loading_color = 0;
    public static final int LoadingView_loading_view_size = 1;
    public static final int[] MultiFiltersView = {2130969336, 2130969345};
    public static final int MultiFiltersView_itemActiveBgColor = 0;
    public static final int MultiFiltersView_itemInActiveBgColor = 1;
    /**
     * The array is sorted by id, so PBDTextView_autoLinkCompact, which has the smallest id, takes
     * slot 0 ahead of fontWeightCompat.
     */
    public static final int[] PBDTextView = {2130968733, 2130969253, 2130969485, 2130969708};
    public static final int PBDTextView_autoLinkCompact = 0;
    public static final int PBDTextView_fontWeightCompat = 1;
    public static final int PBDTextView_linkColor = 2;
    public static final int PBDTextView_outlineRadius = 3;
    public static final int[] PDBActionButton = {2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639};
    public static final int PDBActionButton_action_arrow_icon = 0;
    public static final int PDBActionButton_action_bg_radius = 1;
    public static final int PDBActionButton_action_disable_color = 2;
    public static final int PDBActionButton_action_enable_color = 3;
    public static final int PDBActionButton_action_icon_size = 4;
    public static final int PDBActionButton_action_need_icon = 5;
    public static final int PDBActionButton_action_text = 6;
    public static final int PDBActionButton_action_text_bold = 7;
    public static final int PDBActionButton_action_text_size = 8;
    /**
     * A single attribute, so the one valid index is 0; any other index is outside the TypedArray.
     */
    public static final int[] PDBView = {2130969732};
    public static final int PDBView_pdbOutlineRadius = 0;
    public static final int[] PagerIndicator = {2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746};
    public static final int PagerIndicator_piActiveColor = 0;
    public static final int PagerIndicator_piActiveItemLength = 1;
    public static final int PagerIndicator_piInActiveColor = 2;
    public static final int PagerIndicator_piInactiveItemLength = 3;
    public static final int PagerIndicator_piItemGap = 4;
    public static final int PagerIndicator_piRadius = 5;
    public static final int[] PeekContainerView = {2130969733, 2130969734};
    public static final int PeekContainerView_peek_height = 0;
    public static final int PeekContainerView_peek_top_remain_space = 1;
    public static final int[] RatioFrameLayout = {2130969796, 2130969797};
    public static final int RatioFrameLayout_ratio = 0;
    public static final int RatioFrameLayout_ratioBaseWidth = 1;
    /**
     * ReadMoreTextView_enable holds the lowest id and so sits at slot 0, ahead of the readMore
     * attributes whose ids are larger.
     */
    public static final int[] ReadMoreTextView = {2130969136, 2130969802, 2130969803, 2130969804, 2130969805};
    public static final int ReadMoreTextView_enable = 0;
    public static final int ReadMoreTextView_readMoreColor = 1;
    public static final int ReadMoreTextView_readMoreEnableMaxLine = 2;
    public static final int ReadMoreTextView_readMoreMode = 3;
    public static final int ReadMoreTextView_readMoreText = 4;
    public static final int[] SearchInput = {2130969689, 2130969835};
    public static final int SearchInput_notFocusable = 0;
    public static final int SearchInput_searchHint = 1;
    public static final int[] SmoothCorner = {2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
    public static final int SmoothCorner_sc_border_color = 0;
    public static final int SmoothCorner_sc_border_width = 1;
    public static final int SmoothCorner_sc_content_bg_color = 2;
    public static final int SmoothCorner_sc_corner_type = 3;
    public static final int SmoothCorner_sc_radius = 4;
    public static final int SmoothCorner_sc_radius_type = 5;
    public static final int SmoothCorner_sc_radius_x = 6;
    public static final int SmoothCorner_sc_radius_y = 7;
    public static final int[] SortFilterView = {2130969851};
    public static final int SortFilterView_sfvShowQuery = 0;
    public static final int[] StackCircleImageGroup = {2130969830};
    public static final int StackCircleImageGroup_sci_image_size = 0;
    public static final int[] StateLayout = {2130969892, 2130969893, 2130969894, 2130969895};
    public static final int StateLayout_sl_empty_layout = 0;
    public static final int StateLayout_sl_error_layout = 1;
    public static final int StateLayout_sl_loading_layout = 2;
    public static final int StateLayout_sl_top_offset = 3;
    /**
     * Four ids ordered by value give dragEdge 0, flingVelocity 1, minDistRequestDisallowParent 2
     * and mode 3.
     */
    public static final int[] SwipeRevealLayout = {2130969105, 2130969206, 2130969616, 2130969629};
    public static final int SwipeRevealLayout_dragEdge = 0;
    public static final int SwipeRevealLayout_flingVelocity = 1;
    public static final int SwipeRevealLayout_minDistRequestDisallowParent = 2;
    public static final int SwipeRevealLayout_mode = 3;
    /**
     * checkedTrackColor has the smallest id and is slot 0; uncheckedTrackColor has the largest and
     * is slot 3.
     */
    public static final int[] Switcher = {2130968872, 2130970130, 2130970144, 2130970237};
    public static final int Switcher_checkedTrackColor = 0;
    public static final int Switcher_thumbColor = 1;
    public static final int Switcher_thumbWidth = 2;
    public static final int Switcher_uncheckedTrackColor = 3;
    public static final int[] TabView = {2130970054, 2130970055, 2130970056, 2130970057};
    public static final int TabView_tab_active_bg_color = 0;
    public static final int TabView_tab_active_text_color = 1;
    public static final int TabView_tab_inactive_text_color = 2;
    public static final int TabView_tab_text_size_sp = 3;
    /**
     * UserFollowStateView_chatFillColor comes first by id although its name is unlike the rest,
     * and usfv_following_show_chat is last at slot 8.
     */
    public static final int[] UserFollowStateView = {2130968855, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236, 2130970245};
    public static final int UserFollowStateView_chatFillColor = 0;
    public static final int UserFollowStateView_ufsv_active_bg_color = 1;
    public static final int UserFollowStateView_ufsv_active_text_color = 2;
    public static final int UserFollowStateView_ufsv_border_color = 3;
    public static final int UserFollowStateView_ufsv_icon_color = 4;
    public static final int UserFollowStateView_ufsv_inactive_bg_color = 5;
    public static final int UserFollowStateView_ufsv_inactive_border_color = 6;
    public static final int UserFollowStateView_ufsv_inactive_text_color = 7;
    public static final int UserFollowStateView_usfv_following_show_chat = 8;
    /**
     * Twelve ids spread across the range, giving indices 0 to 11; box is slot 0 and padding is
     * slot 11.
     */
    public static final int[] VerificationCodeInput = {2130968802, 2130968814, 2130968815, 2130968873, 2130968874, 2130968875, 2130968876, 2130968920, 2130968921, 2130969053, 2130969329, 2130969711};
    public static final int VerificationCodeInput_box = 0;
    public static final int VerificationCodeInput_box_bg_focus = 1;
    public static final int VerificationCodeInput_box_bg_normal = 2;
    public static final int VerificationCodeInput_child_h_padding = 3;
    public static final int VerificationCodeInput_child_height = 4;
    public static final int VerificationCodeInput_child_v_padding = 5;
    public static final int VerificationCodeInput_child_width = 6;
    public static final int VerificationCodeInput_code_text_color = 7;
    public static final int VerificationCodeInput_code_text_size = 8;
    public static final int VerificationCodeInput_cursor_drawable = 9;
    public static final int VerificationCodeInput_inputType = 10;
    public static final int VerificationCodeInput_padding = 11;
    /**
     * The id order puts bottomcircle_x at slot 0 and waterdrop_color at slot 6, which is the same
     * as the name order here.
     */
    public static final int[] WaterDropView = {2130968800, 2130968801, 2130969602, 2130969622, 2130970185, 2130970186, 2130970263};
    public static final int WaterDropView_bottomcircle_x = 0;
    public static final int WaterDropView_bottomcircle_y = 1;
    public static final int WaterDropView_max_circle_radius = 2;
    public static final int WaterDropView_min_circle_radius = 3;
    public static final int WaterDropView_topcircle_x = 4;
    public static final int WaterDropView_topcircle_y = 5;
    public static final int WaterDropView_waterdrop_color = 6;
    /**
     * Wheel3DView has one attribute, separate from WheelView, so it reads only index 0.
     */
    public static final int[] Wheel3DView = {2130970282};
    public static final int Wheel3DView_wheelToward = 0;
    /**
     * Twelve consecutive ids, so the WheelView indices run from 0 to 11 in that order.
     */
    public static final int[] WheelView = {2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281};
    public static final int WheelView_wheelCyclic = 0;
    public static final int WheelView_wheelDividerColor = 1;
    public static final int WheelView_wheelEntries = 2;
    public static final int WheelView_wheelHighlightColor = 3;
    public static final int WheelView_wheelHighlightRadius = 4;
    public static final int WheelView_wheelItemCount = 5;
    public static final int WheelView_wheelItemHeight = 6;
    public static final int WheelView_wheelItemWidth = 7;
    public static final int WheelView_wheelSelectedTextColor = 8;
    public static final int WheelView_wheelShowDivider = 9;
    public static final int WheelView_wheelTextColor = 10;
    public static final int WheelView_wheelTextSize = 11;
    /**
     * Thirteen consecutive ids give indices 0 to 12; ucrop_show_oval_crop_frame at 12 is the last
     * valid slot.
     */
    public static final int[] ucrop_UCropView = {2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227, 2130970228, 2130970229};
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 3;
    public static final int ucrop_UCropView_ucrop_frame_color = 4;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 5;
    public static final int ucrop_UCropView_ucrop_grid_color = 6;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 7;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 8;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 9;
    public static final int ucrop_UCropView_ucrop_show_frame = 10;
    public static final int ucrop_UCropView_ucrop_show_grid = 11;
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;

    /**
     * The private constructor blocks instances, since the class only holds static constants.
     */
    private R$styleable() {
    }
}
