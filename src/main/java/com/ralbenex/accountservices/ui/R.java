package com.ralbenex.accountservices.ui;

public final class R {

    public static final class anim {
        public static final int bgas_authsdk_in_activity_anim = 2130771980;
        public static final int bgas_authsdk_out_activity_anim = 2130771981;

        private anim() {
        }
    }

    public static final class color {
        public static final int bgas_mem_bg;
        public static final int bgas_mem_item_select_bg;
        public static final int bgas_template_1_hint_color = 2131099714;
        public static final int bgas_template_1_hint_color_2 = 2131099715;
        public static final int bgas_template_1_hint_color_3;
        public static final int bgas_template_1_hint_color_4;
        public static final int bgas_template_1_hint_color_5 = 2131099718;
        public static final int bgas_template_1_jade_color = 2131099719;
        public static final int bgas_template_1_main_bg_color = 2131099720;
        public static final int bgas_template_1_main_bg_color_2 = 2131099721;

        static {
            bgas_mem_bg = 2131099712;
            bgas_mem_item_select_bg = 2131099713;
            bgas_template_1_hint_color_3 = 2131099716;
            bgas_template_1_hint_color_4 = 2131099717;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int sp_16;

        static {
            sp_16 = 2131166500;
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bgas_chevron_right = 2131230867;
        public static final int bgas_ic_back = 2131230870;
        public static final int bgas_ic_setting = 2131230872;
        public static final int bgas_login_btn_one_key = 2131230873;
        public static final int bgas_login_btn_other = 2131230874;
        public static final int bgas_mem_img_top = 2131230875;
        public static final int bgas_template_1_btn_light_green = 2131230880;
        public static final int bgas_template_1_main_bg = 2131230881;
        public static final int bgas_template_1_main_input_panel_bg = 2131230882;
        public static final int bgas_template_1_round_white = 2131230883;
        public static final int bgas_third_login_bg = 2131230884;
        public static final int bgas_user_center_bg_shape = 2131230886;
        public static final int bgas_user_info_bg = 2131230887;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bags_ll_one_key_login;
        public static final int bgas_btn_back;
        public static final int bgas_btn_login = 2131296404;
        public static final int bgas_btn_open_mem;
        public static final int bgas_btn_other_login;
        public static final int bgas_btn_pay;
        public static final int bgas_btn_register = 2131296408;
        public static final int bgas_cl_account_login_other;
        public static final int bgas_cl_login;
        public static final int bgas_cl_step_1;
        public static final int bgas_cl_step_2;
        public static final int bgas_cv_tip;
        public static final int bgas_fl_container;
        public static final int bgas_fl_top_part_container;
        public static final int bgas_iv_back;
        public static final int bgas_iv_logo;
        public static final int bgas_iv_off;
        public static final int bgas_iv_platform_logo;
        public static final int bgas_iv_setting;
        public static final int bgas_iv_top;
        public static final int bgas_iv_user_enter;
        public static final int bgas_linearlayout;
        public static final int bgas_listView;
        public static final int bgas_ll_bind_hw;
        public static final int bgas_ll_bind_qq;
        public static final int bgas_ll_bind_wx;
        public static final int bgas_ll_bind_xm;
        public static final int bgas_ll_check_protocol;
        public static final int bgas_ll_other;
        public static final int bgas_ll_pd_step_2;
        public static final int bgas_ll_personal_info;
        public static final int bgas_ll_privacy_policy;
        public static final int bgas_ll_restore_mem;
        public static final int bgas_ll_third_part;
        public static final int bgas_ll_unregister;
        public static final int bgas_ll_update_phone;
        public static final int bgas_ll_user_agreement;
        public static final int bgas_pb_hw_bind_status;
        public static final int bgas_pb_phone_bind_status;
        public static final int bgas_pb_qq_bind_status;
        public static final int bgas_pb_wx_bind_status;
        public static final int bgas_pb_xm_bind_status;
        public static final int bgas_rv_product;
        public static final int bgas_textview;
        public static final int bgas_tv_agreement;
        public static final int bgas_tv_agreement_tip_content;
        public static final int bgas_tv_bind;
        public static final int bgas_tv_cancel;
        public static final int bgas_tv_confirm;
        public static final int bgas_tv_desc;
        public static final int bgas_tv_fast_login;
        public static final int bgas_tv_forget_pd;
        public static final int bgas_tv_get_code = 2131296473;
        public static final int bgas_tv_get_code_register = 2131296474;
        public static final int bgas_tv_hw_bind_status;
        public static final int bgas_tv_login;
        public static final int bgas_tv_login_mode;
        public static final int bgas_tv_login_password;
        public static final int bgas_tv_login_verification_code;
        public static final int bgas_tv_mem_service_desc;
        public static final int bgas_tv_mem_tip;
        public static final int bgas_tv_mobile;
        public static final int bgas_tv_other_login;
        public static final int bgas_tv_other_title;
        public static final int bgas_tv_payment_protocol;
        public static final int bgas_tv_pd_confirm;
        public static final int bgas_tv_pd_next;
        public static final int bgas_tv_qq_bind_status;
        public static final int bgas_tv_register;
        public static final int bgas_tv_reset_pd;
        public static final int bgas_tv_restore_mem;
        public static final int bgas_tv_sign_out;
        public static final int bgas_tv_sub_instructions;
        public static final int bgas_tv_unregister_content;
        public static final int bgas_tv_user_mem_level;
        public static final int bgas_tv_user_name;
        public static final int bgas_tv_user_tip;
        public static final int bgas_tv_wx_bind_status;
        public static final int bgas_tv_xm_bind_status;
        public static final int bgas_v_user_bg;
        public static final int bgas_view;
        public static final int cb_protocol;
        public static final int cl_root = 2131296570;
        public static final int linearLayout;
        public static final int listView;
        public static final int textView2;

        static {
            bags_ll_one_key_login = 2131296397;
            bgas_btn_back = 2131296403;
            bgas_btn_open_mem = 2131296405;
            bgas_btn_other_login = 2131296406;
            bgas_btn_pay = 2131296407;
            bgas_cl_account_login_other = 2131296409;
            bgas_cl_login = 2131296410;
            bgas_cl_step_1 = 2131296411;
            bgas_cl_step_2 = 2131296412;
            bgas_cv_tip = 2131296413;
            bgas_fl_container = 2131296420;
            bgas_fl_top_part_container = 2131296421;
            bgas_iv_back = 2131296427;
            bgas_iv_logo = 2131296428;
            bgas_iv_off = 2131296429;
            bgas_iv_platform_logo = 2131296430;
            bgas_iv_setting = 2131296431;
            bgas_iv_top = 2131296432;
            bgas_iv_user_enter = 2131296433;
            bgas_linearlayout = 2131296434;
            bgas_listView = 2131296435;
            bgas_ll_bind_hw = 2131296437;
            bgas_ll_bind_qq = 2131296438;
            bgas_ll_bind_wx = 2131296439;
            bgas_ll_bind_xm = 2131296440;
            bgas_ll_check_protocol = 2131296441;
            bgas_ll_other = 2131296442;
            bgas_ll_pd_step_2 = 2131296443;
            bgas_ll_personal_info = 2131296444;
            bgas_ll_privacy_policy = 2131296445;
            bgas_ll_restore_mem = 2131296446;
            bgas_ll_third_part = 2131296447;
            bgas_ll_unregister = 2131296448;
            bgas_ll_update_phone = 2131296449;
            bgas_ll_user_agreement = 2131296450;
            bgas_pb_hw_bind_status = 2131296454;
            bgas_pb_phone_bind_status = 2131296455;
            bgas_pb_qq_bind_status = 2131296456;
            bgas_pb_wx_bind_status = 2131296457;
            bgas_pb_xm_bind_status = 2131296458;
            bgas_rv_product = 2131296461;
            bgas_textview = 2131296462;
            bgas_tv_agreement = 2131296463;
            bgas_tv_agreement_tip_content = 2131296464;
            bgas_tv_bind = 2131296467;
            bgas_tv_cancel = 2131296468;
            bgas_tv_confirm = 2131296469;
            bgas_tv_desc = 2131296470;
            bgas_tv_fast_login = 2131296471;
            bgas_tv_forget_pd = 2131296472;
            bgas_tv_hw_bind_status = 2131296475;
            bgas_tv_login = 2131296476;
            bgas_tv_login_mode = 2131296477;
            bgas_tv_login_password = 2131296478;
            bgas_tv_login_verification_code = 2131296479;
            bgas_tv_mem_service_desc = 2131296480;
            bgas_tv_mem_tip = 2131296481;
            bgas_tv_mobile = 2131296482;
            bgas_tv_other_login = 2131296484;
            bgas_tv_other_title = 2131296485;
            bgas_tv_payment_protocol = 2131296486;
            bgas_tv_pd_confirm = 2131296487;
            bgas_tv_pd_next = 2131296488;
            bgas_tv_qq_bind_status = 2131296491;
            bgas_tv_register = 2131296492;
            bgas_tv_reset_pd = 2131296493;
            bgas_tv_restore_mem = 2131296494;
            bgas_tv_sign_out = 2131296495;
            bgas_tv_sub_instructions = 2131296496;
            bgas_tv_unregister_content = 2131296497;
            bgas_tv_user_mem_level = 2131296499;
            bgas_tv_user_name = 2131296500;
            bgas_tv_user_tip = 2131296501;
            bgas_tv_wx_bind_status = 2131296502;
            bgas_tv_xm_bind_status = 2131296503;
            bgas_v_user_bg = 2131296504;
            bgas_view = 2131296505;
            cb_protocol = 2131296552;
            linearLayout = 2131296820;
            listView = 2131296828;
            textView2 = 2131297195;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int bgas_activity_first_login;
        public static final int bgas_activity_login;
        public static final int bgas_activity_mem;
        public static final int bgas_activity_setting;
        public static final int bgas_activity_use_rcenter;
        public static final int bgas_ali_one_key_login;
        public static final int bgas_dialog_agreement_tip;
        public static final int bgas_dialog_unregister_warning;
        public static final int bgas_fragment_bind_phone;
        public static final int bgas_fragment_fast;
        public static final int bgas_fragment_first_forget_pd;
        public static final int bgas_fragment_first_login;
        public static final int bgas_fragment_frist_password_login;
        public static final int bgas_fragment_frist_verification;
        public static final int bgas_fragment_update_phone;
        public static final int bgas_item_third_part;
        public static final int bgas_view_agreement;

        static {
            bgas_activity_first_login = 2131492926;
            bgas_activity_login = 2131492927;
            bgas_activity_mem = 2131492928;
            bgas_activity_setting = 2131492929;
            bgas_activity_use_rcenter = 2131492930;
            bgas_ali_one_key_login = 2131492931;
            bgas_dialog_agreement_tip = 2131492932;
            bgas_dialog_unregister_warning = 2131492937;
            bgas_fragment_bind_phone = 2131492940;
            bgas_fragment_fast = 2131492941;
            bgas_fragment_first_forget_pd = 2131492942;
            bgas_fragment_first_login = 2131492943;
            bgas_fragment_frist_password_login = 2131492944;
            bgas_fragment_frist_verification = 2131492945;
            bgas_fragment_update_phone = 2131492946;
            bgas_item_third_part = 2131492948;
            bgas_view_agreement = 2131492952;
        }

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bgas_arrow_back;
        public static final int bgas_btn_selection_off;
        public static final int bgas_btn_selection_on;
        public static final int bgas_hw_logo;
        public static final int bgas_ic_template_1_hw;
        public static final int bgas_ic_template_1_qq;
        public static final int bgas_ic_template_1_wx;
        public static final int bgas_ic_template_1_xm;
        public static final int bgas_setting_next = 2131689484;
        public static final int bgas_template_1_close;

        static {
            bgas_arrow_back = 2131689474;
            bgas_btn_selection_off = 2131689475;
            bgas_btn_selection_on = 2131689476;
            bgas_hw_logo = 2131689477;
            bgas_ic_template_1_hw = 2131689478;
            bgas_ic_template_1_qq = 2131689479;
            bgas_ic_template_1_wx = 2131689480;
            bgas_ic_template_1_xm = 2131689481;
            bgas_template_1_close = 2131689485;
        }

        private mipmap() {
        }
    }

    public static final class string {
        public static final int bgas_agree_and_sub = 2131886186;
        public static final int bgas_agree_auto_renewal = 2131886187;
        public static final int bgas_agreement_dialog_tip_content = 2131886188;
        public static final int bgas_bind;
        public static final int bgas_bind_hw = 2131886190;
        public static final int bgas_bind_now = 2131886191;
        public static final int bgas_bind_phone = 2131886192;
        public static final int bgas_bind_qq = 2131886193;
        public static final int bgas_bind_wx = 2131886194;
        public static final int bgas_bind_xm = 2131886195;
        public static final int bgas_cancel = 2131886196;
        public static final int bgas_confirm = 2131886197;
        public static final int bgas_confirm_continue = 2131886198;
        public static final int bgas_confirm_unregister = 2131886200;
        public static final int bgas_enjoy_all_functions = 2131886204;
        public static final int bgas_enter_new_psd = 2131886205;
        public static final int bgas_forget_password = 2131886206;
        public static final int bgas_forget_psd = 2131886207;
        public static final int bgas_get_verification_code;
        public static final int bgas_input_password = 2131886209;
        public static final int bgas_input_phone_number = 2131886210;
        public static final int bgas_input_verification_code = 2131886211;
        public static final int bgas_login;
        public static final int bgas_login_psd = 2131886215;
        public static final int bgas_login_verify_code = 2131886216;
        public static final int bgas_login_verify_code_1 = 2131886217;
        public static final int bgas_login_with_other = 2131886218;
        public static final int bgas_logout = 2131886219;
        public static final int bgas_mine_other_login = 2131886230;
        public static final int bgas_mine_other_phone_login = 2131886231;
        public static final int bgas_next = 2131886232;
        public static final int bgas_one_key_login = 2131886234;
        public static final int bgas_please_agree_the_terms = 2131886236;
        public static final int bgas_please_set_your_password = 2131886238;
        public static final int bgas_register;
        public static final int bgas_register_account = 2131886241;
        public static final int bgas_require_correct_phone_number;
        public static final int bgas_reset_psd = 2131886243;
        public static final int bgas_restore_mem = 2131886244;
        public static final int bgas_setting_privacy_policy = 2131886247;
        public static final int bgas_setting_user_agreement_privacy = 2131886248;
        public static final int bgas_start_mem = 2131886249;
        public static final int bgas_sub_now = 2131886250;
        public static final int bgas_sub_tips = 2131886251;
        public static final int bgas_tips = 2131886253;
        public static final int bgas_unbind;
        public static final int bgas_unregister = 2131886256;
        public static final int bgas_unregister_content = 2131886257;
        public static final int bgas_unregister_content_hw;
        public static final int bgas_unregister_content_hw_server;
        public static final int bgas_update_phone = 2131886262;
        public static final int bgas_vip_tips = 2131886264;

        static {
            bgas_bind = 2131886189;
            bgas_get_verification_code = 2131886208;
            bgas_login = 2131886213;
            bgas_register = 2131886240;
            bgas_require_correct_phone_number = 2131886242;
            bgas_unbind = 2131886255;
            bgas_unregister_content_hw = 2131886258;
            bgas_unregister_content_hw_server = 2131886259;
        }

        private string() {
        }
    }
}
