// Stand-in for the Facebook SDK (not served by any reachable registry): the HTTP method of a Graph API request.
package com.facebook;

public enum HttpMethod {
    GET
}
