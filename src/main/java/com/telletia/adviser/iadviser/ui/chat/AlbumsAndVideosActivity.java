/*
 * Loads every image from external media storage, then every video whose duration is from 1 to
 * 3000, into one list shown in a three-column grid, and sends what the user picks to the chat
 * session given in the intent. initView fills listBean through getImage and getVideo and creates
 * the adapter; setListener dereferences that adapter, so it needs initView to have run first. The
 * selection listener keeps listSelect and each bean's isSelect flag in step, allowing either up to
 * 10 images or a single video, never both. The confirm button turns listSelect into NIM image or
 * video messages and closes the screen.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.socialize.utils.DeviceConfig;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.AlbumsAndVideoAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  相册和视频
 */

public class AlbumsAndVideosActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.recycler_resources)
    RecyclerView recyclerResources;

    /**
     * sessionId and sessionTypeEnum are read from the intent in getIntents and address every
     * message sent from this screen.
     */
    private String sessionId; //点击的会话id
    private SessionTypeEnum sessionTypeEnum; //聊天类型
    private AlbumsAndVideoAdapter albumsAndVideoAdapter;

    /**
     * Every image and qualifying video, images first; the position the adapter passes to onSelect
     * indexes into this list.
     */
    private List<ImageAndVideoBean> listBean = new ArrayList<>();
    /**
     * The beans picked so far, in tap order; its first entry decides whether further picks must be
     * images or whether only deselection is allowed. remove(bean) falls back to reference
     * equality, since ImageAndVideoBean defines no equals.
     */
    private List<ImageAndVideoBean> listSelect = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_albums_and_videos;
    }

    @Override
    protected void getIntents() {
        sessionTypeEnum = (SessionTypeEnum) getIntent().getSerializableExtra("sessionTypeEnum");
        sessionId = getIntent().getStringExtra("sessionId");
    }

    @Override
    protected void setListener() {
        albumsAndVideoAdapter.setOnSelectListener(new AlbumsAndVideoAdapter.OnSelectListener() {
            @Override
            public void onSelect(ImageAndVideoBean bean, int position) {
                // First pick: with nothing chosen yet, any item, image or video, is accepted and
                // fixes the kind for every later pick.
                if (listSelect.size() == 0 && !listBean.get(position).isSelect) {
                    //没有选中任何数据，第一次进入，设置为true
                    listBean.get(position).isSelect = true;
                    listSelect.add(bean);
                    albumsAndVideoAdapter.onRefreshData(listBean);
                } else {//已经选择的视频，则只能取消选择
                    // Images already chosen: an unselected image is added while fewer than 10 are
                    // held, so the 11th tap is refused; a selected item is deselected; any other
                    // unselected tap, a video included, shows the 10-image toast.
                    if (!listSelect.get(0).isVideo) {
                        if (!bean.isSelect && listSelect.get(0).isVideo == bean.isVideo
                                && listSelect.size() < 10) {
                            listSelect.add(bean);
                            listBean.get(position).isSelect = true;
                            albumsAndVideoAdapter.onRefreshData(listBean);
                        } else {
                            if (bean.isSelect) {
                                listSelect.remove(bean);
                                listBean.get(position).isSelect = false;
                                albumsAndVideoAdapter.onRefreshData(listBean);
                            } else {
                                ToastUtils.showSingleToast("最多只能选10张图片");
                            }
                        }
                    } else {
                        // A video is already chosen: only tapping a selected item does anything,
                        // and removing that single video empties listSelect so the next tap starts
                        // over as a first pick.
                        if (listBean.get(position).isSelect) {
                            listBean.get(position).isSelect = false;
                            listSelect.remove(bean);
                            albumsAndVideoAdapter.onRefreshData(listBean);
                        }
                    }
                }
            }
        });
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("相册和视频");
        tvConfirm.setText("发送");
        tvConfirm.setVisibility(View.VISIBLE);
        albumsAndVideoAdapter = new AlbumsAndVideoAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerResources.setLayoutManager(gridLayoutManager);
        recyclerResources.setAdapter(albumsAndVideoAdapter);
        // getImage also loads the videos and dismisses the waiting dialog, so listBean is complete
        // before it is handed to the adapter below.
        getImage();

        albumsAndVideoAdapter.onRefreshData(listBean);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }


    /**
     * 得到图片
     */
    private void getImage() {
        showWaitingDialog(this);
        // Requests all columns; only DATA is used, read as raw bytes, while the DISPLAY_NAME and
        // DESCRIPTION reads below discard their results.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        while (cursor.moveToNext()) {
            cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            byte[] data = cursor.getBlob(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
            ImageAndVideoBean bean = new ImageAndVideoBean();
            // 路径数据末尾带有结束符，去掉最后一个字节
            bean.path = new String(data, 0, data.length - 1);
            bean.isVideo = false;
            listBean.add(bean);
        }
        // Videos are appended after the images, and getVideo dismisses the dialog shown at the
        // start of getImage.
        getVideo();
    }

    /**
     * 得到视频
     */
    private void getVideo() {
        // The order of this projection fixes the column indexes 0 to 3 read in the loop below.
        String[] thumbColumns = new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = null;
        cursor = getContentResolver().query(uri, thumbColumns, null, null, null);
        while (cursor.moveToNext()) {
            //名称
            String videoName = cursor.getString(0);
            //时间长度
            long duration = cursor.getLong(1);
            //大小
            long videoSize = cursor.getLong(2);
            // 绝对路径
            String videoPath = cursor.getString(3);
            // Keeps only videos with duration from 1 to 3000; zero durations are dropped. For
            // example 2500 passes and 3001 does not.
            if (duration > 0 && duration < 3001) {
                Log.e("视频名字=", videoName + "?");
                Log.e("视频duration=", duration + "?");
                Log.e("视频size=", videoSize + "?");
                Log.e("视频data=", videoPath + "?");
                ImageAndVideoBean bean = new ImageAndVideoBean();
                bean.path = videoPath;
                bean.duration = duration;
                bean.isVideo = true;
                // times holds the display text DateUtils builds from the duration; image beans
                // leave it null.
                bean.times = DateUtils.longToTime(duration);
                listBean.add(bean);
            }
        }
        dissWaitingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://确认发送
                // Checking only the first entry is enough, because the selection listener never
                // mixes images and videos.
                if (listSelect.size() > 0) {
                    if (listSelect.get(0).isVideo) {
                        // A video selection holds exactly one item, so only the first path is
                        // sent.
                        sendVideo(listSelect.get(0).path);
                        finish();
                    } else {
                        //图片为本地路径，直接转化为图片消息
                        for (int i = 0; i < listSelect.size(); i++) {
                            // 创建图片消息
                            File file = new File(listSelect.get(i).path);
                            IMMessage message = MessageBuilder.createImageMessage(sessionId, sessionTypeEnum, file, null);
                            NIMClient.getService(MsgService.class).sendMessage(message, true);
                        }
                        finish();
                    }
                } else {
                    ToastUtils.showSingleToast("请选择发送的内容");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送视频
     */
    private void sendVideo(final String videoPath) {
        final File file = new File(videoPath);
        MediaPlayer mediaPlayer = null;
        try {
            // MediaPlayer.create returns null when the file can't be opened, and exceptions are
            // only printed, so mediaPlayer may still be null below.
            mediaPlayer = MediaPlayer.create(DeviceConfig.context, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a player, duration, width and height all fall back to 0 and the video message is
        // still built and sent.
        long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
        int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
        IMMessage message = MessageBuilder.createVideoMessage(
                sessionId,
                sessionTypeEnum,
                file,
                duration,
                width,
                height,
                null);
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, true);
        // The outcome is only logged; the screen does not wait for it.
        voidInvocationFuture.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.e("视频发送", "onSuccess");
            }

            @Override
            public void onFailed(int code) {
                Log.e("视频发送", "onFailed code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("视频发送", "onException");
            }
        });

    }

    /**
     * Non-static inner class for one grid entry; duration and times are only set for videos.
     */
    public class ImageAndVideoBean {
        public String path; //资源路径
        public boolean isVideo = false; //是否是视频
        public boolean isSelect = false;//是否选中
        public long duration;//时长
        public String times;//时间的转换

        public ImageAndVideoBean() {
        }
    }

}
