package splitinstall;

import checks.NullChecks;
import splits.SplitManager;

/**
 * Wraps a SplitManager; a null manager is rejected at construction.
 */
public final class SplitManagerHolder {
   public final SplitManager splitManager;

   public SplitManagerHolder(SplitManager splitManager) {
      NullChecks.checkParameter(splitManager, "splitManager");
      super();
      this.splitManager = splitManager;
   }
}
