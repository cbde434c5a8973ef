package com.alritra.gamesdk.pay.model;

public class ProductInfo {
    public String prodId;
    /**
     * 0 until set.
     */
    public int prodCount;
    public String prodPrice;
    /** the game's own order id */
    public String appInfo;
}
