package com.evdetec.union.dn;

public final class R {
    public static final class xml {
        public static final int dcn_fileprovider_paths = 0x7f0b0000;
        public static final int fn_file_paths = 0x7f0b0001;
        public static final int network_security_config = 0x7f0b0002;
    }

    public static final class style {
        public static final int dcn_dialogWindowAnim = 0x7f070006;
        public static final int dcn_dialog_activity = 0x7f070007;
        public static final int dcn_float_activity = 0x7f070008;
        public static final int dcn_full_screen_activity = 0x7f070009;
    }

    public static final class string {
        public static final int dcn_frame_version_name = 0x7f060007;
        public static final int dcn_full_version = 0x7f060008;
        public static final int dcn_init_msg = 0x7f060009;
        public static final int dcn_update_plugin_failed = 0x7f06000a;
        public static final int dcn_update_plugin_finish = 0x7f06000b;
        public static final int dcn_update_plugin_md5_failed = 0x7f06000c;
        public static final int dcn_update_plugin_progress = 0x7f06000d;
        public static final int dcn_update_plugin_sign_failed = 0x7f06000e;
        public static final int dcn_version_name = 0x7f06000f;
        public static final int fnsdk_demo_app_name = 0x7f060006;
    }

    public static final class layout {
        public static final int dcn_sdk_splash = 0x7f04000a;
        public static final int fnsdk_demo_activity_main_v2 = 0x7f04000b;
        public static final int fnsdk_demo_div_line = 0x7f04000c;
        public static final int fnsdk_demo_panel_view = 0x7f04000d;
        public static final int fnsdk_demo_panel_view_tab_btn = 0x7f04000e;
        public static final int fnsdk_demo_trace_list_item = 0x7f04000f;
    }

    public static final class id {
        public static final int dcn_init_img = 0x7f0800f6;
        public static final int dcn_init_msg = 0x7f0800f7;
        public static final int dcn_splash_img_frame = 0x7f0800f8;
        public static final int dcn_splash_linear = 0x7f0800f9;
        public static final int dcn_version_tv = 0x7f0800fa;
        public static final int fn_btn_clear = 0x7f0800e4;
        public static final int fn_div_line_title = 0x7f0800e5;
        public static final int fn_layout_all = 0x7f0800e6;
        public static final int fn_layout_custom = 0x7f0800e7;
        public static final int fn_layout_trace = 0x7f0800e8;
        public static final int fn_line_for_horizontal = 0x7f0800e9;
        public static final int fn_line_for_vertical = 0x7f0800ea;
        public static final int fn_list = 0x7f0800eb;
        public static final int fn_panel_layout = 0x7f0800ec;
        public static final int fn_panel_layout_content = 0x7f0800ed;
        public static final int fn_panel_layout_title = 0x7f0800ee;
        public static final int fn_panel_layout_title_extra = 0x7f0800ef;
        public static final int fn_panel_layout_title_tab = 0x7f0800f0;
        public static final int fn_panel_tab_btn = 0x7f0800f1;
        public static final int fn_panel_tab_btn_bg = 0x7f0800f2;
        public static final int fn_title = 0x7f0800f3;
        public static final int fn_trace_tv_expand = 0x7f0800f4;
        public static final int fn_trace_tv_msg = 0x7f0800f5;
    }

    public static final class drawable {
        public static final int dcn_animation_splash = 0x7f02000a;
        public static final int dcn_sdk_loading01 = 0x7f02000b;
        public static final int dcn_sdk_loading02 = 0x7f02000c;
        public static final int dcn_sdk_loading03 = 0x7f02000d;
        public static final int dcn_sdk_loading04 = 0x7f02000e;
        public static final int dcn_sdk_loading05 = 0x7f02000f;
        public static final int dcn_sdk_splash = 0x7f020010;
    }

    public static final class anim {
        public static final int dcn_left_in = 0x7f0a0000;
        public static final int dcn_left_out = 0x7f0a0001;
    }
}
