package com.alritra.plugin;

/**
 * Called with the product id, product name, integer price and order id of one purchase.
 */
public interface FishPayListener{
    void pay(String productId, String productName, int price, String orderId);
}
