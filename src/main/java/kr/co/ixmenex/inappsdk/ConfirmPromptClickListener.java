/*
 * Dialog button handler that answers a pending JavaScript prompt with the text from the dialog's
 * input field.
 */
package kr.co.ixmenex.inappsdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class ConfirmPromptClickListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient chromeClient;
    private final JsPromptResult promptResult;
    private final EditText input;

    ConfirmPromptClickListener(JsDialogChromeClient chromeClient,
                               JsPromptResult promptResult,
                               EditText input) {
        this.chromeClient = chromeClient;
        this.promptResult = promptResult;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read when the button is clicked, not when the listener is built, so edits
        // made while the dialog was open are included. An empty field yields an empty string.
        promptResult.confirm(input.getText().toString());
    }
}
