package mlkit.core;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Step;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Field types depend on the constructor. The registry constructors store AtomicInteger,
 * AtomicBoolean and ModelRegistry, while the third stores FeatureType, DeviceConfigProvider and
 * Processor. submit only works with the first kind and runModel only with the second.
 */
public abstract class BaseTask {
    public final Serializable runCount;
    public final Object initialized;
    public final Object executor;

    /**
     * EN: Constructs a task that will use the given {@link ModelRegistry}.
     * CN: 构造一个将使用给定 {@link ModelRegistry} 的任务。
     */
    public BaseTask(ModelRegistry modelRegistry) {
        this.runCount = new AtomicInteger(0);
        this.initialized = new AtomicBoolean(false);
        this.executor = modelRegistry;
    }

    public BaseTask() {
        this.runCount = new AtomicInteger(0);
        this.initialized = new AtomicBoolean(false);
        this.executor = new ModelRegistry();
    }

    public BaseTask(Processor queue, FeatureType featureType, DeviceConfigProvider getPreferredHardware){
        // Only queue and getPreferredHardware are null-checked here. featureType is checked later,
        // in runModel.
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.executor = queue;
        this.runCount = featureType;
        this.initialized = getPreferredHardware;
    }

    /**
     * EN: Initializes the task; called once before the first callable runs.
     * CN: 初始化任务；在第一个 callable 运行之前调用一次。
     */
    public abstract void start() throws o1.a;

    public abstract void cancel();

    public abstract int getPriority();

    /**
     * EN: Runs the given {@link Callable} on the given executor and returns a task that is completed
     * with the result of the callable, or failed with the exception it throws. If the given token is
     * already canceled, a canceled task is returned. Throws {@link IllegalStateException} if the run
     * count is not positive.
     * CN: 在给定的执行器上运行给定的 {@link Callable}，返回的 task 将以 callable 的结果完成，
     *      或以其抛出的异常失败。如果令牌已被取消，则返回已取消的 task。
     *      如果运行计数不为正，则抛出 {@link IllegalStateException}。
     */
    public final o0.r_2 submit(Executor executor, Callable callable, o0.k_2 cancellationToken) {
        // runCount starts at 0, so it must be raised above zero before any submit.
        if (((AtomicInteger) this.runCount).get() <= 0) {
            throw new IllegalStateException();
        }
        if (cancellationToken.b()) {
            o0.r_2 canceledTask = new o0.r_2();
            canceledTask.h();
            return canceledTask;
        }
        o0.a cancellationSource = new o0.a();
        o0.i_2 completionSource = new o0.i_2(cancellationSource.a);
        // If the executor rejects the runnable, FallbackExecutor still settles the returned task
        // as canceled or failed.
        FallbackExecutor fallbackExecutor = new FallbackExecutor(executor, cancellationToken, cancellationSource, completionSource);
        ((ModelRegistry) this.executor).enqueue(new TaskRunnable(this, cancellationToken, cancellationSource, callable, completionSource), fallbackExecutor);
        return completionSource.a;
    }

    public final Object runModel(Step step, ue.c_2 continuation) {

        Processor processor = (Processor) this.executor;
        DeviceConfigProvider deviceConfigProvider = (DeviceConfigProvider) this.initialized;
        FeatureType featureType = (FeatureType) this.runCount;
        b0.a.g(featureType, "aiUseCase");

        Object result = processor.process(step, deviceConfigProvider.deviceProvider.getModelConfig(featureType).preferredHardware, null, continuation);

        // When the processor suspends, the suspension marker is passed up so the caller's
        // coroutine resumes later. Otherwise the result is discarded and oe.m_2.a is returned.
        if (result == te.a.COROUTINE_SUSPENDED) {
            return result;
        }

        return oe.m_2.a;
    }
}
