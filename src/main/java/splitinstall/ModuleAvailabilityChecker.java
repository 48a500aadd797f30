/*
 * Reports whether a dynamic module is present by checking the split install manager's set of
 * installed modules.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import kotlin.jvm.internal.Intrinsics;

public final class ModuleAvailabilityChecker {
   public final SplitInstallManager splitManager;

   public ModuleAvailabilityChecker(SplitInstallManager splitManager) {
      Intrinsics.checkNotNullParameter(splitManager, "splitManager");
      this.splitManager = splitManager;
   }

   public final int getModuleStatus(String module) {
      Intrinsics.checkNotNullParameter(module, "module");
      // Returns 1 for the name notdynamic or any installed module and 2 otherwise; for notdynamic
      // the installed set is never consulted.
      return !java.util.Objects.equals(module, "notdynamic") && !this.splitManager.getInstalledModules().contains(module) ? 2 : 1;
   }
}
