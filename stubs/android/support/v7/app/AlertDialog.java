//Stand-in for com.android.support:appcompat-v7's AlertDialog, which can't be had here:
//a real android.app.AlertDialog, with only the Builder members that the app calls
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog mDialog;

        public Builder(Context context) {
            mDialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Gives the same dialog on every call, whereas the support library's create() builds a new
         * one each time.
         */
        public AlertDialog create() {
            return mDialog;
        }
    }
}
