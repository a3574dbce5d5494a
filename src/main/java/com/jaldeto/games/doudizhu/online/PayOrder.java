package com.jaldeto.games.doudizhu.online;

/**
 * One pay order: the chosen store row (store id, price in fen, pay channel).
 */
public class PayOrder {
    public String orderId;
    public int storeId;
    public int price;
    public int channel;
}
