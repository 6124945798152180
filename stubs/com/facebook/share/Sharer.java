// Stand-in for the Facebook SDK (not served by any reachable registry): the result of a share.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
