// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverSet;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer;

// Teams and their members; changes leave a notification in the team's chat.
public class TeamServiceImpl implements TeamService, TeamServiceObserver {
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final ObserverSet<List<Team>> updated = new ObserverSet<>();
    private final ObserverSet<Team> removed = new ObserverSet<>();
    private long nextId = 10001;

    // The platform's server changes a group's name, introduction or icon through the IM server's API (the backend
    // stand-in calls it with JSON text: tid and the changed tname, intro, icon); each change is made as updateTeam makes it.
    public TeamServiceImpl() {
        BackendServer.imTeamUpdate = update -> {
            try {
                JSONObject j = new JSONObject(update);
                String[] keys = {"tname", "intro", "icon"};
                TeamFieldEnum[] fields = {TeamFieldEnum.Name, TeamFieldEnum.Introduce, TeamFieldEnum.ICON};
                for (int i = 0; i < keys.length; i++) if (j.has(keys[i])) updateTeam(j.getString("tid"), fields[i], j.getString(keys[i]));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        };
    }

    // Adds a team (test set-up and createTeam); its creator is a member.
    public synchronized Team put(String id, String name, String creator, VerifyTypeEnum verify, List<String> accounts) {
        Team t = new Team(id);
        t.setName(name);
        t.setVerifyType(verify);
        Set<String> m = new LinkedHashSet<>();
        m.add(creator);
        if (accounts != null) m.addAll(accounts);
        teams.put(id, t);
        members.put(id, m);
        refresh(t);
        return t;
    }

    private void refresh(Team t) {
        Set<String> m = members.get(t.getId());
        t.setMembers(m.size(), m.contains(AuthServiceImpl.current()));
    }

    private void changed(Team t, NotificationAttachment note) {
        if (note != null) {
            IMMessage msg = new IMMessage(AuthServiceImpl.current(), MsgDirectionEnum.In, t.getId(), SessionTypeEnum.Team,
                    MsgTypeEnum.notification, "", note);
            msg.setStatus(MsgStatusEnum.read);
            ((MsgServiceImpl) NIMClient.getService(MsgService.class)).save(msg, false);
        }
        updated.fire(new ArrayList<>(Collections.singletonList(t)));
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> accounts) {
        Team t;
        synchronized (this) {
            while (teams.containsKey(String.valueOf(nextId))) nextId++;
            t = put(String.valueOf(nextId++), null, AuthServiceImpl.current(), VerifyTypeEnum.Apply, accounts);
            for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) set(t, e.getKey(), e.getValue());
        }
        changed(t, null);
        return NimFuture.ok(new CreateTeamResult(t));
    }

    private static void set(Team t, TeamFieldEnum field, Serializable value) {
        switch (field) {
            case Name: t.setName((String) value); break;
            case ICON: t.setIcon((String) value); break;
            case Introduce: t.setIntroduce((String) value); break;
            case VerifyType: t.setVerifyType((VerifyTypeEnum) value); break;
            // BeInviteMode falls through to here and is dropped, while in the NIM SDK it decides
            // whether invitees must accept before they join; createTeam and addMembers here always
            // put the accounts in at once.
            default: break;
        }
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        Team t = teams.get(teamId);
        return t == null ? NimFuture.fail(ResponseCode.RES_ENONEXIST) : NimFuture.ok(t);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        return queryTeam(teamId);
    }

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        List<Team> l = new ArrayList<>();
        for (Team t : teams.values()) if (t.isMyTeam()) l.add(t);
        return NimFuture.ok(l);
    }

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamListById(List<String> teamIds) {
        List<Team> l = new ArrayList<>();
        for (String id : teamIds) if (teams.containsKey(id)) l.add(teams.get(id));
        return NimFuture.ok(l);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        Set<String> m = members.get(teamId);
        if (m == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        List<TeamMember> l = new ArrayList<>();
        for (String a : m) l.add(new TeamMember(a, true));
        return NimFuture.ok(l);
    }

    // A team that needs no approval takes the user at once; otherwise the application waits (code 808).
    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        Team t;
        synchronized (this) {
            t = teams.get(teamId);
            if (t == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
            if (t.getVerifyType() != VerifyTypeEnum.Free) return NimFuture.fail(808);
            members.get(teamId).add(AuthServiceImpl.current());
            refresh(t);
        }
        changed(t, new MemberChangeAttachment(NotificationType.PassTeamApply,
                new ArrayList<>(Collections.singletonList(AuthServiceImpl.current()))));
        return NimFuture.ok(t);
    }

    @Override
    public InvocationFuture<Void> passApply(String teamId, String account) {
        return add(teamId, Collections.singletonList(account), NotificationType.PassTeamApply);
    }

    @Override
    public synchronized InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
        // The reason is ignored and nothing is sent, whereas the NIM SDK's rejectApply sends the
        // applicant a notice of the refusal.
        return teams.containsKey(teamId) ? NimFuture.ok(null) : NimFuture.fail(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        if (!isTeam(teamId)) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        add(teamId, accounts, NotificationType.InviteMember);
        return NimFuture.ok(new ArrayList<>());
    }

    private InvocationFuture<Void> add(String teamId, List<String> accounts, NotificationType type) {
        Team t;
        synchronized (this) {
            t = teams.get(teamId);
            if (t == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
            members.get(teamId).addAll(accounts);
            refresh(t);
        }
        changed(t, new MemberChangeAttachment(type, new ArrayList<>(accounts)));
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        Team t;
        synchronized (this) {
            t = teams.get(teamId);
            if (t == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
            members.get(teamId).removeAll(accounts);
            refresh(t);
        }
        changed(t, new MemberChangeAttachment(NotificationType.KickMember, new ArrayList<>(accounts)));
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        Team t;
        synchronized (this) {
            t = teams.remove(teamId);
            members.remove(teamId);
        }
        if (t == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        t.setMembers(0, false);
        removed.fire(t);
        return NimFuture.ok(null);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        Team t;
        synchronized (this) {
            t = teams.get(teamId);
            if (t == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
            set(t, field, value);
        }
        changed(t, new UpdateTeamAttachment(field, value));
        return NimFuture.ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum type) {
        Team t = teams.get(teamId);
        if (t == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        t.setMute(type == TeamMessageNotifyTypeEnum.Mute);
        return NimFuture.ok(null);
    }

    public synchronized boolean isTeam(String id) {
        return teams.containsKey(id);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        updated.register(observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        removed.register(observer, register);
    }
}
