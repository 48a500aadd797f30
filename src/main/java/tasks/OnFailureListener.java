/*
 * Callback for the exception of a failed task, held by TaskDispatcher when it forwards only
 * failures.
 */
package tasks;

public interface OnFailureListener {
    void onFailure(Exception exc);
}
