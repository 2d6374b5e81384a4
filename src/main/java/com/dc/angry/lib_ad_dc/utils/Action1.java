/*
 * Callback taking one value of type T and returning nothing; a lambda can stand for it.
 */
package com.dc.angry.lib_ad_dc.utils;

public interface Action1<T> {
    void call(T t);
}
