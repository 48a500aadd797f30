/*
 * Adds a suppressed exception directly on the throwable unless mode is 0, in which case the call
 * does nothing.
 */
package R;

public final class DirectSuppressor extends Suppressor {

  public final int mode;

  public DirectSuppressor(int i) {
    this.mode = i;
  }

  @Override
  public final void addSuppressed(Throwable exception, Throwable suppressed) {
    switch (this.mode) {
      case 0:
        break;
      default:
        exception.addSuppressed(suppressed);
        break;
    }
  }
}
