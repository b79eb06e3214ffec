package com.quabetra;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int iconResId=0x7f020000;
    }
    public static final class layout {
        public static int layoutResId=0x7f030000;
    }
    public static final class string {
        public static int stringResIdFirst=0x7f040000;
        public static int stringResIdSecond=0x7f040001;
    }
}
