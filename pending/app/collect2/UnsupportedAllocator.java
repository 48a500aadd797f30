/*
 * Allocator that never creates anything: every newInstance call throws
 * UnsupportedOperationException naming the class.
 */
package app.collect2;

import app.pose.InstanceAllocator;

public final class UnsupportedAllocator extends InstanceAllocator {

  @Override
  public final Object newInstance(final Class newInstance) {
    throw new UnsupportedOperationException("Cannot allocate " + newInstance);
  }

}
