package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/** Stand-in for Tencent YSDK's screenshot hook. */
public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
