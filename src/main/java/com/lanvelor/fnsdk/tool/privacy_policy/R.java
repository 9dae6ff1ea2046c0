package com.lanvelor.fnsdk.tool.privacy_policy;

public final class R {
    public static final class drawable {
        public static final int fnsdk_demo_app_icon = 0x7f010000;
    }

    public static final class xml {
        public static final int fn_file_paths = 0x7f0b0001;
    }

    public static final class string {
        public static final int fnsdk_demo_app_name = 0x7f060006;
    }

    public static final class layout {
        public static final int activity_fnsdk_crashcatch2 = 0x7f040008;
        public static final int activity_policy = 0x7f040009;
        public static final int fnsdk_demo_activity_main_v2 = 0x7f04000b;
        public static final int fnsdk_demo_div_line = 0x7f04000c;
        public static final int fnsdk_demo_panel_view = 0x7f04000d;
        public static final int fnsdk_demo_panel_view_tab_btn = 0x7f04000e;
        public static final int fnsdk_demo_trace_list_item = 0x7f04000f;
    }

    public static final class id {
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
}
