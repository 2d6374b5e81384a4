package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;

/**
 * A service that a provided service needs: where to find it, and the setter that hands it to the
 * provided instance.
 */
public class ServiceFindingMetadata<Impl, T> {
    public final String path;
    public final Class<T> type;
    public final String extra;
    public final Func1<Impl, Action1<T>> setter;

    private ServiceFindingMetadata(String path, Class<T> type, String extra, Func1<Impl, Action1<T>> setter) {
        this.path = path;
        this.type = type;
        this.extra = extra;
        this.setter = setter;
    }

    public static <Impl, T> ServiceFindingMetadata<Impl, T> create(String path, Class<T> type, String extra, Func1<Impl, Action1<T>> setter) {
        return new ServiceFindingMetadata<>(path, type, extra, setter);
    }
}
