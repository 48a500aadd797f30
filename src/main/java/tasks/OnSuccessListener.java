/*
 * Callback for the result of a successful task, held by TaskDispatcher when it forwards only
 * successes.
 */
package tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
