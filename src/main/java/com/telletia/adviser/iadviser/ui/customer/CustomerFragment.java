/*
 * Shows the signed-in user's contacts as an expandable list with a header of shortcut buttons, and
 * keeps that list current. A server request sent with the stored token returns JSON that becomes
 * guWenBean. On success the fragment asks the NIM team service for every team the user has joined,
 * stores those teams as a further group, and only then builds the adapter. The contact numbers
 * from the first three groups are subscribed for online-state events. Pull-to-refresh, a result
 * for request code 101 and the Finals.ShuaXinGuWen broadcast all rerun the same server request.
 * The receiver and event observer registered in initView are released in onDestroy.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.GuWenListviewAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.GuWenBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class CustomerFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.guwen_expandable_listview)
    ExpandableListView guwenExpandableListview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    View headerView;
    TextView new_group, find_group, zhineng_guwen;
    LinearLayout chaxun_guwen;
    /**
     * Holds the last parsed server response. onChildClick indexes into its lists by group and
     * child position, and the adapter is only attached after it is parsed.
     */
    GuWenBean guWenBean;
    /**
     * Raw JSON of the latest successful response, kept alongside the parsed bean.
     */
    String data;
    /**
     * Pull-to-refresh only reissues the server request. The spinner is stopped in onSuccess or
     * onFail for request type 0.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getMyAddGuWen();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_consultant;
    }

    @Override
    protected void initBundle() {


    }

    @Override
    protected void initView() {
        // The header is inflated with no parent and kept in headerView. It is attached to the list
        // later, when the first team result arrives.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.guwen_list_view, null);
        new_group = (TextView) headerView.findViewById(R.id.add_group);
        find_group = (TextView) headerView.findViewById(R.id.find_group);
        zhineng_guwen = (TextView) headerView.findViewById(R.id.zhineng_guwen);
        chaxun_guwen = (LinearLayout) headerView.findViewById(R.id.chaxun_guwen);
        zhineng_guwen.setOnClickListener(this);
        chaxun_guwen.setOnClickListener(this);
        new_group.setOnClickListener(this);
        find_group.setOnClickListener(this);
        // Starts the first load. The result comes back through onSuccess or onFail with request
        // type 0.
        getMyAddGuWen();
        // The observer is registered here and removed in onDestroy, using the same instance held
        // in observerOnline.
        registerEventObserver();
        ids=new ArrayList<>();
        shuanxinLise=new ShuanxinLise();
        // Any broadcast with action Finals.ShuaXinGuWen triggers a reload through ShuanxinLise.
        // Because it is registered on the host activity, onDestroy must unregister it from
        // getActivity().
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Finals.ShuaXinGuWen);
        getActivity().registerReceiver(shuanxinLise, intentFilter);
    }

    @Override
    protected void setListener() {
        guwenExpandableListview.setOnChildClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Three header buttons open screens directly. zhineng_guwen is started for a result with
        // code 101, and onActivityResult answers that by reloading whatever the resultCode.
        switch (v.getId()) {
            case R.id.chaxun_guwen:
                startActivity(new Intent(getActivity(), ChaXunStudentActivity.class));
                break;
            case R.id.find_group:
                startActivity(new Intent(getActivity(), FindGroupActivity.class));
                break;
            case R.id.add_group:
                startActivity(new Intent(getActivity(), NewGroupActivity.class));
                break;

            case R.id.zhineng_guwen:
                startActivityForResult(new Intent(getActivity(), AllInformationActivity.class), 101);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {
            if (guWenBean.getMytecher().get(childPosition).getNumber().indexOf("t") == -1) {
                Intent intent1 = new Intent(getActivity(), UserDetailsActivity.class);
                intent1.putExtra("userId", guWenBean.getMytecher().get(childPosition).getId());
                startActivity(intent1);

            } else {
                Intent intent = new Intent(getActivity(), GuWenDetailsActivity.class);
                intent.putExtra("id", guWenBean.getMytecher().get(childPosition).getId());
                startActivity(intent);
            }

        }
        if (groupPosition == 1) {
            if (guWenBean.getMyappoint().get(childPosition).getNumber().indexOf("t") == -1) {
                Intent intent1 = new Intent(getActivity(), UserDetailsActivity.class);
                intent1.putExtra("userId", guWenBean.getMyappoint().get(childPosition).getId());
                startActivity(intent1);

            } else {
                Intent intent = new Intent(getActivity(), GuWenDetailsActivity.class);
                intent.putExtra("id", guWenBean.getMyappoint().get(childPosition).getId());
                startActivity(intent);
            }
        }
        if (groupPosition == 2) {
            if (guWenBean.getMyfollow().get(childPosition).getNumber().indexOf("t") == -1) {
                Intent intent1 = new Intent(getActivity(), UserDetailsActivity.class);
                intent1.putExtra("userId", guWenBean.getMyfollow().get(childPosition).getId());
                startActivity(intent1);

            } else {
                Intent intent = new Intent(getActivity(), GuWenDetailsActivity.class);
                intent.putExtra("id", guWenBean.getMyfollow().get(childPosition).getId());
                startActivity(intent);
            }
        }
        // Group 3 reads getXiaozu, the team list built in getMyJoinAllTeam. The child id is
        // therefore a team id, which opens a team chat.
        if (groupPosition == 3) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("sessionTypeEnum", SessionTypeEnum.Team);
            intent.putExtra("sessionId", guWenBean.getXiaozu().get(childPosition).getId());
            startActivity(intent);
        }
        if (groupPosition == 4) {
            ToastUtils.showSingleLongToast("wangye");
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        switch (requestTyep) {

            // Request type 0 is the queryMyStu call from getMyAddGuWen, the only request this
            // fragment sends.
            case 0:
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                guWenBean = null;
                guWenBean = GsonUtils.getInstance().fromJson(data, GuWenBean.class);
                this.data = data;
                // Team loading needs guWenBean already parsed, because its callback writes the
                // team group into it and builds the adapter from it.
                getMyJoinAllTeam();
                int i = 0;
                // Numbers from the three contact groups, taken in group order, become the accounts
                // passed to the online-state subscription. Teams are not included.
                for (i = 0; i < guWenBean.getMytecher().size(); i++) {
                    ids.add(guWenBean.getMytecher().get(i).getNumber());
                }
                for (i = 0; i < guWenBean.getMyappoint().size(); i++) {
                    ids.add(guWenBean.getMyappoint().get(i).getNumber());
                }
                for (i = 0; i < guWenBean.getMyfollow().size(); i++) {
                    ids.add(guWenBean.getMyfollow().get(i).getNumber());
                }
                subscribeOnlineStateEvent(ids);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onFail(int requestTyep) {
        // Only stops the refresh spinner. The list keeps whatever it showed before.
        if (requestTyep == 0) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    private void getMyAddGuWen() {

        // The token is read from SPUtils under "userToken". The reply returns to onSuccess or
        // onFail with request type 0, without a progress dialog.
        RequestBody formBody = new FormBody.Builder().add("token", SPUtils.getString("userToken")).build();
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "customer/queryMyStu", formBody);


    }

    /**
     * 获取我自己加入的所有群组
     */
    private void getMyJoinAllTeam() {

        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<Team>>() {
                    @Override
                    public void onResult(int code, List<Team> result, Throwable exception) {
                        // On a null team result the group gets one default-constructed entry
                        // rather than staying empty, so it still has one child.
                        List<GuWenBean.MytecherBean> list = new ArrayList<>();
                        if (result == null) {
                            list.add(new GuWenBean.MytecherBean());
                        } else {
                            for (int i = 0; i < result.size(); i++) {
                                GuWenBean.MytecherBean mytecherBean = new GuWenBean.MytecherBean();
                                mytecherBean.setId(result.get(i).getId());
                                Log.e("群组id", result.get(i).getId());
                                mytecherBean.setHeadimg(result.get(i).getIcon());
                                mytecherBean.setUsign(result.get(i).getIntroduce());
                                // The display name is the team name followed by its member count
                                // in parentheses, for example "Study(5)".
                                mytecherBean.setUsername(result.get(i).getName() + "(" + result.get(i).getMemberCount() + ")");
                                list.add(mytecherBean);
                            }

                        }

                        guWenBean.setXiaozu(list);
                        // A new adapter is built on every load, so the list reflects the whole
                        // refreshed bean including its team group.
                        guwenExpandableListview.setAdapter(new GuWenListviewAdapter(guWenBean));

                        // This check keeps each refresh from adding another copy of headerView.
                        if (guwenExpandableListview.getHeaderViewsCount() == 0) {
                            guwenExpandableListview.addHeaderView(headerView);
                        }

                        // Removes the default expand indicator.
                        guwenExpandableListview.setGroupIndicator(null);


                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                getMyAddGuWen();
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields against the root view returned by BaseFragment. Those fields
        // stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    // 订阅其他用户的在线状态
    public void subscribeOnlineStateEvent(List<String> accounts) {
        Log.e("客户界面订阅指定账号的在线状态事件", accounts.toString());
        // 创建订阅请求
        EventSubscribeRequest eventSubscribeRequest = new EventSubscribeRequest();
        // 设置订阅事件类型为“在线状态事件”类型
        eventSubscribeRequest.setEventType(NimOnlineStateEvent.EVENT_TYPE);
        // 设置所有被订阅用户的账号
        eventSubscribeRequest.setPublishers(accounts);
        // 设置订阅时间是 7 *24 * 3600
        eventSubscribeRequest.setExpiry(604800);
        // 设置首次更新立即同步
        eventSubscribeRequest.setSyncCurrentValue(true);

        // The callback only logs. A non-null result lists the accounts that could not be
        // subscribed, and nothing is retried.
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(eventSubscribeRequest).setCallback(new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int code, List<String> result, Throwable exception) {
                if (result != null) {
                    Log.e("部分账号订阅失败", result.toString());
                }
            }
        });

    }

    /**
     * Accounts collected from server responses for the online-state subscription.
     */
    List<String> ids;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from initView are released with the same instances. Passing false to
        // observeEventChanged removes the observer.
        getActivity().unregisterReceiver(shuanxinLise);
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(this.observerOnline, false);

    }

    /**
     * 注册订阅的事件的观察者，这里为用户的在线状态事件
     */
    private void registerEventObserver() {
        // 监听在线状态的改变
        observerOnline = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                Log.e("~~~~~~", "在线状态发生了改变");
                // Only events that NimOnlineStateEvent recognises as online-state events are
                // passed on.
                List<Event> onlineStateEvents = new ArrayList<>();
                for (int i = 0; i < events.size(); i++) {
                    Event e1 = events.get(i);
                    if (NimOnlineStateEvent.isOnlineStateEvent(e1)) {
                        onlineStateEvents.add(e1);
                    }
                }
                receivedOnlineStateEvents(onlineStateEvents);
            }
        };

        NIMClient.getService(EventSubscribeServiceObserver.class)
                .observeEventChanged(observerOnline, true);

    }

    Observer<List<Event>> observerOnline;

    /**
     * 收到在线状态事件
     *
     * @param events 在线状态事件
     */
    private void receivedOnlineStateEvents(List<Event> events) {
        for (Event event : events) {
            if (NimOnlineStateEvent.isOnlineStateEvent(event) && guwenExpandableListview != null) {

            }
        }


    }


    ShuanxinLise shuanxinLise;

    /**
     * Reloads the list for any intent it receives, ignoring the intent's contents.
     */
    class ShuanxinLise extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("进入了顾问广播", "````````````");
            getMyAddGuWen();

        }
    }


}
