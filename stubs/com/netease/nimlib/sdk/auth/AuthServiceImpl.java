// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.ObserverSet;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceImpl implements AuthService, AuthServiceObserver {
    private final ObserverSet<StatusCode> status = new ObserverSet<>();
    private String account;

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return NimFuture.fail(ResponseCode.RES_EUIDPASS);
        }
        account = info.getAccount();
        // Any non-empty account and token log in at once and the status jumps straight to LOGINED;
        // the real SDK checks the token with its server and can fail.
        setStatus(StatusCode.LOGINED);
        return NimFuture.ok(info);
    }

    @Override
    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        status.register(observer, register);
    }

    // The signed-in account ("" before login).
    public static String current() {
        String a = ((AuthServiceImpl) NIMClient.getService(AuthService.class)).account;
        return a == null ? "" : a;
    }

    public void setStatus(StatusCode code) {
        status.fire(code);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
