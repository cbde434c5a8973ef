package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

public class OrderInfo {
    /** the pay channel's data for this order, such as notifyUrl and paymentUrl */
    public JSONObject chargeData;
    public String chargeType;
    /**
     * The id that QueryOrder asks the server about.
     */
    public String platformOrderId;
    public String diamondPrice;
}
