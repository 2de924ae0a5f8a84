package com.priterex.test;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_stat_notify_lemming = 2131231032;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int hello_notif_sound = 2131820548;
        public static final int letsgo_notif_sound = 2131820550;
        public static final int weee_notif_sound = 2131820552;
        public static final int yippee_notif_sound = 2131820553;

        private raw() {
        }
    }

    public static final class xml {
        public static final int mtg_provider_paths = 2132082690;
        public static final int network_security_config = 2132082691;
        public static final int provider_paths = 2132082692;

        private xml() {
        }
    }
}
