package reactive.util;

/**
 * Lightweight signal; the code chooses whether a stack trace is recorded.
 */
public final class SignalException extends Throwable {
   public final int code;

   // The code is set before super() because Throwable's constructor calls fillInStackTrace.
   public SignalException(int code) {
      this.code = code;
      super("No further exceptions");
   }

   public SignalException(String message) {
      // Code 2 means instances built from a message always record a stack trace.
      this.code = 2;
      super(message);
   }

   // Codes 0 and 1 skip capturing a stack trace.
   @Override
   public final Throwable fillInStackTrace() {
      Throwable result;
      switch(this.code) {
         case 0:
         case 1:
            result = this;
            break;
         default:
            result = super.fillInStackTrace();
      }

      return result;
   }
}
