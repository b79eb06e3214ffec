/*
 * Dialog button handler with an empty click action. It holds a reference to a chrome client rather
 * than an activity.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient chromeClient;

    NoOpClickListener(JsDialogChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
