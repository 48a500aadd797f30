package app.modules;

import android.util.Log;

import app.install.RalleDexResponse;
import app.install2.RalleDexSessionState;
import app.install2.StateListener;
import app.logging.LogUtil;
import app.models.config.FeatureType;
import backend.ProgressStateCode;
import errors.InvalidStateException;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Listener for dynamic feature module state updates.
 *
 * <p>It maps the module session status to a download status code, publishes the resulting
 * {@link RalleDexResponse} and runs a callback once the module is installed or has failed.
 */
public final class ModuleStateListener implements StateListener {
  public final FeatureType useCase;

  public final Function0<Unit> onReady;

  public final PublishSubject<RalleDexResponse<FeatureType>> stateChannel;

  /**
   * onStateUpdate
   *
   * @param state RalleDexSessionState
   */
  @Override
  public void onStateUpdate(RalleDexSessionState state) {
    // Map the session status to the download status code sent to clients
    int downloadStatus;
    // Only indices 0 to 4 have a status code; any other index throws, so a new session state needs
    // its own case here.
    switch (ProgressStateCode.toIndex(state.status)) {
      case 0:
        downloadStatus = 60;
        break;
      case 1:
        downloadStatus = 61;
        break;
      case 2:
        downloadStatus = 62;
        break;
      case 3:
        downloadStatus = 70;
        break;
      case 4:
        downloadStatus = 71;
        break;
      default:
        throw new InvalidStateException(10);
    }
    RalleDexResponse<FeatureType> response = new RalleDexResponse<>(this.useCase,
        downloadStatus, state.bytesDownloaded, state.totalBytesToDownload, state.errorCode);
    Log.i(LogUtil.getTag(), "onStateUpdate: " + response);
    // The response is published before the callback runs, so the terminal status is already sent
    // when the callback fires.
    this.stateChannel.onNext(response);
    // The callback runs for codes 62 and 70 only, and again on every such update, since nothing
    // records that it already ran.
    if (downloadStatus == 62 || downloadStatus == 70) {
      this.onReady.invoke();
    }
  }

  /**
   * Creates a listener to monitor the installation state of a specific feature module.
   *
   * @param useCase the feature whose module state is reported
   * @param onReady callback run when the module is installed or has failed
   */
  public ModuleStateListener(FeatureType useCase, ModuleReadyAction onReady) {
    this.useCase = useCase;
    this.onReady = onReady;
    this.stateChannel = PublishSubject.create();
  }
}
