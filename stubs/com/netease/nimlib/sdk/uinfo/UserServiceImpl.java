// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

// User cards by account. The platform registers each teacher's and student's IM account with the name and picture the
// backend keeps, so those cards are read from the backend stand-in's store; any other account gets a card named after it.
public class UserServiceImpl implements UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    public synchronized NimUserInfo put(String account, String name, String avatar, String extension) {
        NimUserInfo u = getUserInfo(account);
        if (name != null) u.setName(name);
        if (avatar != null) u.setAvatar(avatar);
        if (extension != null) u.setExtension(extension);
        return u;
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        if (account == null) return null;
        NimUserInfo u = users.get(account);
        // An account not seen before gets a card made here, unlike the NIM SDK, whose getUserInfo
        // gives null for a user not yet in its local cache.
        if (u == null) users.put(account, u = registered(account));
        return u;
    }

    // Teachers by accid (name, picurl), students by number (username, headimg), as JSON text across the class loaders.
    private static NimUserInfo registered(String account) {
        String[][] tables = {{"teachers", "accid", "name", "picurl"}, {"students", "number", "username", "headimg"}};
        try {
            for (String[] t : tables) {
                JSONArray rows = new JSONArray(BackendServer.table(t[0]));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    if (account.equals(r.optString(t[1]))) return new NimUserInfo(account, r.optString(t[2]), r.optString(t[3]), null);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new NimUserInfo(account, account, null, null);
    }

    @Override
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> l = new ArrayList<>();
        for (String a : accounts) if (a != null) l.add(getUserInfo(a));
        return l;
    }

    // Team ids are not users, so they get no card.
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        TeamServiceImpl teams = (TeamServiceImpl) NIMClient.getService(TeamService.class);
        List<String> ids = new ArrayList<>();
        for (String a : accounts) if (!teams.isTeam(a)) ids.add(a);
        return NimFuture.ok(getUserInfoList(ids));
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        Object ext = fields.get(UserInfoFieldEnum.EXTEND);
        if (ext != null) {
            String json = ext instanceof Map ? new JSONObject((Map<?, ?>) ext).toString() : ext.toString();
            put(AuthServiceImpl.current(), null, null, json);
        }
        return NimFuture.ok(null);
    }
}
