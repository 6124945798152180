// Stand-in for the Facebook SDK (not served by any reachable registry): why a Graph API request failed.
package com.facebook;

public class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
