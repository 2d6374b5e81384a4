/*
 * Work started by await, which reports its outcome to the given callback.
 */
package com.dc.angry.base.task;

public interface ITask<T> {
    void await(IAwait<T> await);
}
