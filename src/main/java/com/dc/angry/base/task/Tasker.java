/*
 * Each operator returns a new Tasker whose task subscribes to the previous task, so steps are
 * nested and nothing is changed in place. Chains start from from, just, empty or the success and
 * error tasks. map and taskMap are built on hookMap, which turns a throw inside a step into
 * onError for the next await.
 */
package com.dc.angry.base.task;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.task.api.ITaskThreadHandler;

import kotlin.Unit;

/**
 * A chain of steps over an ITask. Nothing runs until the chain is awaited; each await runs the
 * whole chain again. An error skips every step up to the next doOnError.
 */
public class Tasker<T> {

    private final ITask<T> task;

    private Tasker(ITask<T> task) {
        this.task = task;
    }

    public static <T> Tasker<T> from(ITask<T> task) {
        return new Tasker<>(task);
    }

    @SuppressWarnings("unchecked")
    public static <T> Tasker<T> empty() {
        // The unchecked cast lets any T be asked for, but the value delivered is always
        // Unit.INSTANCE; using it as another type throws ClassCastException where it is used.
        return new Tasker<>(success((T) Unit.INSTANCE));
    }

    public static <T> Tasker<T> just(T value) {
        return new Tasker<>(success(value));
    }

    /**
     * The supplier runs again on each await, and a throw from it is reported through onError.
     */
    public static <T> Tasker<T> just(Func0<T> supplier) {
        return new Tasker<>(await -> {
            T value;
            try {
                value = supplier.call();
            } catch (Throwable e) {
                await.onError(e);
                // Returning here stops the await from also getting onSuccess.
                return;
            }
            // Called outside the try, so a throw from the next step's onSuccess goes to the caller
            // and is not reported as a second outcome.
            await.onSuccess(value);
        });
    }

    public static <T> ITask<T> success(T value) {
        // Completes inside the call to await with the fixed value.
        return await -> await.onSuccess(value);
    }

    public static <T> ITask<T> error(Throwable throwable) {
        return await -> await.onError(throwable);
    }

    public <R> Tasker<R> map(Func1<? super T, ? extends R> func) {
        // The function's result is passed on; if the function throws, hookMap reports it as an
        // error.
        return hookMap((value, await) -> await.onSuccess(func.call(value)));
    }

    public <R> Tasker<R> taskMap(Func1<? super T, ? extends ITask<R>> func) {
        // The returned task completes the next await directly; a null task throws
        // NullPointerException, which hookMap reports as an error.
        return hookMap((value, await) -> func.call(value).await(await));
    }

    /**
     * The step completes the given await itself, now or later. A throw fails the chain.
     */
    public <R> Tasker<R> hookMap(Action2<? super T, IAwait<R>> action) {
        return new Tasker<>(await -> task.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                try {
                    action.call(value, await);
                } catch (Throwable e) {
                    await.onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors skip this step and go straight to the next await.
                await.onError(e);
            }
        }));
    }

    /**
     * On an upstream error, runs the task that func returns, which may recover with a value or
     * fail again; a success passes through unchanged.
     */
    public Tasker<T> doOnError(Func1<Throwable, ? extends ITask<T>> func) {
        return new Tasker<>(await -> task.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                await.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                ITask<T> next;
                try {
                    next = func.call(e);
                } catch (Throwable thrown) {
                    // A throw from func becomes the error passed on, and the upstream error is
                    // dropped.
                    await.onError(thrown);
                    return;
                }
                next.await(await);
            }
        }));
    }

    /**
     * Hands the result, or the error, to the later steps through the given handler.
     */
    public Tasker<T> runOnMainThread(ITaskThreadHandler handler) {
        return new Tasker<>(await -> task.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                // Both outcomes are posted, so later steps and the final callback run wherever the
                // handler runs them.
                handler.post(() -> await.onSuccess(value));
            }

            @Override
            public void onError(Throwable e) {
                handler.post(() -> await.onError(e));
            }
        }));
    }

    public ITask<T> toTask() {
        return task;
    }

    /**
     * Runs the chain and ignores the value; an error is only printed.
     */
    public void await() {
        await(value -> {
        });
    }

    public void await(Action1<T> onSuccess) {
        task.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                onSuccess.call(value);
            }

            @Override
            public void onError(Throwable e) {
                // Errors end here, printed to standard error with no callback to the caller.
                e.printStackTrace();
            }
        });
    }
}
