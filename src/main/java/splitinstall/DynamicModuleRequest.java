/*
 * Bundles the split install coordinator, an availability checker and a module availability
 * checker, and rejects a null for any of them at construction; the class holds no other logic.
 */
package splitinstall;

import app.split.SplitInstallCoordinator;
import app.availability.AvailabilityChecker;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicModuleRequest {
   public final SplitInstallCoordinator sessionManager;
   public final AvailabilityChecker modelConfigurations;
   public final ModuleAvailabilityChecker dynamicDataProvider;

   public DynamicModuleRequest(SplitInstallCoordinator sessionManager, AvailabilityChecker getModelConfigurations, ModuleAvailabilityChecker dynamicDataProvider) {
      // The checks report constructor parameter names, so a null configuration source is reported
      // as getModelConfigurations though it is stored as modelConfigurations.
      Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
      Intrinsics.checkNotNullParameter(getModelConfigurations, "getModelConfigurations");
      Intrinsics.checkNotNullParameter(dynamicDataProvider, "dynamicDataProvider");
      this.sessionManager = sessionManager;
      this.modelConfigurations = getModelConfigurations;
      this.dynamicDataProvider = dynamicDataProvider;
   }
}
