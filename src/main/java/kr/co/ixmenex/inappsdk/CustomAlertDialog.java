package kr.co.ixmenex.inappsdk;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

public class CustomAlertDialog extends AlertDialog {

	private static JSONObject userData = null;
	
	protected CustomAlertDialog(Context context) {
		super(context);
	}

	private static void ensureUserData() {
		if (userData == null)
			userData = new JSONObject();
	}
	
	public String getAllUserData() {
		ensureUserData();
		String jsonString = null;
		
		try {
			jsonString = userData.toString(4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (jsonString == null) ? "" : jsonString;
	}
	
	
	public boolean getUserDataBoolean(String key) {
		ensureUserData();
		boolean ret = false;
		try {
			ret = userData.getBoolean(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public JSONObject getUserDataJSONObject(String key) {
		ensureUserData();
		JSONObject ret = null;
		try {
			ret = userData.getJSONObject(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public String getUserDataString(String key) {
		ensureUserData();
		String ret = null;
		try {
			ret = userData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public void setUserDataBoolean(String key, boolean value) {
		ensureUserData();
		try {
			userData.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setUserDataJSONObject(String key, JSONObject ref) {
		ensureUserData();
		try {
			userData.put(key, ref);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setUserDataString(String key, String value) {
		ensureUserData();
		try {
			userData.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
