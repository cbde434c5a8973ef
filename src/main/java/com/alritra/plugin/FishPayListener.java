package com.alritra.plugin;

/**
 * Called with a product id, trade id, integer price and reserve string for one purchase.
 */
public interface FishPayListener{
    void pay(String pid, String tradeId, int price, String reserve);
}
