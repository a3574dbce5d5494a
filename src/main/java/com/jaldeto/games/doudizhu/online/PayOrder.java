package com.jaldeto.games.doudizhu.online;

/**
 * One pay order: the chosen store row (store id, price in fen, pay channel, product id) bought
 * count times for the player at seatIndex.
 */
public class PayOrder {
    public String orderId;
    public int seatIndex;
    public int count;
    public int storeId;
    public int price;
    public int channel;
    public String productId;
}
