package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.jaldeto.games.pay.BillingService;

/**
 * Places the pay order for a store row and waits for the billing answer. Coins and props are
 * never granted here; they arrive from the game server. When the answer comes the loading dialog
 * that sendSeatRequest opened is closed and the player is told the outcome.
 */
class PayOrderRequester implements BillingService.ResultListener {

    final OnlineGameLogic logic;

    PayOrderRequester(OnlineGameLogic logic) {
        this.logic = logic;
    }

    public void requestPayOrder(int count, int seatIndex, RespStoreList item) {
        PayOrder order = new PayOrder();
        order.storeId = item.pageIndex;
        order.price = item.storeType;
        order.channel = item.category;
        order.orderId = seatIndex + "-" + item.pageIndex + "-" + System.currentTimeMillis();
        logic.seatInfo = order;

        BillingService.pay(order.orderId, order.channel, order.price * count, this);
    }

    @Override
    public void onPayResult(String orderId, boolean paid) {
        if (logic.payDialog != null) {
            logic.payDialog.dismiss();
            // Cleared so that the next order opens a new loading dialog.
            logic.payDialog = null;
        }
        logic.showMessage(paid ? "支付成功，请稍候查看金币" : "支付未成功，金币没有变化");
    }
}
