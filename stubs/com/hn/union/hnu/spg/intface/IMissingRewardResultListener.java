package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

/** Stand-in for the HN union SDK's missing order listener. */
public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo result);

    void onFailure(String errorMsg);
}
