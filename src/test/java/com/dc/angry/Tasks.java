package com.dc.angry;

import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Waits for a task in the tests.
 */
public final class Tasks {
    private Tasks() {
    }

    /**
     * The task's value, or the error it failed with.
     */
    public static <T> Object await(ITask<T> task) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        task.await(new IAwait<T>() {
            public void onSuccess(T value) { result.complete(value); }
            public void onError(Throwable e) { result.complete(e); }
        });
        return result.get(20, TimeUnit.SECONDS);
    }
}
