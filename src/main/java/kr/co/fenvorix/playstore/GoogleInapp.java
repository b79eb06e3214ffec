/*
 * Bridges Unity game code to in-app billing. Unity calls InitPurchase once to build the handler,
 * billing service, purchase database and observer on the UI thread, then calls GooglePurchase for
 * each buy. Results reach the inner observer, which clears the progress dialog and reports to a
 * Unity object as a JSON string. The observer is registered with ResponseHandler on init and on
 * start, and unregistered on destroy, when the database and service are also released.
 */
package kr.co.fenvorix.playstore;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GoogleInapp extends UnityPlayerActivity
{
	/**
	 * Shared by the purchase start and every dismissal path; stays null until the first
	 * GooglePurchase, hence the null check in ResetDialog.
	 */
	ProgressDialog dialog;
	/**
	 * Unity object and method that receive each purchase result.
	 */
	private final String GAME_OBJECT_NAME = "AndroidIAB";
	private final String CALLBACK_FUNCTION_NAME = "MessageFromJava";
	private Handler mHandler;
	private BillingService mBillingService;
	private PurchaseDatabase mPurchaseDatabase;
	private FenvorixPurchaseObserver fenvorixPurchaseObserver;
    private static final String TAG = "Entry";

	@Override
	protected void onResume()
	{
		PrintDebug("onResume 121129");
		// Keeps a purchase spinner from an earlier request from staying up once the activity
		// resumes.
		ResetDialog();
		super.onResume();
	}
	private void ResetDialog() {
		if (dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
	    	}		
	}
	
	@Override
	protected void onStart()
	{
		PrintDebug("onStart");
		super.onStart();
		ResponseHandler.register(fenvorixPurchaseObserver);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		PrintDebug("onStop");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PrintDebug("onDestroy");
		ResponseHandler.unregister(fenvorixPurchaseObserver);
		mPurchaseDatabase.close();
		mBillingService.unbind();
	}
	
	//구매 시도 시 호출
	public void GooglePurchase(String Pid, String developerPayload)
	{
		PrintDebug("Pid : " + Pid + ",\tdeveloperPayload : " + developerPayload);
		// The dialog is built on the UI thread, while requestPurchase runs at once on the caller's
		// thread without waiting for it.
		runOnUiThread(new Runnable() {
			public void run() {
				dialog = ProgressDialog.show(
						GoogleInapp.this,
						"Goole Inapp Billing",
						"Processing...", true);
			}
		});
		mBillingService.requestPurchase(Pid, "inapp", developerPayload);
	}


	public void InitPurchase()
	{
		Log.i(TAG, "Fenvorix PlayStore Inapp version v1.121126_2");
		runOnUiThread(new Runnable() {
			public void run() {
				// Built inside the UI-thread runnable, so the Handler is tied to the main looper.
				mHandler = new Handler();
				fenvorixPurchaseObserver = new FenvorixPurchaseObserver (mHandler);
				mBillingService = new BillingService();
				mBillingService.setContext(GoogleInapp.this);
				mPurchaseDatabase = new PurchaseDatabase(GoogleInapp.this);
				ResponseHandler.register(fenvorixPurchaseObserver);
				if (!mBillingService.checkBillingSupported("inapp")) {
					Log.w(TAG, "checkBilling Not Supported");
				}
			}
		});
	}

	public void PrintDebug(String Msg)
	{
	}
	
	public class FenvorixPurchaseObserver extends PurchaseObserver
	{
	    private static final String TAG = "Entry";

		public FenvorixPurchaseObserver(Handler handler) {
			super(GoogleInapp.this, handler);
		}


		@Override
		public void onBillingSupported(boolean supported, String type)
		{
		    Log.i(TAG, "supported: " + supported);
		}
		
		@Override
		public void onPurchaseStateChange(boolean Co, String StrResong, String Signature)
		{
			ResetDialog();
			
			// Status 1 means success and 1000 failure. Each double quote in the signed data
			// becomes backslash-quote, so a"b is sent as a\"b and stays inside the JSON string.
			if (Co) {
				UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, CALLBACK_FUNCTION_NAME , "{\"purchase\":"  + 1 + ",\"signeddata\":\"" + StrResong.replaceAll("\"", "\\\\\"") + "\",\"signature\":\"" + Signature +"\"}");
			}
			else
				UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, CALLBACK_FUNCTION_NAME , "{\"purchase\":"  + 1000 + ",\"signeddata\":\"" + StrResong.replaceAll("\"", "\\\\\"") + "\",\"signature\":\"" + Signature +"\"}");
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
	    // A user cancel dismisses the dialog. Other failures only log, leaving the dialog up until
	    // a state change or the next resume.
	    if (responseCode != Consts.ResponseCode.RESULT_OK) {
	        if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
	            Log.i(TAG, "user canceled purchase");
	            if (dialog.isShowing()) {
	                dialog.dismiss();
	            }
	        } else {
	            Log.i(TAG, "purchase failed");
	        }
    	}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			Log.w(TAG, "onRestoreTransactionsResponse");
			
		}

		public void PrintDebug(String Msg)
		{
		}
	}
}
