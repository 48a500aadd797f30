package app.modules;

import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.install.RalleDexResponse;
import app.logging.LogUtil;
import app.models.config.FeatureType;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * DownloadErrorCallback
 *
 * <p>Handles download errors during dynamic feature module installation. The error is logged and
 * a failure status is sent to the client via the provided {@link Messenger}.
 */
public final class DownloadErrorCallback implements Consumer {
  public final ModuleStatusReporter owner;

  public final Messenger messenger;

  public final FeatureType useCase;

  /**
   * accept
   *
   * @param response response
   */
  @Override
  public void accept(Object response) throws RemoteException {
    // The cast fails unless the value passed in is a Throwable.
    Throwable throwable = (Throwable) response;
    Intrinsics.checkNotNullParameter(this.owner, "this$0");
    Intrinsics.checkNotNullParameter(this.messenger, "$messenger");
    Intrinsics.checkNotNullParameter(this.useCase, "$useCase");
    Log.e(LogUtil.getTag(), "Download error: " + throwable);
    // Sends code 70 with -1 for both byte counts, as no progress is known; the error code is
    // always 0 and is not taken from the throwable.
    ModuleStatusReporter.sendDownloadStatusToClient(this.messenger, new RalleDexResponse<>(
        this.useCase, 70, -1L, -1L, 0));
  }

  /**
   * Initializes a callback to handle download errors and report failure status to the client.
   *
   * @param owner the status reporter
   * @param messenger the client messenger receiving the failure status
   * @param useCase the feature whose download failed
   */
  public DownloadErrorCallback(ModuleStatusReporter owner, Messenger messenger, FeatureType useCase) {
    this.owner = owner;
    this.messenger = messenger;
    this.useCase = useCase;
  }
}
