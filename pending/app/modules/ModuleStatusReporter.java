package app.modules;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.os.BundleKt;

import java.util.LinkedHashMap;

import app.analytics.AnalyticsReporter;
import app.availability.AvailabilityChecker;
import app.install.RalleDexResponse;
import mapping.ModuleStateMapper;
import oe.g_2;
import splitinstall.DynamicModuleRequest;

/**
 * Holds the collaborators for dynamic feature module installation and reports download status to
 * clients.
 */
public final class ModuleStatusReporter {
  public final DynamicModuleRequest dynamicManager;

  public final AvailabilityChecker modelConfigurations;

  public final ModuleStateMapper moduleStateMapper;

  public final AnalyticsReporter analyticsEventReporter;

  public final LinkedHashMap stateCache;

  /**
   * Sends the download status of a module to the client.
   *
   * @param messenger the messenger to send the response to
   * @param response  the download status response containing progress details
   * @throws RemoteException if the message cannot be sent to the client
   */
  public static void sendDownloadStatusToClient(Messenger messenger,
      RalleDexResponse response) throws RemoteException {
    // Message.obtain reuses a pooled message; what code 51 means is agreed with the receiving
    // client.
    Message message = Message.obtain(null, 51);
    // The array size must match the five keys set below; an unset slot stays null.
    g_2[] extras = new g_2[5];
    // The client receives the feature's model name, not the feature type itself.
    String moduleName = response.useCase.modelName;
    extras[0] = new g_2("module", moduleName);
    Integer downloadStatus = response.response;
    // Key names are read by the client, so renaming one changes what the client receives.
    extras[1] = new g_2("download_status", downloadStatus);
    extras[2] = new g_2("total_bytes_to_download", response.totalBytesToDownload);
    extras[3] = new g_2("bytes_downloaded", response.bytesDownloaded);
    Integer errorCode = response.errorCode;
    extras[4] = new g_2("error_code", errorCode);
    message.setData(BundleKt.bundleOf(extras));
    // RemoteException propagates to the caller; nothing here retries the send.
    messenger.send(message);
  }

  /**
   * Constructs a handler for module installation, mapper, and event reporting.
   *
   */
  public ModuleStatusReporter(DynamicModuleRequest dynamicManager, AvailabilityChecker getModelConfigurations,
      ModuleStateMapper moduleStateMapper, AnalyticsReporter analyticsEventReport) {
    b0.a.g(dynamicManager, "dynamicManager");
    b0.a.g(getModelConfigurations, "getModelConfigurations");
    b0.a.g(moduleStateMapper, "moduleStateMapper");
    b0.a.g(analyticsEventReport, "analyticsEventReport");
    this.dynamicManager = dynamicManager;
    this.modelConfigurations = getModelConfigurations;
    this.moduleStateMapper = moduleStateMapper;
    this.analyticsEventReporter = analyticsEventReport;
    // Starts empty; LinkedHashMap keeps entries in insertion order.
    this.stateCache = new LinkedHashMap<>();
  }
}
