// Stand-in for the AppLovin MAX SDK (an ad service, not served by a reachable registry):
// the configuration handed to the initialization listener.
package com.applovin.sdk;

/**
 * Empty in this stub; the SDK's configuration has getters such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
}
