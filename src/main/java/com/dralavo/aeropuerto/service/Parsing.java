/*
 * Interprets server and bundled JSON for a screen. isSuccess checks a response's "success" flag,
 * showShowing failures through an alert or an error toast. parseDestiny turns a response's "types"
 * array into Destiny objects, and parseCountryCodes builds display strings from the raw
 * countrycodes resource. Alerts share one static flag, so at most one is open at a time across all
 * instances.
 */
package com.dralavo.aeropuerto.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dralavo.aeropuerto.R;
import com.dralavo.aeropuerto.model.Destiny;
import com.dralavo.aeropuerto.utils.ReadFiles;
import com.dralavo.aeropuerto.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parsing {

    private Activity activity;
    /**
     * Set while an alert is open and cleared only when its OK button is pressed; because the
     * dialog cannot be cancelled, that button is the only way to clear it.
     */
    private static boolean isShow = false;

    public Parsing(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public boolean isSuccess(String result, boolean isToastDisplay) {
        // A null or empty response counts as a failure and shows the generic error alert.
        if (TextUtils.isEmpty(result)) {
            showAlert(activity.getString(R.string.some_wrong));
            return false;
        }
        try {
            JSONObject jSonResponse = new JSONObject(result);
            // Only the exact string "false" means failure; any other value returns true, and a
            // missing key throws and ends in false.
            if (jSonResponse.getString("success").equals("false")) {
                if (isToastDisplay) {
                    // Shows the first error code from error_messages, then falls through to return
                    // false.
                    Utils.showErrorToast(jSonResponse.getJSONArray("error_messages").getInt(0), activity);
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showAlert(String msg) {
        if (!isShow) {
            isShow = true;
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.alert)).setMessage(msg).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    isShow = false;
                    dialog.dismiss();
                }
            }).setCancelable(false).show();
        }
    }

    /**
     * Appends to the caller's list and returns that same list; if parsing fails midway, entries
     * added before the error stay in it.
     */
    public List<Destiny> parseDestiny(String response, List<Destiny> destinyList) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jTypes = jsonObject.getJSONArray("types");
            for (int i = 0; i < jTypes.length(); i++) {
                JSONObject obj = jTypes.getJSONObject(i);
                Destiny destiny = new Destiny();
                destiny.setAddress(obj.getString("name"));
                destiny.setId(obj.getString("id"));
                destiny.setPrice(obj.getString("base_price"));
                destinyList.add(destiny);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return destinyList;
    }


    public ArrayList<String> parseCountryCodes() {
        ArrayList<String> countryArray = new ArrayList<>();
        try {
            String response = ReadFiles.readRawFileAsString(activity, R.raw.countrycodes);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An entry with phone-code "+34" and name "Spain" becomes "+34 Spain".
                countryArray.add(jsonObject.getString("phone-code") + " " + jsonObject.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a read or parse error, returns the entries collected so far, which may be none.
        return countryArray;
    }


}
