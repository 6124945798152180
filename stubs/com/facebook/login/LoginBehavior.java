// Stand-in for the Facebook SDK (not served by any reachable registry): how the login screen is shown.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
