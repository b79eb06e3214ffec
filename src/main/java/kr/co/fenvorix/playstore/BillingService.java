package kr.co.fenvorix.playstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

// Talks to Google Play's in-app billing service (version 2): binds to it, sends each request as a Bundle
// and hands each answer to ResponseHandler. Requests made before the service is connected wait for it.
public class BillingService implements ServiceConnection {
	private static final String TAG = "BillingService";
	private Context mContext;
	private IMarketBillingService mService;
	private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

	abstract class BillingRequest {
		private final String mMethod;
		protected final String mItemType;

		BillingRequest(String method, String itemType) {
			mMethod = method;
			mItemType = itemType;
		}

		void addParams(Bundle request) {
		}

		abstract void responseReceived(Bundle response);

		boolean run() {
			Bundle request = new Bundle();
			request.putString("BILLING_REQUEST", mMethod);
			request.putInt("API_VERSION", 2);
			request.putString("PACKAGE_NAME", mContext.getPackageName());
			request.putString("ITEM_TYPE", mItemType);
			addParams(request);
			try {
				responseReceived(mService.sendBillingRequest(request));
				return true;
			} catch (RemoteException e) {
				Log.w(TAG, "billing service crashed", e);
				mService = null;
				return false;
			}
		}
	}

	class CheckBillingSupported extends BillingRequest {
		CheckBillingSupported(String itemType) {
			super("CHECK_BILLING_SUPPORTED", itemType);
		}

		@Override
		void responseReceived(Bundle response) {
			boolean supported = response.getInt("RESPONSE_CODE") == Consts.ResponseCode.RESULT_OK.ordinal();
			ResponseHandler.checkBillingSupportedResponse(supported, mItemType);
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String itemType, String developerPayload) {
			super("REQUEST_PURCHASE", itemType);
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void addParams(Bundle request) {
			request.putString("ITEM_ID", mProductId);
			request.putString("DEVELOPER_PAYLOAD", mDeveloperPayload);
		}

		@Override
		void responseReceived(Bundle response) {
			int code = response.getInt("RESPONSE_CODE");
			Consts.ResponseCode[] codes = Consts.ResponseCode.values();
			ResponseHandler.responseCodeReceived(this,
					code >= 0 && code < codes.length ? codes[code] : Consts.ResponseCode.RESULT_ERROR);
			String signedData = response.getString("inapp_signed_data");
			if (signedData != null) {
				purchaseStateChanged(signedData, response.getString("inapp_signature"));
			}
		}
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported(String itemType) {
		return runRequest(new CheckBillingSupported(itemType));
	}

	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		return runRequest(new RequestPurchase(productId, itemType, developerPayload));
	}

	public void unbind() {
		mContext.unbindService(this);
	}

	private synchronized boolean runRequest(BillingRequest request) {
		if (mService != null) {
			return request.run();
		}
		if (mPendingRequests.isEmpty() && !mContext.bindService(
				new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				this, Context.BIND_AUTO_CREATE)) {
			Log.e(TAG, "could not bind to the billing service");
			return false;
		}
		mPendingRequests.add(request);
		return true;
	}

	// The order's state: purchased (0), cancelled (1) or refunded (2).
	private void purchaseStateChanged(String signedData, String signature) {
		boolean purchased = false;
		try {
			purchased = new JSONObject(signedData).getJSONArray("orders").getJSONObject(0).getInt("purchaseState") == 0;
		} catch (JSONException e) {
			Log.w(TAG, "bad signed data: " + signedData);
		}
		ResponseHandler.purchaseResponse(purchased, signedData, signature);
	}

	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder service) {
		mService = IMarketBillingService.Stub.asInterface(service);
		while (mService != null && !mPendingRequests.isEmpty()) {
			mPendingRequests.remove().run();
		}
	}

	@Override
	public synchronized void onServiceDisconnected(ComponentName name) {
		mService = null;
	}
}
