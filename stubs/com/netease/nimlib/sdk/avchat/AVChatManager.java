// Stand-in for the NetEase AVChat SDK (no media can run here): calls and rooms are kept in memory,
// every callback and observer runs on the main thread. Peers act through AVChatStandIn.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {
    static final long CALL_TIMEOUT_MS = 60_000;
    private static final AVChatManager INSTANCE = new AVChatManager();

    final Set<Observer<AVChatData>> incomingObservers = new LinkedHashSet<>();
    final Set<Observer<AVChatCalleeAckEvent>> ackObservers = new LinkedHashSet<>();
    final Set<Observer<AVChatCommonEvent>> hangUpObservers = new LinkedHashSet<>();
    final Set<Observer<Long>> timeoutObservers = new LinkedHashSet<>();
    final Set<AVChatStateObserver> stateObservers = new LinkedHashSet<>();
    // chat id -> call (ringing or established); established ones are also in `established`
    final Map<Long, AVChatData> calls = new HashMap<>();
    final Set<Long> established = new HashSet<>();
    // room name -> channel id
    final Map<String, Long> rooms = new HashMap<>();
    String joinedRoom;
    AVChatEventType autoAck = AVChatEventType.CALLEE_ACK_AGREE;
    long nextId = 10001;

    final AVChatParameters params = new AVChatParameters();
    AVChatCameraCapturer capturer;
    AVChatSurfaceViewRenderer localRender;
    final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();
    boolean rtc, video, preview, audioMuted, videoMuted, audience, recording, qualityStrategy;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> void reg(Set<T> set, T o, boolean register) {
        if (o == null) return;
        if (register) set.add(o); else set.remove(o);
    }

    static <T> void fire(Set<Observer<T>> set, T event) {
        for (Observer<T> o : new ArrayList<>(set)) o.onEvent(event);
    }

    static <T> void ok(final AVChatCallback<T> cb, final T result) {
        if (cb != null) post(() -> cb.onSuccess(result));
    }

    static void fail(final AVChatCallback<?> cb, final int code) {
        if (cb != null) post(() -> cb.onFailed(code));
    }

    List<AVChatStateObserver> states() {
        return new ArrayList<>(stateObservers);
    }

    // the peer of a one-to-one call is in: channel joined, peer joined, call established
    void callEstablished(String account) {
        for (AVChatStateObserver o : states()) o.onJoinedChannel(200, null, null, 0);
        for (AVChatStateObserver o : states()) o.onUserJoined(account);
        for (AVChatStateObserver o : states()) o.onCallEstablished();
    }

    void scheduleTimeout(final long chatId) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (calls.containsKey(chatId) && !established.contains(chatId)) {
                calls.remove(chatId);
                fire(timeoutObservers, chatId);
            }
        }, CALL_TIMEOUT_MS);
    }

    // runs on the main thread
    void ack(long chatId, AVChatEventType event) {
        final AVChatData d = calls.get(chatId);
        if (d == null || established.contains(chatId)) return;
        if (event == AVChatEventType.CALLEE_ACK_AGREE) established.add(chatId); else calls.remove(chatId);
        fire(ackObservers, new AVChatCalleeAckEvent(d.getAccount(), chatId, event));
        if (event == AVChatEventType.CALLEE_ACK_AGREE) post(() -> callEstablished(d.getAccount()));
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        reg(incomingObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        reg(ackObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        reg(hangUpObservers, observer, register);
    }

    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
        reg(timeoutObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        reg(stateObservers, observer, register);
    }

    public void call2(String account, AVChatType type, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        if (account == null || account.isEmpty()) {
            fail(callback, 414);
            return;
        }
        final long chatId = nextId++;
        calls.put(chatId, new AVChatData(account, chatId));
        ok(callback, calls.get(chatId));
        scheduleTimeout(chatId);
        final AVChatEventType answer = autoAck;
        // The callee's answer comes from autoAck, which defaults to agree, rather than from a real
        // peer over the network as in the SDK.
        if (answer != null) post(() -> ack(chatId, answer));
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        final AVChatData d = calls.get(chatId);
        if (d == null || established.contains(chatId)) {
            fail(callback, 404);
            return;
        }
        established.add(chatId);
        ok(callback, null);
        post(() -> callEstablished(d.getAccount()));
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        // Only forgets the call locally; the real SDK also sends the hang-up to the peer.
        calls.remove(chatId);
        established.remove(chatId);
        ok(callback, null);
    }

    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (rooms.containsKey(roomName)) {
            fail(callback, 417);
            return;
        }
        rooms.put(roomName, nextId++);
        ok(callback, new AVChatChannelInfo());
    }

    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        Long channelId = rooms.get(roomName);
        if (channelId == null) {
            fail(callback, 404);
            return;
        }
        joinedRoom = roomName;
        ok(callback, new AVChatData(null, channelId));
        // in the room: channel joined, then the session is established for the one who joined
        post(() -> {
            for (AVChatStateObserver o : states()) o.onJoinedChannel(200, null, null, 0);
            for (AVChatStateObserver o : states()) o.onCallEstablished();
        });
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (roomName == null || !roomName.equals(joinedRoom)) {
            fail(callback, 404);
            return;
        }
        joinedRoom = null;
        remoteRenders.clear();
        ok(callback, null);
    }

    public void enableRtc() {
        rtc = true;
    }

    public void disableRtc() {
        rtc = false;
        preview = false;
        localRender = null;
        remoteRenders.clear();
    }

    public void enableVideo() {
        video = true;
    }

    public void disableVideo() {
        video = false;
    }

    /**
     * Video, preview, capture, mute and recording calls here only set flags; unlike the real SDK,
     * no camera or microphone is opened.
     */
    public void startVideoPreview() {
        preview = true;
    }

    public void stopVideoPreview() {
        preview = false;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        params.set(key, value);
    }

    public void setParameters(AVChatParameters parameters) {
        params.setAll(parameters);
    }

    public <T> T getParameter(AVChatParameters.Key<T> key) {
        return params.get(key);
    }

    public void setVideoQualityStrategy(boolean strategy) {
        qualityStrategy = strategy;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    public void enableAudienceRole(boolean enable) {
        audience = enable;
    }

    public void startAudioRecording() {
        recording = true;
    }

    public void stopAudioRecording() {
        recording = false;
    }

    // binds (or with null unbinds) the local stream
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        // mirror and scalingType are ignored and true is always returned; the real SDK applies
        // both to the rendered stream.
        localRender = render;
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        if (account == null) return false;
        if (render == null) remoteRenders.remove(account); else remoteRenders.put(account, render);
        return true;
    }
}
