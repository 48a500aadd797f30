package com.motorola.mya.generic;

import java.util.concurrent.Callable;

/**
 * A background task: execute() runs call() on a MyaTaskExecutor thread and hands the result to
 * onComplete on the main thread.
 */
public abstract class MyaAsyncTask implements Callable<Object> {

    @Override
    public abstract Object call();

    /** The result of call(), on the main thread. */
    public void onComplete(Object result) {
    }

    public void execute() {
        new MyaTaskExecutor().executeAsync(this, this::onComplete);
    }
}
