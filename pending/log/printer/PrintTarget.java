/*
 * Prints lines to a wrapped PrintStream or PrintWriter, with kind choosing which.
 */
package log.printer;

import app.pose.c0_2;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class PrintTarget extends c0_2 {
    /**
     * 0 means the sink is a PrintStream and any other value a PrintWriter; a mismatch only shows
     * up as a ClassCastException when printLine runs.
     */
    public final int kind;
    public final Object sink;

    public PrintTarget(Object sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    /**
     * Writes the line to the wrapped sink: a PrintStream for kind 0, a PrintWriter otherwise.
     */
    public final void printLine(String message) {
        int kind = this.kind;
        Object sink = this.sink;
        switch (kind) {
            case 0:
                ((PrintStream) sink).println((Object) message);
                return;
            default:
                ((PrintWriter) sink).println((Object) message);
                return;
        }
    }
}
