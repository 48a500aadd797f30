/*
 * Constant holder for two Android view resource ids; the private constructors mean neither class
 * is instantiated.
 */
package androidx.activity;

public final class R_2 {
    private R_2() {}

    public static final class id {
        public static int report_drawn = 2131296722;
        public static int view_tree_on_back_pressed_dispatcher_owner = 2131296854;

        private id() {}
    }
}
