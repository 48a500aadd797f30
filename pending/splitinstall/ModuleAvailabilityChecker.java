package splitinstall;

import checks.NullChecks;
import splits.SplitManager;

public final class ModuleAvailabilityChecker {
   public final SplitManager splitManager;

   public ModuleAvailabilityChecker(SplitManager splitManager) {
      NullChecks.checkParameter(splitManager, "splitManager");
      super();
      this.splitManager = splitManager;
   }

   public final int getModuleStatus(String module) {
      NullChecks.checkParameter(module, "module");
      // Returns 1 for "notdynamic" or an installed module, otherwise 2; installed modules are
      // queried on every call.
      return !NullChecks.areEqual(module, "notdynamic") && !this.splitManager.installedModules().contains(module) ? 2 : 1;
   }
}
