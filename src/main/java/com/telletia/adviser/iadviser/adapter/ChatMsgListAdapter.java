/*
 * Turns a list of NetEase IM messages into ListView rows for one chat screen. The layout for each
 * row depends on the message type and on whether the message was sent or received. getView
 * inflates a fresh row every time and fills in avatars, sender names, text, images, video
 * thumbnails, audio players, locations and custom cards. It also wires taps to detail, map,
 * image-viewer and video-player screens. Private helpers read cached user info for avatars and
 * names, open the map only for non-zero coordinates, and fetch a sender's profile before opening
 * their detail screen. The caller's message list is stored as passed, so rows show whatever it
 * holds when the list redraws.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.MapViewActivity;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.ChatAudioBean;
import com.telletia.adviser.iadviser.bean.ChatImageBean;
import com.telletia.adviser.iadviser.bean.ChatShiPinBean;
import com.telletia.adviser.iadviser.bean.ChatWeiZhiBean;
import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.ui.chat.AvchatVideoPlayActivity;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.my.mystudent02.StudentDataActivity;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.ImageViewActivity;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.ChatOnPlay;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.TimeUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgListAdapter extends BaseAdapter {

    /**
     * Used to inflate every layout, to load images through Glide and to start every activity the
     * rows open. Because startActivity is called on it without FLAG_ACTIVITY_NEW_TASK, it needs to
     * be an Activity context.
     */
    Context context;
    /**
     * The caller's list, stored without copying. Row count and row content are read straight from
     * it, so it must not be null.
     */
    List<IMMessage> msgBeanList;
    /**
     * Overwritten with the current message's uuid whenever an ordinary (non-call,
     * non-notification) row passes the duplicate check in getView.
     */
    String msguid;
    /**
     * Name of the other party in the chat. It is shown as the sender name on custom type "1"
     * body-data cards.
     */
    String duifangName;

    /**
     * Parameters come in the order list, context, name, which differs from the field order; none
     * of them is checked for null.
     */
    public ChatMsgListAdapter(List<IMMessage> msgBeanList, Context context, String duifangName) {
        this.msgBeanList = msgBeanList;
        this.context = context;
        this.duifangName = duifangName;
    }

    @Override
    public int getCount() {
        return msgBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return msgBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a message's id changes when messages are inserted or
        // removed before it.
        return i;
    }

    /**
     * Announces 18 view types, but getItemViewType is not overridden, so BaseAdapter's default of
     * 0 applies to every row. getView inflates a new layout in each branch rather than filling
     * convertView.
     */
    @Override
    public int getViewTypeCount() {
        return 18;
    }

    /**
     * Builds the row for position i from scratch. Call records and team notifications are handled
     * first; every other message goes through a switch on message type. Layouts are inflated with
     * a null parent, so layout_ attributes on their XML roots are ignored. Rows with nothing to
     * show come back as a bare empty View, never null.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup parent2) {
        View view = convertView;
        final IMMessage imMessage = msgBeanList.get(i);
        CircleImageView user_pic_in;
        TextView userName_video_out;
        CircleImageView item_msg_text_userPic;
        RelativeLayout liner_paly;
        // Call records: the attachment is serialised to JSON and parsed into ChatShiPinBean to
        // read the call duration. A duration of 0 shows the cancelled label instead of a length.
        if (imMessage.getMsgType() == MsgTypeEnum.avchat) {
            if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_avchat_out, null);
                TextView chat_vido_time = (TextView) view.findViewById(R.id.chat_vido_time);
                CircleImageView chat_msg_touxian = (CircleImageView) view.findViewById(R.id.chat_msg_touxian);
                // Outgoing rows take the avatar from the static bitmap held by LoginActivity
                // rather than loading it from the sender's account.
                chat_msg_touxian.setImageBitmap(LoginActivity.userPic);

                Gson gson = new Gson();
                ChatShiPinBean chatAudioBean = gson.fromJson(imMessage.getAttachment().toJson(true).toString(), ChatShiPinBean.class);
                if (chatAudioBean.getData().getDuration() == 0) {
                    chat_vido_time.setText("已取消");
                } else {
                    // The outgoing call row prints the raw duration number, while the incoming row
                    // formats the same value with TimeUtils.secToTime.
                    chat_vido_time.setText("聊天时长 " + " " + chatAudioBean.getData().getDuration());
                }

            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_avchat_in, null);

                user_pic_in = view.findViewById(R.id.user_pic_in);

                // getUserImage builds the avatar URL from the sender's locally stored profile;
                // Glide is bound to the parent's context here.
                Glide.with(parent2.getContext()).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);

                TextView chat_vido_time_in = (TextView) view.findViewById(R.id.chat_vido_time_in);
                Gson gson = new Gson();
                ChatShiPinBean chatAudioBean = gson.fromJson(imMessage.getAttachment().toJson(true).toString(), ChatShiPinBean.class);
                Log.e("adapter", imMessage.getAttachment().toJson(true));
                if (chatAudioBean.getData().getDuration() == 0) {
                    chat_vido_time_in.setText("已取消");
                } else {
                    chat_vido_time_in.setText("聊天时长 " + " " + TimeUtils.secToTime(chatAudioBean.getData().getDuration()));
                }

            }
        } else if (imMessage.getMsgType() == MsgTypeEnum.notification) {

            // Team notifications: the attachment is cast to NotificationAttachment and its type
            // picks the text. Types not listed in the switch leave the text empty, so the row
            // shows an empty label.
            view = LayoutInflater.from(context).inflate(R.layout.msg_notification, null);
            TextView textNotification = (TextView) view.findViewById(R.id.textNotification);

            String text = "";
            NotificationAttachment attachment = (NotificationAttachment) imMessage.getAttachment();
            switch (attachment.getType()) {
                case InviteMember:
                    MemberChangeAttachment memberChangeAttachment1 = (MemberChangeAttachment) attachment;
                    Log.e("lalal InviteMember ", memberChangeAttachment1.getTargets().toString());
                    // Only the first target is named, so an invite of several members reads as one
                    // person. getTargets must hold at least one entry, or get(0) throws.
                    text = getUserName(memberChangeAttachment1.getTargets().get(0)) + "被邀请加入了该群";
                    break;
                case KickMember:
                    MemberChangeAttachment memberChangeAttachment11 = (MemberChangeAttachment) attachment;
                    text = getUserName(memberChangeAttachment11.getTargets().get(0)) + "被移除该群聊";
                    break;
                case LeaveTeam:
                    // For LeaveTeam the leaving member is the message sender, not a target in the
                    // attachment.
                    text = getUserName(imMessage.getFromAccount()) + "离开了该群聊";
                    break;
                case UpdateTeam:

                    UpdateTeamAttachment updateTeamAttachment = (UpdateTeamAttachment) attachment;
                    Log.e("lalal UpdateTeam ", updateTeamAttachment.getValue().toString());
                    // Name and introduction changes quote the new value, and an icon change gets a
                    // fixed text. Any other field hides the label; setText after the switch then
                    // fills a hidden view with an empty string.
                    switch (updateTeamAttachment.getField()) {
                        case Name:
                            text = "群主把群名称改为:  " + updateTeamAttachment.getValue().toString();
                            break;
                        case ICON:
                            text = "群主修改了群头像";
                            break;
                        case Introduce:
                            text = "群主把群简介改为  :" + updateTeamAttachment.getValue().toString();
                            break;
                        default:
                            textNotification.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case DismissTeam:
                    text = "该群已被解散";
                    break;
                case PassTeamApply:
                    MemberChangeAttachment memberChangeAttachment102 = (MemberChangeAttachment) attachment;
                    Log.e("lalal InviteMember ", memberChangeAttachment102.getTargets().toString());
                    text = getUserName(memberChangeAttachment102.getTargets().get(0)) + "通过审核加入了该群~";
                    break;
            }

            textNotification.setText(text);
        } else {
            // A row becomes an empty View when the previous message's uuid is the same String
            // object. == compares references, not the text.
            if (i > 0 && msgBeanList.get(i - 1).getUuid() == imMessage.getUuid()) {
                return new View(context);
            }else {msguid = imMessage.getUuid();}
            // A read receipt is requested for every incoming ordinary message each time its row is
            // built, so the call repeats whenever the list redraws that row.
            if (imMessage.getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(imMessage.getSessionId(), imMessage);
            }
            switch (imMessage.getMsgType()) {
                // Outgoing and incoming text rows differ only in layout and view ids. Both cap the
                // bubble at two thirds of the device width with integer division first: 1080 px
                // gives 1080 / 3 * 2 = 720, and 1000 px gives 333 * 2 = 666.
                case text:
                    if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_msg_text_out, null);
                        EmojiconTextView item_msg_text_send_text = (EmojiconTextView) view.findViewById(R.id.item_msg_text_send_text);
                        item_msg_text_userPic = (CircleImageView) view.findViewById(R.id.item_msg_text_userPic);
                        Glide.with(context).load(getUserImage(imMessage.getFromAccount())).into(item_msg_text_userPic);
                        item_msg_text_send_text.setMaxWidth(AppUtils.getDeviceWidth() / 3 * 2);
                        item_msg_text_send_text.setText(imMessage.getContent());
                        TextView userName = (TextView) view.findViewById(R.id.tv_item_userName);

                        // Sender names appear only outside one-to-one sessions. In P2P chats the
                        // name view is hidden; otherwise NIMClientUtil fills it from the account
                        // id.
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            userName.setVisibility(View.GONE);
                        } else {
                            userName.setVisibility(View.VISIBLE);
                            NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                        }
                        // Tapping the avatar fetches the sender's profile through getUid, which
                        // may then open a detail screen.
                        item_msg_text_userPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUid(imMessage.getFromAccount());
                            }
                        });
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.item_msg_text_in, null);
                        EmojiconTextView item_msg_text_text = (EmojiconTextView) view.findViewById(R.id.item_msg_text_text);
                        user_pic_in = (CircleImageView) view.findViewById(R.id.user_pic_in);
                        Glide.with(context).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);
                        TextView userName = (TextView) view.findViewById(R.id.tv_in_userName);

                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            userName.setVisibility(View.GONE);
                        } else {
                            userName.setVisibility(View.VISIBLE);
                            NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                        }
                        item_msg_text_text.setMaxWidth(AppUtils.getDeviceWidth() / 3 * 2);
                        item_msg_text_text.setText(imMessage.getContent());

                        user_pic_in.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUid(imMessage.getFromAccount());
                            }
                        });

                    }

                    break;
                case image:
                    // Images: the attachment JSON is mapped onto ChatImageBean for url, width and
                    // height. Without a url the row is an empty View and no layout is inflated.
                    Gson gson0 = new Gson();
                    final ChatImageBean chatImageBean = gson0.fromJson(imMessage.getAttachment().toJson(true), ChatImageBean.class);
                    if (chatImageBean.getUrl() == null) {
                        return new View(context);
                    } else {
                        if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                            view = LayoutInflater.from(context).inflate(R.layout.item_msg_image_out, null);
                            ImageView item_msg_text_send_image = (ImageView) view.findViewById(R.id.item_msg_text_send_image);
                            CircleImageView item_msg_image_userPic = (CircleImageView) view.findViewById(R.id.item_msg_image_userPic);
                            item_msg_image_userPic.setImageBitmap(LoginActivity.userPic);
                            TextView userName = (TextView) view.findViewById(R.id.tv_img_userName);
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                userName.setVisibility(View.GONE);
                            } else {
                                userName.setVisibility(View.VISIBLE);
                                NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                            }
                            // Requests the attachment download with the thumbnail flag on every
                            // bind, while the displayed picture is loaded by Glide from the url.
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);
                            // Images wider than half the screen are scaled to half the screen
                            // width, keeping their aspect ratio. With wScreen 1080 and a 1200 x
                            // 800 image, width is 540 and height is (int)(800 * (540f / 1200)) =
                            // 360. Narrower images keep their own width and height. Both paths
                            // show a placeholder while loading and an error drawable on failure.
                            if (chatImageBean.getW() > Finals.wScreen / 2) {
                                Glide.with(context).load(chatImageBean.getUrl()).apply(new RequestOptions().override(Finals.wScreen / 2, (int) (chatImageBean.getH() * ((float) (Finals.wScreen / 2) / chatImageBean.getW()))).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_send_image);
                            } else {
                                Log.e("图片路径", chatImageBean.getUrl());
                                Glide.with(context).load(chatImageBean.getUrl()).apply(new RequestOptions().override(chatImageBean.getW(), chatImageBean.getH()).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_send_image);
                            }
                            item_msg_image_userPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });

                        } else {
                            view = LayoutInflater.from(context).inflate(R.layout.item_msg_image_in, null);
                            user_pic_in = (CircleImageView) view.findViewById(R.id.user_pic_in);
                            // Incoming image rows set the avatar through NIMClientUtil with
                            // SETIMAGE instead of Glide and getUserImage.
                            NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETIMAGE, imMessage.getFromAccount(), user_pic_in);
                            ImageView item_msg_text_in_image = (ImageView) view.findViewById(R.id.item_msg_text_in_image);
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);
                            TextView userName = (TextView) view.findViewById(R.id.tv_img_userName);
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                userName.setVisibility(View.GONE);
                            } else {
                                userName.setVisibility(View.VISIBLE);
                                NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                            }
                            if (chatImageBean.getW() > Finals.wScreen / 2) {
                                Glide.with(context).load(chatImageBean.getUrl()).apply(new RequestOptions().override(Finals.wScreen / 2, (int) (chatImageBean.getH() * ((float) (Finals.wScreen / 2) / chatImageBean.getW()))).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_in_image);
                            } else {
                                Glide.with(context).load(chatImageBean.getUrl()).apply(new RequestOptions().override(chatImageBean.getW(), chatImageBean.getH()).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_in_image);
                            }

                            user_pic_in.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });
                        }
                        // Set on the whole row after either branch, so a tap anywhere opens
                        // ImageViewActivity with the url under "data". The avatar is the
                        // exception, since its own listener takes its taps.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ImageViewActivity.class);
                                intent.putExtra("data", chatImageBean.getUrl());
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;

                case avchat:
                    break;
                case audio:
                    Log.e("语音文件路径", imMessage.getAttachment().toJson(true));
                    // Audio rows parse the attachment into ChatAudioBean. The length label is
                    // getDur() divided by 1000, followed by two apostrophes as a seconds mark.
                    if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_msg_audio_out, null);
                        CircleImageView item_msg_audio_out_userpic = (CircleImageView) view.findViewById(R.id.item_msg_audio_out_userpic);
                        item_msg_audio_out_userpic.setImageBitmap(LoginActivity.userPic);
                        final TextView item_msg_text_audio_image = (TextView) view.findViewById(R.id.item_msg_audio_out_text);
                        TextView item_msg_audio_out_time = (TextView) view.findViewById(R.id.item_msg_audio_out_time);
                        TextView userName = (TextView) view.findViewById(R.id.userName);
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            userName.setVisibility(View.GONE);
                        } else {
                            userName.setVisibility(View.VISIBLE);
                            NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                        }
                        final ImageView item_msg_audio_out_image = (ImageView) view.findViewById(R.id.item_msg_audio_out_image);

                        Gson gson = new Gson();
                        final ChatAudioBean chatAudioBean = gson.fromJson(imMessage.getAttachment().toJson(true), ChatAudioBean.class);
                        item_msg_audio_out_time.setText(chatAudioBean.getDur() / 1000 + "''");
                        Log.e("音频路径", chatAudioBean.getUrl());
                        item_msg_audio_out_image.setImageResource(R.drawable.chat_frame_out);
                        // The chat_frame_out drawable is cast to AnimationDrawable, so that
                        // resource must be an animation list; frame 0 serves as the idle image.
                        final AnimationDrawable animationDrawable = (AnimationDrawable) item_msg_audio_out_image.getDrawable();
                        // Each bind creates a new ChatOnPlay for the url. The click listener and
                        // the completion callback both capture this instance and this row's
                        // animation, so playback state lives only with this row's views.
                        final ChatOnPlay chatOnPlay = new ChatOnPlay(context, chatAudioBean.getUrl());
                        chatOnPlay.setOnCompletionLisener(new ChatOnPlay.OnCompletionLisener() {
                            @Override
                            public void onCompletion() {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                            }
                        });
                        item_msg_text_audio_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap while playing resets the animation to frame 0 and stops
                                // playback; any other tap starts both. When playback ends on its
                                // own, the completion callback resets the animation the same way.
                                if (chatOnPlay.isPlaying()) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    chatOnPlay.chatPlayStop();
                                } else {
                                    animationDrawable.start();
                                    chatOnPlay.chatPlayStart();
                                }

                            }
                        });
                        item_msg_audio_out_userpic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUid(imMessage.getFromAccount());
                            }
                        });

                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.item_msg_audio_in, null);
                        user_pic_in = (CircleImageView) view.findViewById(R.id.user_pic_in);

                        Glide.with(parent2.getContext()).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);

                        final TextView item_msg_text_audio_image = (TextView) view.findViewById(R.id.item_msg_audio_in_text);
                        TextView item_msg_audio_in_time = (TextView) view.findViewById(R.id.item_msg_audio_in_time);
                        TextView userName = (TextView) view.findViewById(R.id.userName);
                        // Hidden first; the session check right after decides the final
                        // visibility.
                        userName.setVisibility(View.GONE);

                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            userName.setVisibility(View.GONE);
                        } else {
                            userName.setVisibility(View.VISIBLE);
                            NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                        }

                        final ImageView item_msg_audio_in_image = (ImageView) view.findViewById(R.id.item_msg_audio_in_image);
                        Gson gson = new Gson();
                        final ChatAudioBean chatAudioBean = gson.fromJson(imMessage.getAttachment().toJson(true), ChatAudioBean.class);
                        item_msg_audio_in_time.setText(chatAudioBean.getDur() / 1000 + "''");
                        final ChatOnPlay chatOnPlay = new ChatOnPlay(context, chatAudioBean.getUrl());
                        item_msg_audio_in_image.setImageResource(R.drawable.chat_frame_in);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) item_msg_audio_in_image.getDrawable();
                        chatOnPlay.setOnCompletionLisener(new ChatOnPlay.OnCompletionLisener() {
                            @Override
                            public void onCompletion() {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                            }
                        });
                        item_msg_text_audio_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (chatOnPlay.isPlaying()) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    chatOnPlay.chatPlayStop();
                                } else {
                                    animationDrawable.start();
                                    chatOnPlay.chatPlayStart();
                                }
                            }
                        });

                        user_pic_in.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUid(imMessage.getFromAccount());
                            }
                        });
                    }
                    break;
                case video:
                    Log.e("短视频链接=", imMessage.getAttachment().toJson(true));
                    Gson gson1 = new Gson();
                    // Videos are parsed with ChatImageBean too, because the fields used are url,
                    // width and height. A missing url gives an empty View.
                    final ChatImageBean chatImageBean2 = gson1.fromJson(imMessage.getAttachment().toJson(true), ChatImageBean.class);
                    if (chatImageBean2.getUrl() == null) {
                        return new View(context);
                    } else {
                        if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                            view = LayoutInflater.from(context).inflate(R.layout.item_msg_video_out, null);
                            userName_video_out = (TextView) view.findViewById(R.id.userName_video_out);
                            liner_paly = (RelativeLayout) view.findViewById(R.id.liner_paly);
                            ImageView item_msg_text_send_video = (ImageView) view.findViewById(R.id.item_msg_text_send_video);
                            CircleImageView item_msg_image_userPic = (CircleImageView) view.findViewById(R.id.item_msg_image_userPic);
                            if (chatImageBean2.getW() > Finals.wScreen / 2) {
                                // frame(3000) asks Glide for the frame 3000 microseconds into the
                                // video, centre-cropped, as a thumbnail. The half-screen size rule
                                // is the same as for images.
                                Glide.with(context).load(chatImageBean2.getUrl()).apply(new RequestOptions().centerCrop().frame(3000).override(Finals.wScreen / 2, (int) (chatImageBean2.getH() * ((float) (Finals.wScreen / 2) / chatImageBean2.getW()))).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_send_video);
                            } else {
                                Glide.with(context).load(chatImageBean2.getUrl()).apply(new RequestOptions().centerCrop().frame(3000).override(chatImageBean2.getW(), chatImageBean2.getH()).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_send_video);
                            }
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                userName_video_out.setVisibility(View.GONE);
                            } else {
                                userName_video_out.setVisibility(View.VISIBLE);
                                NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName_video_out);
                            }
                            item_msg_image_userPic.setImageBitmap(LoginActivity.userPic);
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);

                            //设置相应视频以配比方式显示
                            ViewGroup.LayoutParams para = item_msg_text_send_video.getLayoutParams();
                            // Applies the same half-screen scaling to the thumbnail's and the
                            // container's layout params, so the container box matches the
                            // thumbnail exactly. With wScreen 1080 and a 1920 x 1080 video, both
                            // become 540 x (int)(1080 * 0.28125) = 303.
                            int heightss, widthss;
                            if (chatImageBean2.getW() > Finals.wScreen / 2) {
                                para.height = (int) (chatImageBean2.getH() * ((float) (Finals.wScreen / 2) / chatImageBean2.getW()));
                                heightss = (int) (chatImageBean2.getH() * ((float) (Finals.wScreen / 2) / chatImageBean2.getW()));
                                para.width = Finals.wScreen / 2;
                                widthss = Finals.wScreen / 2;
                            } else {
                                para.height = chatImageBean2.getH();
                                heightss = chatImageBean2.getH();
                                para.width = chatImageBean2.getW();
                                widthss = chatImageBean2.getW();
                            }
                            item_msg_text_send_video.setLayoutParams(para);
                            ViewGroup.LayoutParams layoutparams = liner_paly.getLayoutParams();
                            layoutparams.width = widthss;
                            layoutparams.height = heightss;
                            liner_paly.setLayoutParams(layoutparams);

                            // Tapping the container opens AvchatVideoPlayActivity with the url
                            // under "path"; the other extras are filled from the same url.
                            liner_paly.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("点击视频", "111111111111111");
                                    Intent intent = new Intent(context, AvchatVideoPlayActivity.class);
                                    intent.putExtra("path", chatImageBean2.getUrl());
                                    intent.putExtra("size", chatImageBean2.getUrl());
                                    intent.putExtra("w", chatImageBean2.getUrl());
                                    intent.putExtra("h", chatImageBean2.getUrl());
                                    context.startActivity(intent);
                                }
                            });
                            // A 39 dp play icon is built in code and centred in the container.
                            // Since the row is inflated fresh on each bind, the container holds
                            // only one such icon.
                            ImageView imageView = new ImageView(context);
                            imageView.setImageResource(R.mipmap.shipinxiaoxi_bofangjian);

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(context.getResources(), 39), AppUtils.dpToPx(context.getResources(), 39));
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            liner_paly.addView(imageView, params);

                            item_msg_image_userPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });
                        } else {
                            // Incoming video mirrors the outgoing branch. It sets the click
                            // listener before sizing, passes only "path", and loads the avatar
                            // with Glide.
                            view = LayoutInflater.from(context).inflate(R.layout.item_msg_video_in, null);
                            user_pic_in = (CircleImageView) view.findViewById(R.id.user_pic_in);
                            TextView userName = (TextView) view.findViewById(R.id.userName);
                            ImageView item_msg_text_in_video = (ImageView) view.findViewById(R.id.item_msg_text_in_video);
                            RelativeLayout lin_video = view.findViewById(R.id.lin_video);
                            lin_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("点击视频", "111111111111111");
                                    Intent intent = new Intent(context, AvchatVideoPlayActivity.class);
                                    intent.putExtra("path", chatImageBean2.getUrl());
                                    context.startActivity(intent);
                                }
                            });
                            if (chatImageBean2.getW() > Finals.wScreen / 2) {
                                Glide.with(context).load(chatImageBean2.getUrl()).apply(new RequestOptions().centerCrop().frame(3000).override(Finals.wScreen / 2, (int) (chatImageBean2.getH() * ((float) (Finals.wScreen / 2) / chatImageBean2.getW()))).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_in_video);
                            } else {
                                Glide.with(context).load(chatImageBean2.getUrl()).apply(new RequestOptions().centerCrop().frame(3000).override(chatImageBean2.getW(), chatImageBean2.getH()).placeholder(R.drawable.yujiazai).error(R.mipmap.pic_jiazaishibai_icon)).into(item_msg_text_in_video);
                            }

                            Glide.with(parent2.getContext()).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                userName.setVisibility(View.GONE);
                            } else {
                                userName.setVisibility(View.VISIBLE);
                                NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                            }
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);

                            //设置相应视频以配比方式显示
                            ViewGroup.LayoutParams para = item_msg_text_in_video.getLayoutParams();
                            int heightss, widthss;
                            if (chatImageBean2.getW() > Finals.wScreen / 2) {
                                para.height = (int) (chatImageBean2.getH() * ((float) (Finals.wScreen / 2) / chatImageBean2.getW()));
                                heightss = (int) (chatImageBean2.getH() * ((float) (Finals.wScreen / 2) / chatImageBean2.getW()));
                                para.width = Finals.wScreen / 2;
                                widthss = Finals.wScreen / 2;
                            } else {
                                para.height = chatImageBean2.getH();
                                heightss = chatImageBean2.getH();
                                para.width = chatImageBean2.getW();
                                widthss = chatImageBean2.getW();
                            }
                            item_msg_text_in_video.setLayoutParams(para);
                            ViewGroup.LayoutParams layoutparams = lin_video.getLayoutParams();
                            layoutparams.width = widthss;
                            layoutparams.height = heightss;
                            lin_video.setLayoutParams(layoutparams);
                            ImageView imageView = new ImageView(context);
                            imageView.setImageResource(R.mipmap.shipinxiaoxi_bofangjian);

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(context.getResources(), 39), AppUtils.dpToPx(context.getResources(), 39));
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            lin_video.addView(imageView, params);

                            user_pic_in.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });
                        }
                    }

                    break;
                case file:
                    break;
                case tip:
                    // Tips reuse the notification layout; the message content is passed through
                    // TimeUtils.getTime02 and the result is shown.
                    view = LayoutInflater.from(context).inflate(R.layout.msg_notification, null);
                    TextView textNotification = (TextView) view.findViewById(R.id.textNotification);
                    String content = TimeUtils.getTime02(imMessage.getContent());

                    textNotification.setText(content);
                    break;
                case notification:
                    break;
                case location:
                    Gson gson = new Gson();
                    // Location rows read lat, lng and title from ChatWeiZhiBean. Tapping the map
                    // area calls toMapActivity, which does nothing when either coordinate is zero.
                    final ChatWeiZhiBean chatWeiZhiBean = gson.fromJson(imMessage.getAttachment().toJson(true), ChatWeiZhiBean.class);
                    if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_weizhi_out, null);
                        TextView chat_text_weizhi = (TextView) view.findViewById(R.id.chat_text_weizhi);
                        view.findViewById(R.id.lin_map).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toMapActivity(chatWeiZhiBean.getLat(), chatWeiZhiBean.getLng());
                            }
                        });
                        item_msg_text_userPic = (CircleImageView) view.findViewById(R.id.chat_text_weizhi_userpic);
                        Glide.with(parent2.getContext()).load(getUserImage(imMessage.getFromAccount())).into(item_msg_text_userPic);
                        TextView userName = (TextView) view.findViewById(R.id.userName);
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            userName.setVisibility(View.GONE);
                        } else {
                            userName.setVisibility(View.VISIBLE);
                            NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                        }

                        chat_text_weizhi.setText(chatWeiZhiBean.getTitle());
                        Log.e("位置信息", imMessage.getAttachment().toJson(true));
                        item_msg_text_userPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUid(imMessage.getFromAccount());
                            }
                        });
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.item_weizhi_in, null);
                        user_pic_in = (CircleImageView) view.findViewById(R.id.user_pic_in);

                        Glide.with(parent2.getContext()).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);

                        TextView chat_text_weizhi_in = (TextView) view.findViewById(R.id.chat_text_weizhi_in);
                        chat_text_weizhi_in.setText(chatWeiZhiBean.getTitle());
                        TextView userName = (TextView) view.findViewById(R.id.userName);
                        view.findViewById(R.id.lin_map).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toMapActivity(chatWeiZhiBean.getLat(), chatWeiZhiBean.getLng());
                            }
                        });
                        if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                            userName.setVisibility(View.GONE);
                        } else {
                            userName.setVisibility(View.VISIBLE);
                            NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                        }
                        Log.e("位置信息", imMessage.getAttachment().toJson(true));
                        user_pic_in.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUid(imMessage.getFromAccount());
                            }
                        });
                    }

                    break;
                case robot:
                    break;
                case custom:
                    try {
                        // Custom messages need a "data" object whose string "type" picks the card:
                        // "0" is a contact card, "1" a shared body-data card, "2" a class card.
                        // Bad JSON or a missing key throws JSONException, and the catch below
                        // returns an empty View. Any other type leaves view unassigned, so the
                        // final check also gives an empty View.
                        JSONObject jsonObject = new JSONObject(imMessage.getAttachment().toJson(true));
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getString("type").equals("0")) {
                            if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                                view = LayoutInflater.from(context).inflate(R.layout.item_msg_custom_mp_out, null);
                            } else {
                                view = LayoutInflater.from(context).inflate(R.layout.item_msg_custom_mp_in, null);
                            }
                            CircleImageView send_pic = (CircleImageView) view.findViewById(R.id.send_pic);

                            TextView sendName = (TextView) view.findViewById(R.id.sendName);
                            TextView sendId = (TextView) view.findViewById(R.id.sendId);

                            ImageView user_pic = (ImageView) view.findViewById(R.id.user_pic);

                            // The card picture is Finals.IMAGE_URL plus data's userPic. user_pic
                            // shows the message sender's own avatar instead.
                            Glide.with(context).load(Finals.IMAGE_URL + data.getString("userPic")).into(send_pic);

                            Glide.with(context).load(getUserImage(imMessage.getFromAccount())).into(user_pic);

                            // The display name comes from NIMClientUtil.getUserRemarks with the
                            // card's userName and tnumber; the ID line shows tnumber itself.
                            String remarks = NIMClientUtil.getInstance().getUserRemarks(data.getString("userName"), data.getString("tnumber"));
                            sendName.setText(remarks);
                            sendId.setText("ID:" + data.getString("tnumber"));

                            final JSONObject finalData = data;
                            TextView userName = (TextView) view.findViewById(R.id.userName);
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                userName.setVisibility(View.GONE);
                            } else {
                                userName.setVisibility(View.VISIBLE);
                                NIMClientUtil.getInstance().setUserData(parent2.getContext(), NIMClientUtil.SETNAME, imMessage.getFromAccount(), userName);
                            }
                            // Tapping the card picture looks up the message sender through getUid.
                            // A tap elsewhere on the card opens the carded user, chosen by
                            // tnumber.
                            send_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // A tnumber with no lowercase "t" anywhere opens
                                        // UserDetailsActivity with "userId"; otherwise
                                        // GuWenDetailsActivity opens with "id". Both get data's
                                        // userid. getUid applies the same "t" test to account ids.
                                        if (finalData.getString("tnumber").indexOf("t") == -1) {
                                            Intent intent = new Intent(context, UserDetailsActivity.class);
                                            intent.putExtra("userId", finalData.getString("userid"));
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, GuWenDetailsActivity.class);
                                            intent.putExtra("id", finalData.getString("userid"));
                                            context.startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }else if(data.getString("type").equals("1")) {
                            // Type "1" always inflates the incoming layout, whatever the
                            // direction, and names the sender with duifangName.
                            view = LayoutInflater.from(context).inflate(R.layout.item_msg_custom_in, null);

                            TextView sendName = view.findViewById(R.id.sendName);
                            TextView sendId = view.findViewById(R.id.sendId);
                            TextView sendId02 = view.findViewById(R.id.sendId02);

                            user_pic_in = view.findViewById(R.id.user_pic);

                            Glide.with(parent2.getContext()).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);

                            final JSONObject finalData1 = data;
                            sendName.setText(duifangName);

                            // bodyType 0 to 3 picks the two captions. Any other value leaves the
                            // texts from the layout untouched.
                            switch (finalData1.getInt("bodyType")) {
                                case 0:
                                    sendId.setText("我的身体数据");
                                    sendId02.setText("身体数据");
                                    break;
                                case 1:
                                    sendId.setText("我的起居数据");
                                    sendId02.setText("起居数据");
                                    break;
                                case 2:
                                    sendId.setText("我的饮食数据");
                                    sendId02.setText("饮食数据");
                                    break;
                                case 3:
                                    sendId.setText("我的运动数据");
                                    sendId02.setText("运动数据");
                                    break;
                            }

                            user_pic_in.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, StudentDataActivity.class);
                                    try {
                                        intent.putExtra("userId",finalData1.getString("userid"));

                                        // Maps bodyType to a title and a datatype: 0 gives "1", 1
                                        // gives "2", 2 gives "4" and 3 gives "3". For any other
                                        // bodyType, or after a JSONException, StudentDataActivity
                                        // still starts, but without those extras.
                                        switch (finalData1.getInt("bodyType")) {
                                            case 0:
                                                intent.putExtra("titleD","体重");
                                                intent.putExtra("datatype","1");
                                                break;
                                            case 1:
                                                intent.putExtra("titleD","睡眠时间");
                                                intent.putExtra("datatype","2");
                                                break;
                                            case 2:
                                                intent.putExtra("titleD","饮水量");
                                                intent.putExtra("datatype","4");
                                                break;
                                            case 3:
                                                intent.putExtra("titleD","步数");
                                                intent.putExtra("datatype","3") ;
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    context.startActivity(intent);
                                }
                            });
                        } else if (data.getString("type").equals("2")) {
                            view = LayoutInflater.from(context).inflate(R.layout.item_msg_custom_classout, null);
                            user_pic_in = (CircleImageView) view.findViewById(R.id.user_pic_in);
                            TextView msg_class_conten = (TextView) view.findViewById(R.id.msg_class_conten);
                            // setFlags replaces all paint flags with underline only, and
                            // setAntiAlias then adds anti-aliasing back. The order matters:
                            // reversed, setFlags would clear anti-aliasing.
                            msg_class_conten.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            msg_class_conten.getPaint().setAntiAlias(true);//抗锯齿

                            String remarks = NIMClientUtil.getInstance().getUserRemarks(data.getString("userName"), data.getString("tnumber"));

                            // The remark name is wrapped in quotation marks and book-title marks.
                            msg_class_conten.setText("“《" + remarks + "》”");
                            Glide.with(context).load(getUserImage(imMessage.getFromAccount())).into(user_pic_in);
                            user_pic_in.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getUid(imMessage.getFromAccount());
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return new View(context);
                    }
                    break;
                case undef:
                    break;
                default:
                    // Message types not listed in the switch return an empty View at once,
                    // skipping the final check.
                    return new View(context);
            }
        }
        // Branches that never assign view still have view == convertView and so return an empty
        // View instead of a recycled row with stale content. That covers the avchat and
        // notification cases inside the switch, file, robot, undef and unknown custom types. A
        // null convertView lands here too, with view also null.
        return view == convertView ? new View(context) : view;
    }


    /**
     * Reads the sender's profile synchronously through getUserInfo and prefixes its avatar path
     * with Finals.IMAGE_URL. The profile must be available, because getAvatar is called on the
     * result without a null check.
     */
    private String getUserImage(String accid) {
        return Finals.IMAGE_URL + NIMClient.getService(UserService.class).getUserInfo(accid).getAvatar();
    }

    /**
     * Returns the display name from the same synchronous profile lookup; it is used only for the
     * team notification texts.
     */
    private String getUserName(String accid) {
        return NIMClient.getService(UserService.class).getUserInfo(accid).getName();
    }

    /**
     * A coordinate of exactly 0.0 on either axis counts as missing and nothing opens. Otherwise
     * MapViewActivity receives both as doubles under "la" and "lng".
     */
    private void toMapActivity(double la, double lng) {
        if (0.0 != la && 0.0 != lng) {
            Intent intent = new Intent(context, MapViewActivity.class);
            intent.putExtra("la", la);
            intent.putExtra("lng", lng);
            context.startActivity(intent);
        }
    }

    /**
     * Fetches the account's profile with fetchUserInfo and works only in the success callback. It
     * reads "id" from the JSON extension string and opens a detail screen based on the account id.
     * Failures and exceptions are ignored, so a tap can do nothing.
     */
    private void getUid(final String accid) {
        List<String> accounts = new ArrayList<>();
        accounts.add(accid);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // An empty result or a null extension does nothing. Malformed extension JSON, or
                // JSON without "id", prints the exception and returns before any screen opens.
                if (param.size() != 0) {
                    if (param.get(0).getExtension() != null) {
                        String uiserid = null;
                        try {
                            Log.e("获取扩展字段", param.get(0).getExtension());
                            uiserid = new JSONObject(param.get(0).getExtension()).getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // One fixed account is excluded from navigation. Other accounts with no
                        // "t" anywhere open UserDetailsActivity and the rest open
                        // GuWenDetailsActivity: "a12" goes to the first, and both "t12" and "at5"
                        // go to the second.
                        if (!accid.equals("t12094754")) {
                            if (accid.indexOf("t") == -1) {
                                Intent intent = new Intent(context, UserDetailsActivity.class);
                                intent.putExtra("userId", uiserid);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, GuWenDetailsActivity.class);
                                intent.putExtra("id", uiserid);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }

            // Both handlers are empty, so a failed lookup gives no feedback and opens nothing.
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }
}
