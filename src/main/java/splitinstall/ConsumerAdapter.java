/*
 * Adapts a Kotlin function to an RxJava Consumer so that one StateUpdateHandler can receive split
 * install state updates or errors from a stream. The callbackType fixed at construction decides
 * how each incoming item is cast before it is handed on.
 */
package splitinstall;

import app.split.StateUpdateHandler;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumerAdapter implements Consumer {
   public final int callbackType;
   public final Function1 callback;

   public ConsumerAdapter(StateUpdateHandler callback, int callbackType) {
      this.callbackType = callbackType;
      this.callback = callback;
   }

   // Type 0 forwards split state updates, any other type forwards errors.
   @Override
   public final void accept(Object param) {
      switch(this.callbackType) {
         case 0:
            // An item of the wrong type fails with ClassCastException at this cast, before the
            // callback runs.
            SplitInstallSessionState state = (SplitInstallSessionState)param;
            Intrinsics.checkNotNullParameter(callback, "$tmp0");
            callback.invoke(state);
            return;
         default:
            Throwable throwable = (Throwable)param;
            Intrinsics.checkNotNullParameter(callback, "$tmp0");
            callback.invoke(throwable);
      }
   }
}
