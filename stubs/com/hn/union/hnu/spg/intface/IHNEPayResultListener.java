package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

/** Stand-in for the HN union SDK's pay listener. */
public interface IHNEPayResultListener {
    void onSuccess(PaymentResultInfo resultInfo);

    void onFailure(String errorMsg);

    void onCancel();
}
