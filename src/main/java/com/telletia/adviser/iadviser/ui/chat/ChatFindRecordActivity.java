/*
 * Lets the user search the messages of one P2P chat session and jump to a chosen message. The
 * session id comes from the launching intent. Each edit of the input field either hides the result
 * views, when the trimmed text is empty, or runs a session search through the NIM message service.
 * Results show at once in a FindRecord_P2P_Adapter; then the session account's user info is
 * fetched, its avatar is loaded with Glide, and the adapter is rebuilt with the bitmap. Tapping a
 * row opens ChatActivity for the same session at the tapped message and finishes this screen.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.FindRecord_P2P_Adapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

public class ChatFindRecordActivity extends BaseActivity {
    /**
     * These three fields are filled in by ChatFindRecordActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.chat_record_edit_input)
    EditText chat_record_edit_input;
    @BindView(R.id.chat_record_listview)
    ListView chat_record_listview;
    @BindView(R.id.chat_record_text_meijieguo)
    TextView chat_record_text_meijieguo;
    /**
     * sessionId is used both as the session to search and as the account whose avatar is fetched.
     */
    String sessionId;
    /**
     * msgIndexRecordList holds the latest search results; shownRecordList is the list the current
     * adapter was built from, and each assignment below points both at the same list.
     */
    List<MsgIndexRecord> msgIndexRecordList;
    List<MsgIndexRecord> shownRecordList;



    @Override
    protected int getLayoutID() {
        return R.layout.activity_chatfindrecord;
    }

    @Override
    protected void getIntents() {
        // The key "sessionId" must match the extra the caller supplies; the same key is used when
        // opening ChatActivity.
        sessionId = getIntent().getStringExtra("sessionId");
        Log.e("sessionId", sessionId);
    }

    @Override
    protected void setListener() {
        chat_record_edit_input.addTextChangedListener(textWatcher);

    }

    /**
     * Only afterTextChanged acts, and it runs after every edit, so each keystroke with non-blank
     * text starts a new search.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input counts as empty: "  " trims to length 0, so both result views
            // are hidden and no search runs, while the previous adapter stays set but invisible.
            if (chat_record_edit_input.getText().toString().trim().length() == 0) {
                chat_record_text_meijieguo.setVisibility(View.GONE);
                chat_record_listview.setVisibility(View.GONE);
            } else {
                // The untrimmed text is passed on, so " hi" and "hi" are sent as different
                // queries.
                getRecordBySid(chat_record_edit_input.getText().toString());
            }
        }
    };


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Registered once; the listener reads shownRecordList at click time, so it matches
        // whichever adapter is current.
        chat_record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the chat at the tapped message, then finishes so that Back from the chat
                // does not return to the search screen.
                Intent intent = new Intent(ChatFindRecordActivity.this, ChatActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
                // position indexes shownRecordList, the list the current adapter shows; both are
                // set together.
                intent.putExtra("message", shownRecordList.get(position).getMessage());
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * 在当前会话中按关键字搜索聊天记录
     *
     * @param query 搜索关键字
     */

    private void getRecordBySid(String query) {
        // The search is limited to P2P sessions with this sessionId; the result arrives later
        // through the callback.
        NIMClient.getService(MsgService.class)
                .searchSession(query, SessionTypeEnum.P2P, sessionId)
                .setCallback(new RequestCallback<List<MsgIndexRecord>>() {
                    @Override
                    public void onSuccess(List<MsgIndexRecord> param) {
                        // A null or empty result is handled the same way as onFailed: the
                        // no-result text is shown and the list is hidden.
                        if (param == null || param.size() == 0) {
                            chat_record_text_meijieguo.setVisibility(View.VISIBLE);
                            chat_record_listview.setVisibility(View.GONE);
                            // The message reads the input again when the callback runs, so if the
                            // user has typed more since the search started, it quotes the newer
                            // text.
                            chat_record_text_meijieguo.setText("未找到''" + chat_record_edit_input.getText().toString() + "''的相关结果");
                        } else {
                            chat_record_text_meijieguo.setVisibility(View.GONE);
                            chat_record_listview.setVisibility(View.VISIBLE);
                            // The results show at once without the avatar; the adapter is built
                            // again with the bitmap once it arrives.
                            msgIndexRecordList = param;
                            shownRecordList = msgIndexRecordList;
                            chat_record_listview.setAdapter(new FindRecord_P2P_Adapter(shownRecordList, ChatFindRecordActivity.this, null));
                            getUserPicBySid(sessionId);
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        chat_record_text_meijieguo.setVisibility(View.VISIBLE);
                        chat_record_listview.setVisibility(View.GONE);
                        chat_record_text_meijieguo.setText("未找到''" + chat_record_edit_input.getText().toString() + "''的相关结果");

                    }

                    // An exception changes nothing on screen; whatever state was shown stays.
                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }


    /**
     * 根据sid获取用户信息(包括头像)
     *
     * @param account 用户的ACCID
     */
    private void getUserPicBySid(String account) {
        // fetchUserInfo takes a list of accounts, so the single account is wrapped in one.
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        // The fetch finishes asynchronously; if the activity has already been
                        // destroyed, it returns before starting a Glide load or touching the list
                        // view.
                        if (isDestroyed()) {
                            return;
                        }
                        // The raw callback is cast to the list that fetchUserInfo delivers; only
                        // its first entry, for the one requested account, is used.
                        List<UserInfoProvider.UserInfo> userInfo = (List<UserInfoProvider.UserInfo>) param;

                        UserInfoProvider.UserInfo userInfo1 = userInfo.get(0);
                        // The avatar URL is Finals.IMAGE_URL followed directly by the avatar value
                        // from the user info.
                        Glide.with(ChatFindRecordActivity.this).asBitmap()
                                .load(Finals.IMAGE_URL + userInfo1.getAvatar()).
                                into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // A fresh adapter is built with the stored results and the
                                        // avatar bitmap.
                                        shownRecordList = msgIndexRecordList;
                                        chat_record_listview.setAdapter(new FindRecord_P2P_Adapter(shownRecordList, ChatFindRecordActivity.this, resource));
                                    }
                                });
                    }

                    // Failure and exception leave the results without the avatar.
                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }


}
