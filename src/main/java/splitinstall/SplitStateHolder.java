/*
 * Keeps the latest split install session state together with a PublishSubject for pushing state
 * callbacks; the state starts out as a shared default built once per class.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import io.reactivex.subjects.PublishSubject;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class SplitStateHolder {
   public final PublishSubject<SplitInstallSessionState> callbacks = PublishSubject.create();
   /**
    * Passes -1, 0 and -3 as session id, status and error code, together with zero byte counts and
    * empty module and language lists.
    */
   public static final SplitInstallSessionState DEFAULT_STATE = SplitInstallSessionState.create(-1, 0, -3, 0L, 0L, Collections.emptyList(), Collections.emptyList());
   public SplitInstallSessionState state;

   public SplitStateHolder() {
      SplitInstallSessionState defaultState = DEFAULT_STATE;
      Intrinsics.checkNotNullExpressionValue(defaultState, "defaultState");
      this.state = defaultState;
   }
}
