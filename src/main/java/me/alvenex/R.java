package me.alvenex;

public final class R {
    private R() {}

    public static final class anim {
        public static final int record_focus;

        static {
            record_focus = 0x7f010080;
        }

        private anim() {}
    }

    public static final class string {
        public static final int app_name = 0x7f1300a3;
        private string() {}
    }
}
