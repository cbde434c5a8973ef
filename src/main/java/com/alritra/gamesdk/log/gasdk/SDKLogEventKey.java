/*
 * Defines the string constants used as event names and parameter keys in SDK log records.
 * Top-level constants are mostly parameter keys. Nested interfaces group tip words, device and
 * ad-trace keys, interface-type tags, and event names for login, pay and init. Most event names
 * use an sdk_c_ prefix and come in _start/_succ/_fail triples. SDKParamsBuilder reads the session,
 * track-id and ad-trace keys when it pre-fills every record.
 */
package com.alritra.gamesdk.log.gasdk;

/**
 * Interface fields are implicitly public static final, so these compile-time constants are inlined
 * into calling classes, and a changed value only takes effect in callers after they are
 * recompiled.
 */
public interface SDKLogEventKey {
    String SDK_VERIFY = "sdk_c_verify";


    String SDK_USER_ID = "sdk_user_id";
    String SDK_USER_ID_PATH = "sdk_user_id_path";
    String SDK_GAME_ORDER_ID = "sdk_game_order_id";
    /**
     * The value string, not the constant name, is what appears in a record, so editing a value
     * changes the key that readers of the logs see.
     */
    String SDK_DEFAULT_CODE = "defualt_params";
    String SDK_EXCEPTION_CODE = "exception_params";

    /**
     * SDKParamsBuilder.newInstance fills this key on every record with a UUID that is created once
     * per process.
     */
    String SDK_SESSION_ID = "sdk_session_id";
    String SDK_C_FRAMEWORK = "sdk_c_framework";
    String SDK_C_SCENE = "sdk_c_scene";


    String SDK_EVENT_TYPE = "sdk_event_type";
    String SDK_EVENT_TIPS = "sdk_event_tips";
    String SDK_EVENT_TYPE_ABNORMAL = "abnormal";
    String SDK_EVENT_TYPE_NORMAL = "normal";

    String SDK_ERROR_MSG = "sdk_error_msg";
    String SDK_ERROR_CODE = "sdk_error_code";

    String SDK_CODE_LINE = "sdk_code_line";
    String SDK_INTERFACE_TYPE = "sdk_interface_type";
    String SDK_INTERFACE_PARAMS_INFO = "sdk_interface_params_info";

    /**
     * SDKParamsBuilder.newInstance adds this key on every record, with an empty string until
     * setLoginTrackId has stored a non-empty id.
     */
    String SDK_LOGIN_TRACK_ID = "sdk_login_track_id";
    String SDK_LOGIN_TYPE = "sdk_login_type";
    String SDK_LOGIN_CHANNEL_TYPE = "sdk_login_channel_type";
    String SDK_BIND_TYPE = "sdk_bind_type";
    String SDK_CHECK_TYPE = "sdk_check_type";
    /**
     * The constant name says code type, but the value sent is sdk_send_sms_code_purpose.
     */
    String SDK_CODE_TYPE = "sdk_send_sms_code_purpose";

    /**
     * SDKParamsBuilder.newInstance adds this key on every record, with an empty string until
     * setOrderTrackId has stored a non-empty id.
     */
    String SDK_ORDER_TRACK_ID = "sdk_order_track_id";
    String SDK_PRODUCT_COUNT = "sdk_product_count";
    String SDK_PRODUCT_PRICE = "sdk_product_price";
    String SDK_PRODUCT_ID = "sdk_product_id";
    String SDK_CHANNEL_ORDER_INFO = "sdk_channel_order_info";
    String SDK_CHANNEL_PRODUCT_INFO = "sdk_channel_product_info";

    String SDK_CHANNEL_ORDER_ID = "sdk_channel_order_id";
    String SDK_CHANNEL_ERROR_MSG = "sdk_channel_error_msg";
    String SDK_CHANNEL_ERROR_CODE = "sdk_channel_error_code";
    String SDK_PAY_TYPE = "sdk_pay_type";
    String SDK_PAY_STATUS = "sdk_pay_status";

