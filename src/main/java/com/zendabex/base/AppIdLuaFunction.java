/*
 * Lua function getAppId returns the integer app_id meta-data entry from the application's
 * manifest, read through the Corona activity's package manager.
 */
package com.zendabex.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class AppIdLuaFunction implements NamedJavaFunction {

    /**
     * 从AndroidManifest的meta-data中读取app_id并返回给lua
     */
    @Override
    public int invoke(LuaState luaState) {
        // Stays 0 if the package lookup throws. Bundle.getInt also gives 0 when the key is absent.
        int appId = 0;
        Activity ctx = CoronaEnvironment.getCoronaActivity();
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getInt("app_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        luaState.pushInteger(appId);
        // Exactly one result, the pushed integer, is returned to Lua.
        return 1;
    }

    @Override
    public String getName() {
        return "getAppId";
    }
}
