/*
 * Dialog button handler that finishes the activity held by the given web view client, closing the
 * screen on cancel.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final InAppWebViewClient	webViewClient;

	CancelClickListener(InAppWebViewClient newWebViewClient)
	{
		webViewClient	= newWebViewClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		webViewClient.activity.finish();
	}
}