    String SDK_ORDER_STATUS = "sdk_order_status";
    String SDK_SUCC_CUURENCY = "sdk_succ_currency";
    String SDK_SUCC_PRICE = "sdk_succ_price";
    String SDK_SUCC_PRICE_AMOUNT = "sdk_succ_price_amount";

    String SDK_CHANNEL_PURCHASE_SIGNATURE = "sdk_channel_purchase_signature";

    String SDK_CHANNEL_PURCHASE_TIME = "sdk_channel_purchase_time";

    String SDK_CHANNEL_PURCHASE_TOKEN = "sdk_channel_purchase_token";

    String SDK_ORDER_ID = "sdk_order_id";

    String SDK_BILLING_POINT = "sdk_billing_point";

    String SDK_SP1_DATA = "sdk_sp1_data";
    String SDK_SP2_DATA = "sdk_sp2_data";

    String SDK_INIT_DURATION_TIME = "sdk_init_duration_time";

    /**
     * These hold short words such as login_for_pay rather than sdk_-prefixed keys.
     */
    interface TipsKey{
        String SDK_EVENT_TIPS_LOGIN_FOR_PAY = "login_for_pay";
        String SDK_EVENT_TIPS_LOGIN_FOR_Login = "login_for_login";
        String SDK_EVENT_TIPS_LOGIN_FOR_SURVEY = "login_for_survey";

        String SDK_EVENT_TIPS_LOGIN_FOR_SWITCH = "login_for_switch";
        String SDK_EVENT_TIPS_LOST_CALLBACK = "lost_callback";

        String SDK_EVENT_TIPS_LOST_BUT_TOAST = "lost_but_toast";
    }
    /**
     * SDKParamsBuilder.newInstance appends SDK_C_AID and SDK_C_NAMESPACE only when the phone info
     * value is non-empty. It appends SDK_CHANNEL_SEGMENT only when the segment map has at least
     * one entry. The other keys here are not used in that method.
     */
    interface adTraceKey{
        String SDK_C_IMEI1 = "sdk_c_imei1";

        String SDK_C_IMEI2 = "sdk_c_imei2";

        String SDK_C_IMEI = "sdk_c_imei";

        String SDK_C_DEVICE_REGISTER = "sdk_c_device_register";


        String SDK_C_NAMESPACE = "sdk_c_namespace";

        String SDK_C_AID = "sdk_c_aid";
        String SDK_CHANNEL_SEGMENT = "sdk_channel_segment";

        /**
         * These three first_open values carry no sdk_ prefix, unlike the rest of this group.
         */
        String SDK_FIRST_OPEN_START = "first_open_start";
        String SDK_FIRST_OPEN_SUCCESS = "first_open_success";
        String SDK_FIRST_OPEN_FAILED = "first_open_failed";
    }

    /**
     * Each value is the lowercase form of its constant name, and the numeric suffix separates
     * variants of the same call family.
     */
    interface InterfaceType{
        String CONSUME_NO_CHECK_USER_3 = "consume_no_check_user_3";
        String CONSUME_NO_CHECK_USER_2 = "consume_no_check_user_2";
        String CONSUME_NO_CHECK_USER_1 = "consume_no_check_user_1";
        String CONSUME_CHECK_USER_2 = "consume_check_user_2";
        String CONSUME_CHECK_USER_1 = "consume_check_user_1";
        String PAY_NO_CHECK_USER_2 = "pay_no_check_user_2";
        String PAY_NO_CHECK_USER_3 = "pay_no_check_user_3";
        String PAY_NO_CHECK_USER_1 = "pay_no_check_user_1";
        String PAY_CHECK_USER_2 = "pay_check_user_2";
        String PAY_CHECK_USER_1 = "pay_check_user_1";
        String INIT_PARAMS_1 = "init_params_1";
        String INIT_PARAMS_2 = "init_params_2";
        String INIT_PARAMS_3 = "init_params_3";
    }

