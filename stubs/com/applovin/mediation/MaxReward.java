// Stand-in for the AppLovin MAX SDK (an ad service, not served by a reachable registry): the reward given to onUserRewarded.
package com.applovin.mediation;

public class MaxReward {
}
