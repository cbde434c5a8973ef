package com.alritra.inappmessaging;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }

        public static final int app_name = 0x7f0a002e;
    }


    public static final class id {
        private id() {

        }

        public static final int right = 0x7f070119;
        public static final int left = 0x7f0700d9;

        public static final int title = 0x7f070141;
    }
}
