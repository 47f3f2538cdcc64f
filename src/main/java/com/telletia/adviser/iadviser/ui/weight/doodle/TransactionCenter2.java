/*
 * Same routing as TransactionCenter, with its own board and observer maps, but it sends through
 * RTSManager instead of RTSManager2. DoodleView2 reaches it through center().
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

/** TransactionCenter for the one-to-one RTS session of a video call (feeds DoodleView2). */
public class TransactionCenter2 extends TransactionCenter {
    private static final TransactionCenter2 instance = new TransactionCenter2();

    public static TransactionCenter2 getInstance() {
        return instance;
    }

    @Override
    protected boolean send(RTSTunData data) {
        return RTSManager.getInstance().sendData(data);
    }
}
