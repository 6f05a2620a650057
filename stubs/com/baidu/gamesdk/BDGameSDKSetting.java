package com.baidu.gamesdk;

/** Stand-in for the channel SDK's init settings. */
public class BDGameSDKSetting {

    public enum Domain { RELEASE }
    public enum Orientation { PORTRAIT, LANDSCAPE }
    private int appID;
    private String appKey;
    private Orientation orientation;
    public void setAppID(int appID) { this.appID = appID; }
    public int getAppID() { return appID; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppKey() { return appKey; }
    public void setDomain(Domain domain) {}
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    public Orientation getOrientation() { return orientation; }
}
