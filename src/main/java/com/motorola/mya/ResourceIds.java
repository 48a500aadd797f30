package com.motorola.mya;

import com.motorola.aiservices.R;

/**
 * The mya resources the code names, under the ids aapt2 gives them in the app's R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class bool {
        public static final int maya_config_learn_frequence_poi = R.bool.maya_config_learn_frequence_poi;
        public static final int maya_config_learn_poi = R.bool.maya_config_learn_poi;
        public static final int maya_config_learn_transition_poi = R.bool.maya_config_learn_transition_poi;
        public static final int maya_semantic_location_supported = R.bool.maya_semantic_location_supported;
    }

    public static final class integer {
        public static final int maya_home_work_limit = R.integer.maya_home_work_limit;
    }

    public static final class string {
        public static final int ce_enter = R.string.ce_enter;
        public static final int ce_exit = R.string.ce_exit;
        public static final int ce_unidentifiable_activity = R.string.ce_unidentifiable_activity;
        public static final int ce_on_bicycle = R.string.ce_on_bicycle;
        public static final int ce_on_foot = R.string.ce_on_foot;
        public static final int ce_in_vehicle = R.string.ce_in_vehicle;
        public static final int ce_running = R.string.ce_running;
        public static final int ce_still = R.string.ce_still;
        public static final int ce_tilting = R.string.ce_tilting;
        public static final int ce_walking = R.string.ce_walking;
        public static final int ce_unknown = R.string.ce_unknown;
        public static final int ce_label_home = R.string.ce_label_home;
        public static final int ce_label_work = R.string.ce_label_work;
    }
}
