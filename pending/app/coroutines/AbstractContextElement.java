/*
 * Base for a context element that is also a one-entry context. fold calls the operation once, with
 * the initial value and this element. get and minusKey are answered by OptionsMapper against this
 * element, and plus hands this element and the other context to CoroutineContextOps. The key is
 * set once in the constructor and returned unchanged by getKey.
 */
package app.coroutines;

import app.collect.OptionsMapper;

import contextops.CoroutineContextOps;

public abstract class AbstractContextElement implements CoroutineElement {
    private final ClassifierChecker key;

    public AbstractContextElement(ClassifierChecker classifierChecker) {
        b0.a.g(classifierChecker, "key");
        this.key = classifierChecker;
    }

    @Override
    public <R> R fold(R r, ze.c_2 operation) {
        b0.a.g(operation, "operation");
        return (R) operation.invoke(r, this);
    }

    @Override
    public <E extends CoroutineElement> E get(ClassifierChecker classifierChecker) {
        return (E) OptionsMapper.getElement(this, classifierChecker);
    }

    @Override
    public ClassifierChecker getKey() {
        return this.key;
    }

    @Override
    public CoroutineContextSet minusKey(ClassifierChecker classifierChecker) {
        return OptionsMapper.minusKey(this, classifierChecker);
    }

    @Override
    public CoroutineContextSet plus(CoroutineContextSet context) {
        b0.a.g(context, "context");
        return CoroutineContextOps.plus(this, context);
    }
}
