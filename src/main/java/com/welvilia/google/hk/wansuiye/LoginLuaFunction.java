/*
 * Registers the Lua function spLogin, which takes a user id string as its first argument and
 * reports a login with it to both TrackingIO and AppsFlyer, on the calling thread.
 */
package com.welvilia.google.hk.wansuiye;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.reyun.sdk.TrackingIO;

import java.util.HashMap;
import java.util.Map;

public class LoginLuaFunction implements NamedJavaFunction {
	@Override
	public int invoke(LuaState luaState) {
		String uid = luaState.checkString(1);
		Log.i("test", "spLogin");
		TrackingIO.setLoginSuccessBusiness(uid);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_customer_user_id", uid);
		AppsFlyerLib.getInstance().trackEvent(CoronaEnvironment.getApplicationContext(), "af_login", eventValue);
		// Returning 0 means no values are pushed back to Lua.
		return 0;
	}

	@Override
	public String getName() {
		return "spLogin";
	}
}
