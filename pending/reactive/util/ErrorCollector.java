/*
 * Gathers errors atomically in its own reference until takeError swaps in the TERMINATED marker,
 * after which addError rejects further errors by returning false.
 */
package reactive.util;

import java.util.concurrent.atomic.AtomicReference;

import log.printer.CompositeException;

public final class ErrorCollector extends AtomicReference {
   public final boolean addError(Throwable throwable) {
      SignalException terminated = ElementDefault.TERMINATED;

      while(true) {
         Throwable error = (Throwable)this.get();
         if (error == terminated) {
            return false;
         }

         // A later error is joined with the earlier one in a CompositeException, so no error is
         // lost.
         Throwable update = error == null ? throwable : new CompositeException(error, throwable);

         do {
            if (this.compareAndSet(error, update)) {
               return true;
            }
         } while(this.get() == error);
      }
   }

   public final Throwable takeError() {
      SignalException terminated = ElementDefault.TERMINATED;
      Throwable old = (Throwable)this.get();
      if (old != terminated) {
         old = (Throwable)this.getAndSet(terminated);
      }

      return old;
   }
}
