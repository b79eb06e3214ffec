/*
 * Shows a loading dialog and an error prompt for a web view inside an InAppSDKActivity. Page start
 * creates one progress dialog and stores it on the activity. Page finish or a load error dismisses
 * it and clears the field, so the next start can create a fresh one. On error, a localized alert
 * offers retry or cancel, and both listeners receive this client; cancel finishes the activity.
 */
package kr.co.ixmenex.inappsdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InAppWebViewClient extends WebViewClient
{
	final InAppSDKActivity	activity;

	InAppWebViewClient(InAppSDKActivity newActivity)
	{
		super();
		activity	= newActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog	= null;
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		// The null check stops a second start, such as a redirect, from stacking another dialog
		// over the first.
		if(activity.progressDialog	== null)
		{
			activity.progressDialog	= new ProgressDialog(activity);
			activity.progressDialog.setMessage("Loading...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, final String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);

		if (activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog	= null;
		}

		AlertDialog.Builder alert	= new AlertDialog.Builder(activity);
		alert.setTitle(AdLatteSDK.localeManager.getLocaleString("alarm"));
		alert.setMessage(AdLatteSDK.localeManager.getLocaleString("loading_error_retry"));
		alert.setPositiveButton(AdLatteSDK.localeManager.getLocaleString("retry"), new RetryClickListener(this));
		alert.setNegativeButton(AdLatteSDK.localeManager.getLocaleString("cancel"), new CancelClickListener(this));
		alert.show();
	}
}
