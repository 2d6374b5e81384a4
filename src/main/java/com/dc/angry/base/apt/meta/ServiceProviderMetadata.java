/*
 * Mutable record of one provided service, filled by the generated providers and read by
 * ServiceContainer.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;

import java.lang.reflect.Type;
import java.util.List;

/**
 * What a provider tells the container of one service it provides.
 */
public class ServiceProviderMetadata {
    /**
     * Path, serviceType and extra together make the container's registry key.
     */
    public String path;
    public Type serviceType;
    public String extra;
    /**
     * Called once for each JUST registration; the providers shown back it with a singleton holder.
     */
    public Func0<Object> serviceGetter;
    public InitialType initialType;
    public List<? extends ServiceFindingMetadata> serviceFindings;
    /**
     * Called by the container after every finding has been injected, with the shared config
     * manager.
     */
    public Action2<Object, IConfigManager> onLoadAction;
    public Action1<Object> onStartAction;
    public Action1<Object> onUnloadAction;
}
