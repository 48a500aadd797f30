/*
 * Creates instances by reflectively calling a method with a null receiver, passing the requested
 * class and Object.class, after InstanceAllocator.checkInstantiable accepts the class. Exceptions
 * propagate to the caller.
 */
package app.collect2;

import app.pose.InstanceAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectArgMethodAllocator extends InstanceAllocator {
  public final Method method;

  public ObjectArgMethodAllocator(Method method) {
    this.method = method;
  }

  @Override
  public final Object newInstance(Class topConstructor) throws IllegalAccessException, InvocationTargetException {
    InstanceAllocator.checkInstantiable(topConstructor);
    return method.invoke(null, topConstructor, Object.class);
  }

}
