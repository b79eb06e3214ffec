package kr.co.fenvorix.playstore;

import android.content.Context;

public class BillingService {
	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported(String itemType) {
		return false;
	}

	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		return false;
	}

	public void unbind() {
	}
}
