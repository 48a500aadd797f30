package com.motorola.mya.generic;

import android.os.Handler;
import android.os.Looper;

import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs callables on one background thread and delivers their results on the main looper.
 */
public class MyaTaskExecutor {
    private final ExecutorService executor;
    private final Handler handler;
    private final String TAG = "MyaTaskExecutor";

    /**
     * Default constructor
     */
    public MyaTaskExecutor(){
        // Single thread, so queued tasks run strictly one after another.
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    private static void deliverResult(Callback callback, Object result) {
        callback.onComplete(result);
    }

    /**
     * Runs the task on the background thread, posts its result to the main thread
     * and shuts the executor down afterwards.
     *
     * @param task     callable function to be run
     * @param callback callback that receives the result
     */
    private void runTask(Callable task, Callback callback) {
        // If the task throws, the callback receives null and the executor is shut down.
        try {
            LogUtil.d(TAG,"Executing the task in background thread");
            final Object res = task.call();
            handler.post(() -> {
                deliverResult(callback, res);
            });
            LogUtil.d(TAG,"Shutting down the executor on completion of task execution");
            // Shuts down after the first completed task; later executeAsync calls are rejected,
            // while tasks already queued still run.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> {
                deliverResult(callback, null);
            });
            executor.shutdown();
        }
    }

    /**
     * Executes a given task asynchronously.
     * This method submits the provided Callable task for execution
     * in the executor's thread and notifies the provided callback
     * on the main thread upon completion of the task.
     *
     * @param task     The Callable task to be executed.
     * @param callback The callback to be notified upon completion of the task.
     * @param <R>      The type of the result returned by the task.
     */
    public <R> void executeAsync(Callable<R> task, Callback<R> callback) {
        // After shutdown, execute() would throw RejectedExecutionException, so the task is only
        // logged and dropped.
        if (!executor.isShutdown() && !executor.isTerminated()){
            executor.execute(() -> runTask(task, callback));
        }else{
            LogUtil.e(TAG,"Cannot execute since executor is shutdown");
        }

    }

    /* Listener interface to receive the result of the executed task **/
    public interface Callback<R> {
        void onComplete(R result);
    }
}
