/*
 * Wraps a Throwable as an error marker whose equality and hash follow the wrapped exception, and
 * prints as NotificationLite.Error with the exception text.
 */
package reactive.util;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
   public final Throwable exception;

   public ErrorNotification(Throwable e) {
      this.exception = e;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ErrorNotification) {
         Throwable otherException = ((ErrorNotification)other).exception;
         Throwable ownException = this.exception;
         // Equal when both exceptions are the same reference, both null, or equal by the
         // exception's own equals.
         if (ownException == otherException || ownException != null && ownException.equals(otherException)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.exception.hashCode();
   }

   @Override
   public final String toString() {
      return "NotificationLite.Error[" + this.exception + "]";
   }
}
