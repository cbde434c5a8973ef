package com.tencent.ysdk.module.share;

import com.tencent.ysdk.module.share.impl.ShareRet;

/** Stand-in for Tencent YSDK's share results. */
public interface ShareCallBack {
    void onSuccess(ShareRet ret);

    void onError(ShareRet ret);

    void onCancel(ShareRet ret);
}
