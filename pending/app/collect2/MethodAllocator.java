/*
 * Creates instances by reflectively invoking the stored method on the stored receiver with the
 * requested class as its only argument, once InstanceAllocator.checkInstantiable accepts it.
 * Reflective failures propagate to the caller.
 */
package app.collect2;

import app.pose.InstanceAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodAllocator extends InstanceAllocator {
  public final Method method;
  public final Object receiver;

  public MethodAllocator(Method method, Object receiver) {
    this.method = method;
    this.receiver = receiver;
  }

  @Override
  public final Object newInstance(Class topConstructor) throws IllegalAccessException, InvocationTargetException {
    InstanceAllocator.checkInstantiable(topConstructor);
    return method.invoke(receiver, topConstructor);
  }

}
