// Stand-in for the NetEase AVChat SDK: what the peer or the server does, called only by tests.
// Every action is delivered on the main thread, like the SDK's own callbacks.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public final class AVChatStandIn {
    private AVChatStandIn() {
    }

    private static AVChatManager m() {
        return AVChatManager.getInstance();
    }

    // How the callee answers an outgoing call2.
    public static void setAutoAck(AVChatEventType answer) {
        m().autoAck = answer;
    }

    // The peer calls the signed-in user: fires the incoming-call observers with the returned data.
    public static AVChatData incomingCall(String account) {
        final AVChatManager m = m();
        final AVChatData d = new AVChatData(account, m.nextId++);
        m.calls.put(d.getChatId(), d);
        AVChatManager.post(() -> AVChatManager.fire(m.incomingObservers, d));
        m.scheduleTimeout(d.getChatId());
        return d;
    }

    // A peer joins the current call or room (onUserJoined).
    public static void peerJoined(final String account) {
        AVChatManager.post(() -> {
            for (AVChatStateObserver o : m().states()) o.onUserJoined(account);
        });
    }

    public static boolean isCallActive(long chatId) {
        return m().calls.containsKey(chatId);
    }

    public static String joinedRoom() {
        return m().joinedRoom;
    }

    public static AVChatSurfaceViewRenderer localRenderer() {
        return m().localRender;
    }

    public static AVChatSurfaceViewRenderer remoteRenderer(String account) {
        return m().remoteRenders.get(account);
    }

    // Forgets calls, rooms, observers and settings (between tests).
    public static void reset() {
        AVChatManager m = m();
        m.incomingObservers.clear();
        m.ackObservers.clear();
        m.hangUpObservers.clear();
        m.timeoutObservers.clear();
        m.stateObservers.clear();
        m.calls.clear();
        m.established.clear();
        m.rooms.clear();
        m.joinedRoom = null;
        m.autoAck = AVChatEventType.CALLEE_ACK_AGREE;
        m.params.clear();
        m.capturer = null;
        m.disableRtc();
        m.video = m.audioMuted = m.videoMuted = m.audience = m.recording = m.qualityStrategy = false;
    }
}
