package reactive.util;

/**
 * Lightweight signal; the code chooses whether a stack trace is recorded.
 */
public final class SignalException extends Throwable {
   public final int code;

   // Throwable's constructor calls fillInStackTrace before the code is set, so it is called again
   // once the code is known.
   public SignalException(int code) {
      super("No further exceptions");
      this.code = code;
      fillInStackTrace();
   }

   public SignalException(String message) {
      super(message);
      // Code 2 means instances built from a message always record a stack trace.
      this.code = 2;
      fillInStackTrace();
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
