package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Tencent's ad SDK native template view: rendering it succeeds (onRenderSuccess). */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
