package com.zenvotec.kaizhenhaophone.bean.event;

/** The carbon-coin balance changed. */
public class ExchangeCarbonEvent {
    private int totalCoin;

    public ExchangeCarbonEvent(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getTotalCoin() {
        return totalCoin;
    }
}
