/*
 * Constant holder for two Android string resource ids in a nested string class; neither class is
 * instantiated.
 */
package androidx.compose.foundation;

public final class R_2 {
    private R_2() {}

    public static final class string {
        public static int tooltip_description = 2131886580;
        public static int tooltip_label = 2131886581;

        private string() {}
    }
}
