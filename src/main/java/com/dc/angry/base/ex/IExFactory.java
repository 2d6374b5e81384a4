/*
 * Declares factories that build DcEx subtypes from a cause, sub code and message.
 */
package com.dc.angry.base.ex;

public interface IExFactory<T extends DcEx> {
    T create(Throwable throwable, Integer subCode, String subMessage);

    T create(Throwable throwable);

    T create();
}
