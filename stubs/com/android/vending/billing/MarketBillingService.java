// Stand-in for Google Play's in-app billing service (version 2, bound with the action
// com.android.vending.billing.MarketBillingService.BIND): Play is not here. It answers that billing is
// supported, and answers each purchase unpaid (the order comes back cancelled, not charged) with its
// signed data and a signature (Base64 of the data's SHA-1 digest). Only a test's own call (setPaid,
// setUserCanceled) makes it answer paid or user-cancelled. Unlike Play, it gives the order in the reply
// to REQUEST_PURCHASE (no checkout screen, no broadcasts).
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MarketBillingService extends Service {
	private static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1;
	private static final int PURCHASED = 0, CANCELED = 1;
	private int mResponseCode = RESULT_OK;
	private int mPurchaseState = CANCELED;
	private int mOrders;

	public void setPaid() {
		mPurchaseState = PURCHASED;
	}

	public void setUserCanceled() {
		mResponseCode = RESULT_USER_CANCELED;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IMarketBillingService.Stub() {
			public Bundle sendBillingRequest(Bundle request) {
				Bundle response = new Bundle();
				String method = request.getString("BILLING_REQUEST");
				if ("CHECK_BILLING_SUPPORTED".equals(method)) {
					response.putInt("RESPONSE_CODE", RESULT_OK);
				} else {
					response.putInt("RESPONSE_CODE", mResponseCode);
					if (mResponseCode == RESULT_OK) {
						putOrder(request, response);
					}
				}
				return response;
			}
		};
	}

	private void putOrder(Bundle request, Bundle response) {
		try {
			JSONObject order = new JSONObject()
					.put("orderId", String.valueOf(++mOrders))
					.put("packageName", request.getString("PACKAGE_NAME"))
					.put("productId", request.getString("ITEM_ID"))
					.put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", mPurchaseState)
					.put("developerPayload", request.getString("DEVELOPER_PAYLOAD"));
			String signedData = new JSONObject().put("orders", new JSONArray().put(order)).toString();
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(signedData.getBytes());
			response.putString("inapp_signed_data", signedData);
			response.putString("inapp_signature", Base64.encodeToString(digest, Base64.NO_WRAP));
		} catch (JSONException | NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
