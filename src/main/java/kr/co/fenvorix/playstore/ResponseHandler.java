package kr.co.fenvorix.playstore;

public class ResponseHandler {
	public static synchronized void register(PurchaseObserver observer) {
	}

	public static synchronized void unregister(PurchaseObserver observer) {
	}
}
