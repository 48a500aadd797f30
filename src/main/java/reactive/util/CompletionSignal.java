/*
 * Single-constant enum marking completion, printed as NotificationLite.Complete.
 */
package reactive.util;

public enum CompletionSignal {
   COMPLETE;

   @Override
   public final String toString() {
      return "NotificationLite.Complete";
   }
}
