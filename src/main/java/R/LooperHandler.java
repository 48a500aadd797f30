/*
 * Handler bound to a given Looper; dispatchMessage is final and keeps the base Handler behavior,
 * so subclasses cannot override it.
 */
package R;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class LooperHandler extends Handler {
  @Override
  public final void dispatchMessage(Message message) {
    super.dispatchMessage(message);
  }

  public LooperHandler(Looper looper) {
    super(looper);
  }
}
