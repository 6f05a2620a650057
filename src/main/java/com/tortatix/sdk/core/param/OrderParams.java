package com.tortatix.sdk.core.param;

/** An order; the price is in cents, and 0 lets the player choose the amount. */
public class OrderParams {

    /**
     * Fixed at construction; no getter changes state.
     */
    private final String productName;
    /**
     * In cents: 600 is 6.00, and 0 leaves the amount to the player.
     */
    private final long price;
    private final int exchangeRate;
    private final String ext;

    public OrderParams(String productName, long price, int exchangeRate, String ext) {
        this.productName = productName;
        this.price = price;
        this.exchangeRate = exchangeRate;
        this.ext = ext;
    }

    public String getProductName() { return productName; }
    public long getPrice() { return price; }
    public int getExchangeRate() { return exchangeRate; }
    public String getExt() { return ext; }
}
