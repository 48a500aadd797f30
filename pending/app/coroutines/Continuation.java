/*
 * Callback contract that exposes its context and resumes with one result object.
 */
package app.coroutines;

public interface Continuation {
    CoroutineContextSet getContext();

    void resumeWith(Object obj);
}
