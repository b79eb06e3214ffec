/*
 * Dialog button handler that confirms a pending JavaScript alert or confirm, so a page's confirm()
 * call evaluates to true.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmResultClickListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient chromeClient;
    private final JsResult result;

    ConfirmResultClickListener(JsDialogChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For an alert, confirming simply lets the page script continue.
        result.confirm();
    }
}
