/*
 * Converts a Play split install session state into the app's session state. The status is
 * collapsed to a small code, the byte counts are copied, and the raw error code is matched against
 * a table of known errors to give the error field.
 */
package splitinstall;

import app.install2.RalleDexSessionState;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

public final class SplitStateMapper {
   public static RalleDexSessionState toModuleState(SplitInstallSessionState splitState) {
      Intrinsics.checkNotNullParameter(splitState, "splitState");
      // Collapse the split install status into the session state codes; unlisted statuses map to 5.
      int statusCode;
      // Every branch ends in break or reaches the end of the switch, so the default's place among
      // the cases has no effect; DOWNLOADED gives 2 and CANCELED gives 4.
      switch(splitState.status()) {
         case SplitInstallSessionStatus.PENDING:
            statusCode = 1;
            break;
         case SplitInstallSessionStatus.DOWNLOADING:
         case SplitInstallSessionStatus.DOWNLOADED:
         case SplitInstallSessionStatus.INSTALLING:
            statusCode = 2;
            break;
         default:
            statusCode = 5;
            break;
         case SplitInstallSessionStatus.INSTALLED:
            statusCode = 3;
            break;
         case SplitInstallSessionStatus.FAILED:
         case SplitInstallSessionStatus.CANCELED:
            statusCode = 4;
      }

      long bytesDownloaded = splitState.bytesDownloaded();
      long totalBytes = splitState.totalBytesToDownload();
      // With an empty table or no matching entry, error stays at 0.
      int[] errors = p2_2.splitInstallErrors();
      int error = 0;
      int index = 0;

      // Takes the first split install error whose code equals the split error code.
      for(int count = errors.length; index < count; ++index) {
         int candidate = errors[index];
         if (p2_2.splitInstallErrorCode(candidate) == splitState.errorCode()) {
            error = candidate;
            break;
         }
      }

      int errorCode;
      // Zero means no match, so an unmatched split error code becomes 0; on a match this returns
      // the same code the split state reported, since that is what the candidate matched.
      if (error != 0) {
         errorCode = p2_2.splitInstallErrorCode(error);
      } else {
         errorCode = 0;
      }

      return new RalleDexSessionState(statusCode, bytesDownloaded, totalBytes, errorCode);
   }
}
