/*
 * Static helpers shared by the screens: toasts, a lookup from server error code to message, a
 * connectivity check, a single tracked progress dialog, debug logging and e-mail validation. The
 * progress dialog lives in one static field, so showing a new one first dismisses the old one.
 */
package com.dralavo.aeropuerto.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import com.dralavo.aeropuerto.R;

public class Utils {

    /**
     * Holds the only progress dialog that can be tracked at a time, from a show call until the
     * next remove call.
     */
    private static ProgressDialog progressDialog;

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string named Constant.ERROR_CODE_PREFIX + code, for example error_1; a code the
     * app has no string for shows the general error.
     */
    public static void showErrorToast(int code, Activity activity) {
        // getIdentifier returns 0 when no string resource has that name, and that 0 selects the
        // general fallback message below.
        int id = activity.getResources().getIdentifier(Constant.ERROR_CODE_PREFIX + code, "string", activity.getPackageName());
        showToast(activity.getString(id == 0 ? R.string.some_wrong : id), activity);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, for example on a device with no connection at all, counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static void showSimpleProgressDialog(Context context, String title, String message, boolean isCancelable) {
        removeSimpleProgress();
        progressDialog = ProgressDialog.show(context, title, message, true, isCancelable);
    }

    public static void removeSimpleProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the field never keeps a dialog, or the
        // context it holds, after removal.
        progressDialog = null;
    }

    public static void Log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static boolean eMailValidation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
