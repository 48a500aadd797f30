package com.motorola.aiservices.fashionstyletransfer;

public final class R {
    private R() {

    }

    public static final class drawable {
        private drawable() {
        }

        public static int brush = 0x95010000;
    }

    public static final class raw {
        private raw() {
        }
        public static int classifier = 0x95020000;
        public static int feature_extraction = 0x95020001;
        public static int mapping_net = 0x95020002;
        public static int teacher = 0x95020003;
    }
}
