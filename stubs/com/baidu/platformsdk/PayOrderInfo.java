package com.baidu.platformsdk;

/** Stand-in for the channel SDK's order. */
public class PayOrderInfo {

    private long totalPriceCent;
    private int ratio;
    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {}
    public void setProductName(String productName) {}
    public void setTotalPriceCent(long totalPriceCent) { this.totalPriceCent = totalPriceCent; }
    public long getTotalPriceCent() { return totalPriceCent; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public int getRatio() { return ratio; }
    public void setExtInfo(String extInfo) {}
}
