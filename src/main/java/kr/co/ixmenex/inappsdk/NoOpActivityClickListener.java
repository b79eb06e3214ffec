/*
 * Dialog button handler that does nothing on click, so pressing the button has only the effect the
 * dialog itself gives it.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;

final class NoOpActivityClickListener implements DialogInterface.OnClickListener {
    final InAppSDKActivity activity;

    NoOpActivityClickListener(InAppSDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
