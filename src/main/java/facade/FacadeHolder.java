/*
 * Holds one JaltaLioTask, rejected by Kotlin's checkNotNullParameter if null before the field is
 * set.
 */
package facade;

import app.jaltalio.JaltaLioTask;
import kotlin.jvm.internal.Intrinsics;

public final class FacadeHolder {
    public final JaltaLioTask facade;

    public FacadeHolder(JaltaLioTask facade) {
        Intrinsics.checkNotNullParameter(facade, "facade");
        this.facade = facade;
    }
}
