/*
 * One Function class whose mode picks one of three unrelated mappings over a captured target: a
 * cursor column lookup by name, submitting a k-means callable to a completion service, or
 * converting an accel entity with a time zone. The target and input types must match the mode or
 * the casts throw ClassCastException.
 */
package app.kmeans;

import android.database.Cursor;

import com.motorola.mya.common.ml.kmeans.internal.thread.KmeansCallable;
import com.motorola.mya.sleeppattern.preprocessing.EventsReader;
import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;

import java.util.TimeZone;
import java.util.concurrent.ExecutorCompletionService;
import java.util.function.Function;

public final class DispatchFunction implements Function {
  public final int mode;
  public final Object target;

  public DispatchFunction(Object obj, int i) {
    this.mode = i;
    this.target = obj;
  }

  @Override // java.util.function.Function
  public final Object apply(Object obj) {
    switch (this.mode) {
      // getColumnIndexOrThrow throws IllegalArgumentException when the column name is absent.
      case 0:
        Cursor cursor = (Cursor) this.target;
        String str = (String) obj;
        return cursor.getColumnIndexOrThrow(str);
      // Returns the Future from submit; results can also be taken from the completion service in
      // finish order.
      case 1:
        ExecutorCompletionService executorCompletionService = (ExecutorCompletionService) this.target;
        KmeansCallable kmeansCallable = (KmeansCallable) obj;
        return executorCompletionService.submit(kmeansCallable);
      // Any mode other than 0 or 1 lands here.
      default:
        TimeZone timeZone = (TimeZone) this.target;
        AccelEntity accelEntity = (AccelEntity) obj;
        return EventsReader.mapAccelEntity(timeZone, accelEntity);
    }
  }
}
