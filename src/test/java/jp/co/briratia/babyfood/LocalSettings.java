package jp.co.briratia.babyfood;

import java.io.File;
import java.nio.file.Files;

import server.LocalServer;

/**
 * Starts the local server from stubs/ and points the app's settings at it (see README). Retrofit
 * answers on the main looper only where java.vm.name is "Dalvik", as on a phone, so that is what it
 * sees when its platform loads. Remote Config's activated values come from a properties file.
 */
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
        new okhttp3.OkHttpClient(); // OkHttp keeps its JVM platform
        String vm = System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    /** Remote Config activates these values (properties lines) at its next fetch. */
    public static void useRemoteConfig(String values) throws Exception {
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.writeString(file.toPath(), values + "\n");
        System.setProperty("remoteconfig.file", file.getPath());
    }
}
