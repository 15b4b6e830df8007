package jp.prideto;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * インプレッションを送信する. 結果とエラーは使わない.
 */
class ImpressionTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        HttpURLConnection con = null;
        try {
            URL url = new URL(params[0]);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Connecting and reading are each limited to 10 seconds, as for the ad fetch.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.connect();
            // The request is only completed by reading the status.
            con.getResponseCode();
        } catch (IOException e) {
            // 送信失敗は無視する
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }
}
