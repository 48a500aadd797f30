/*
 * Consumer that passes each string to a static Library operation on the captured library: mode 0
 * increments a reference count, any other mode adds a column.
 */
package app.kmeans;

import com.motorola.mya.common.ml.kmeans.internal.data.Library;

import java.util.function.Consumer;

public final class LibraryStringConsumer implements Consumer {
  public final int mode;
  public final Library library;

  public LibraryStringConsumer(Library library, int i) {
    this.mode = i;
    this.library = library;
  }

  @Override // java.util.function.Consumer
  public final void accept(Object obj) {
    switch (this.mode) {
      // Input must be a String or the cast fails.
      case 0:
        Library.incrementReferenceCount(this.library, (String) obj);
        break;
      default:
        Library.addColumn(this.library, (String) obj);
        break;
    }
  }
}
