// Stand-in for the AppLovin MAX SDK (an ad service, not served by a reachable registry): an error given to a failure callback.
package com.applovin.mediation;

public class MaxError {
}
