/*
 * Holds a SplitInstallManager, and Kotlin's parameter check fails at construction if it is null.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import kotlin.jvm.internal.Intrinsics;

public final class SplitManagerHolder {
   public final SplitInstallManager splitManager;

   public SplitManagerHolder(SplitInstallManager splitManager) {
      super();
      Intrinsics.checkNotNullParameter(splitManager, "splitManager");
      this.splitManager = splitManager;
   }
}
