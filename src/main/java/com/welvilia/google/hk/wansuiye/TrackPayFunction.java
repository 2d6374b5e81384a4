/*
 * Lua function spPay reports a completed purchase. It reads an amount and an order id, then on the
 * UI thread sends an af_purchase event to AppsFlyer and a payment record to TrackingIO.
 */
package com.welvilia.google.hk.wansuiye;

import com.ansca.corona.CoronaEnvironment;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.reyun.sdk.TrackingIO;

import java.util.HashMap;
import java.util.Map;

public class TrackPayFunction implements NamedJavaFunction {
	@Override
	public int invoke(LuaState luaState) {
		// checkNumber yields a double, which is narrowed to float so that both SDK calls receive
		// the same value.
		final float amount = (float) luaState.checkNumber(1);
		final String orderId = luaState.checkString(2);

		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_revenue", amount);
				eventValue.put("af_content_id", "wsy_purchase");
				eventValue.put("af_currency", "USD");
				AppsFlyerLib.getInstance().trackEvent(CoronaEnvironment.getApplicationContext(), "af_purchase",
						eventValue);

				TrackingIO.setPayment(orderId, "GooglePlay", "CNY", amount);
				System.out.print("reyun pay");
			}
		});
		// Returns to Lua with no values before the posted Runnable has run.
		return 0;
	}

	@Override
	public String getName() {
		return "spPay";
	}
}