    /**
     * Most operations have a START/SUCC/FAIL triple. Many also have a second triple with
     * BY_SDKSERVER in the name, so a maintainer adding an operation would follow the same naming.
     */
    interface LoginEventKey {
        String SDK_LOGIN_START = "sdk_c_login_start";
        String SDK_LOGIN_SUCC = "sdk_c_login_succ";
        String SDK_LOGIN_FAIL = "sdk_c_login_fail";
        /**
         * The two logout events stand alone, with no start or fail counterpart.
         */
        String SDK_LOGOUT = "sdk_c_logout";

        String SDK_CHANNEL_LOGOUT = "sdk_c_channel_logout";


        String SDK_GET_CHANNEL_INFO_START = "sdk_c_get_channel_info_start";
        String SDK_GET_CHANNEL_INFO_SUCC = "sdk_c_get_channel_info_succ";
        String SDK_GET_CHANNEL_INFO_FAIL = "sdk_c_get_channel_info_fail";


        String SDK_LOGIN_BY_SDKSERVER_START = "sdk_c_login_by_sdkserver_start";
        String SDK_LOGIN_BY_SDKSERVER_SUCC = "sdk_c_login_by_sdkserver_succ";
        String SDK_LOGIN_BY_SDKSERVER_FAIL = "sdk_c_login_by_sdkserver_fail";

        String SDK_LOGIN_BY_CHANNEL_START = "sdk_c_login_by_channel_start";
        String SDK_LOGIN_BY_CHANNEL_SUCC = "sdk_c_login_by_channel_succ";
        String SDK_LOGIN_BY_CHANNEL_FAIL = "sdk_c_login_by_channel_fail";

        String SDK_BIND_START = "sdk_c_bind_start";
        String SDK_BIND_SUCC = "sdk_c_bind_succ";
        String SDK_BIND_FAIL = "sdk_c_bind_fail";

        String SDK_BIND_BY_SDKSERVER_START = "sdk_c_bind_by_sdkserver_start";
        String SDK_BIND_BY_SDKSERVER_SUCC = "sdk_c_bind_by_sdkserver_succ";
        String SDK_BIND_BY_SDKSERVER_FAIL = "sdk_c_bind_by_sdkserver_fail";

        String SDK_LOGIN_BY_TOKEN_START = "sdk_c_login_by_token_start";
        String SDK_LOGIN_BY_TOKEN_SUCC = "sdk_c_login_by_token_succ";
        String SDK_LOGIN_BY_TOKEN_FAIL = "sdk_c_login_by_token_fail";

        String SDK_LOGIN_BY_TOKEN_BY_SDKSERVER_START = "sdk_c_login_by_token_by_sdkserver_start";
        String SDK_LOGIN_BY_TOKEN_BY_SDKSERVER_SUCC = "sdk_c_login_by_token_by_sdkserver_succ";
        String SDK_LOGIN_BY_TOKEN_BY_SDKSERVER_FAIL = "sdk_c_login_by_token_by_sdkserver_fail";


        String SDK_SEND_SMS_CODE_START = "sdk_c_send_sms_code_start";
        String SDK_SEND_SMS_CODE_SUCC = "sdk_c_send_sms_code_succ";
        String SDK_SEND_SMS_CODE_FAIL = "sdk_c_send_sms_code_fail";

        String SDK_SEND_SMS_CODE_BY_SDKSERVER_START = "sdk_c_send_sms_code_by_sdkserver_start";
        String SDK_SEND_SMS_CODE_BY_SDKSERVER_SUCC = "sdk_c_send_sms_code_by_sdkserver_succ";
        String SDK_SEND_SMS_CODE_BY_SDKSERVER_FAIL = "sdk_c_send_sms_code_by_sdkserver_fail";


        String SDK_CHECK_SMS_CODE_START = "sdk_c_check_sms_code_start";
        String SDK_CHECK_SMS_CODE_SUCC = "sdk_c_check_sms_code_succ";
        String SDK_CHECK_SMS_CODE_FAIL = "sdk_c_check_sms_code_fail";

        String SDK_CHECK_SMS_CODE_BY_SDKSERVER_START = "sdk_c_check_sms_code_by_sdkserver_start";
        String SDK_CHECK_SMS_CODE_BY_SDKSERVER_SUCC = "sdk_c_check_sms_code_by_sdkserver_succ";
        String SDK_CHECK_SMS_CODE_BY_SDKSERVER_FAIL = "sdk_c_check_sms_code_by_sdkserver_fail";

