/*
 * Holds a single flag set from the loaded config and answers isV4UserCenter from it. The start and
 * unload hooks do nothing, and no call changes the flag after load.
 */
package com.dc.angry.inner.service.helper;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * Tells which user center the account calls go to, from the config's user_center_version.
 */
@ServiceProvider(ILoginHelper.class)
public class LoginHelper implements IServiceLifecycle<LoginHelper.Config>, ILoginHelper {

    /**
     * Stays false until onServiceLoad runs, so any query made before loading answers false.
     */
    private boolean isV4;

    @Override
    public void onServiceLoad(Config config) {
        // A null config and every version other than 4 give false; for example,
        // user_center_version 3 gives false and 4 gives true.
        isV4 = config != null && config.userCenterVersion == 4;
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    @Override
    public boolean isV4UserCenter() {
        return isV4;
    }

    public static class Config {
        /**
         * Maps the JSON key user_center_version onto this field; when the key is absent, the int
         * keeps its default of 0, which reads as not v4.
         */
        @JSONField(name = "user_center_version")
        public int userCenterVersion;
    }
}
