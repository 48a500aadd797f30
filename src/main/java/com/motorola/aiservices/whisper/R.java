package com.motorola.aiservices.whisper;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int whisper_applause_sound_label = -1811873792;
        public static int whisper_beatboxing_sound_label = -1811873791;
        public static int whisper_bell_rings_sound_label = -1811873790;
        public static int whisper_blank_audio_sound_label = -1811873789;
        public static int whisper_clapping_sound_label = -1811873788;
        public static int whisper_clears_sound_label = -1811873787;
        public static int whisper_clicking_sound_label = -1811873786;
        public static int whisper_music_sound_label = -1811873785;
        public static int whisper_typing_sound_label = -1811873784;
        public static int whisper_upbeat_music_sound_label = -1811873783;
        public static int whisper_whistling_sound_label = -1811873782;
    }
}
