// Stand-in for the AppLovin MAX SDK (an ad service, not served by a reachable registry): an ad being loaded or shown.
package com.applovin.mediation;

public class MaxAd {
}
