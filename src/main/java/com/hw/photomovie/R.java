package com.hw.photomovie;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int action_settings = 2131755038;
        public static final int app_name = 2131755042;
        public static final int hello_world = 2131755092;

        private string() {
        }
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131099727;
        public static final int activity_vertical_margin = 2131099728;

        private dimen() {
        }
    }
}
