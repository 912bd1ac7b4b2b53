package com.dorvivio.android.font.dev.hksv;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int icon_gp=0x7f020001;
        public static final int pre=0x7f020002;
    }
    public static final class id {
        public static final int bestFonts=0x7f050004;
        public static final int client_download_title=0x7f050002;
        public static final int help=0x7f050006;
        public static final int iv=0x7f050001;
        public static final int rl=0x7f050000;
        public static final int settings=0x7f050005;
        public static final int tvTitle=0x7f050003;
    }
    public static final class layout {
        public static final int aaa=0x7f030000;
        public static final int help_dialog=0x7f030001;
        public static final int layout_main=0x7f030002;
        public static final int rate_dialog=0x7f030003;
    }
    public static final class string {
        public static final int ad_loading=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int content=0x7f040002;
        public static final int help_ok=0x7f040013;
        public static final int help_text=0x7f040012;
        public static final int help_title=0x7f040005;
        public static final int main_continue=0x7f04000a;
        public static final int main_desc=0x7f040007;
        public static final int main_error=0x7f040009;
        public static final int main_help=0x7f04000c;
        public static final int main_more=0x7f040008;
        public static final int main_test=0x7f04000b;
        public static final int main_title=0x7f040004;
        public static final int rate_cancel=0x7f040016;
        public static final int rate_confirm=0x7f040015;
        public static final int rate_dialog=0x7f040014;
        public static final int rate_title=0x7f040006;
        public static final int test_default=0x7f04000e;
        public static final int test_hint=0x7f04000d;
        public static final int test_invert=0x7f040011;
        public static final int test_prompt_size=0x7f040010;
        public static final int test_prompt_style=0x7f04000f;
        public static final int toast_str=0x7f040001;
    }
}
