// Stand-in for the Exchanger SDK's prelude settings: it keeps the "message" the JSON gives (shown in the
// prelude's dialog); JSON that does not parse gives no config (null).
package com.cyvenor;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangerPreludeConfig {
	final String message;

	private ExchangerPreludeConfig(String message) {
		this.message = message;
	}

	public static ExchangerPreludeConfig buildFromJSONString(String json) {
		try {
			return new ExchangerPreludeConfig(new JSONObject(json).optString("message"));
		} catch (JSONException e) {
			return null;
		}
	}
}
