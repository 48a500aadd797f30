/*
 * Runnable that, when run, passes its stored object to one of three static handlers, chosen by
 * selector b.
 */
package androidx.activity;

public final class e_2 implements Runnable {
    public final int b;
    public final Object c;

    public e_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast in each case must match the selector: an object of the wrong type fails with
        // ClassCastException only when run, not when built.
        switch (this.b) {
            case 0:
                ComponentActivity.ReportFullyDrawnExecutorImpl.a((ComponentActivity.ReportFullyDrawnExecutorImpl) this.c);
                break;
            case 1:
                ComponentDialog.a((ComponentDialog) this.c);
                break;
            default:
                FullyDrawnReporter.a((FullyDrawnReporter) this.c);
                break;
        }
    }
}
