// Stand-in for the NetEase RTS (whiteboard data tunnel) SDK: sessions and their data are kept in memory.
package com.netease.nimlib.sdk.rts.model;

public class RTSNotifyOption {
    public boolean forceKeepCalling;
}
