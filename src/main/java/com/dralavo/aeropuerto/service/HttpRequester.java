/*
 * Sends one HTTP request per instance on a background thread and passes the response body to an
 * AsyncTaskCompleteListener on the UI thread, tagged with the caller's service code. The caller's
 * map carries the target under "url"; for POST its other entries become form fields, while GET
 * sends only the URL. The request starts from the constructor, and only when the network is
 * available; otherwise a toast is shown and the listener is never called. A failed request reaches
 * the listener as a null result.
 */
package com.dralavo.aeropuerto.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dralavo.aeropuerto.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * <p>Class for the sending and receiving data to server
 */
public class HttpRequester {

    private int serviceCode;
    private AsyncTaskCompleteListener mAsynclistener;
    private Map<String, String> map;
    private Activity activity;
    private HttpClient httpclient;
    private AsyncHttpRequest request;
    /**
     * Selects GET when true; the four-argument constructor always uses POST.
     */
    private boolean isGetMethod = false;

    // Constructor with arguments
    public HttpRequester(Activity activity, Map<String, String> mapData, int serviceCode, AsyncTaskCompleteListener asynclistener) {
        this.map = mapData;
        this.serviceCode = serviceCode;
        this.activity = activity;
        this.isGetMethod = false;
        // The listener is stored only on this branch, so it stays null when no request is started.
        if (Utils.isNetworkAvailable(activity)) {
            this.mAsynclistener = asynclistener;
            // Requests run side by side on AsyncTask's shared thread pool instead of queueing on
            // its shared serial executor.
            request = (AsyncHttpRequest) new AsyncHttpRequest().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mapData.get("url"));
        } else {
            showToast("Network is not available!!!");
        }
    }

    private void showToast(final String message) {
        // Posted to the UI thread so that it can also be called from the background task.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public HttpRequester(Activity activity, Map<String, String> mapData, int serviceCode, boolean isGetMethod, AsyncTaskCompleteListener asynclistener) {
        map = mapData;
        this.serviceCode = serviceCode;
        this.isGetMethod = isGetMethod;
        this.activity = activity;
        if (Utils.isNetworkAvailable(activity)) {
            mAsynclistener = asynclistener;
            request = (AsyncHttpRequest) new AsyncHttpRequest().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mapData.get("url"));
        } else {
            showToast("Network is not available!!!");
        }
    }

    /**
     * Background Async task to send and request data to server
     */
    class AsyncHttpRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String strResult = null;
            // The URL has already been read in the constructor; removing it from the caller's map
            // keeps it out of the POST form fields.
            map.remove("url");
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                if (isGetMethod) {
                    httpclient = new DefaultHttpClient();
                    // Sets a 30000 ms (30 second) limit on opening the connection only.
                    HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 30000);
                    HttpGet httpGet = new HttpGet(params[0]);
                    strResult = EntityUtils.toString(httpclient.execute(httpGet).getEntity());
                } else {
                    HttpPost httppost = new HttpPost(params[0]);
                    httpclient = new DefaultHttpClient();
                    HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 30000);
                    List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                    // Each remaining map entry becomes one name/value form pair and is logged.
                    for (String key : map.keySet()) {
                        Utils.Log("Http Request", key + "  < === >  " + map.get(key));
                        nameValuePairs.add(new BasicNameValuePair(key, map.get(key)));
                    }
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    // getMemoryClass reports the per-app heap limit in megabytes, so a garbage
                    // collection is requested before the upload on devices below 25 MB.
                    if (memoryClass < 25) {
                        System.gc();
                    }
                    strResult = EntityUtils.toString(httpclient.execute(httppost).getEntity());
                }
            } catch (OutOfMemoryError e) {
                // On running out of memory, the task asks for a collection, tells the user on the
                // UI thread and returns null.
                System.gc();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity, "Run out of memory please colse the other background apps and try again!", Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            } catch (Exception e) {
                // Any other failure is printed and leaves strResult null, which is what the
                // listener then receives.
                e.printStackTrace();
            } finally {
                if (httpclient != null) {
                    // Runs on success and failure alike, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread.
            if (mAsynclistener != null) {
                mAsynclistener.onTaskCompleted(result, serviceCode);
            }
        }
    }
}
