package kr.co.fenvorix.playstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's purchase database ("purchase.db", created on first use) with its purchase-history table.
public class PurchaseDatabase {
	private final SQLiteDatabase mDb;

	public PurchaseDatabase(Context context) {
		mDb = new SQLiteOpenHelper(context, "purchase.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE history (_id TEXT PRIMARY KEY, state INTEGER, productId TEXT, "
						+ "purchaseTime INTEGER, developerPayload TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public void close() {
		mDb.close();
	}
}
