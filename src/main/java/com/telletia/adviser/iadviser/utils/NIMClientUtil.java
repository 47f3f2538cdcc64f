/*
 * Fills name and image views for users and groups of the NetEase IM SDK, and reads a user's JSON
 * extension. A name request first checks the friend alias, then falls back to an asynchronous
 * profile fetch, and when that finds no user it retries the id as a team id; image requests skip
 * the alias step. Results are written straight into the given view inside the SDK callbacks, with
 * type 1 meaning a TextView and type 2 an ImageView. For the extension, a listener must be
 * registered through getUserExtension(IUserExtension) before getUserExtension(String) is called,
 * because the shared callback hands the parsed JSON to that stored listener.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NIMClientUtil {
    /**
     * Type codes for the setter methods. The callbacks switch on the literals 1 and 2, so these
     * values must stay in step with those cases.
     */
    public static int SETNAME = 1;
    public static int SETIMAGE = 2;
    private static NIMClientUtil nimClientUtil;

    private NIMClientUtil() {
    }

    /**
     * Lazily creates the one shared instance on first call, without synchronization.
     */
    public static NIMClientUtil getInstance() {
        if (nimClientUtil == null) {
            nimClientUtil = new NIMClientUtil();
        }
        return nimClientUtil;
    }

    /***
     * 获取用户名称
     * @param accid
     * @return
     */
    public String getUserName(String accid) {
        // Unlike setUserData02, this lookup is synchronous and returns at once with whatever
        // UserService.getUserInfo gives.
        return NIMClient.getService(UserService.class).getUserInfo(accid).getName();
    }

    /**
     * For names, a non-empty friend alias wins and is set immediately. Otherwise, and always for
     * images, the view is filled later by setUserData02.
     */
    public void setUserData(Context context, int type, String accid, View view) {
        if (type == SETNAME) {
            Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(accid);
            if (friend == null || friend.getAlias() == null || friend.getAlias().length() == 0) {
                setUserData02(context, type, accid, view);
            } else {
                ((TextView) view).setText(friend.getAlias());
            }
        } else {
            setUserData02(context, type, accid, view);
        }
    }

    /***
     * 通过返回的名称判断备注
     * @param oldname
     * @param account
     * @return
     */
    public String getUserRemarks(String oldname, String account) {
        // Same alias rule as setUserData, but returns the text. For example, a friend with alias
        // "Teacher" gives "Teacher", while a non-friend or an empty alias gives oldname unchanged.
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        if (friend == null || friend.getAlias() == null || friend.getAlias().length() == 0) {
            return oldname;
        } else {
            return friend.getAlias();
        }
    }

    /***
     * 通过accid获取群名称
     * @param context
     * @param type
     * @param accid
     * @param view
     */
    public void getTeamInfo(final Context context, final int type, String accid, final View view) {
        // The single id is wrapped in a list because queryTeamListById takes a batch; only the
        // first team returned is used.
        List<String> teamId = new ArrayList<>();
        teamId.add(accid);
        NIMClient.getService(TeamService.class).queryTeamListById(teamId)
                .setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> teams) {
                        // A null or empty result leaves the view untouched.
                        if (teams == null || teams.size() == 0) {
                            return;
                        }
                        switch (type) {
                            case 1:
                                ((TextView) view).setText(teams.get(0).getName());
                                break;
                            case 2:
                                // The icon path is appended to Finals.IMAGE_URL and the image is
                                // loaded at 200x200 pixels.
                                Glide.with(context).load(Finals.IMAGE_URL + teams.get(0).getIcon()).apply(new RequestOptions().override(200, 200)).into(((ImageView) view));
                                break;
                            default:
                                break;
                        }
                    }

                    // Failures and exceptions are ignored, so the view keeps whatever it showed
                    // before.
                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Fetches the profile from the server. When no user matches, the id is retried as a team id
     * through getTeamInfo, so one call can fill either a user view or a group view.
     */
    public void setUserData02(final Context context, final int type, final String accid, final View view) {
        List<String> account = new ArrayList<>();
        account.add(accid);
        NIMClient.getService(UserService.class).fetchUserInfo(account)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        if (nimUserInfos == null || nimUserInfos.size() == 0) {
                            getTeamInfo(context, type, accid, view);
                        } else {
                            switch (type) {
                                case 1:
                                    ((TextView) view).setText(nimUserInfos.get(0).getName());
                                    break;
                                case 2:
                                    Glide.with(context).load(Finals.IMAGE_URL + nimUserInfos.get(0).getAvatar()).apply(new RequestOptions().override(200, 200)).into(((ImageView) view));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    public void setRoomData(final Context context, final int type, String accid, final View view) {
        // Unlike getTeamInfo, this queries a single team directly and loads the icon without
        // resizing it.
        NIMClient.getService(TeamService.class).queryTeam(accid).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                switch (type) {
                    case 1:
                        ((TextView) view).setText(team.getName());
                        break;
                    case 2:
                        Glide.with(context).load(Finals.IMAGE_URL + team.getIcon()).into(((ImageView) view));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Receives the user's extension field parsed as a JSON object. A JSONException it throws is
     * caught and printed by the callback.
     */
    public interface IUserExtension {
        void onExtension(JSONObject userExtension) throws JSONException;
    }

    /**
     * Set by getUserExtension(IUserExtension) and read by requestCallback. The singleton holds
     * only one listener, so a later registration replaces the earlier one.
     */
    IUserExtension iUserExtension;

    /***
     * 获取用户扩展
     * @param account
     */
    public void getUserExtension(String account) {
        // The result goes to the shared requestCallback field rather than to a callback made for
        // this call.
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(requestCallback);
    }

    RequestCallback<List<NimUserInfo>> requestCallback = new RequestCallback<List<NimUserInfo>>() {

        @Override
        public void onSuccess(List<NimUserInfo> param) {
            // 成功
            if (param == null) {
                // Shows a toast when the SDK returns no list; otherwise only the list size is
                // logged.
                ToastUtils.showSingleLongToast("param==null");
            } else {
                Log.e("param", "" + param.size());
            }
            // Only the first user's extension is parsed, and only when it is present. A malformed
            // string is caught below, and the listener is then not called.
            if (param != null && param.size() != 0 && param.get(0).getExtension() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(param.get(0).getExtension());
                    iUserExtension.onExtension(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int code) {
            // 失败
        }

        @Override
        public void onException(Throwable exception) {
            // 错误
        }

    };

    public void getUserExtension(IUserExtension mIUserExtension) {
        this.iUserExtension = mIUserExtension;
    }

    /**
     * Delegates to FriendService to test whether the id is in the current friend list.
     */
    public static boolean isMyFriend(String sessionId) {
        return NIMClient.getService(FriendService.class).isMyFriend(sessionId);
    }
}
