package com.belretra;

public final class R {
    public static final class anim {
        public static final int action_down=0x7f040000;
        public static final int action_up=0x7f040001;
        public static final int anim_point1=0x7f040002;
        public static final int anim_point2=0x7f040003;
        public static final int in_from_left=0x7f040004;
        public static final int in_from_right=0x7f040005;
        public static final int msp_alpha_out=0x7f040006;
        public static final int msp_left_in=0x7f040007;
        public static final int msp_left_out=0x7f040008;
        public static final int msp_right_in=0x7f040009;
        public static final int msp_right_out=0x7f04000a;
        public static final int out_to_left=0x7f04000b;
        public static final int out_to_right=0x7f04000c;
        public static final int slide_in_from_bottom=0x7f04000d;
        public static final int slide_in_from_top=0x7f04000e;
        public static final int slide_left_in=0x7f04000f;
        public static final int slide_left_out=0x7f040010;
        public static final int slide_out_to_bottom=0x7f040011;
        public static final int slide_out_to_top=0x7f040012;
        public static final int slide_right_in=0x7f040013;
        public static final int slide_right_out=0x7f040014;
        public static final int snap_down_in=0x7f040015;
        public static final int snap_down_out=0x7f040016;
        public static final int snap_top_in=0x7f040017;
        public static final int snap_top_out=0x7f040018;
    }
    public static final class attr {
        public static final int arrow_type=0x7f010024;
        public static final int baseScreenWidth=0x7f010006;
        /**
         * 点击时是否需要改变背景颜色
         */
        public static final int change_backgroud=0x7f01002c;
        public static final int isPassword=0x7f01001f;
        public static final int labelName=0x7f01001c;
        public static final int left_image=0x7f010027;
        public static final int left_imageHeight=0x7f010029;
        public static final int left_imageWidth=0x7f010028;
        public static final int left_largeSize=0x7f01002a;
        public static final int left_text=0x7f010025;
        public static final int left_text_2=0x7f010026;
        /**
         * 右侧图片
         */
        public static final int right_image=0x7f01002b;
        /**
         * 标准宽度的轮廓颜色
         */
        public static final int roundColor=0x7f010000;
        /**
         * 进度的颜色
         */
        public static final int roundProgressColor=0x7f010001;
        /**
         * 标准轮廓的宽度
         */
        public static final int roundWidth=0x7f010002;
        /**
         * 最大进度
         */
        public static final int max=0x7f010005;
        /**
         * 字体颜色
         */
        public static final int textColor=0x7f010003;
        /**
         * 字体大小
         */
        public static final int textSize=0x7f010004;
        public static final int style=0x7f010008;
        /**
         * 是否显示中间的进度
         */
        public static final int textIsDisplayable=0x7f010007;
        public static final int rightIcon=0x7f01001d;
        public static final int miniInputHint=0x7f01001e;
        public static final int maxInputLength=0x7f010020;
        public static final int tableType=0x7f010021;
        public static final int tableStyle=0x7f010022;
        public static final int show_arrow=0x7f010023;
        public static final int ptrAdapterViewBackground=0x7f010019;
        /**
         * Allows you to customise the animation used for the Pull-to-Refresh
         *         Indicator View. Currently there are two
         *         options, 'rotate' and 'flip'.
         */
        public static final int ptrAnimationStyle=0x7f010015;
        /**
         * Allows you to specify a custom drawable an overlay on the Loading View.
         */
        public static final int ptrDrawable=0x7f01000f;
        /**
         * Allows you to specify a custom drawable for the bottom of the
         *         Indicator's bottom. This will be drawn above the standard
         *         drawable.
         */
        public static final int ptrDrawableBottom=0x7f01001b;
        /**
         * Allows you to specify a custom drawable for the end of the Indicator's
         *         End. This will be drawn above the standard drawable.
         */
        public static final int ptrDrawableEnd=0x7f010011;
        /**
         * Allows you to specify a custom drawable for the start of the
         *         Indicator's Start. This will be drawn above the standard
         *         drawable.
         */
        public static final int ptrDrawableStart=0x7f010010;
        /**
         * Allows you to specify a custom drawable for the top of the Indicator.
         *         This will be drawn above the standard drawable.
         */
        public static final int ptrDrawableTop=0x7f01001a;
        /**
         * Allows you to specify a custom background for the PullToRefresh
         *         header. This will be used for both Header and
         *         Footer. Suggested colors would be #ffffff.
         */
        public static final int ptrHeaderBackground=0x7f01000a;
        /**
         * Allows you to specify colour of the header sub text.
         *         Suggested colors would be #ffffff.
         */
        public static final int ptrHeaderSubTextColor=0x7f01000c;
        /**
         * Allows you to set a custom text appearance for the Header view.
         */
        public static final int ptrHeaderTextAppearance=0x7f010013;
        /**
         * Allows you to specify colour of the header text. Suggested
         *         colors would be #ffffff.
         */
        public static final int ptrHeaderTextColor=0x7f01000b;
        /**
         * Allow you to enable the support of the ListView footer + header in 2.2
         *         and below.
         */
        public static final int ptrListViewExtrasEnabled=0x7f010017;
        public static final int ptrMode=0x7f01000d;
        public static final int ptrOverScroll=0x7f010012;
        /**
         * Allows you to specify a custom background for the PullToRefresh View
         */
        public static final int ptrRefreshableViewBackground=0x7f010009;
        /**
         * Whether the Drawable should be continually rotated as you pull. This
         *         only takes effect when using the 'Rotate' Animation Style.
         */
        public static final int ptrRotateDrawableWhilePulling=0x7f010018;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010016;
        public static final int ptrShowIndicator=0x7f01000e;
        /**
         * Allows you to set a custom sub text appearance for the Header view.
         */
        public static final int ptrSubHeaderTextAppearance=0x7f010014;
    }
    public static final class color {
        public static final int B_black=0x7f050030;
        public static final int C_white=0x7f050031;
        /**
         * 默认主页面背景色
         */
        public static final int activity_background_color=0x7f050012;
        /**
         * 应用主色调
         */
        public static final int app_main_color=0x7f050005;
        public static final int blue=0x7f05000d;
        public static final int bonus_use_text_color=0x7f050010;
        public static final int content_description_text_color=0x7f050007;
        public static final int dialog_des_color=0x7f05000f;
        public static final int divide_line_gray_color=0x7f050006;
        public static final int gray=0x7f05000c;
        public static final int mini_button_text_disable=0x7f050020;
        public static final int mini_button_text_normal=0x7f050021;
        public static final int mini_card_defaultuse=0x7f050027;
        public static final int mini_card_edit_pop_shadow=0x7f05002e;
        public static final int mini_card_edti_bk=0x7f05002d;
        public static final int mini_cardlimit_money_color=0x7f05002c;
        public static final int mini_cardlimit_text_color=0x7f05002b;
        public static final int mini_color_gray=0x7f050028;
        public static final int mini_color_light_gray=0x7f050029;
        public static final int mini_error_hint_color=0x7f05001b;
        public static final int mini_error_input=0x7f05001c;
        public static final int mini_hint_color=0x7f05001a;
        public static final int mini_input_hint_color=0x7f050025;
        public static final int mini_list_bg_color=0x7f050023;
        public static final int mini_page_bg_color=0x7f050024;
        public static final int mini_text_black=0x7f05001f;
        public static final int mini_text_color_desc=0x7f05002a;
        public static final int mini_text_color_gray=0x7f050019;
        public static final int mini_text_link=0x7f050022;
        public static final int mini_text_shadow=0x7f05001d;
        public static final int mini_text_white=0x7f05001e;
        public static final int mini_win_background=0x7f050026;
        public static final int msp_combox_list_devider_color=0x7f050004;
        public static final int msp_dialog_tiltle_blue=0x7f050000;
        public static final int msp_hint_color=0x7f050002;
        public static final int msp_line_color=0x7f050003;
        public static final int msp_text_color_gray=0x7f050001;
        /**
         * 底部导航栏文字 颜色
         */
        public static final int nav_tab_unchecked_txtcolor=0x7f050011;
        public static final int network_dialog=0x7f050009;
        public static final int orange=0x7f05000e;
        public static final int order_text_blue=0x7f050014;
        public static final int order_text_green=0x7f050015;
        public static final int order_text_orange=0x7f050016;
        public static final int order_text_red=0x7f050013;
        public static final int product_description_text_color=0x7f050008;
        public static final int province_line_border=0x7f050017;
        public static final int setting_translucent_bg=0x7f05002f;
        public static final int submit_button_txt_color=0x7f05000a;
        public static final int textcolor_black=0x7f050018;
        /**
         * 透明
         */
        public static final int transparent=0x7f05000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f06000e;
        public static final int activity_vertical_margin=0x7f06000f;
        public static final int button_main_corner=0x7f060011;
        public static final int button_mini_corner=0x7f060012;
        public static final int historyscore_tb=0x7f060010;
        public static final int indicator_corner_radius=0x7f060014;
        /**
         * indicator arrow 和 indicatorText 中间的间隔距离
         */
        public static final int indicator_internal_padding=0x7f060015;
        public static final int indicator_right_padding=0x7f060013;
        public static final int header_footer_left_right_padding=0x7f060016;
        public static final int header_footer_top_bottom_padding=0x7f060017;
        /**
         * 设置Header/Footer中指示器和文本的padding
         */
        public static final int header_footer_internal_padding=0x7f060018;
        public static final int item_left_icon_large=0x7f060036;
        public static final int item_left_icon_small=0x7f060037;
        public static final int mini_add_card_margin_left=0x7f060028;
        public static final int mini_element_default_height=0x7f06002b;
        public static final int mini_margin_1=0x7f060019;
        public static final int mini_margin_10=0x7f06001f;
        public static final int mini_margin_13=0x7f06001b;
        public static final int mini_margin_15=0x7f060021;
        public static final int mini_margin_19=0x7f060022;
        public static final int mini_margin_20=0x7f060023;
        public static final int mini_margin_27=0x7f060029;
        public static final int mini_margin_3=0x7f06001a;
        public static final int mini_margin_42=0x7f06002a;
        public static final int mini_margin_6=0x7f06001e;
        public static final int mini_margin_bottom=0x7f060026;
        /**  默认 margin  */
        public static final int mini_margin_default=0x7f060027;
        public static final int mini_margin_left=0x7f060020;
        public static final int mini_margin_right=0x7f060025;
        public static final int mini_margin_textview_13=0x7f06001c;
        public static final int mini_margin_textview_6=0x7f06001d;
        public static final int mini_margin_top=0x7f060024;
        public static final int mini_text_size_14=0x7f060035;
        /**  模板里面的大文本  */
        public static final int mini_text_size_large=0x7f060030;
        public static final int mini_text_size_link=0x7f060034;
        public static final int mini_text_size_medium=0x7f060031;
        /**  模板里面的小文本  */
        public static final int mini_text_size_small=0x7f060032;
        public static final int mini_text_size_x_small=0x7f060033;
        /**  模板里面的最大文本  */
        public static final int mini_text_size_xx_large=0x7f06002f;
        public static final int mini_title_height=0x7f06002e;
        public static final int mini_win_default_height=0x7f06002c;
        public static final int mini_win_default_width=0x7f06002d;
        public static final int msp_dimen_40=0x7f060006;
        public static final int msp_dimen_input_40=0x7f060007;
        public static final int msp_font_medium=0x7f060000;
        public static final int msp_margin_bottom=0x7f060004;
        /**  默认 margin  */
        public static final int msp_margin_default=0x7f060005;
        /**  页面左右外边距  */
        public static final int msp_margin_left=0x7f060001;
        public static final int msp_margin_right=0x7f060003;
        public static final int msp_margin_top=0x7f060002;
        public static final int network_aletr_dialog_title=0x7f06000d;
        public static final int network_listview_button_text=0x7f06000c;
        public static final int network_listview_header=0x7f06000b;
        public static final int network_text_size=0x7f06000a;
        public static final int network_text_view_size=0x7f060009;
        public static final int recomment_text_view_size=0x7f060008;
    }
    public static final class drawable {
        public static final int add_address_contact_icon=0x7f020000;
        public static final int add_address_details_icon=0x7f020001;
        public static final int add_address_person_icon=0x7f020002;
        public static final int add_address_position_icon=0x7f020003;
        public static final int add_address_street_icon=0x7f020004;
        /**
         * 地址管理删除按钮背景
         */
        public static final int address_manage_item_deletebtn_bg=0x7f020005;
        /**
         * 地址管理编辑按钮背景
         */
        public static final int address_manage_item_editbtn_bg=0x7f020006;
        public static final int address_manage_item_icon=0x7f020007;
        /**
         * 支付宝logo
         */
        public static final int alipay_icon=0x7f020008;
        public static final int alipay_img=0x7f020009;
        public static final int arrow_right_blue=0x7f02000a;
        public static final int arrow_right_yellow=0x7f02000b;
        public static final int bannner_show_default=0x7f02000c;
        public static final int bt_back=0x7f02000d;
        public static final int button_abc=0x7f02000e;
        public static final int button_abc1=0x7f02000f;
        public static final int button_abc1_on=0x7f020010;
        public static final int button_abc_on=0x7f020011;
        public static final int button_del=0x7f020012;
        public static final int button_del_on=0x7f020013;
        public static final int button_more1=0x7f020014;
        public static final int button_more2=0x7f020015;
        public static final int button_red_style_bg=0x7f020016;
        public static final int button_show=0x7f020017;
        public static final int button_space=0x7f020018;
        public static final int button_space_on=0x7f020019;
        public static final int cb_selector=0x7f02001a;
        public static final int cb_up_down_blue_selector=0x7f02001b;
        public static final int cb_up_down_focused_selector=0x7f02001c;
        public static final int cb_up_down_selector=0x7f02001d;
        public static final int checkbox_down_blueicon=0x7f02001e;
        public static final int checkbox_down_icon=0x7f02001f;
        public static final int checkbox_up_blueicon=0x7f020020;
        public static final int checkbox_up_icon=0x7f020021;
        public static final int corporation_icon=0x7f020022;
        /**
         * 默认指示箭头
         */
        public static final int default_indicator_arrow=0x7f020023;
        /**
         * 旋转状态的指示箭头
         */
        public static final int default_indicator_rotate=0x7f020024;
        public static final int dialog_button_cancel_style=0x7f020025;
        public static final int dialog_button_sure_style=0x7f020026;
        public static final int edittext_delete_icon=0x7f020027;
        public static final int edittext_input_bg=0x7f020028;
        public static final int erweima=0x7f020029;
        public static final int forget_password_outhcode_bg=0x7f02002a;
        public static final int home_corporation_culture_icon=0x7f02002b;
        public static final int home_corporation_honor_icon=0x7f02002c;
        public static final int home_fragment_enterprise_culture_bg=0x7f02002d;
        public static final int home_fragment_enterprise_honor_bg=0x7f02002e;
        public static final int home_fragment_order_add_bg=0x7f02002f;
        public static final int home_fragment_order_unify_bg=0x7f020030;
        public static final int home_fragment_uniform_see_bg=0x7f020031;
        public static final int home_logo_icon=0x7f020032;
        public static final int home_msg_icon=0x7f020033;
        public static final int home_msg_text_bg=0x7f020034;
        public static final int home_search_icon=0x7f020035;
        public static final int home_search_input_bg=0x7f020036;
        public static final int home_sweep_icon=0x7f020037;
        public static final int home_tab_bg=0x7f020038;
        public static final int home_tab_bg_selected=0x7f020039;
        public static final int home_tab_color_text=0x7f02003a;
        public static final int home_uniform_add_icon=0x7f02003b;
        public static final int home_uniform_see_icon=0x7f02003c;
        public static final int home_uniform_unify_icon=0x7f02003d;
        public static final int ic_launcher=0x7f02003e;
        public static final int icon_1=0x7f02003f;
        public static final int icon_check_false=0x7f020040;
        public static final int icon_check_false_gray=0x7f020041;
        public static final int icon_check_false_old=0x7f020042;
        public static final int icon_check_true=0x7f020043;
        public static final int icon_limit_sale_480=0x7f020044;
        public static final int indicator_bg_bottom=0x7f020045;
        public static final int indicator_bg_top=0x7f020046;
        public static final int keyback=0x7f020047;
        public static final int login_button_bg=0x7f020048;
        public static final int login_user_icon=0x7f020049;
        public static final int login_user_password=0x7f02004a;
        public static final int mini_arrow=0x7f02004b;
        public static final int mini_back=0x7f02004c;
        public static final int mini_back_focus=0x7f02004d;
        public static final int mini_back_selector=0x7f02004e;
        public static final int mini_bg=0x7f02004f;
        public static final int mini_bg_gray=0x7f020050;
        public static final int mini_bg_white=0x7f020051;
        public static final int mini_black_point=0x7f020052;
        public static final int mini_block_not_margin_bottom=0x7f020053;
        public static final int mini_block_not_margin_bottom_bg=0x7f020054;
        public static final int mini_block_not_margin_bottom_press=0x7f020055;
        public static final int mini_block_not_margin_middle=0x7f020056;
        public static final int mini_block_not_margin_middle_bg=0x7f020057;
        public static final int mini_block_not_margin_middle_press=0x7f020058;
        public static final int mini_block_not_margin_top=0x7f020059;
        public static final int mini_block_not_margin_top_bg=0x7f02005a;
        public static final int mini_block_not_margin_top_press=0x7f02005b;
        public static final int mini_btn_bg_selector=0x7f02005c;
        public static final int mini_btn_cancel_bg=0x7f02005d;
        public static final int mini_btn_cancel_bg_selector=0x7f02005e;
        public static final int mini_btn_cancel_hover=0x7f02005f;
        public static final int mini_btn_confirm_bg=0x7f020060;
        public static final int mini_btn_confirm_bg_selector=0x7f020061;
        public static final int mini_btn_confirm_hover=0x7f020062;
        public static final int mini_btn_confirm_text_color_selector=0x7f020063;
        public static final int mini_btn_disable=0x7f020064;
        public static final int mini_btn_normal=0x7f020065;
        public static final int mini_btn_push=0x7f020066;
        public static final int mini_btn_text_color_selector=0x7f020067;
        public static final int mini_card_title_bg=0x7f020068;
        public static final int mini_channel_gou=0x7f020069;
        public static final int mini_channel_hui=0x7f02006a;
        public static final int mini_check_selected=0x7f02006b;
        public static final int mini_checkbox_disable=0x7f02006c;
        public static final int mini_checkbox_normal=0x7f02006d;
        public static final int mini_dash_line_bg=0x7f02006e;
        public static final int mini_footer_line=0x7f02006f;
        public static final int mini_fullscreen_switch_normal=0x7f020070;
        public static final int mini_fullscreen_switch_press=0x7f020071;
        public static final int mini_fullscreen_switch_selector=0x7f020072;
        public static final int mini_guide_img=0x7f020073;
        public static final int mini_guide_ok_btn=0x7f020074;
        public static final int mini_header_line=0x7f020075;
        public static final int mini_help_icon=0x7f020076;
        public static final int mini_icon_clean=0x7f020077;
        public static final int mini_icon_ok=0x7f020078;
        public static final int mini_icon_sure=0x7f020079;
        public static final int mini_info_icon=0x7f02007a;
        public static final int mini_input_bg=0x7f02007b;
        public static final int mini_list_bottom_mask=0x7f02007c;
        public static final int mini_list_coner_bg=0x7f02007d;
        public static final int mini_page_card_safecode_info=0x7f02007e;
        public static final int mini_progress_bar_webview=0x7f02007f;
        public static final int mini_red_dot=0x7f020080;
        public static final int mini_safty_code_card=0x7f020081;
        public static final int mini_safty_code_close=0x7f020082;
        public static final int mini_safty_code_dialog_bg=0x7f020083;
        public static final int mini_simple_pwd_center=0x7f020084;
        public static final int mini_simple_pwd_left=0x7f020085;
        public static final int mini_simple_pwd_right=0x7f020086;
        public static final int mini_smsbtn_disable=0x7f020087;
        public static final int mini_three_point=0x7f020088;
        public static final int mini_ui_check_mark=0x7f020089;
        public static final int mini_ui_input_bg=0x7f02008a;
        public static final int mini_webview_back=0x7f02008b;
        public static final int mini_webview_back_disable=0x7f02008c;
        public static final int mini_webview_back_selector=0x7f02008d;
        public static final int mini_webview_bottom_bg=0x7f02008e;
        public static final int mini_webview_forward=0x7f02008f;
        public static final int mini_webview_forward_disable=0x7f020090;
        public static final int mini_webview_forward_selector=0x7f020091;
        public static final int mini_webview_refresh=0x7f020092;
        public static final int mini_webview_refresh_click=0x7f020093;
        public static final int mini_webview_refresh_selector=0x7f020094;
        public static final int mini_widget_toast_bg=0x7f020095;
        public static final int mini_year_month_picker_button=0x7f020096;
        public static final int mini_year_month_picker_down=0x7f020097;
        public static final int mini_year_month_picker_up=0x7f020098;
        public static final int msg_segment_checkbox_bg=0x7f020099;
        public static final int msg_segment_collapse=0x7f02009a;
        public static final int msg_segment_unfold=0x7f02009b;
        public static final int msp_dialog_progress_bg=0x7f02009c;
        /**
         * 联系我们图标
         */
        public static final int my_account_contact_icon=0x7f02009d;
        /**
         * 安全设置图标
         */
        public static final int my_account_safe_icon=0x7f02009e;
        public static final int my_info_icon=0x7f02009f;
        /**
         * 我的信息被选中
         */
        public static final int my_info_select_icon=0x7f0200a0;
        public static final int my_return_approve_icon=0x7f0200a1;
        public static final int my_return_refunded_icon=0x7f0200a2;
        public static final int my_return_unrefund_icon=0x7f0200a3;
        public static final int my_return_unsent_icon=0x7f0200a4;
        public static final int navigation_btn_checked_bg=0x7f0200a5;
        public static final int navigation_btn_view_bg=0x7f0200a6;
        public static final int none_content_tip_addr_img=0x7f0200a7;
        public static final int none_content_tip_car_img=0x7f0200a8;
        public static final int none_content_tip_colthes_img=0x7f0200a9;
        public static final int none_content_tip_msg_img=0x7f0200aa;
        public static final int none_content_tip_order_img=0x7f0200ab;
        public static final int order_confirm_header_defalut_address_icon=0x7f0200ac;
        public static final int order_goods_complete=0x7f0200ad;
        public static final int order_goods_sendbacking_icon=0x7f0200ae;
        public static final int order_goods_waitpay_icon=0x7f0200af;
        public static final int order_goods_waitrecieve_icon=0x7f0200b0;
        public static final int order_pay_blue_bg=0x7f0200b1;
        public static final int order_pay_green_bg=0x7f0200b2;
        public static final int order_pay_orange_bg=0x7f0200b3;
        public static final int order_pay_red_bg=0x7f0200b4;
        public static final int order_status_delivery_dispatching_icon=0x7f0200b5;
        public static final int order_status_delivery_icon=0x7f0200b6;
        public static final int order_status_delivery_sending_icon=0x7f0200b7;
        public static final int order_status_delivery_time_icon=0x7f0200b8;
        public static final int order_status_order_time_icon=0x7f0200b9;
        public static final int order_status_payment_time_icon=0x7f0200ba;
        public static final int order_status_receipt_time_icon=0x7f0200bb;
        public static final int personal_center_aboutus_icon=0x7f0200bc;
        public static final int personal_center_account_icon=0x7f0200bd;
        public static final int personal_center_adress_icon=0x7f0200be;
        public static final int personal_center_buycar_icon=0x7f0200bf;
        public static final int personal_center_exchange_icon=0x7f0200c0;
        public static final int personal_center_logined_icon=0x7f0200c1;
        public static final int personal_center_myinfo_icon=0x7f0200c2;
        public static final int personal_center_nlogin_icon=0x7f0200c3;
        public static final int personal_center_order_icon=0x7f0200c4;
        public static final int personal_center_returns_icon=0x7f0200c5;
        public static final int pic_loading_bg=0x7f0200c6;
        /**
         * 轮播图-指示点的背景 off
         */
        public static final int pointoff_bg=0x7f0200c7;
        /**
         * 轮播图-指示点的背景 on
         */
        public static final int pointon_bg=0x7f0200c8;
        public static final int regesit_outhcode_bg=0x7f0200c9;
        public static final int return_nav_tabtextcolor_selector=0x7f0200ca;
        public static final int sex_checkbox_selector=0x7f0200cb;
        public static final int sex_checkbox_selector_check=0x7f0200cc;
        public static final int sex_checkbox_selector_uncheck=0x7f0200cd;
        public static final int shopping_car_delbtn_bg=0x7f0200ce;
        public static final int shopping_car_item_addbtn=0x7f0200cf;
        public static final int shopping_car_item_predelete_btn=0x7f0200d0;
        public static final int shopping_car_item_subtractbtn=0x7f0200d1;
        public static final int shopping_car_item_undelete_btn=0x7f0200d2;
        /**
         * Splash Screen的背景
         */
        public static final int splash_screen_img=0x7f0200d3;
        public static final int student_info_item_btn_bg=0x7f0200d4;
        public static final int tab_buycar_icon_bg=0x7f0200d5;
        public static final int tab_buycar_icon_normal=0x7f0200d6;
        public static final int tab_buycar_icon_press=0x7f0200d7;
        public static final int tab_home_icon_bg=0x7f0200d8;
        public static final int tab_home_icon_normal=0x7f0200d9;
        public static final int tab_home_icon_press=0x7f0200da;
        public static final int tab_order_icon_bg=0x7f0200db;
        public static final int tab_order_icon_normal=0x7f0200dc;
        public static final int tab_order_icon_press=0x7f0200dd;
        public static final int tab_percenter_icon_bg=0x7f0200de;
        public static final int tab_percenter_icon_normal=0x7f0200df;
        public static final int tab_percenter_icon_press=0x7f0200e0;
        /**
         * 自定义Toast的背影图片
         */
        public static final int toast_background=0x7f0200e1;
        public static final int umeng_common_gradient_green=0x7f0200e2;
        public static final int umeng_common_gradient_orange=0x7f0200e3;
        public static final int umeng_common_gradient_red=0x7f0200e4;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200e5;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200e6;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200e7;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200e8;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200e9;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200ea;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200eb;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200ec;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200ed;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200ee;
        /**
         * Check按钮背景
         */
        public static final int umeng_update_button_check_selector=0x7f0200ef;
        public static final int umeng_update_button_close_bg_selector=0x7f0200f0;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200f1;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200f2;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200f3;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200f4;
        public static final int umeng_update_close_bg_normal=0x7f0200f5;
        public static final int umeng_update_close_bg_tap=0x7f0200f6;
        public static final int umeng_update_dialog_bg=0x7f0200f7;
        public static final int umeng_update_title_bg=0x7f0200f8;
        public static final int umeng_update_wifi_disable=0x7f0200f9;
        public static final int uniform_add_item_bg=0x7f0200fa;
        public static final int uniform_order_add_size_bg=0x7f0200fb;
        public static final int wheel_bg=0x7f0200fc;
        public static final int wheel_val=0x7f0200fd;
        public static final int mini_list_devider=0x7f020100;
        public static final int mini_page_bg_color=0x7f020101;
        public static final int mini_win_background_draw=0x7f020102;
        public static final int mini_web_back_text_default=0x7f0200fe;
        public static final int mini_web_back_text_press=0x7f0200ff;
    }
    public static final class id {
        public static final int FILL=0x7f090001;
        public static final int LinearLayout01=0x7f090017;
        public static final int STROKE=0x7f090000;
        public static final int about_us_version_code=0x7f09001c;
        public static final int about_us_version_name=0x7f09001a;
        public static final int aboutus_tv=0x7f0901fe;
        public static final int aboutus_tv1=0x7f0901fd;
        public static final int activity_title=0x7f090018;
        public static final int activity_title_back=0x7f09001e;
        public static final int activity_title_content=0x7f09001f;
        public static final int actual_price=0x7f090272;
        public static final int add_address_contactet=0x7f090024;
        public static final int add_address_details_et=0x7f09002e;
        public static final int add_address_personet=0x7f090022;
        public static final int add_address_persontv=0x7f090021;
        public static final int add_address_positionRl=0x7f090026;
        /**
         * 保存地址
         */
        public static final int add_address_saveBtn=0x7f09002f;
        public static final int add_address_streetRl=0x7f09002b;
        public static final int add_address_street_et=0x7f09002c;
        public static final int add_address_tv=0x7f09002a;
        public static final int address_manage_add_btn=0x7f090033;
        public static final int address_manage_item_addrTv=0x7f09003a;
        public static final int address_manage_item_deleteBtn=0x7f090036;
        public static final int address_manage_item_editBtn=0x7f090037;
        public static final int address_manage_item_isDefaultCb=0x7f090035;
        public static final int address_manage_item_nameTv=0x7f090038;
        public static final int address_manage_item_phoneTv=0x7f090039;
        public static final int address_manage_listview=0x7f090032;
        public static final int address_select_confirmBtn=0x7f09003e;
        public static final int alipay_activity_toPayRl=0x7f090050;
        public static final int alipay_priceTv=0x7f09004f;
        public static final int apply_returnSv=0x7f090232;
        public static final int apply_return_applyBtn=0x7f09023a;
        public static final int apply_return_applyPriceEt=0x7f090238;
        public static final int apply_return_applyResonEt=0x7f090239;
        public static final int apply_return_applyTypeCb=0x7f090236;
        public static final int apply_return_originNumberLl=0x7f090234;
        public static final int apply_return_originNumberTv=0x7f090235;
        public static final int apply_return_originPriceEt=0x7f090237;
        public static final int apply_return_select_originNumberRl=0x7f090233;
        public static final int arrow_down=0x7f090015;
        public static final int arrow_right=0x7f090014;
        public static final int arrow_up=0x7f090016;
        public static final int auth_personalinfo_classCB=0x7f090058;
        public static final int auth_personalinfo_eduStartDateCb=0x7f090056;
        public static final int auth_personalinfo_gradeCb=0x7f090057;
        public static final int auth_personalinfo_provinceCb=0x7f090052;
        public static final int auth_personalinfo_regionCb=0x7f090054;
        public static final int auth_personalinfo_registrationNoSb=0x7f09005a;
        public static final int auth_personalinfo_schoolCb=0x7f090055;
        public static final int auth_personalinfo_sexMaleRb=0x7f09005c;
        public static final int auth_personalinfo_sexManRb=0x7f09005b;
        public static final int auth_personalinfo_studentNameCb=0x7f090059;
        public static final int auth_personalinfo_submitBtn=0x7f09005d;
        public static final int auth_personalinfo_townCb=0x7f090053;
        public static final int bannner_gallery=0x7f09007a;
        public static final int bichang=0x7f090199;
        public static final int bonus_rec_limit_sale_icon=0x7f09007d;
        public static final int both=0x7f090005;
        public static final int bottom=0x7f090010;
        public static final int bottom_rl=0x7f090086;
        public static final int button_order_dialog_confirm=0x7f090041;
        public static final int center=0x7f090011;
        public static final int chicun=0x7f0901bb;
        public static final int clear=0x7f090025;
        public static final int commit=0x7f090087;
        public static final int content=0x7f09008b;
        public static final int content_view=0x7f090031;
        public static final int count_ll=0x7f09020d;
        public static final int datePicker1=0x7f0900a3;
        public static final int delete=0x7f0901a9;
        public static final int dingdan_fee_ll=0x7f09004b;
        public static final int disabled=0x7f090002;
        public static final int divide_line=0x7f090065;
        public static final int divide_line_all=0x7f090066;
        public static final int edit_address_tv=0x7f09005f;
        public static final int enterprise_logo=0x7f090075;
        public static final int express_logistics_listview=0x7f090061;
        public static final int express_logistics_occurName=0x7f090063;
        public static final int express_logistics_occurTime=0x7f090064;
        public static final int express_logistics_statusImgIv=0x7f090062;
        public static final int fl_inner=0x7f090222;
        public static final int flip=0x7f09000a;
        public static final int forget_password_button_cancel=0x7f090072;
        public static final int forget_password_button_confirm=0x7f090073;
        public static final int forget_password_code_input=0x7f09006a;
        public static final int forget_password_code_obtain=0x7f09006b;
        public static final int forget_password_number_clear=0x7f090069;
        public static final int forget_password_number_input=0x7f090068;
        public static final int forget_password_pasword_again_clear=0x7f090071;
        public static final int forget_password_pasword_again_input=0x7f090070;
        public static final int forget_password_pasword_clear=0x7f09006e;
        public static final int forget_pasword_password_input=0x7f09006d;
        public static final int gridview=0x7f09000b;
        public static final int head_navigation=0x7f09022e;
        public static final int head_view=0x7f09022d;
        public static final int home_fragment_enterprise_culture=0x7f09007f;
        public static final int home_fragment_enterprise_honour=0x7f090081;
        public static final int home_fragment_msg=0x7f090078;
        public static final int home_fragment_order_add=0x7f09007c;
        public static final int home_fragment_order_unify=0x7f09007e;
        public static final int home_fragment_search=0x7f090076;
        public static final int home_fragment_unReadMsgTv=0x7f090079;
        public static final int home_fragment_uniform_see=0x7f090080;
        public static final int home_mobile_number_clear=0x7f09008f;
        public static final int home_two_dimension_code=0x7f090077;
        public static final int id_city=0x7f09003c;
        public static final int id_district=0x7f09003d;
        public static final int id_grid_item_text=0x7f090074;
        public static final int id_province=0x7f09003b;
        public static final int image=0x7f090085;
        public static final int input_liuyan=0x7f090047;
        public static final int inputkey1=0x7f0900ab;
        public static final int inputkey2=0x7f0900ce;
        public static final int inputkey3=0x7f0900f1;
        public static final int inputkey4=0x7f090113;
        public static final int item_LL=0x7f090246;
        public static final int item_ll=0x7f090267;
        public static final int iv=0x7f090099;
        public static final int iv1=0x7f09004e;
        public static final int iv2=0x7f0901d1;
        public static final int iv3=0x7f090029;
        public static final int iv4=0x7f0901e7;
        public static final int key0=0x7f0900fc;
        public static final int key1=0x7f0900f3;
        public static final int key2=0x7f0900f4;
        public static final int key3=0x7f0900f5;
        public static final int key4=0x7f0900f6;
        public static final int key5=0x7f0900f7;
        public static final int key6=0x7f0900f8;
        public static final int key7=0x7f0900f9;
        public static final int key8=0x7f0900fa;
        public static final int key9=0x7f0900fb;
        public static final int key_123=0x7f090136;
        public static final int key_A=0x7f0900dd;
        public static final int key_ABC=0x7f0900c4;
        public static final int key_B=0x7f0900ed;
        public static final int key_C=0x7f0900eb;
        public static final int key_D=0x7f0900df;
        public static final int key_E=0x7f0900d2;
        public static final int key_F=0x7f0900e0;
        public static final int key_G=0x7f0900e1;
        public static final int key_H=0x7f0900e2;
        public static final int key_I=0x7f0900d7;
        public static final int key_J=0x7f0900e3;
        public static final int key_K=0x7f0900e4;
        public static final int key_L=0x7f0900e5;
        public static final int key_M=0x7f0900ef;
        public static final int key_N=0x7f0900ee;
        public static final int key_O=0x7f0900d8;
        public static final int key_P=0x7f0900d9;
        public static final int key_Q=0x7f0900d0;
        public static final int key_R=0x7f0900d3;
        public static final int key_S=0x7f0900de;
        public static final int key_T=0x7f0900d4;
        public static final int key_U=0x7f0900d6;
        public static final int key_V=0x7f0900ec;
        public static final int key_W=0x7f0900d1;
        public static final int key_X=0x7f0900ea;
        public static final int key_Y=0x7f0900d5;
        public static final int key_Z=0x7f0900e9;
        public static final int key_a=0x7f0900ba;
        public static final int key_abc1=0x7f0900e7;
        public static final int key_abc2=0x7f090137;
        public static final int key_b=0x7f0900ca;
        public static final int key_bottom=0x7f090134;
        public static final int key_bottom1=0x7f090135;
        public static final int key_bottom2=0x7f090139;
        public static final int key_c=0x7f0900c8;
        public static final int key_d=0x7f0900bc;
        public static final int key_del1=0x7f0900c5;
        public static final int key_del2=0x7f0900e8;
        public static final int key_del3=0x7f09010a;
        public static final int key_del4=0x7f09012c;
        public static final int key_dot=0x7f09013a;
        public static final int key_dou=0x7f090138;
        public static final int key_e=0x7f0900af;
        public static final int key_enter=0x7f09013b;
        public static final int key_f=0x7f0900bd;
        public static final int key_g=0x7f0900be;
        public static final int key_h=0x7f0900bf;
        public static final int key_i=0x7f0900b4;
        public static final int key_input_popup=0x7f0900a6;
        public static final int key_j=0x7f0900c0;
        public static final int key_k=0x7f0900c1;
        public static final int key_l=0x7f0900c2;
        public static final int key_m=0x7f0900cc;
        public static final int key_n=0x7f0900cb;
        public static final int key_o=0x7f0900b5;
        public static final int key_p=0x7f0900b6;
        public static final int key_q=0x7f0900ad;
        public static final int key_r=0x7f0900b0;
        public static final int key_s=0x7f0900bb;
        public static final int key_space=0x7f09013c;
        public static final int key_symbol_1=0x7f0900fe;
        public static final int key_symbol_10=0x7f090107;
        public static final int key_symbol_11=0x7f09010b;
        public static final int key_symbol_12=0x7f09010c;
        public static final int key_symbol_13=0x7f09010d;
        public static final int key_symbol_14=0x7f09010e;
        public static final int key_symbol_15=0x7f09010f;
        public static final int key_symbol_16=0x7f090110;
        public static final int key_symbol_17=0x7f090111;
        public static final int key_symbol_18=0x7f090115;
        public static final int key_symbol_19=0x7f090116;
        public static final int key_symbol_2=0x7f0900ff;
        public static final int key_symbol_20=0x7f090117;
        public static final int key_symbol_21=0x7f090118;
        public static final int key_symbol_22=0x7f090119;
        public static final int key_symbol_23=0x7f09011a;
        public static final int key_symbol_24=0x7f09011b;
        public static final int key_symbol_25=0x7f09011c;
        public static final int key_symbol_26=0x7f09011d;
        public static final int key_symbol_27=0x7f09011e;
        public static final int key_symbol_28=0x7f090121;
        public static final int key_symbol_29=0x7f090120;
        public static final int key_symbol_3=0x7f090100;
        public static final int key_symbol_30=0x7f090122;
        public static final int key_symbol_31=0x7f090123;
        public static final int key_symbol_32=0x7f090124;
        public static final int key_symbol_33=0x7f090125;
        public static final int key_symbol_34=0x7f090126;
        public static final int key_symbol_35=0x7f090127;
        public static final int key_symbol_36=0x7f090128;
        public static final int key_symbol_37=0x7f090129;
        public static final int key_symbol_38=0x7f09012d;
        public static final int key_symbol_39=0x7f09012e;
        public static final int key_symbol_4=0x7f090101;
        public static final int key_symbol_40=0x7f09012f;
        public static final int key_symbol_41=0x7f090130;
        public static final int key_symbol_42=0x7f090131;
        public static final int key_symbol_43=0x7f090132;
        public static final int key_symbol_44=0x7f090133;
        public static final int key_symbol_5=0x7f090102;
        public static final int key_symbol_6=0x7f090103;
        public static final int key_symbol_7=0x7f090104;
        public static final int key_symbol_8=0x7f090105;
        public static final int key_symbol_9=0x7f090106;
        public static final int key_symbol_more=0x7f090109;
        public static final int key_symbol_more2=0x7f09012b;
        public static final int key_t=0x7f0900b1;
        public static final int key_u=0x7f0900b3;
        public static final int key_v=0x7f0900c9;
        public static final int key_w=0x7f0900ae;
        public static final int key_x=0x7f0900c7;
        public static final int key_y=0x7f0900b2;
        public static final int key_z=0x7f0900c6;
        public static final int kuaidi_danhao=0x7f09004c;
        public static final int kuaidi_mingcheng=0x7f09004d;
        public static final int kuchang=0x7f09019a;
        public static final int layout_background=0x7f0900a7;
        public static final int layout_safeNote=0x7f0900a8;
        public static final int layout_wordKey_ABC=0x7f0900cd;
        public static final int layout_wordKey_ABC_1=0x7f0900cf;
        public static final int layout_wordKey_ABC_2=0x7f0900da;
        public static final int layout_wordKey_ABC_3=0x7f0900e6;
        public static final int layout_wordKey_abc=0x7f0900aa;
        public static final int layout_wordKey_abc_1=0x7f0900ac;
        public static final int layout_wordKey_abc_2=0x7f0900b7;
        public static final int layout_wordKey_abc_3=0x7f0900c3;
        public static final int layout_wordKey_num=0x7f0900f0;
        public static final int layout_wordKey_num_1=0x7f0900f2;
        public static final int layout_wordKey_num_2=0x7f0900fd;
        public static final int layout_wordKey_num_3=0x7f090108;
        public static final int layout_wordKey_symbol=0x7f090112;
        public static final int layout_wordKey_symbol_1=0x7f090114;
        public static final int layout_wordKey_symbol_2=0x7f09011f;
        public static final int layout_wordKey_symbol_3=0x7f09012a;
        public static final int limit_price=0x7f09017e;
        public static final int limit_title=0x7f09017d;
        public static final int lin1=0x7f090067;
        public static final int lin2=0x7f09006c;
        public static final int lin3=0x7f09006f;
        public static final int linearLayout1=0x7f0900a1;
        public static final int linearLayout3=0x7f0900a2;
        public static final int list_item=0x7f090013;
        public static final int liuyan=0x7f090051;
        public static final int login_find_password=0x7f090095;
        public static final int login_img=0x7f09008d;
        public static final int login_register=0x7f090093;
        public static final int manualOnly=0x7f090006;
        public static final int message_center_item_ll=0x7f090097;
        public static final int message_center_item_msgTv=0x7f090098;
        public static final int message_center_listView=0x7f090096;
        public static final int mini_bottom_block=0x7f09009f;
        public static final int mini_combox_label=0x7f09013f;
        public static final int mini_combox_spinner=0x7f090140;
        public static final int mini_guide_btn=0x7f0900a5;
        public static final int mini_guide_img=0x7f0900a4;
        public static final int mini_input_error_msg=0x7f090146;
        public static final int mini_input_et=0x7f090144;
        public static final int mini_input_et_password=0x7f090145;
        public static final int mini_input_lable=0x7f090143;
        public static final int mini_input_layout=0x7f090142;
        public static final int mini_layout=0x7f09013d;
        public static final int mini_linBlocksConpent=0x7f09009c;
        public static final int mini_linSimplePwdComponent=0x7f09016a;
        public static final int mini_list=0x7f090165;
        public static final int mini_list_mask=0x7f090166;
        public static final int mini_page_add_account=0x7f090148;
        public static final int mini_page_add_confirm=0x7f09014b;
        public static final int mini_page_add_input=0x7f090149;
        public static final int mini_page_add_other_pay=0x7f09014c;
        public static final int mini_page_add_tips=0x7f09014a;
        public static final int mini_page_add_title=0x7f090147;
        public static final int mini_page_msg_account=0x7f09014e;
        public static final int mini_page_msg_btConfirm=0x7f090163;
        public static final int mini_page_msg_choose_link=0x7f09015a;
        public static final int mini_page_msg_credit=0x7f09015b;
        public static final int mini_page_msg_credit_line=0x7f09015d;
        public static final int mini_page_msg_input_cert=0x7f090158;
        public static final int mini_page_msg_input_mobile=0x7f09015f;
        public static final int mini_page_msg_input_name=0x7f090156;
        public static final int mini_page_msg_input_pwd=0x7f090160;
        public static final int mini_page_msg_input_safe=0x7f09015e;
        public static final int mini_page_msg_input_type=0x7f090151;
        public static final int mini_page_msg_input_type_bank=0x7f090153;
        public static final int mini_page_msg_input_type_cardtype=0x7f090154;
        public static final int mini_page_msg_input_type_label=0x7f090152;
        public static final int mini_page_msg_input_validate=0x7f09015c;
        public static final int mini_page_msg_lin_name=0x7f090155;
        public static final int mini_page_msg_name_line=0x7f090157;
        public static final int mini_page_msg_name_tip=0x7f090159;
        public static final int mini_page_msg_protocol_link=0x7f090162;
        public static final int mini_page_msg_spwd_panel=0x7f090161;
        public static final int mini_page_msg_title=0x7f09014d;
        public static final int mini_root=0x7f09009a;
        public static final int mini_safty_code_close=0x7f09013e;
        public static final int mini_scroll_layout=0x7f09009d;
        public static final int mini_scroll_linBlocksConpent=0x7f09009e;
        public static final int mini_select_button_img=0x7f090168;
        public static final int mini_select_button_text=0x7f090167;
        public static final int mini_spwd_input=0x7f090169;
        public static final int mini_spwd_iv_1=0x7f09016c;
        public static final int mini_spwd_iv_2=0x7f09016e;
        public static final int mini_spwd_iv_3=0x7f090170;
        public static final int mini_spwd_iv_4=0x7f090172;
        public static final int mini_spwd_iv_5=0x7f090174;
        public static final int mini_spwd_iv_6=0x7f090176;
        public static final int mini_spwd_rl_1=0x7f09016b;
        public static final int mini_spwd_rl_2=0x7f09016d;
        public static final int mini_spwd_rl_3=0x7f09016f;
        public static final int mini_spwd_rl_4=0x7f090171;
        public static final int mini_spwd_rl_5=0x7f090173;
        public static final int mini_spwd_rl_6=0x7f090175;
        public static final int mini_title_block=0x7f09009b;
        public static final int mini_toast_icon=0x7f090141;
        public static final int mini_toast_text=0x7f0900a0;
        public static final int mini_ui_content=0x7f09014f;
        public static final int mini_ui_custom_scrollview=0x7f090150;
        public static final int mini_ui_keyboard_view=0x7f090164;
        public static final int mini_webView_frame=0x7f090178;
        public static final int mini_web_ProgressBar_loading=0x7f090179;
        public static final int mini_web_title=0x7f090177;
        public static final int mini_webview_back=0x7f09017a;
        public static final int mini_webview_forward=0x7f09017b;
        public static final int mini_webview_refresh=0x7f09017c;
        public static final int mini_widget_label_input=0x7f09017f;
        public static final int mini_widget_label_input_input=0x7f090181;
        public static final int mini_widget_label_input_label=0x7f090180;
        public static final int mobile_number_input=0x7f09008e;
        public static final int modify_personalinfo_classCB=0x7f090190;
        public static final int modify_personalinfo_saveBtn=0x7f09019b;
        public static final int modify_personalinfo_studentBustTv=0x7f090196;
        public static final int modify_personalinfo_studentCodeTv=0x7f09018e;
        public static final int modify_personalinfo_studentGradeCb=0x7f09018f;
        public static final int modify_personalinfo_studentHabitsCb=0x7f090194;
        public static final int modify_personalinfo_studentHeightTv=0x7f090191;
        public static final int modify_personalinfo_studentHipTv=0x7f090198;
        public static final int modify_personalinfo_studentNameTv=0x7f09018d;
        public static final int modify_personalinfo_studentShoulderTv=0x7f090195;
        public static final int modify_personalinfo_studentSizeTv=0x7f090193;
        public static final int modify_personalinfo_studentWaistTv=0x7f090197;
        public static final int modify_personalinfo_studentWeightTv=0x7f090192;
        public static final int month_area=0x7f090182;
        public static final int month_down_btn=0x7f090185;
        public static final int month_text=0x7f090184;
        public static final int month_up_btn=0x7f090183;
        public static final int muti_button_cancel=0x7f090044;
        public static final int muti_button_confirm=0x7f090045;
        public static final int muti_dialog_desc=0x7f090043;
        public static final int muti_dialog_title=0x7f090042;
        public static final int my_account_password_modify=0x7f09019e;
        public static final int my_account_phoneTv=0x7f09019d;
        public static final int my_liuyanRl=0x7f0901f8;
        public static final int my_return_goods_fl=0x7f09022f;
        public static final int my_return_goods_listview=0x7f090231;
        public static final int my_return_goods_noneDataTv=0x7f090230;
        public static final int my_studentsinfo_item_modifyTv=0x7f0901a8;
        public static final int my_studentsinfo_item_modifyrl=0x7f090034;
        public static final int my_studentsinfo_item_studentInfoCb=0x7f0901a6;
        public static final int my_studentsinfo_item_studentname=0x7f0901a7;
        public static final int my_studentsinfo_listview=0x7f0901a4;
        public static final int my_unify_popwindow_item_line=0x7f0901aa;
        public static final int my_unify_popwindow_item_tv=0x7f09005e;
        public static final int my_unify_popwindow_listview=0x7f0901ab;
        public static final int name=0x7f090089;
        public static final int name_ll=0x7f0901ba;
        public static final int nav_radiobtn1=0x7f090224;
        public static final int nav_radiobtn2=0x7f090225;
        public static final int navigation_tab_radiogroup=0x7f090223;
        public static final int none_tip_view=0x7f090030;
        public static final int normal=0x7f09000e;
        public static final int oahprogressbar=0x7f09021b;
        public static final int oaprogresstitle=0x7f09021c;
        public static final int order_add_buycar_btn=0x7f0901a5;
        public static final int order_confirm_LL=0x7f0901b7;
        public static final int order_confirm_bottom_freithtPrice=0x7f0901b3;
        public static final int order_confirm_bottom_productsPrice=0x7f0901b2;
        public static final int order_confirm_header_addresseeAddr=0x7f0901b6;
        public static final int order_confirm_header_addresseeName=0x7f0901b4;
        public static final int order_confirm_header_addresseePhone=0x7f0901b5;
        public static final int order_confirm_header_ll=0x7f0901b1;
        public static final int order_confirm_item_imgIv=0x7f0901b8;
        public static final int order_confirm_item_productCountTv=0x7f0901bd;
        public static final int order_confirm_item_productNameTv=0x7f0901b9;
        public static final int order_confirm_item_productPriceTv=0x7f0901bc;
        public static final int order_confirm_listView=0x7f0901ac;
        public static final int order_confirm_productsPriceTv=0x7f0901ad;
        public static final int order_confirm_toPayBtn=0x7f0901ae;
        public static final int order_fragment_itemLL=0x7f0901c1;
        public static final int order_fragment_lv=0x7f090088;
        public static final int order_item_goodsImg=0x7f0901c2;
        public static final int order_item_goodsPrice=0x7f0901c4;
        public static final int order_item_goodsTime=0x7f0901ca;
        public static final int order_item_goodsTimell=0x7f0901c9;
        public static final int order_item_goodsTitle=0x7f0901c3;
        public static final int order_item_handleBtn=0x7f0901c0;
        public static final int order_item_orderNumberTv=0x7f0901a3;
        public static final int order_item_orderTimell=0x7f0901c7;
        public static final int order_item_order_no=0x7f0901c6;
        public static final int order_item_ordernoll=0x7f0901c5;
        public static final int order_item_ordertime=0x7f0901c8;
        public static final int order_item_paystatusIv=0x7f0901be;
        public static final int order_item_paystatusTv=0x7f0901bf;
        public static final int order_status_compelteLL=0x7f0901af;
        public static final int order_status_compelteTimeCountTv=0x7f0901b0;
        public static final int order_status_completeTime=0x7f0901e9;
        public static final int order_status_completeTimeT=0x7f0901e8;
        public static final int order_status_deliverGoodsTime=0x7f0901d6;
        public static final int order_status_deliverGoodsTimeT=0x7f0901d5;
        public static final int order_status_expressCompany1=0x7f0901d8;
        public static final int order_status_expressCompany2=0x7f0901dc;
        public static final int order_status_expressCompany3=0x7f0901e0;
        public static final int order_status_expressDeliverInfo1=0x7f0901da;
        public static final int order_status_expressDeliverInfo2=0x7f0901de;
        public static final int order_status_expressDeliverInfo3=0x7f0901e2;
        public static final int order_status_expressDeliverInfoLL1=0x7f0901d7;
        public static final int order_status_expressDeliverInfoLL2=0x7f0901db;
        public static final int order_status_expressDeliverInfoLL3=0x7f0901df;
        public static final int order_status_handleEventRl=0x7f0901cb;
        public static final int order_status_ll=0x7f0901cc;
        public static final int order_status_logisticsNumber1=0x7f0901d9;
        public static final int order_status_logisticsNumber2=0x7f0901dd;
        public static final int order_status_logisticsNumber3=0x7f0901e1;
        public static final int order_status_payOrderTime=0x7f0901d3;
        public static final int order_status_payOrderTimeT=0x7f0901d2;
        public static final int order_status_placeOrderTime=0x7f0901cf;
        public static final int order_status_placeOrderTimeT=0x7f0901ce;
        public static final int order_status_receptTime=0x7f0901e5;
        public static final int order_status_receptTimeT=0x7f0901e4;
        public static final int order_status_rl1=0x7f0901cd;
        public static final int order_status_rl2=0x7f0901d0;
        public static final int order_status_rl3=0x7f0901d4;
        public static final int order_status_rl5=0x7f0901e3;
        public static final int order_status_rl6=0x7f0901e6;
        public static final int origin_price=0x7f090271;
        public static final int password_input=0x7f090090;
        public static final int password_input_clear=0x7f090091;
        public static final int perfect_personalinfo_dressHabitCb=0x7f0901ed;
        public static final int perfect_personalinfo_heightEt=0x7f0901ea;
        public static final int perfect_personalinfo_saveButton=0x7f0901f2;
        public static final int perfect_personalinfo_shoulderEt=0x7f0901ee;
        public static final int perfect_personalinfo_sizeEt=0x7f0901ec;
        public static final int perfect_personalinfo_studentBustEt=0x7f0901ef;
        public static final int perfect_personalinfo_studentHipEt=0x7f0901f1;
        public static final int perfect_personalinfo_studentWaistEt=0x7f0901f0;
        public static final int perfect_personalinfo_weightEt=0x7f0901eb;
        public static final int personal_center_abountSoftWare=0x7f0901ff;
        public static final int personal_center_abountUsRl=0x7f0901fb;
        public static final int personal_center_addressManagementRl=0x7f0901f5;
        public static final int personal_center_goodsReturnRl=0x7f0901f7;
        public static final int personal_center_loginStatusIv=0x7f090200;
        public static final int personal_center_loginStatusRl=0x7f090020;
        public static final int personal_center_login_status_tv=0x7f09019c;
        public static final int personal_center_logoff_btn=0x7f090201;
        public static final int personal_center_myAccountRl=0x7f090023;
        public static final int personal_center_myBuyCarRl=0x7f0901f9;
        public static final int personal_center_myInfoRl=0x7f0901f3;
        public static final int personal_center_myOrderRl=0x7f0901f4;
        public static final int point_layout=0x7f09007b;
        public static final int price_tv=0x7f090205;
        public static final int product_details_addToShoppingCarBtn=0x7f090211;
        public static final int product_details_clothDescTv=0x7f090207;
        public static final int product_details_clothPriceTv=0x7f090206;
        public static final int product_details_clothVersionTv=0x7f09020b;
        public static final int product_details_colors_gv=0x7f09020c;
        public static final int product_details_colourCb=0x7f09020a;
        public static final int product_details_desLl1=0x7f090212;
        public static final int product_details_desLl2=0x7f090215;
        public static final int product_details_desLl3=0x7f090218;
        public static final int product_details_goodsCount=0x7f09020f;
        public static final int product_details_goodsCountAddIv=0x7f090210;
        public static final int product_details_goodsCountSubstract=0x7f09020e;
        public static final int product_details_nameTv=0x7f090208;
        public static final int product_details_produceImgIv1=0x7f090213;
        public static final int product_details_produceImgIv2=0x7f090216;
        public static final int product_details_produceImgIv3=0x7f090219;
        public static final int product_details_productDes1=0x7f090214;
        public static final int product_details_productDes2=0x7f090217;
        public static final int product_details_productDes3=0x7f09021a;
        public static final int product_details_sizeCb=0x7f090209;
        public static final int product_details_studentName=0x7f090202;
        public static final int product_details_studentSize=0x7f090204;
        public static final int progressBar=0x7f09021d;
        public static final int pullDownFromTop=0x7f090007;
        public static final int pullFromEnd=0x7f090004;
        public static final int pullFromStart=0x7f090003;
        public static final int pullUpFromBottom=0x7f090008;
        public static final int pull_refresh_grid=0x7f09001d;
        public static final int pull_to_refresh_image=0x7f09021e;
        public static final int pull_to_refresh_progress=0x7f09021f;
        public static final int pull_to_refresh_sub_text=0x7f090221;
        public static final int pull_to_refresh_text=0x7f090220;
        public static final int regist_apply=0x7f09022c;
        public static final int regist_code_input=0x7f09022a;
        public static final int regist_code_obtain=0x7f09022b;
        public static final int regist_number_clear=0x7f090227;
        public static final int regist_number_input=0x7f090226;
        public static final int regist_password_input=0x7f090228;
        public static final int regist_password_input_clear=0x7f090229;
        public static final int requestProductsInterface=0x7f090092;
        public static final int return_item_assembleTv=0x7f0901a2;
        public static final int return_item_handleBtn=0x7f0901a1;
        public static final int return_item_statusIv=0x7f09019f;
        public static final int return_item_statusTv=0x7f0901a0;
        public static final int rl=0x7f09023b;
        public static final int rotate=0x7f090009;
        public static final int round_corner=0x7f090012;
        public static final int ruxuenianfen=0x7f09018b;
        public static final int safeNote=0x7f0900a9;
        public static final int school=0x7f09018c;
        public static final int scrollview=0x7f09000d;
        public static final int select_number=0x7f09023c;
        public static final int select_order_item_cb=0x7f09023e;
        public static final int select_order_item_orderDesTv=0x7f090241;
        public static final int select_order_item_orderNumberTv=0x7f09023f;
        public static final int select_order_item_orderTimeTv=0x7f090240;
        public static final int select_order_number_listview=0x7f09023d;
        public static final int select_tv=0x7f090242;
        public static final int sex=0x7f090263;
        public static final int shenqintuihuan_fee_ll=0x7f090046;
        public static final int shopping_car_goodsCb=0x7f090247;
        public static final int shopping_car_goodsCountAddIv=0x7f09024d;
        public static final int shopping_car_goodsCountSubtractIv=0x7f09024b;
        public static final int shopping_car_goodsCountTv=0x7f09024c;
        public static final int shopping_car_goodsDeleteIv=0x7f09024e;
        public static final int shopping_car_goodsIv=0x7f090248;
        public static final int shopping_car_goodsPriceTv=0x7f090244;
        public static final int shopping_car_goodsTitleTv=0x7f090249;
        public static final int shopping_car_goodsTotalPrice=0x7f09024a;
        public static final int shopping_car_listview=0x7f090243;
        public static final int shopping_car_submitBtn=0x7f090245;
        public static final int single_button_confirm=0x7f09004a;
        public static final int single_dialog_desc=0x7f090049;
        public static final int single_dialog_title=0x7f090048;
        public static final int size=0x7f090203;
        public static final int space_left=0x7f0900b8;
        public static final int space_left_ABC=0x7f0900db;
        public static final int space_right=0x7f0900b9;
        public static final int space_right_ABC=0x7f0900dc;
        public static final int student_info_item_cb=0x7f090250;
        public static final int tabWidget1=0x7f090083;
        public static final int text_alert_dialog_desc=0x7f090040;
        public static final int text_alert_dialog_title=0x7f09003f;
        public static final int textview=0x7f090084;
        public static final int time=0x7f09008a;
        public static final int tip=0x7f090094;
        public static final int title=0x7f09008c;
        public static final int top=0x7f09000f;
        public static final int tv1=0x7f090019;
        public static final int tv2=0x7f09001b;
        public static final int tv3=0x7f090027;
        public static final int tv4=0x7f090028;
        public static final int tv5=0x7f0901fa;
        public static final int tv6=0x7f0901f6;
        public static final int tv7=0x7f0901fc;
        public static final int tv_xx=0x7f09002d;
        public static final int umeng_common_icon_view=0x7f090251;
        public static final int umeng_common_notification=0x7f090255;
        public static final int umeng_common_notification_controller=0x7f090252;
        public static final int umeng_common_progress_bar=0x7f090258;
        public static final int umeng_common_progress_text=0x7f090257;
        public static final int umeng_common_rich_notification_cancel=0x7f090254;
        public static final int umeng_common_rich_notification_continue=0x7f090253;
        public static final int umeng_common_title=0x7f090256;
        public static final int umeng_update_content=0x7f09025c;
        public static final int umeng_update_frame=0x7f090259;
        public static final int umeng_update_id_cancel=0x7f09025f;
        public static final int umeng_update_id_check=0x7f09025d;
        public static final int umeng_update_id_close=0x7f09025b;
        public static final int umeng_update_id_ignore=0x7f090260;
        public static final int umeng_update_id_ok=0x7f09025e;
        public static final int umeng_update_wifi_indicator=0x7f09025a;
        public static final int uniform_order_add_addToCarTv=0x7f090266;
        public static final int uniform_order_add_listview=0x7f090265;
        public static final int uniform_order_add_sizeSelectCb=0x7f09026a;
        public static final int uniform_order_add_sizeSelectRl=0x7f090261;
        public static final int uniform_order_add_studentNameTv=0x7f090262;
        public static final int uniform_order_add_studentSizeTv=0x7f090264;
        public static final int uniform_order_add_uniformCb=0x7f09026c;
        public static final int uniform_order_add_uniformImg=0x7f090268;
        public static final int uniform_order_add_uniformPrice=0x7f09026b;
        public static final int uniform_order_add_uniformTitle=0x7f090269;
        public static final int uniform_order_unify_addToCarTv=0x7f090273;
        public static final int uniform_order_unify_listview=0x7f090270;
        public static final int uniform_order_unify_sizeSelectCb=0x7f090276;
        public static final int uniform_order_unify_sizeSelectRl=0x7f09026d;
        public static final int uniform_order_unify_studentNameTv=0x7f09026e;
        public static final int uniform_order_unify_studentSizeTv=0x7f09026f;
        public static final int uniform_order_unify_uniformCb=0x7f090277;
        public static final int uniform_order_unify_uniformImg=0x7f090274;
        public static final int uniform_order_unify_uniformTitle=0x7f090275;
        public static final int viewPager1=0x7f090082;
        public static final int wap_show_wap=0x7f090278;
        public static final int webview=0x7f09000c;
        public static final int wordpress_logo=0x7f09024f;
        public static final int xuexiao=0x7f09018a;
        public static final int xx=0x7f090060;
        public static final int year_area=0x7f090186;
        public static final int year_down_btn=0x7f090189;
        public static final int year_text=0x7f090188;
        public static final int year_up_btn=0x7f090187;
    }
    public static final class layout {
        public static final int about_us_activity=0x7f030000;
        public static final int activity_ptr_grid=0x7f030001;
        public static final int activity_title=0x7f030002;
        public static final int add_address_activity=0x7f030003;
        public static final int address_manage_activity=0x7f030004;
        public static final int address_manage_item=0x7f030005;
        public static final int address_select_wheel_activity=0x7f030006;
        public static final int alert_dialog=0x7f030007;
        public static final int alert_muti_btn_dialog=0x7f030008;
        public static final int alert_one_edittext_dialog=0x7f030009;
        public static final int alert_single_btn_dialog=0x7f03000a;
        public static final int alert_two_edittext_dialog=0x7f03000b;
        public static final int alipay_activity=0x7f03000c;
        public static final int auth_personalinfo_activity=0x7f03000d;
        public static final int autocompletetext_layout=0x7f03000e;
        public static final int edit_address_activity=0x7f03000f;
        public static final int example_screen=0x7f030010;
        public static final int express_logistics_activity=0x7f030011;
        public static final int express_logistics_item=0x7f030012;
        public static final int forget_password_activity=0x7f030013;
        public static final int grid_item=0x7f030014;
        public static final int home_fragment=0x7f030015;
        public static final int home_framework_activity=0x7f030016;
        public static final int home_framework_activity_buttons=0x7f030017;
        public static final int home_gallery_item=0x7f030018;
        public static final int liuyan_activity=0x7f030019;
        public static final int liuyan_listview_item=0x7f03001a;
        public static final int login_activity=0x7f03001b;
        public static final int message_center_activity=0x7f03001c;
        public static final int message_center_item=0x7f03001d;
        public static final int message_detail_activity=0x7f03001e;
        public static final int mini_activity_main=0x7f03001f;
        public static final int mini_custom_text_toast=0x7f030020;
        public static final int mini_express_year_month_picker=0x7f030021;
        public static final int mini_guide_layout_new=0x7f030022;
        public static final int mini_key_input_popup=0x7f030023;
        public static final int mini_layout=0x7f030024;
        public static final int mini_safty_code_info_layout=0x7f030025;
        public static final int mini_ui_block=0x7f030026;
        public static final int mini_ui_button=0x7f030027;
        public static final int mini_ui_checkbox=0x7f030028;
        public static final int mini_ui_combobox=0x7f030029;
        public static final int mini_ui_component=0x7f03002a;
        public static final int mini_ui_custom_toast=0x7f03002b;
        public static final int mini_ui_icon=0x7f03002c;
        public static final int mini_ui_image=0x7f03002d;
        public static final int mini_ui_label=0x7f03002e;
        public static final int mini_ui_lable_input=0x7f03002f;
        public static final int mini_ui_line=0x7f030030;
        public static final int mini_ui_link=0x7f030031;
        public static final int mini_ui_page_add_card=0x7f030032;
        public static final int mini_ui_page_card_msg=0x7f030033;
        public static final int mini_ui_password=0x7f030034;
        public static final int mini_ui_radio=0x7f030035;
        public static final int mini_ui_richtext=0x7f030036;
        public static final int mini_ui_scroll=0x7f030037;
        public static final int mini_ui_select_button=0x7f030038;
        public static final int mini_ui_select_button_item=0x7f030039;
        public static final int mini_ui_simple_password=0x7f03003a;
        public static final int mini_ui_span=0x7f03003b;
        public static final int mini_ui_textarea=0x7f03003c;
        public static final int mini_ui_webview=0x7f03003d;
        public static final int mini_web_view=0x7f03003e;
        public static final int mini_widget_label=0x7f03003f;
        public static final int mini_widget_label_input=0x7f030040;
        public static final int mini_year_month_picker=0x7f030041;
        public static final int modify_personalinfo_activity=0x7f030042;
        public static final int msp_dialog_progress=0x7f030043;
        public static final int my_account_activity=0x7f030044;
        public static final int my_return_goods_item=0x7f030045;
        public static final int my_students_info_activity=0x7f030046;
        public static final int my_students_info_item=0x7f030047;
        public static final int my_students_info_select_item=0x7f030048;
        public static final int my_unify_popwindow_listview_item=0x7f030049;
        public static final int my_unify_popwindow_view=0x7f03004a;
        public static final int order_confirm_activity=0x7f03004b;
        public static final int order_confirm_bottom=0x7f03004c;
        public static final int order_confirm_header=0x7f03004d;
        public static final int order_confirm_item=0x7f03004e;
        public static final int order_fragment=0x7f03004f;
        public static final int order_fragment_item=0x7f030050;
        public static final int order_status_activity=0x7f030051;
        public static final int order_status_bottom=0x7f030052;
        public static final int order_status_header=0x7f030053;
        public static final int perfect_personalinfo_activity=0x7f030054;
        public static final int personal_center_fragment=0x7f030055;
        public static final int product_details_activity=0x7f030056;
        public static final int product_details_gallery_item=0x7f030057;
        public static final int product_unify_details_activity=0x7f030058;
        public static final int progress_dialog=0x7f030059;
        public static final int progressbar_dialog=0x7f03005a;
        public static final int pull_to_refresh_header=0x7f03005b;
        public static final int pull_to_refresh_header_horizontal=0x7f03005c;
        public static final int pull_to_refresh_header_vertical=0x7f03005d;
        public static final int radiogroup_navigation_view=0x7f03005e;
        public static final int regist_activity=0x7f03005f;
        public static final int return_goods_activity=0x7f030060;
        public static final int select_order_number_activity=0x7f030061;
        public static final int select_order_number_item=0x7f030062;
        public static final int shoping_car_fragment=0x7f030063;
        public static final int shopping_car_fragment_item=0x7f030064;
        public static final int splash_screen=0x7f030065;
        public static final int student_info_item=0x7f030066;
        public static final int umeng_common_download_notification=0x7f030067;
        public static final int umeng_update_dialog=0x7f030068;
        public static final int uniform_order_add_activity=0x7f030069;
        public static final int uniform_order_add_item=0x7f03006a;
        public static final int uniform_order_unify_activity=0x7f03006b;
        public static final int uniform_order_unify_item=0x7f03006c;
        public static final int wap_show_activity=0x7f03006d;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f070090;
        public static final int UMBreak_Network=0x7f070088;
        public static final int UMDialog_InstallAPK=0x7f070094;
        public static final int UMGprsCondition=0x7f07008e;
        public static final int UMIgnore=0x7f070092;
        public static final int UMNewVersion=0x7f07008a;
        public static final int UMNotNow=0x7f070091;
        public static final int UMTargetSize=0x7f07008d;
        public static final int UMToast_IsUpdating=0x7f070093;
        public static final int UMUpdateCheck=0x7f070095;
        public static final int UMUpdateContent=0x7f07008b;
        public static final int UMUpdateSize=0x7f07008c;
        public static final int UMUpdateTitle=0x7f070089;
        public static final int UMUpdateNow=0x7f07008f;
        public static final int app_name=0x7f07004b;
        public static final int cancel=0x7f070050;
        public static final int cancel_install_alipay=0x7f070068;
        public static final int cancel_install_msp=0x7f070067;
        public static final int cardCancle=0x7f070014;
        public static final int cardDefaultuse=0x7f070013;
        public static final int cardUnbing=0x7f070012;
        public static final int channel=0x7f070015;
        public static final int check_update=0x7f07006e;
        public static final int confirm_title=0x7f070011;
        public static final int content_description_icon=0x7f070063;
        public static final int download=0x7f07006f;
        public static final int download_fail=0x7f070066;
        public static final int ensure=0x7f070062;
        public static final int global_preference=0x7f070074;
        public static final int global_preference_summary=0x7f070075;
        public static final int install=0x7f070070;
        public static final int install_alipay=0x7f07006b;
        public static final int install_msp=0x7f07006a;
        public static final int interface_return_error_code_10203=0x7f070077;
        public static final int interface_return_error_code_24=0x7f070078;
        public static final int launch_preferences=0x7f070072;
        public static final int mini_agree=0x7f070034;
        public static final int mini_app_error=0x7f07001b;
        public static final int mini_canel_install_msp=0x7f07003b;
        public static final int mini_canel_install_wallet=0x7f07003c;
        public static final int mini_car_default_use=0x7f070038;
        public static final int mini_car_limit_phone=0x7f070039;
        public static final int mini_card_no=0x7f070022;
        public static final int mini_card_type=0x7f070029;
        public static final int mini_countdown_info=0x7f07001d;
        public static final int mini_date=0x7f07002e;
        public static final int mini_date_hint=0x7f07002f;
        public static final int mini_debug_app_error=0x7f07001c;
        public static final int mini_error_title_default=0x7f07001a;
        public static final int mini_format_error=0x7f07001f;
        public static final int mini_id_no=0x7f07002a;
        public static final int mini_loading=0x7f070017;
        public static final int mini_loading_1=0x7f070016;
        public static final int mini_net_error=0x7f070018;
        public static final int mini_no_input=0x7f07001e;
        public static final int mini_page_add_hint=0x7f070021;
        public static final int mini_page_add_other_pay=0x7f070024;
        public static final int mini_page_add_tips=0x7f070023;
        public static final int mini_page_add_title=0x7f070020;
        public static final int mini_page_input_id_hint=0x7f07002b;
        public static final int mini_page_input_name_hint=0x7f070028;
        public static final int mini_page_msg_check=0x7f07002c;
        public static final int mini_page_msg_choose_type=0x7f07002d;
        public static final int mini_page_msg_title=0x7f070025;
        public static final int mini_page_name=0x7f070027;
        public static final int mini_page_next=0x7f070026;
        public static final int mini_password=0x7f070036;
        public static final int mini_password_hint=0x7f07003a;
        public static final int mini_phone_no=0x7f070032;
        public static final int mini_phone_no_hint=0x7f070033;
        public static final int mini_quickpay_protocol=0x7f070035;
        public static final int mini_redo=0x7f070019;
        public static final int mini_safe_no=0x7f070030;
        public static final int mini_safe_no_hint=0x7f070031;
        public static final int mini_setting_credit_cards_tips=0x7f070040;
        public static final int mini_setting_debit_cards_tips=0x7f07003f;
        public static final int mini_setting_default_tips=0x7f07003d;
        public static final int mini_setting_pay_password=0x7f070041;
        public static final int mini_setting_view_all_bankcard=0x7f07003e;
        public static final int mini_str_null=0x7f070044;
        public static final int mini_switch=0x7f070037;
        public static final int mini_weakpassword_error_same=0x7f070042;
        public static final int mini_weakpassword_error_serial=0x7f070043;
        public static final int msp_action_settings=0x7f070003;
        public static final int msp_app_name=0x7f070001;
        public static final int msp_close=0x7f070007;
        public static final int msp_error_title_default=0x7f070002;
        public static final int msp_memo_app_cancel=0x7f070009;
        public static final int msp_memo_repeat_pay=0x7f07000b;
        public static final int msp_memo_server_cancel=0x7f07000a;
        public static final int msp_memo_user_cancel=0x7f070008;
        public static final int msp_mini_card_type_text=0x7f070010;
        public static final int msp_mini_choose_identitify=0x7f07000f;
        public static final int msp_mini_read_protocal_title=0x7f07000e;
        public static final int msp_mini_safty_code_info=0x7f07000c;
        public static final int msp_mini_safty_code_title=0x7f07000d;
        public static final int msp_str_null=0x7f070000;
        public static final int msp_xlistview_footer_hint_normal=0x7f070006;
        public static final int msp_xlistview_header_hint_normal=0x7f070004;
        public static final int msp_xlistview_header_last_time=0x7f070005;
        public static final int name_tab1=0x7f07004c;
        public static final int name_tab2=0x7f07004d;
        public static final int name_tab3=0x7f07004e;
        public static final int name_tab4=0x7f07004f;
        public static final int none_default_studentInfo_tip=0x7f070054;
        public static final int preference_attributes=0x7f070073;
        public static final int processing=0x7f070065;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070048;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f07004a;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070049;
        public static final int pull_to_refresh_pull_label=0x7f070045;
        public static final int pull_to_refresh_refreshing_label=0x7f070047;
        public static final int pull_to_refresh_release_label=0x7f070046;
        public static final int redo=0x7f070069;
        public static final int refresh=0x7f070064;
        public static final int remote_call_failed=0x7f070076;
        public static final int request_failed_tip=0x7f070052;
        public static final int result=0x7f070071;
        public static final int sdcard_invalid_dialog_title=0x7f07005e;
        public static final int sdcard_invalid_tip=0x7f07005f;
        public static final int sdcard_space_invalid_tip_front=0x7f070060;
        public static final int sdcard_space_invalid_tip_tail=0x7f070061;
        public static final int settings=0x7f07006c;
        public static final int sure=0x7f070051;
        public static final int umeng_common_action_cancel=0x7f07007d;
        public static final int umeng_common_action_continue=0x7f07007c;
        public static final int umeng_common_action_info_exist=0x7f070079;
        public static final int umeng_common_action_pause=0x7f07007b;
        public static final int umeng_common_download_failed=0x7f070083;
        public static final int umeng_common_download_finish=0x7f070084;
        public static final int umeng_common_download_notification_prefix=0x7f07007e;
        public static final int umeng_common_icon=0x7f070087;
        public static final int umeng_common_info_interrupt=0x7f07007a;
        public static final int umeng_common_network_break_alert=0x7f070082;
        public static final int umeng_common_patch_finish=0x7f070085;
        public static final int umeng_common_pause_notification_prefix=0x7f07007f;
        public static final int umeng_common_silent_download_finish=0x7f070086;
        public static final int umeng_common_start_download_notification=0x7f070080;
        public static final int umeng_common_start_patch_notification=0x7f070081;
        public static final int update=0x7f07006d;
        public static final int update_software=0x7f070056;
        public static final int update_software_confirm=0x7f07005c;
        public static final int update_software_download_err=0x7f070059;
        public static final int update_software_downloading=0x7f070058;
        public static final int update_software_find_new_version=0x7f070057;
        public static final int update_software_increm_tip=0x7f07005a;
        public static final int update_software_please_waiting=0x7f07005b;
        public static final int update_software_quit=0x7f07005d;
        public static final int warm_tip=0x7f070055;
        public static final int weak_network_tip=0x7f070053;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080011;
        /**
         * Application theme.
         */
        public static final int AppTheme=0x7f080012;
        public static final int Button_Dialog_SINGLE=0x7f080016;
        public static final int MUTI_BUTTON_Dialog=0x7f080019;
        public static final int MspAppBaseTheme=0x7f080000;
        public static final int MspAppPayTheme=0x7f080002;
        public static final int MspAppTheme=0x7f080001;
        public static final int ProgressDialog=0x7f080003;
        public static final int TextLarge=0x7f080004;
        public static final int TextMedium=0x7f080005;
        public static final int TextSmall=0x7f080006;
        public static final int Title_Dialog_ALERART=0x7f080014;
        public static final int alertdialog=0x7f080018;
        public static final int bg_head_orange=0x7f080017;
        public static final int dialog_divide_line=0x7f080015;
        public static final int mini_Dialog=0x7f08000b;
        public static final int mini_UITextField=0x7f08000a;
        public static final int mini_progressBar_webview=0x7f080007;
        public static final int mini_safty_dialog=0x7f080009;
        public static final int mini_title_text_style=0x7f080008;
        public static final int progressdialog=0x7f080013;
        public static final int text_20=0x7f08000c;
        public static final int text_24=0x7f08000d;
        public static final int text_dark_gray_24=0x7f08000e;
        public static final int text_gray_20=0x7f08000f;
        public static final int text_light_gray_20=0x7f080010;
        public static final int popwin_aim_down_in=0x7f08001b;
        public static final int popwin_aimin=0x7f08001a;
        public static final int SUBMIT_BUTTON=0x7f08001c;
    }
    public static final class styleable {
        public static final int PullToRefresh_ptrAdapterViewBackground=0x00000010;
        public static final int PullToRefresh_ptrAnimationStyle=0x0000000c;
        public static final int PullToRefresh_ptrDrawable=0x00000006;
        public static final int PullToRefresh_ptrDrawableBottom=0x00000012;
        public static final int PullToRefresh_ptrDrawableEnd=0x00000008;
        public static final int PullToRefresh_ptrDrawableStart=0x00000007;
        public static final int PullToRefresh_ptrDrawableTop=0x00000011;
        public static final int PullToRefresh_ptrHeaderBackground=0x00000001;
        public static final int PullToRefresh_ptrHeaderSubTextColor=0x00000003;
        public static final int PullToRefresh_ptrHeaderTextAppearance=0x0000000a;
        public static final int PullToRefresh_ptrHeaderTextColor=0x00000002;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=0x0000000e;
        public static final int PullToRefresh_ptrMode=0x00000004;
        public static final int PullToRefresh_ptrOverScroll=0x00000009;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0x00000000;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=0x0000000d;
        public static final int PullToRefresh_ptrShowIndicator=0x00000005;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=0x0000000b;
        /**
         * --------------------- RoundProgressBar Attributes ------------------------
         */
        public static final int RoundProgressBar_baseScreenWidth=0x00000006;
        public static final int RoundProgressBar_max=0x00000005;
        public static final int RoundProgressBar_roundColor=0x00000000;
        public static final int RoundProgressBar_roundProgressColor=0x00000001;
        public static final int RoundProgressBar_roundWidth=0x00000002;
        public static final int RoundProgressBar_style=0x00000008;
        public static final int RoundProgressBar_textColor=0x00000003;
        public static final int RoundProgressBar_textIsDisplayable=0x00000007;
        public static final int RoundProgressBar_textSize=0x00000004;
        public static final int labelInput_isPassword=0x00000003;
        public static final int labelInput_labelName=0x00000000;
        public static final int labelInput_maxInputLength=0x00000004;
        public static final int labelInput_miniInputHint=0x00000002;
        public static final int labelInput_rightIcon=0x00000001;
        public static final int tableView_arrow_type=0x00000003;
        public static final int tableView_change_backgroud=0x0000000b;
        public static final int tableView_left_image=0x00000006;
        public static final int tableView_left_imageHeight=0x00000008;
        public static final int tableView_left_imageWidth=0x00000007;
        public static final int tableView_left_largeSize=0x00000009;
        public static final int tableView_left_text=0x00000004;
        public static final int tableView_left_text_2=0x00000005;
        public static final int tableView_right_image=0x0000000a;
        public static final int tableView_show_arrow=0x00000002;
        public static final int tableView_tableStyle=0x00000001;
        public static final int tableView_tableType=0x00000000;
        public static final int[] PullToRefresh={
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
                0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int[] RoundProgressBar={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008
        };
        /**
         * TextField 属性
         */
        public static final int[] labelInput={
                0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
                0x7f010020
        };
        public static final int[] tableView={
                0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
                0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
                0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c
        };
    }
}
