// Stand-in for the Facebook SDK (not served by any reachable registry): the answer of a Graph API request.
package com.facebook;

public class GraphResponse {

    private final String rawResponse;
    private final FacebookRequestError error;

    GraphResponse(String rawResponse, FacebookRequestError error) {
        this.rawResponse = rawResponse;
        this.error = error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
