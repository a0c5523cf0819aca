package com.hn.union.ad.sdk.api;

/** Stand-in for the HN union SDK's ad types. */
public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}
