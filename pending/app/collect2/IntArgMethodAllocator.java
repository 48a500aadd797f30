/*
 * Creates instances by reflectively calling a method with a null receiver, passing the requested
 * class and a fixed int argument, once InstanceAllocator.checkInstantiable accepts the class.
 * Failures propagate as reflective exceptions.
 */
package app.collect2;

import app.pose.InstanceAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class IntArgMethodAllocator extends InstanceAllocator {
  public final Method method;
  public final int argument;

  public IntArgMethodAllocator(int argument, Method method) {
    this.method = method;
    this.argument = argument;
  }

  @Override
  public final Object newInstance(Class topConstructor) throws IllegalAccessException, InvocationTargetException {
    InstanceAllocator.checkInstantiable(topConstructor);
    return method.invoke(null, topConstructor, argument);
  }

}
