package com.alritra.network;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static final int content=0x7f0700a7;
        public static final int image=0x7f0700c7;
        public static final int title=0x7f070141;
        public static final int left=0x7f0700d9;
        public static final int right=0x7f070119;
    }
}
