/*
 * Runnable that calls one of two static handlers with the stored ComponentActivity: selector 0
 * picks the back-press dispatcher helper and any other value picks ComponentActivity.c.
 */
package androidx.activity;

public final class g_2 implements Runnable {
    public final int b;
    public final ComponentActivity c;

    public g_2(ComponentActivity componentActivity, int i) {
        this.b = i;
        this.c = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ComponentActivity$onBackPressedDispatcher$2.b(this.c);
                break;
            default:
                ComponentActivity.c(this.c);
                break;
        }
    }
}
