/*
 * Keeps, per room id, the accounts allowed to speak, the accounts with a hand up, the map given to
 * saveImageMap and whether a full status has been seen, plus the command listeners.
 * registerObservers(true) hooks the NIM chat-room message and custom-notification streams. Both
 * streams feed onCommand, which parses the JSON MsgHelper writes, drops commands addressed to
 * another account or sent by this one, and calls the matching MeetingControlObserver method on
 * each observer. onCommand only notifies; the stores change only through the save and remove
 * methods and clearRoomCache.
 */
package com.telletia.adviser.iadviser.ui.weight.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.telletia.adviser.iadviser.ui.weight.MeetingOptCommand;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-room state of the live classroom (who may speak, who has a hand up, which video slot shows
 * whom) and the reader of the control commands MsgHelper sends, passed on to MeetingControlObservers.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();
    /**
     * Per room, the accounts allowed to speak; savePermissionMemberbyId keeps each account at most
     * once.
     */
    private final Map<String, List<String>> permissions = new HashMap<>();
    private final Map<String, Set<String>> handsUp = new HashMap<>();
    private final Map<String, Map<Integer, String>> imageMaps = new HashMap<>();
    /**
     * Rooms whose first ALL_STATUS has been handled; clearRoomCache removes a room, so its next
     * ALL_STATUS counts as first again.
     */
    private final Set<String> statusKnown = new HashSet<>();
    private final List<MeetingControlObserver> observers = new ArrayList<>();
    private ChatRoomMember myMember;
    private boolean rtsOpen;

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public boolean hasPermission(String roomId, String account) {
        List<String> list = permissions.get(roomId);
        return list != null && list.contains(account);
    }

    public void savePermissionMemberbyId(String roomId, String account) {
        List<String> list = permissions.get(roomId);
        if (list == null) {
            permissions.put(roomId, list = new ArrayList<>());
        }
        if (!list.contains(account)) {
            list.add(account);
        }
    }

    public void removePermissionMem(String roomId, String account) {
        List<String> list = permissions.get(roomId);
        if (list != null) {
            list.remove(account);
        }
    }

    /** The accounts allowed to speak (a copy), null when none was saved for the room. */
    public List<String> getPermissionMems(String roomId) {
        List<String> list = permissions.get(roomId);
        return list == null ? null : new ArrayList<>(list);
    }

    public boolean isHansUp(String roomId, String account) {
        Set<String> set = handsUp.get(roomId);
        return set != null && set.contains(account);
    }

    public void saveMemberHandsUpDown(String roomId, String account, boolean up) {
        Set<String> set = handsUp.get(roomId);
        if (set == null) {
            handsUp.put(roomId, set = new HashSet<>());
        }
        if (up) {
            set.add(account);
        } else {
            set.remove(account);
        }
    }

    public void removeHandsUpMem(String roomId, String account) {
        saveMemberHandsUpDown(roomId, account, false);
    }

    public Map<Integer, String> getImageMap(String roomId) {
        return imageMaps.get(roomId);
    }

    public void saveImageMap(String roomId, Map<Integer, String> map) {
        // The caller's map is stored itself, not a copy, so later changes to it show through
        // getImageMap.
        imageMaps.put(roomId, map);
    }

    public void saveMyMember(ChatRoomMember member) {
        myMember = member;
    }

    public void setRTSOpen(boolean open) {
        rtsOpen = open;
    }

    /**
     * Forgets all four stores for the room; permissions and hands-up answers are false again until
     * new saves.
     */
    public void clearRoomCache(String roomId) {
        permissions.remove(roomId);
        handsUp.remove(roomId);
        imageMaps.remove(roomId);
        statusKnown.remove(roomId);
    }

    public void registerMeetingControlObserver(MeetingControlObserver observer, boolean register) {
        // Removing first means registering twice keeps one entry, and false simply unregisters.
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /** Listens (or stops) for commands in chat-room messages and custom notifications. */
    public void registerObservers(boolean register) {
        // The same observer objects are passed every time, so a call with false detaches exactly
        // what true attached.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    private final Observer<List<ChatRoomMessage>> roomMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                onCommand(message.getContent());
            }
        }
    };

    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            onCommand(notification.getContent());
        }
    };

    private void onCommand(String content) {
        String roomId, from;
        MeetingOptCommand command;
        List<String> uids = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(content);
            // Both keys are required; anything else, such as a plain chat line that happens to be
            // JSON, is ignored.
            if (!json.has(MsgHelper.KEY_COMMAND) || !json.has(MsgHelper.KEY_ROOM)) {
                return;
            }
            String me = SPUtils.getString(SPUtils.YUNACCOUNT, ""), to = json.optString(MsgHelper.KEY_TO, null);
            from = json.optString(MsgHelper.KEY_FROM, null);
            if (to != null && !to.equals(me) || me.equals(from)) {
                return; // for someone else, or my own
            }
            roomId = json.getString(MsgHelper.KEY_ROOM);
            command = MeetingOptCommand.of(json.getInt(MsgHelper.KEY_COMMAND));
            JSONArray array = json.optJSONArray(MsgHelper.KEY_UIDS);
            for (int i = 0; array != null && i < array.length(); i++) {
                uids.add(array.getString(i));
            }
        } catch (Exception e) {
            // Content that is not a JSON object, or a command that cannot be read as an int, ends
            // handling here.
            return; // not a command
        }
        if (command == null) {
            return;
        }
        // Decided once, before the loop. statusKnown.add is true only for a room's first
        // ALL_STATUS since the last clearRoomCache, so every observer gets onSaveMemberPermission
        // for that one and onStatusNotify for later ones. Computing it inside the loop would give
        // the save to the first observer only.
        boolean first = command == MeetingOptCommand.ALL_STATUS && statusKnown.add(roomId);
        // Iterating over a copy lets an observer register or unregister from inside its own
        // callback.
        for (MeetingControlObserver o : new ArrayList<>(observers)) {
            // Commands without a case here are parsed but not passed on.
            switch (command) {
                case ALL_STATUS:
                    if (first) {
                        // Each observer gets its own copy of uids, so one that changes its list
                        // cannot affect the others.
                        o.onSaveMemberPermission(roomId, new ArrayList<>(uids));
                    } else {
                        o.onStatusNotify(roomId, new ArrayList<>(uids));
                    }
                    break;
                case GET_STATUS:
                    o.onSendMyPermission(roomId, from);
                    break;
                case STATUS_RESPONSE:
                    o.onPermissionResponse(roomId, new ArrayList<>(uids));
                    break;
                case SPEAK_REQUEST:
                    o.onHandsUp(roomId, from);
                    break;
                case SPEAK_REQUEST_CANCEL:
                    o.onHandsDown(roomId, from);
                    break;
                case SPEAK_ACCEPT:
                    o.onAccept(roomId);
                    break;
                case SPEAK_REJECT:
                    o.onReject(roomId);
                    break;
            }
        }
    }

    /**
     * Callbacks for the commands onCommand handles. Single accounts come from the command's from
     * field, and lists from its uids field, empty when it is absent.
     */
    public interface MeetingControlObserver {
        void onAccept(String roomId);

        void onReject(String roomId);

        void onPermissionResponse(String roomId, List<String> accounts);

        void onSaveMemberPermission(String roomId, List<String> accounts);

        void onSendMyPermission(String roomId, String toAccount);

        void onHandsUp(String roomId, String account);

        void onHandsDown(String roomId, String account);

        void onStatusNotify(String roomId, List<String> accounts);
    }
}
