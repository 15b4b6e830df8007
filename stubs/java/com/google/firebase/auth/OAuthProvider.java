// Stand-in for Firebase Auth (not served here): a generic OAuth provider (here apple.com) for startActivityForSignInWithProvider.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the providerId reaches sign-in; unlike Firebase, the scopes and custom parameters kept here
 * are never sent anywhere.
 */
public class OAuthProvider extends FederatedAuthProvider {

    private final String providerId;
    final List<String> scopes;
    final Map<String, String> customParameters;

    private OAuthProvider(String providerId, List<String> scopes, Map<String, String> customParameters) {
        this.providerId = providerId;
        this.scopes = scopes;
        this.customParameters = customParameters;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    String providerId() {
        return providerId;
    }

    public static class Builder {

        private final String providerId;
        private List<String> scopes = new ArrayList<>();
        private final Map<String, String> customParameters = new LinkedHashMap<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public List<String> getScopes() {
            return scopes;
        }

        public void setScopes(List<String> scopes) {
            this.scopes = new ArrayList<>(scopes);
        }

        public Builder addCustomParameter(String key, String value) {
            customParameters.put(key, value);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId, new ArrayList<>(scopes), new LinkedHashMap<>(customParameters));
        }
    }
}
