// Stand-in for the AppLovin MAX SDK (an ad service, not served by a reachable registry): the SDK settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
