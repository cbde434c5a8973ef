/* Stand-in for the native library "nicai": empty, so that SDKManager.init's
   System.loadLibrary("nicai") loads. FrameworkHelper.decodeBytes is not written. */
