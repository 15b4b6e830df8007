/*
 * Fetches native ads over HTTP on a background thread and reports the parsed list or an error
 * through a FetchCallback on the UI thread. doInBackground passes the URL to runRequest, which
 * either returns the parsed list or stores the cause in the exception field and returns null.
 * onPostExecute then hands the result to deliverResult, which chooses onSuccess or onError by that
 * null check. The exception field is written on the worker thread and read afterwards on the UI
 * thread. Because an AsyncTask executes only once, each instance serves one request.
 */
package jp.prideto;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;

/**
 * ネイティブ広告を取得する
 */
class NativeAdFetchTask extends AsyncTask<String, Object, List<GSNativeAdResponse>> {

    private Exception exception;
    private FetchCallback listener;

    public NativeAdFetchTask(final FetchCallback listener) {
        this.listener = listener;
        this.exception = null;
    }

    /**
     * Joins lines without separators, so line breaks are dropped; raw line breaks cannot occur
     * inside JSON strings. The text is decoded with the platform default charset, which is UTF-8
     * on Android. The reader is closed even when reading fails.
     */
    private static String readBody(HttpURLConnection con) throws IOException {
        StringBuilder ret = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            String s;
            while ((s = in.readLine()) != null) {
                ret.append(s);
            }
        }

        return ret.toString();
    }

    protected List<GSNativeAdResponse> runRequest(String... params) {
        try {
            // Stops before any network work if the task was already cancelled.
            if (isCancelled()) {
                exception = new Exception("isCancelled");
                return null;
            }

            // Only the first parameter is used, and it must be present. A MalformedURLException is
            // an IOException, so a bad URL lands in the catch below.
            URL url = new URL(params[0]);
            final HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Each timeout is 10 seconds, so a stalled request ends in a SocketTimeoutException,
            // which is also an IOException.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.connect();

            int statusCode = con.getResponseCode();
            // Only 200 is parsed. 204 is reported as no ad, and any other status, such as 500,
            // becomes an IOException reading HTTP 500.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return GSNativeAdResponse.parseList(readBody(con));
            } else if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                exception = new Exception("no ad");
            } else {
                exception = new IOException("HTTP " + statusCode);
            }
        } catch (JSONException | IOException e) {
            // Parse and network failures alike become the error later passed to onError.
            exception = e;
        }

        return null;
    }

    /**
     * A null result means failure, and the stored exception is the reason. A parsed but empty list
     * still counts as success. A null listener drops either outcome.
     */
    protected void deliverResult(List<GSNativeAdResponse> result) {
        if (result == null) {
            if (listener != null) {
                listener.onError(exception);
            }
        } else {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }
    }

    /**
     * The system calls this to perform work in a worker thread and
     * delivers it the parameters given to {@link #execute}
     */
    @Override
    protected List<GSNativeAdResponse> doInBackground(String... params) {
        return runRequest(params);
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    @Override
    protected void onPostExecute(List<GSNativeAdResponse> result) {
        deliverResult(result);
    }

    interface FetchCallback {

        void onSuccess(List<GSNativeAdResponse> result);

        void onError(Throwable t);
    }
}
