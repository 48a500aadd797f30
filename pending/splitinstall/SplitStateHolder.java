package splitinstall;

import checks.NullChecks;
import app.collections.EmptyResults;
import splits.SplitState;
import subject.PublishSubject;

public final class SplitStateHolder {
   public final PublishSubject callbacks = new PublishSubject();
   /**
    * Every holder starts from this one shared state; both of its result lists are empty.
    */
   public static final SplitState DEFAULT_STATE = SplitState.create(-1, 0, -3, 0L, 0L, EmptyResults.INSTANCE, EmptyResults.INSTANCE);
   public SplitState state;

   public SplitStateHolder() {
      SplitState defaultState = DEFAULT_STATE;
      NullChecks.checkValue(defaultState, "defaultState");
      this.state = defaultState;
   }
}
