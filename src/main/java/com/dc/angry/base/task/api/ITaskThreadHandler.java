package com.dc.angry.base.task.api;

/**
 * Moves a step of a task chain onto another thread.
 */
public interface ITaskThreadHandler {
    void post(Runnable runnable);
}
