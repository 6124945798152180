// Stand-in for the Facebook SDK (not served by any reachable registry): who sees what the app posts.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
