package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

/**
 * Holds the one await that is waiting for a result. Pushing a new await drops the waiting one with
 * makeException(); a result completes the waiting await once.
 */
public abstract class AbstractAwaitManager<T> {

    private IAwait<T> mAwait;

    public abstract Throwable makeException();

    public synchronized void push(IAwait<T> await) {
        IAwait<T> dropped = mAwait;
        mAwait = await;
        if (dropped != null) {
            dropped.onError(makeException());
        }
    }

    public void withSuccess(T value) {
        IAwait<T> await = pop();
        if (await != null) {
            await.onSuccess(value);
        }
    }

    public void withError(Throwable throwable) {
        IAwait<T> await = pop();
        if (await != null) {
            await.onError(throwable);
        }
    }

    private synchronized IAwait<T> pop() {
        IAwait<T> await = mAwait;
        mAwait = null;
        return await;
    }
}