        String SDK_CHECK_SNSINFO_START = "sdk_c_check_snsinfo_start";
        String SDK_CHECK_SNSINFO_SUCC = "sdk_c_check_snsinfo_succ";
        String SDK_CHECK_SNSINFO_FAIL = "sdk_c_check_snsinfo_fail";

        String SDK_CHECK_SNSINFO_BY_SDKSERVER_START = "sdk_c_check_snsinfo_by_sdkserver_start";
        String SDK_CHECK_SNSINFO_BY_SDKSERVER_SUCC = "sdk_c_check_snsinfo_by_sdkserver_succ";
        String SDK_CHECK_SNSINFO_BY_SDKSERVER_FAIL = "sdk_c_check_snsinfo_by_sdkserver_fail";


    }

    /**
     * Same START/SUCC/FAIL convention as the login events, with sdk_c_ prefixed values.
     */
    interface PayEventKey {
        String SDK_REQUEST_CHANNEL_PAY_START = "sdk_c_request_channel_pay_start";
        String SDK_REQUEST_CHANNEL_PAY_SUCC = "sdk_c_request_channel_pay_succ";
        String SDK_REQUEST_CHANNEL_PAY_FAIL = "sdk_c_request_channel_pay_fail";

        String SDK_CHARGE_START = "sdk_c_charge_start";
        String SDK_CHARGE_SUCC = "sdk_c_charge_succ";
        String SDK_CHARGE_FAIL = "sdk_c_charge_fail";

        String SDK_ORDER_START = "sdk_c_order_start";
        String SDK_ORDER_SUCC = "sdk_c_order_succ";
        String SDK_ORDER_FAIL = "sdk_c_order_fail";


        String SDK_PAY_START = "sdk_c_pay_start";
        String SDK_PAY_SUCC = "sdk_c_pay_succ";
        String SDK_PAY_FAIL = "sdk_c_pay_fail";


        String SDK_CHARGE_CALLBACK_START = "sdk_c_charge_callback_start";
        String SDK_CHARGE_CALLBACK_SUCC = "sdk_c_charge_callback_succ";
        String SDK_CHARGE_CALLBACK_FAIL = "sdk_c_charge_callback_fail";

        String SDK_CHARGE_BY_SDKSERVER_START = "sdk_c_charge_by_sdkserver_start";
        String SDK_CHARGE_BY_SDKSERVER_SUCC = "sdk_c_charge_by_sdkserver_succ";
        String SDK_CHARGE_BY_SDKSERVER_FAIL = "sdk_c_charge_by_sdkserver_fail";

        String SDK_NOTICE_PAY_STATUS_START = "sdk_c_notice_pay_status_start";
        String SDK_NOTICE_PAY_STATUS_SUCC = "sdk_c_notice_pay_status_succ";
        String SDK_NOTICE_PAY_STATUS_FAIL = "sdk_c_notice_pay_status_fail";

        String SDK_GET_BILLING_POINT_START = "sdk_c_get_billing_point_start";
        String SDK_GET_BILLING_POINT_SUCC = "sdk_c_get_billing_point_succ";
        String SDK_GET_BILLING_POINT_FAIL = "sdk_c_get_billing_point_fail";

        /**
         * Only START and FAIL are named here. The matching success value,
         * sdk_c_get_billing_point_by_channel_succ, is held by SDK_GOOGLE_PAY_QUERY_SKUDETAILS_SUCC
         * further down.
         */
        String SDK_GET_BILLING_POINT_BY_CHANNEL_START = "sdk_c_get_billing_point_by_channel_start";
        String SDK_GET_BILLING_POINT_BY_CHANNEL_FAIL = "sdk_c_get_billing_point_by_channel_fail";

