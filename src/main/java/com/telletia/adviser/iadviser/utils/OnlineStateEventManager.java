/*
 * Publishes and subscribes to online-state events through the NetEase IM event service, and keeps
 * the latest known state for each account in memory. Incoming events go to saveOnlineState, which
 * fills two parallel static lists, userAccids and userOnlineBeanList, where an account's bean sits
 * at the same index as its id. getOnlineState reads that cache and reports offline, type 2, for
 * any account that has no event yet. Event values map to three types: 1 online, 2 offline, 3 in
 * class.
 */
package com.telletia.adviser.iadviser.utils;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.bean.UserOnlineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课中-在线事件订阅管理
 *  云信SDK 在线事件订阅
 *  操作流程:
 *  1. 客户端调用 EventSubscribeService.publishEvent 接口发布自己的在线状态(见下文publishOnlineStateEvent)，
 *  2. 订阅者调用 EventSubscribeService.subscribeEvent 接口订阅指定账号的在线状态(见下文subscribeOnlineStateEvent)，
 *  3. 状态数据发生改变时，发布者在客户端调用 EventSubscribeService.publishEvent 刷新自己的最新状态，没有改变时则不需要调用该接口,
 */
public class OnlineStateEventManager {

    /**
     * Parallel lists: the bean at index i describes the account at index i, so both lists must be
     * changed together.
     */
    public static List<String> userAccids;
    public static List<UserOnlineBean> userOnlineBeanList;

    /**
     * 自定义在线状态值：10001
     * 有效期7天
     * 设置状态需要更新传 "1"
     */
    public static void publishOnlineStateEvent() {
        // 604800 seconds is 7 days, the lifetime of the event. setOnlineState maps value 10001 to
        // type 1, online.
        Event onlineEvent = new Event(NimOnlineStateEvent.EVENT_TYPE, 10001, 604800);
        onlineEvent.setBroadcastOnlineOnly(false);
        onlineEvent.setConfig("1");
        NIMClient.getService(EventSubscribeService.class).publishEvent(onlineEvent);
    }

    /**
     * 自定义上课状态值：10002
     * 有效期7天
     * 设置状态需要更新传 "2"
     */
    public static void publishOnClassStateEvent() {
        // Same as publishOnlineStateEvent, but with value 10002, which setOnlineState maps to type
        // 3, in class, and config "2".
        Event onlineEvent = new Event(NimOnlineStateEvent.EVENT_TYPE, 10002, 604800);
        onlineEvent.setBroadcastOnlineOnly(false);
        onlineEvent.setConfig("2");
        NIMClient.getService(EventSubscribeService.class).publishEvent(onlineEvent);
    }

    /**
     * 在线状态订阅
     *
     * @param panids 列表中是一组accid,表示批量订阅指定账号的在线状态
     *               订阅有效期7天，与发布者的事件过期时间一致
     */
    public static void subscribeOnlineStateEvent(List<String> panids) {
        Log.e("订阅指定账号的在线状态事件",panids.toString());
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        request.setPublishers(panids);
        // Matches the 604800-second lifetime used when publishing.
        request.setExpiry(604800);  //7天过期
        request.setSyncCurrentValue(true);  //设置立即向订阅者同步发布者计算后的最新状态值
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(request).setCallback(
                new RequestCallbackWrapper<List<String>>() {
                    @Override
                    public void onResult(int code, List<String> result, Throwable exception) {
                        // result表示订阅失败的列表，为空表示全部订阅成功。
                        if (result != null) {
                            Log.e("部分账号订阅失败",result.toString());
                        }
                    }
                });
    }

    public static void saveOnlineState(Event event) {
        if (userAccids == null) userAccids = new ArrayList<>();
        if (userOnlineBeanList == null) userOnlineBeanList = new ArrayList<>();

        // New accounts are appended to the end of both lists, so indexOf after the add returns the
        // last index and the bean lands at the matching position. For example, with two accounts
        // cached, a third goes to index 2 in both lists.
        if (userAccids.indexOf(event.getPublisherAccount()) == -1) {
            userAccids.add(event.getPublisherAccount());
            UserOnlineBean userOnlineBean = new UserOnlineBean();
            setOnlineState(userOnlineBean, event);  //设置在线状态
            userOnlineBeanList.add(userAccids.indexOf(event.getPublisherAccount()), userOnlineBean);
        } else {
            // A known account's existing bean is updated in place, so beans already returned by
            // getOnlineState show the new state.
            setOnlineState(userOnlineBeanList.get(userAccids.indexOf(event.getPublisherAccount())), event);
        }
    }

    public static UserOnlineBean getOnlineState(String userId) {
        UserOnlineBean userOnlineBean;
        // An unknown account gets a fresh bean marked offline; it is not cached, and its accid is
        // left unset.
        if (userAccids == null || userOnlineBeanList == null || userAccids.indexOf(userId) == -1) {
            userOnlineBean = new UserOnlineBean();
            userOnlineBean.setOnlineType(2);
        } else {  //有用户状态值
            userOnlineBean = userOnlineBeanList.get(userAccids.indexOf(userId));
        }
        return userOnlineBean;
    }

    /**
     * 设置在线状态 event.getEventValue()
     * @param userOnlineBean
     * @param event
     */
    private static void setOnlineState(UserOnlineBean userOnlineBean, Event event) {
        userOnlineBean.setUserAccid(event.getPublisherAccount());
        // Values not listed here leave the bean's type as it was.
        switch (event.getEventValue()) {
            case 1:  //系统定义的在线
                userOnlineBean.setOnlineType(1);
                break;
            case 2: //系统定义的离线状态
                userOnlineBean.setOnlineType(2);
                break;
            case 3: //系统定义的离线状态
                userOnlineBean.setOnlineType(2);
                break;
            case 10001: //自定义的在线
                userOnlineBean.setOnlineType(1);
                break;
            case 10002: //自定义的上课中
                userOnlineBean.setOnlineType(3);
                break;
        }
    }
    public static String getUserName(String accid){
        String userName;
        // When the single lookup returns nothing, this falls back to getUserInfoList, and then to
        // the accid itself if that list is empty. For example, an account with no stored info is
        // shown as its raw id.
        if (NIMClient.getService(UserService.class).getUserInfo(accid)==null){
            final List<String> account = new ArrayList<>();
            account.add(accid);
            List<NimUserInfo> nimUserInfoList = NIMClient.getService(UserService.class).getUserInfoList(account);
            userName = (nimUserInfoList == null || nimUserInfoList.isEmpty()) ? accid : nimUserInfoList.get(0).getName();
        }else {
            userName=NIMClient.getService(UserService.class).getUserInfo(accid).getName();
        }
        return userName;
    }
}
