/*
 * Lua function spRegister passes its first argument, a user id string, as the registered account
 * id to both ReYunTrack and TrackingIO, and returns no Lua values.
 */
package com.welvilia.google.hk.wansuiye;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.reyun.sdk.ReYunTrack;
import com.reyun.sdk.TrackingIO;

public class RegisterLuaFunction implements NamedJavaFunction {
	@Override
	public int invoke(LuaState luaState) {
		String uid = luaState.checkString(1);
		ReYunTrack.setRegisterWithAccountID(uid);
		TrackingIO.setRegisterWithAccountID(uid);
		return 0;
	}

	@Override
	public String getName() {
		return "spRegister";
	}
}
