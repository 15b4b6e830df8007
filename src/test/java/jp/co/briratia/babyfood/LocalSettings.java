package jp.co.briratia.babyfood;

import server.LocalServer;

/** Starts the local server from stubs/ and points the app's settings at it (see README). */
public final class LocalSettings {

    private LocalSettings() {
    }

    public static void useLocalServer() throws Exception {
        System.setProperty("babyfood.app_token_key", LocalServer.LOCAL_APP_TOKEN_KEY);
        LocalServer.start(0);
        String host = "127.0.0.1:" + LocalServer.port();
        System.setProperty("babyfood.api_base_url", "http://" + host + "/Prod/");
        System.setProperty("babyfood.gmo_ad_scheme", "http");
        System.setProperty("babyfood.gmo_ad_host", host);
    }
}
