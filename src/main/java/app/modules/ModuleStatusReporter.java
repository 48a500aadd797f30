package app.modules;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.os.BundleKt;

import java.util.LinkedHashMap;

import analytics.ModelUsageReporter;
import app.availability.AvailabilityChecker;
import app.install.RalleDexResponse;
import app.models.config.FeatureType;
import app.modulestate.ModuleStateMapper;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import splitinstall.DynamicModuleRequest;

/**
 * Holds the collaborators for dynamic feature module installation and reports download status to
 * clients.
 */
public final class ModuleStatusReporter {
  public final DynamicModuleRequest dynamicManager;

  public final AvailabilityChecker modelConfigurations;

  public final ModuleStateMapper moduleStateMapper;

  public final ModelUsageReporter analyticsEventReporter;

  public final LinkedHashMap<Messenger, Disposable> stateCache;

  /**
   * Sends the download status of a module to the client.
   *
   * @param messenger the messenger to send the response to
   * @param response  the download status response containing progress details
   * @throws RemoteException if the message cannot be sent to the client
   */
  public static void sendDownloadStatusToClient(Messenger messenger,
      RalleDexResponse<FeatureType> response) throws RemoteException {
    // Message.obtain reuses a pooled message; what code 51 means is agreed with the receiving
    // client.
    Message message = Message.obtain(null, 51);
    // The array size must match the five keys set below; an unset slot stays null.
    Pair[] extras = new Pair[5];
    // The client receives the feature's model name, not the feature type itself.
    String moduleName = response.getUseCase().modelName;
    extras[0] = new Pair("module", moduleName);
    Integer downloadStatus = response.getResponse();
    // Key names are read by the client, so renaming one changes what the client receives.
    extras[1] = new Pair("download_status", downloadStatus);
    extras[2] = new Pair("total_bytes_to_download", response.getTotalBytesToDownload());
    extras[3] = new Pair("bytes_downloaded", response.getBytesDownloaded());
    Integer errorCode = response.getErrorCode();
    extras[4] = new Pair("error_code", errorCode);
    message.setData(BundleKt.bundleOf(extras));
    // RemoteException propagates to the caller; nothing here retries the send.
    messenger.send(message);
  }

  /**
   * Constructs a handler for module installation, mapper, and event reporting.
   *
   */
  public ModuleStatusReporter(DynamicModuleRequest dynamicManager, AvailabilityChecker getModelConfigurations,
      ModuleStateMapper moduleStateMapper, ModelUsageReporter analyticsEventReport) {
    Intrinsics.checkNotNullParameter(dynamicManager, "dynamicManager");
    Intrinsics.checkNotNullParameter(getModelConfigurations, "getModelConfigurations");
    Intrinsics.checkNotNullParameter(moduleStateMapper, "moduleStateMapper");
    Intrinsics.checkNotNullParameter(analyticsEventReport, "analyticsEventReport");
    this.dynamicManager = dynamicManager;
    this.modelConfigurations = getModelConfigurations;
    this.moduleStateMapper = moduleStateMapper;
    this.analyticsEventReporter = analyticsEventReport;
    // Starts empty; LinkedHashMap keeps entries in insertion order.
    this.stateCache = new LinkedHashMap<>();
  }
}
