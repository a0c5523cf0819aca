package com.hn.union.ad.sdk.platform;

/** Stand-in for the HN union SDK's custom data listener. */
public interface IHNCustomListener {
    void onSuccess(String data);

    void onFailure(String errorMsg);
}
