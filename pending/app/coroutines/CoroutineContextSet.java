/*
 * Context contract whose fold visits elements and whose lookup, removal and combination go by
 * ClassifierChecker.
 */
package app.coroutines;

public interface CoroutineContextSet {
    Object fold(Object obj, ze.c_2 operation);

    CoroutineElement get(ClassifierChecker classifierChecker);

    CoroutineContextSet minusKey(ClassifierChecker classifierChecker);

    CoroutineContextSet plus(CoroutineContextSet coroutineContextSet);
}
