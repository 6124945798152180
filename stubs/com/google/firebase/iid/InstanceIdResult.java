// Stand-in for Firebase Instance ID (a push service, not served by a reachable registry): the result holding the token.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
