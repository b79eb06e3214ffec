/*
 * Intercepts the JavaScript alert, confirm and prompt calls of a page in the SDK's WebView, and
 * reads each message string as a JSON command rather than plain text. Alerts carry an
 * "alertcommand" code that selects one of several actions: showing a custom dialog, showing one
 * wired to a finishing listener, passing data to AdLatteSDK, or storing an access token. Confirms
 * either check whether an app is installed or show a two-button dialog. Prompts show a text field
 * whose keyboard is set from the message. Each handler returns true once it has taken over the
 * JsResult, and returns false when parsing or setup throws, which leaves WebView to its default
 * handling.
 */
package kr.co.ixmenex.inappsdk;

import android.app.AlertDialog;
import android.text.InputType;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

final class JsDialogChromeClient extends WebChromeClient {
    /**
     * The owning activity serves as the Context for every dialog and EditText, as the factory for
     * the custom alert dialogs, and as the target for finish, install checks and token storage.
     */
    final InAppSDKActivity activity;

    JsDialogChromeClient(InAppSDKActivity activity) {
        this.activity = activity;
    }

    /**
     * Every branch that handles a command confirms the JsResult before returning true, so the
     * page's alert() call returns at once instead of waiting for the dialog to close.
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
                                   JsResult result) {		// make alert dialog

        try {
            JSONObject jsonDataMessage = new JSONObject(message);
            JSONObject jsonData = null;
            String title = null;
            String message_ = null;
            String ok = null;
            // A missing or unreadable "alertcommand" throws here, so the outer catch returns false
            // and WebView falls back to its own handling of the raw message.
            int alertCommand = jsonDataMessage.getInt("alertcommand");

            // A command of -1 is acknowledged without showing any UI.
            if (alertCommand == -1) {
                result.confirm();
                return true;

            } else if (alertCommand == InAppSDKActivity.WebViewAlertCommand.Show || alertCommand == InAppSDKActivity.WebViewAlertCommand.CallAPI) {
                // Unlike the GoUp branch, a missing "alertdata" object is not caught locally. The
                // exception reaches the outer handler, no dialog appears, and the method returns
                // false.
                jsonData = jsonDataMessage.getJSONObject("alertdata");
                try {
                    // Each field is read separately, so one absent key only nulls that field and
                    // the dialog is still built from the others.
                    title = jsonData.getString("title");
                } catch (JSONException e) {
                    title = null;
                    e.printStackTrace();
                }
                try {
                    message_ = jsonData.getString("message");
                } catch (JSONException e) {
                    message_ = null;
                    e.printStackTrace();
                }
                try {
                    ok = jsonData.getString("btnok");
                } catch (JSONException e) {
                    ok = null;
                    e.printStackTrace();
                }

                CustomAlertDialog d;

                // only 80000 gets a click listener and the extra user data
                if (alertCommand == InAppSDKActivity.WebViewAlertCommand.Show) {
                    d = activity.createAlertDialog(title, message_, ok, null);
                } else {
                    // For CallAPI, the "param" object and the "after_out" flag are attached to the
                    // dialog as user data. Either may be absent, in which case that entry is
                    // simply not set.
                    d = activity.createAlertDialog(title, message_, ok, new NoOpClickListener(this));
                    try {
                        d.setUserDataJSONObject("Parameters", jsonData.getJSONObject("param"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        d.setUserDataBoolean("AfterOut", jsonData.getBoolean("after_out"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                d.show();
                // The result is confirmed right after show, so the script resumes while the dialog
                // is still on screen.
                result.confirm();
                return true;
            } else if (alertCommand == InAppSDKActivity.WebViewAlertCommand.GoUp) {
                try {
                    // Here a missing "alertdata" is caught locally, and the activity is finished
                    // at once without any dialog.
                    jsonData = jsonDataMessage.getJSONObject("alertdata");
                    try {
                        title = jsonData.getString("title");
                    } catch (JSONException e) {
                        title = null;
                        e.printStackTrace();
                    }
                    try {
                        message_ = jsonData.getString("message");
                    } catch (JSONException e) {
                        message_ = null;
                        e.printStackTrace();
                    }
                    try {
                        ok = jsonData.getString("btnok");
                    } catch (JSONException e) {
                        ok = null;
                        e.printStackTrace();
                    }
                    CustomAlertDialog d = activity.createAlertDialog(title, message_, ok, new FinishActivityClickListener(this));
                    d.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.finish();
                }
                result.confirm();
                return true;
            } else if (alertCommand == InAppSDKActivity.WebViewAlertCommand.CallDelegate) {
                try {
                    // The whole "alertdata" object goes to AdLatteSDK unchanged. A missing object
                    // is only logged, and the alert is still confirmed.
                    AdLatteSDK.handleAlertData(jsonDataMessage.getJSONObject("alertdata"), activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.confirm();
                return true;
            } else if (alertCommand == InAppSDKActivity.WebViewAlertCommand.SaveToken) {
                try {
                    jsonData = jsonDataMessage.getJSONObject("alertdata");
                    // For example, an "alertdata" of {"accesstoken":"abc"} stores "abc" and then
                    // passes the data on. An empty string is stored but skips the hand-off.
                    String _accessToken = jsonData.getString("accesstoken");

                    TokenManager.setAccessToken(activity, _accessToken);
                    if (_accessToken.length() > 0)
                        AdLatteSDK.handleAccessTokenData(jsonData, activity);
                    result.confirm();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when reading the token or handing it on threw. The stored token is
                // reset to the empty string, which also overwrites a token saved just above if the
                // later hand-off failed.
                TokenManager.setAccessToken(activity, "");
                result.confirm();
                return true;
            } else {
                // Unknown command codes are acknowledged silently, so the page's alert() still
                // returns.
                result.confirm();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the alerts, the JsResult here is either settled by the install check or handed to the
     * dialog's button listeners, rather than always confirmed up front.
     */
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        try {
            JSONObject jsonDataMessage = new JSONObject(message);
            // Stays 0 when "confirmcommand" is missing, and the switch then dispatches on 0.
            int confirmCommand = 0;

            try {
                confirmCommand = jsonDataMessage.getInt("confirmcommand");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (confirmCommand) {
                case InAppSDKActivity.WebViewConfirmCommand.CheckPackage:
                    String appdata = null;
                    try {
                        appdata = jsonDataMessage.getJSONObject("confirmdata").getString("appdata");
                    } catch (JSONException e) {
                        appdata = null;
                        e.printStackTrace();
                    }
                    // The result is confirmed only when "confirmdata.appdata" exists and the
                    // activity reports that app as installed. A missing value or an absent app
                    // cancels.
                    if (appdata != null && activity.isAppInstall(appdata))
                        result.confirm();
                    else
                        result.cancel();
                    break;
                default:
                    // For the Confirm command, the dialog fields come from the nested
                    // "confirmdata" object. For any other code, or if that object is absent, they
                    // are read from the top level of the message.
                    if (confirmCommand == InAppSDKActivity.WebViewConfirmCommand.Confirm) {
                        try {
                            jsonDataMessage = jsonDataMessage.getJSONObject("confirmdata");
                        } catch (JSONException e) {
                        }
                    }

                    String title = null;
                    String message_ = null;
                    String ok = null;
                    String no = null;
                    try {
                        title = jsonDataMessage.getString("title");
                    } catch (JSONException e) {
                        // Each missing text falls back to a localized string from
                        // AdLatteSDK.localeManager, so the dialog always has a title, a message
                        // and two button labels.
                        title = AdLatteSDK.localeManager.getLocaleString("alarm");
                        e.printStackTrace();
                    }
                    try {
                        message_ = jsonDataMessage.getString("message");
                    } catch (JSONException e) {
                        message_ = AdLatteSDK.localeManager.getLocaleString("message");
                        e.printStackTrace();
                    }
                    try {
                        ok = jsonDataMessage.getString("btnok");
                    } catch (JSONException e) {
                        ok = AdLatteSDK.localeManager.getLocaleString("yes");
                        e.printStackTrace();
                    }
                    try {
                        no = jsonDataMessage.getString("btnko");
                    } catch (JSONException e) {
                        no = AdLatteSDK.localeManager.getLocaleString("no");
                        e.printStackTrace();
                    }

                    AlertDialog.Builder alertConfirm = new AlertDialog.Builder(activity);

                    alertConfirm.setIcon(android.R.drawable.ic_dialog_alert);
                    alertConfirm.setTitle(title);
                    alertConfirm.setMessage(message_);
                    // Because the dialog is not cancelable, a back press or an outside tap cannot
                    // dismiss it without one of the two button listeners running.
                    alertConfirm.setCancelable(false);
                    alertConfirm.setPositiveButton(ok, new ConfirmResultClickListener(this, result));
                    // The negative choice uses the neutral button slot.
                    alertConfirm.setNeutralButton(no, new CancelResultClickListener(this, result));
                    alertConfirm.create();
                    alertConfirm.show();
                    break;
            }
            // Returning true here tells WebView that this client owns the result. In the dialog
            // path, the button listeners settle it later.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                    JsPromptResult result) {

        try {
            JSONObject jsonDataMessage = new JSONObject(message);

            String title = null;
            String message_ = null;
            // The button labels start as localized defaults and are replaced only if the message
            // supplies them. Title, message and placeholder stay null when absent.
            String ok = AdLatteSDK.localeManager.getLocaleString("confirm");
            String no = AdLatteSDK.localeManager.getLocaleString("cancel");
            String placeholder = null;
            // These defaults are kept as strings because the page's values are read with
            // getString, and both are parsed with Integer.parseInt below.
            String keyboardType = "4100";
            String passwordEnabled = "0";

            try {
                title = jsonDataMessage.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                message_ = jsonDataMessage.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                ok = jsonDataMessage.getString("btnok");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                no = jsonDataMessage.getString("btnko");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                placeholder = jsonDataMessage.getString("placeholder");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                keyboardType = jsonDataMessage.getString("kbdtype");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                passwordEnabled = jsonDataMessage.getString("kbdpass");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            final EditText input = new EditText(activity);

            input.setHint(placeholder);

            int inputType = InputType.TYPE_CLASS_TEXT;

            // the page's kbdtype code selects the input type
            switch (Integer.parseInt(keyboardType)) {
                case InAppSDKActivity.WebViewPromptKeyBoardType.NumberAndPunc:
                    inputType = InputType.TYPE_CLASS_DATETIME;
                    break;
                case InAppSDKActivity.WebViewPromptKeyBoardType.URL:
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                    break;
                case InAppSDKActivity.WebViewPromptKeyBoardType.NumberPad:
                case InAppSDKActivity.WebViewPromptKeyBoardType.DecimalPad:
                    inputType = InputType.TYPE_CLASS_NUMBER;
                    break;
                case InAppSDKActivity.WebViewPromptKeyBoardType.PhonePad:
                    inputType = InputType.TYPE_CLASS_PHONE;
                    break;
                case InAppSDKActivity.WebViewPromptKeyBoardType.Email:
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    break;
                default:
                    break;
            }

            // Masking picks the variation that matches the class: TYPE_CLASS_NUMBER gets the
            // number password variation, and every other class gets the text one. For example,
            // NumberPad with "kbdpass" equal to Yes gives TYPE_CLASS_NUMBER |
            // TYPE_NUMBER_VARIATION_PASSWORD.
            switch (Integer.parseInt(passwordEnabled)) {
                case InAppSDKActivity.WebViewPromptKeyBoardPassword.Yes:
                    inputType |= inputType == InputType.TYPE_CLASS_NUMBER ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    input.setInputType(inputType);
                    break;
                default:
                    input.setInputType(inputType);
                    break;
            }

            AlertDialog.Builder alertPrompt = new AlertDialog.Builder(activity);

            alertPrompt.setIcon(android.R.drawable.ic_dialog_alert);
            alertPrompt.setTitle(title);
            alertPrompt.setMessage(message_);
            alertPrompt.setCancelable(false);
            // The listener receives the EditText so the entered text can be read when the button
            // is tapped, after this method has returned.
            alertPrompt.setPositiveButton(ok, new ConfirmPromptClickListener(this, result, input));
            alertPrompt.setNeutralButton(no, new CancelPromptClickListener(this, result));

            // As with the confirm dialog, the prompt is not cancelable, so the JsPromptResult is
            // left to the two button listeners.
            alertPrompt.setView(input);

            alertPrompt.create();

            alertPrompt.show();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception. Returning false lets WebView show its own prompt for
        // the message.
        return false;
    }
}
