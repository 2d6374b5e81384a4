/*
 * Function that maps one argument of type T to a result R.
 */
package com.dc.angry.base.arch.func;

public interface Func1<T, R> {
    R call(T t);
}
