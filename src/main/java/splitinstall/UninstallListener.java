/*
 * Acts as both success and failure listener for an uninstall request, and in either case logs at
 * info level which dynamic modules the request covered.
 */
package splitinstall;

import android.util.Log;

import app.logging.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class UninstallListener implements OnSuccessListener, OnFailureListener {
   public final List dynamicModules;

   public UninstallListener(ArrayList dynamicModules) {
      this.dynamicModules = dynamicModules;
   }

   @Override
   public final void onSuccess(Object result) {
      // The result value is ignored; only the module list, printed through its toString, goes into
      // the message.
      Intrinsics.checkNotNullParameter(this.dynamicModules, "$dynamicModules");
      Log.i(LogUtil.getTag(), "Successful uninstall request! - " + this.dynamicModules);
   }

   @Override
   public final void onFailure(Exception exception) {
      Intrinsics.checkNotNullParameter(this.dynamicModules, "$dynamicModules");
      // Failures are logged at info level too, and the exception's details are not included in the
      // message.
      Log.i(LogUtil.getTag(), "Failed to request uninstallation - " + this.dynamicModules);
   }
}
