/*
 * Checks the crypter against the local server's API key check. Only text "babyfood" encrypted with
 * the local token key passes. Each call must use a fresh IV. A different text or a different
 * 32-character key fails. configure keeps state between calls: a rejected key leaves the earlier
 * one in place.
 */
package jp.co.briratia.es.crypter;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import server.LocalServer;

/** The x-api-key headers that the API interceptor makes, as the server checks them. */
@RunWith(AppTestRunner.class)
public class ESCrypterTest {

    @Test
    public void theHeadersDecryptWithTheSameKeyOnly() throws Exception {
        LocalSettings.useLocalServer();
        ESCrypter crypter = ESCrypter.Companion.getInstance();
        // The crypter is a shared instance, so its key is set explicitly before any encryption.
        crypter.configure(LocalServer.LOCAL_APP_TOKEN_KEY);

        EncryptResult first = crypter.encrypt("babyfood");
        EncryptResult second = crypter.encrypt("babyfood");
        assertTrue(LocalServer.isValidApiKey(first.getSecretKey(), first.getIv()));
        assertTrue(LocalServer.isValidApiKey(second.getSecretKey(), second.getIv()));
        // Two encryptions of the same text give different IVs, and both still pass.
        assertNotEquals(first.getIv(), second.getIv());

        EncryptResult otherApp = crypter.encrypt("otherapp");
        // The right key with the wrong text fails the server check.
        assertFalse(LocalServer.isValidApiKey(otherApp.getSecretKey(), otherApp.getIv()));

        // A key of the same 32-character length is accepted by configure, but the server rejects
        // what it makes.
        crypter.configure("another-app-token-key-of-32-char");
        EncryptResult otherKey = crypter.encrypt("babyfood");
        assertFalse(LocalServer.isValidApiKey(otherKey.getSecretKey(), otherKey.getIv()));

        // A key of another length is refused and the key before it stays in use.
        crypter.configure(LocalServer.LOCAL_APP_TOKEN_KEY);
        assertThrows(IllegalArgumentException.class, () -> crypter.configure("YOUR_APP_TOKEN_KEY"));
        EncryptResult kept = crypter.encrypt("babyfood");
        assertTrue(LocalServer.isValidApiKey(kept.getSecretKey(), kept.getIv()));
    }
}
