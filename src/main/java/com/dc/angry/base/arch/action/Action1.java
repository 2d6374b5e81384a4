/*
 * Callback that takes one argument and returns nothing.
 */
package com.dc.angry.base.arch.action;

public interface Action1<T1> {
    void call(T1 t1);
}
