package com.github.syvanex.lib;

public final class R {
    public static final class string {
        public static final int app_name = 2131623965;
        public static final int error_camera_permission = 2131624029;
        public static final int error_gallery_permission = 2131624030;
        public static final int picker_header = 2131624042;
    }
}
