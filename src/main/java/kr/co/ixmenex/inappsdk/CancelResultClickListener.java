/*
 * Dialog button handler that cancels a pending JavaScript alert or confirm, so a page's confirm()
 * call evaluates to false.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelResultClickListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient chromeClient;
    /**
     * The pending dialog result, answered when this button is pressed.
     */
    private final JsResult result;

    CancelResultClickListener(JsDialogChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
