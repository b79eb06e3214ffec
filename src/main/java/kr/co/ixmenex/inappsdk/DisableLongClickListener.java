/*
 * Consumes every long press by returning true, so the view runs no default long-press action or
 * context menu.
 */
package kr.co.ixmenex.inappsdk;

import android.view.View;

final class DisableLongClickListener implements View.OnLongClickListener
{
	final InAppSDKActivity	activity;

	DisableLongClickListener(InAppSDKActivity newActivity)
	{
		activity	= newActivity;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		return true;
	}
}
