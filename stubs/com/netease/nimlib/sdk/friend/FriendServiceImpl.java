// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Friends with their aliases, and the accounts whose messages are muted.
public class FriendServiceImpl implements FriendService {
    private final Map<String, Friend> friends = new HashMap<>();
    private final Set<String> muted = new HashSet<>();

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (data.getAccount() == null || data.getAccount().isEmpty()) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        // Adds the friend at once with no request sent or confirmed, unlike the SDK for
        // verify-request adds.
        if (!friends.containsKey(data.getAccount())) friends.put(data.getAccount(), new Friend(data.getAccount()));
        return NimFuture.ok(null);
    }

    @Override
    public synchronized Friend getFriendByAccount(String account) {
        return friends.get(account);
    }

    @Override
    public synchronized boolean isMyFriend(String account) {
        return friends.containsKey(account);
    }

    @Override
    public synchronized InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Friend f = friends.get(account);
        if (f == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        if (fields.containsKey(FriendFieldEnum.ALIAS)) f.setAlias((String) fields.get(FriendFieldEnum.ALIAS));
        return NimFuture.ok(null);
    }

    @Override
    public synchronized boolean isNeedMessageNotify(String account) {
        return !muted.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) muted.remove(account);
        else muted.add(account);
        return NimFuture.ok(null);
    }
}
