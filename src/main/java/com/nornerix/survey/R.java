package com.nornerix.survey;

/**
 * 资源 ID。 应用程序中的每个资源在这里都有一个唯一的整数 ID。
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131361838;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131558403;

        private xml() {
        }
    }

    public static final class id {
        public static final int left = 2131165401;
        public static final int right = 2131165465;
        public static final int title = 2131165505;

        private id() {
        }
    }
}
