// Stand-in for the Facebook SDK (not served by any reachable registry): its collection helper.
package com.facebook.internal;

import java.util.Collection;

public class Utility {

    public static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
