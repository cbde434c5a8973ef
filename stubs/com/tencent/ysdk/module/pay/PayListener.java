package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK's billing answer. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
