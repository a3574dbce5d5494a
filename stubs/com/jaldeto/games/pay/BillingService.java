/*
 * Stand-in for the billing behind PayOrderRequester (Alipay, carrier billing and the mitatec
 * "astep" SDK), which can't be had here: it takes an order and always answers unpaid, later on
 * the main thread, as a payment screen would once closed.
 */
package com.jaldeto.games.pay;

import android.os.Handler;
import android.os.Looper;

public class BillingService {

    /** Receives the outcome of one order. */
    public interface ResultListener {
        void onPayResult(String orderId, boolean paid);
    }

    /**
     * Places an order for price (in fen) through the given channel. Nothing is charged; the
     * listener hears "unpaid" once the caller's current work on the main thread is done.
     */
    public static void pay(final String orderId, int channel, int price, final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(orderId, false);
            }
        });
    }
}