        String SDK_CHECK_PAY_TYPE_SUCC = "sdk_c_check_pay_type_succ";
        String SDK_CHECK_PAY_TYPE_START = "sdk_c_check_pay_type_start";
        String SDK_CHECK_PAY_TYPE_FAIL = "sdk_c_check_pay_type_fail";


        String SDK_CHECK_PAY_STATUS_START = "sdk_c_check_pay_status_start";
        String SDK_CHECK_PAY_STATUS_SUCC = "sdk_c_check_pay_status_succ";
        String SDK_CHECK_PAY_STATUS_FAIL = "sdk_c_check_pay_status_fail";

        String SDK_DIAMOND_CONSUME_START = "sdk_c_diamond_consume_start";
        String SDK_DIAMOND_CONSUME_SUCC = "sdk_c_diamond_consume_succ";
        String SDK_DIAMOND_CONSUME_FAIL = "sdk_c_diamond_consume_fail";

        String SDK_CHECK_DIAMOND_CONSUME_START = "sdk_c_check_diamond_consume_start";
        String SDK_CHECK_DIAMOND_CONSUME_SUCC = "sdk_c_check_diamond_consume_succ";
        String SDK_CHECK_DIAMOND_CONSUME_FAIL = "sdk_c_check_diamond_consume_fail";

        String SDK_CHECK_PURCHASED_LIST_START = "sdk_c_check_purchased_list_start";
        String SDK_CHECK_PURCHASED_LIST_SUCC = "sdk_c_check_purchased_list_succ";
        String SDK_CHECK_PURCHASED_LIST_FAIL = "sdk_c_check_purchased_list_fail";




        String SDK_REQUEST_DIAMOND_CONSUME_START = "sdk_c_request_diamond_consume_start";
        String SDK_REQUEST_DIAMOND_CONSUME_SUCC = "sdk_c_request_diamond_consume_succ";
        String SDK_REQUEST_DIAMOND_CONSUME_FAIL = "sdk_c_request_diamond_consume_fail";

        String SDK_CONSUME_BILL_START = "sdk_c_consume_bill_start";
        String SDK_CONSUME_BILL_SUCC = "sdk_c_consume_bill_succ";
        String SDK_CONSUME_BILL_FAIL = "sdk_c_consume_bill_fail";



        /**
         * The value is the by-channel billing-point success event string, so a search for that
         * event in the logs must go by this value rather than by the constant's name.
         */
        String SDK_GOOGLE_PAY_QUERY_SKUDETAILS_SUCC = "sdk_c_get_billing_point_by_channel_succ";
        /**
         * Unlike its neighbours, this value has no sdk_c_ prefix.
         */
        String SDK_GOOGLE_PAY_QUERY_SKUDETAILS_BEGIN_FAIL = "sdk_google_pay_query_skudetails_begin_fail";

        String SDK_GOOGLE_PAY_QUERY_ALL_SKUDETAILS_START = "sdk_c_google_pay_query_all_skudetails_start";
        String SDK_GOOGLE_PAY_QUERY_ALL_SKUDETAILS_SUCC = "sdk_c_google_pay_query_all_skudetails_succ";
        String SDK_GOOGLE_PAY_QUERY_ALL_SKUDETAILS_FAIL = "sdk_c_google_pay_query_all_skudetails_fail";

        String SDK_GOOGLE_PAY_CONNECT_START = "sdk_c_google_pay_connect_start";
        String SDK_GOOGLE_PAY_CONNECT_SUCC = "sdk_c_google_pay_connect_succ";
        String SDK_GOOGLE_PAY_CONNECT_FAIL = "sdk_c_google_pay_connect_fail";

        /**
         * Single events with no start or fail pair. They share the sp1 and sp2 tags with the
         * SDK_SP1_DATA and SDK_SP2_DATA keys.
         */
        String SDK_SAVE_SP1 = "sdk_c_save_sp1";
        String SDK_SAVE_SP2 = "sdk_c_save_sp2";


    }


    /**
     * Init is marked by a START and END pair rather than SUCC and FAIL.
     */
    interface InitEventKey {


        String SDK_INIT_START = "sdk_c_init_start";
        String SDK_INIT_END = "sdk_c_init_end";

    }
}
