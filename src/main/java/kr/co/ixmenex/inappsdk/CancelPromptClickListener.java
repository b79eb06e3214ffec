/*
 * Dialog button handler that cancels a pending JavaScript prompt, so the page's prompt() call
 * returns null rather than any typed text.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class CancelPromptClickListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient chromeClient;
    private final JsPromptResult promptResult;

    CancelPromptClickListener(JsDialogChromeClient chromeClient, JsPromptResult promptResult) {
        this.chromeClient = chromeClient;
        this.promptResult = promptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Answering the result lets the page script that opened the prompt continue.
        promptResult.cancel();
    }
}
