/*
 * Reloads the authentication page when a dialog button is pressed, by calling loadAuthPage on the
 * activity held by the given InAppWebViewClient.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
	final InAppWebViewClient	webViewClient;

	RetryClickListener(InAppWebViewClient newWebViewClient)
	{
		webViewClient	= newWebViewClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		webViewClient.activity.loadAuthPage();
	}
}
