/*
 * Lua function named online, which opens the Unicorn customer-service screen for the current
 * player. invoke reads six string arguments on the Lua thread, then posts the rest to the UI
 * thread. There, and only if Unicorn reports the service as available, it builds a JSON user-info
 * array, registers it, and opens the service activity. The VIP level sent is capped at 10, and the
 * parsed level is kept in the field qiyukfvip, which each call overwrites.
 */
package com.welvilia.google.hk.wansuiye;

import android.app.Activity;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONObject;

public class OnlineLuaFunction implements NamedJavaFunction {
	private int qiyukfvip;

	@Override
	public int invoke(LuaState luaState) {
		//接收lua传入的參數
		final String account = luaState.checkString(1);
		final String nickname = luaState.checkString(2);
		final String roleId = luaState.checkString(3);
		final String serverId = luaState.checkString(4);
		final String vip = luaState.checkString(5);
		final String totalRecharge = luaState.checkString(6);

		// 切换到主执行绪执行
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Unicorn.isServiceAvailable()) {
					Activity ctx = CoronaEnvironment.getCoronaActivity();
					YSFUserInfo userInfo = new YSFUserInfo();
					userInfo.userId = account;
					// JSONObject.quote escapes each value, so quotes in names cannot break the
					// array; phone and email are sent as hidden entries.
					userInfo.data =
					"[" +
					"{\"key\":\"real_name\", \"value\":"+JSONObject.quote(account)+"}," +
					"{\"key\":\"mobile_phone\", \"hidden\":true}," +
					"{\"key\":\"email\", \"hidden\":true}," +
					"{\"index\":0, \"key\":\"nickname\", \"label\":\"角色名\", \"value\":"+JSONObject.quote(nickname)+"}," +
					"{\"index\":1, \"key\":\"roleId\", \"label\":\"角色編號\", \"value\":"+JSONObject.quote(roleId)+"}," +
					"{\"index\":2, \"key\":\"serverId\", \"label\":\"區服\", \"value\":"+JSONObject.quote(serverId)+"}," +
					"{\"index\":3, \"key\":\"vip\", \"label\":\"VIP\", \"value\":"+JSONObject.quote(vip)+"}," +
					"{\"index\":4, \"key\":\"totalRecharge\", \"label\":\"充值總額\", \"value\":"+JSONObject.quote(totalRecharge)+"}" +
					"]";
					Log.i("TAG", userInfo.data);
					Unicorn.setUserInfo(userInfo);

					// vip must be a decimal integer string, because parseInt throws otherwise; by
					// this point the user info has already been set.
					qiyukfvip = Integer.parseInt(vip);

					String title = "返回"; //  返回App的标题
					String information = "";
					String description = "客服時間 8:00 ~ 20:00";
					ConsultSource source = new ConsultSource(information, title, description);

					// Levels above 9 are clamped, so vip "15" sends 10, while "7" sends 7.
					if (qiyukfvip < 10)
						source.vipLevel = qiyukfvip; //設定VIP等級
					else
						source.vipLevel = 10;

					source.robotId = 162666; //設定預設接待帳號
					Unicorn.openServiceActivity(ctx, title, source);
				}
			}
		});
		// Returns before the posted Runnable runs, pushing no Lua values.
		return 0;
	}

	@Override
	public String getName() {
		return "online";
	}
}
