/*
 * Dialog button handler that closes the activity held by the chrome client it was built with.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient chromeClient;

    FinishActivityClickListener(JsDialogChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is looked up through the client when the button is clicked.
        chromeClient.activity.finish();
    }
}
