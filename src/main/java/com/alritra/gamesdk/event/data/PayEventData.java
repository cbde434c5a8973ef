package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;

import java.util.HashMap;

/**
 * The data of a charge as it passes through the SDK.
 */
public class PayEventData {

    public static class PayData {
        /**
         * The three parts of one charge; QueryOrder reads orderInfo.platformOrderId.
         */
        public PayReq payReq;
        public ProductInfo productInfo;
        public OrderInfo orderInfo;
    }

    /** The caller's pay request; extra holds its additional fields, such as sdk_order_track_id. */
    public static class PayReq {
        /**
         * May be null; nothing here creates it.
         */
        public HashMap<String, String> extra;
    }

    /** A charge that ended without success; reson is the ActionRecord status code as text. */
    public static class ChargeCancel {
        public String orderId;
        public String payType;
        public String errInfo;
        /**
         * Sent to the server under the key reason.
         */
        public String reson;
    }
}
