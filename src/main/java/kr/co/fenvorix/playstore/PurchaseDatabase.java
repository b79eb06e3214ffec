package kr.co.fenvorix.playstore;

import android.content.Context;

public class PurchaseDatabase {
	public PurchaseDatabase(Context context) {
	}

	public void close() {
	}
}
