/*
 * Shows the detail page for a single post and lets the user like it, comment on it, reply to a
 * comment, share it or delete it. On startup it requests the post by the id from the intent. The
 * reply fills dongTaiBean and the views, and then loads the first page of comments. Each request
 * carries a numeric tag, and onSuccess switches on that tag to handle the reply. Several fields
 * are shared by the click handlers, the broadcast receiver and the network callbacks: receiver,
 * pid, xiaoxiid and the emoji-panel flag. Likes go through a separate callback whose results reach
 * the Handler, which updates the popup label and the liker line.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telletia.adviser.iadviser.MapViewActivity;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.DongtaiPingLunAdapter;
import com.telletia.adviser.iadviser.adapter.GridImageAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.DongTaiAllPingLunBean;
import com.telletia.adviser.iadviser.bean.DongTaiBean;
import com.telletia.adviser.iadviser.ui.guwendata.GuWenDetailsActivity;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.ui.student.SharePopupwindow;
import com.telletia.adviser.iadviser.ui.student.UserDetailsActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情
 */

public class DongTaiDataActivity extends BaseActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * ButterKnife injects these views from the layout that getLayoutID returns, so they are null
     * until binding has run.
     */
    @BindView(R.id.dongtaidata_image_userPic)
    CircleImageView dongtaidata_image_userPic;
    @BindView(R.id.dongtaidata_text_name)
    TextView dongtaidata_text_name;
    @BindView(R.id.dongtai_del_image)
    ImageView dongtai_del_image;
    @BindView(R.id.img_dongtai_action)
    ImageButton img_dongtai_action;
    @BindView(R.id.dongtaidata_text_content)
    TextView dongtaidata_text_content;
    @BindView(R.id.dongtaidata_text_time)
    TextView dongtaidata_text_time;
    @BindView(R.id.dongtaidata_text_weizi)
    TextView dongtaidata_text_weizi;
    @BindView(R.id.dongtaidata_text_ping_down)
    TextView dongtaidata_text_ping_down;
    @BindView(R.id.dongtaidata_listview)
    ListViewForScrollView dongtaidata_listview;
    @BindView(R.id.dongtaidata_linear_main)
    LinearLayout dongtaidata_linear_main;
    @BindView(R.id.dongtaidata_edit_input)
    EmojiconEditText dongtaidata_edit_input;
    @BindView(R.id.biaoqing_show)
    ImageView biaoqingShow;
    @BindView(R.id.dongtaidata_text_send)
    TextView dongtaidata_text_send;
    @BindView(R.id.fabu_text_fabu)
    TextView fabuTextFabu;
    @BindView(R.id.dongtaidata_grtid_images)
    MyGrideView dongtaidata_grtid_images;
    @BindView(R.id.emojicons)
    FrameLayout emojicons;
    /**
     * Holds the liker names joined by the ideographic comma, and is hidden whenever the like list
     * is null or empty.
     */
    @BindView(R.id.tv_zan_humans)
    TextView tv_zan_humans;//赞
    /**
     * Stays null until the detail reply (tag 3) is parsed, which is why the click handlers check
     * it before using it.
     */
    DongTaiBean dongTaiBean;
    /**
     * A new popup is built on every tap of the action button, and the Handler dismisses whichever
     * one is current when a like or unlike finishes.
     */
    private PopupWindow popu;
    /**
     * These name the target of the next comment: receiver is the user being answered, and pid is
     * the parent comment id, where an empty pid means a top-level comment on the post itself.
     */
    String receiver, pid = "";
    /**
     * Set from the loaded post's id, and sent as the blogid when a comment is posted.
     */
    String xiaoxiid;
    /**
     * Tracks whether the emoji panel is visible, so the emoji button, the input field and the back
     * key can all toggle or close it consistently.
     */
    boolean iSshowBiaoqing = false;
    MyBroadcast myBroadcast;
    /**
     * Kept as strings from the post, and parsed to doubles only when the location text is tapped.
     */
    private String lat;
    private String lng;
    /**
     * Rebuilt from scratch for each comment reply that has data, so the list only ever holds the
     * latest page that was requested.
     */
    List<DongTaiAllPingLunBean> dongTaiAllPingLunBeanList;
    SharePopupwindow fragmentPopupwindow;
    /**
     * The post id passed in by the caller, and the only input needed to load the page.
     */
    String dongtaiid;
    /**
     * The parsed image names of the post, and it is also read later by the single-image click
     * listener.
     */
    String[] imagesPath;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dongtaidata;
    }

    @Override
    protected void getIntents() {
        // If the extra is absent this is null, and the detail request is built with that value.
        dongtaiid = getIntent().getStringExtra("dongtaiid");
    }

    @Override
    protected void setListener() {
        dongtaidata_text_send.setOnClickListener(this);
        dongtaidata_linear_main.setOnClickListener(this);
        dongtai_del_image.setOnClickListener(this);
        biaoqingShow.setOnClickListener(this);
        dongtaidata_image_userPic.setOnClickListener(this);
        dongtaidata_edit_input.setOnClickListener(this);//点击输入框，隐藏表情布局
        // The action popup reads dongTaiBean's like state, so it opens only after the post has
        // loaded.
        img_dongtai_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dongTaiBean != null) {
                    showActionPopu(img_dongtai_action);
                }
            }
        });
        dongtaidata_text_weizi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map only when both coordinates are present. For example, lat "31.2"
                // and lng "121.4" become the doubles 31.2 and 121.4 in the intent.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    Intent intent = new Intent(DongTaiDataActivity.this, MapViewActivity.class);
                    intent.putExtra("la", Double.parseDouble(lat));
                    intent.putExtra("lng", Double.parseDouble(lng));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initView() {
        biaoqing();
    }

    @Override
    protected void initData() {
        // The detail request is sent first and the reply receiver is registered right after;
        // onDestroy unregisters that same receiver.
        getDongTaiData();
        registerBro();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library, so it can finish share flows that
        // return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dongtai_del_image:
                if (dongTaiBean != null) {
                    setShareADel();
                }
                break;
            case R.id.dongtaidata_image_userPic:
                if (dongTaiBean == null) {
                    break;
                }
                // Chooses the profile screen from the sender string: a sender without the letter
                // "t" opens UserDetailsActivity, and any other sender opens GuWenDetailsActivity.
                // Both get the numeric sender id.
                if (dongTaiBean.getSender().indexOf("t") == -1) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserDetailsActivity.class);
                    intent.putExtra("userId", dongTaiBean.getSenderid() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, GuWenDetailsActivity.class);
                    intent.putExtra("id", dongTaiBean.getSenderid() + "");
                    startActivity(intent);
                }
                break;
            case R.id.dongtaidata_linear_main:
                // Tapping the post body turns the next comment back into a top-level comment on
                // the post's sender, undoing any reply target that a broadcast had set.
                if(dongTaiBean != null) {
                    receiver = "" + dongTaiBean.getSender();
                    pid = "";
                    dongtaidata_edit_input.setHint("请输入评论内容");
                }
                break;
            case R.id.dongtaidata_edit_input:
                if (iSshowBiaoqing) {
                    iSshowBiaoqing = false;
                    emojicons.setVisibility(View.GONE);
                }
                break;
            case R.id.biaoqing_show:
                // The keyboard is hidden before the emoji panel toggles, so the two do not cover
                // the input at the same time.
                if (jianpanshow()) {
                    GoneKeyView();
                }
                if (iSshowBiaoqing) {
                    iSshowBiaoqing = false;
                    emojicons.setVisibility(View.GONE);
                } else {
                    iSshowBiaoqing = true;
                    emojicons.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.dongtaidata_text_send:
                // Input made only of whitespace is rejected with a toast. Otherwise a comment is
                // sent only once the post has loaded, since pinglunD uses the ids taken from it.
                if (dongtaidata_edit_input.getText().toString().trim().length() == 0) {
                    ToastUtils.showSingleToast("请输入评论内容");
                } else if (dongTaiBean != null) {
                    pinglunD();
                }
                break;
        }
    }

    /**
     * Builds and shows the like/comment popup next to the anchor. The label is chosen from the
     * current like state, and the click on it decides between liking and unliking.
     */
    private void showActionPopu(ImageView imgage) {

        View view = LayoutInflater.from(this).inflate(R.layout.include_action_layout, null);
        final TextView text = (TextView) view.findViewById(R.id.tv_dianzan);
        // The popup is focusable and has a background drawable, so an outside touch can dismiss
        // it.
        popu = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.setOutsideTouchable(true);
        popu.setAnimationStyle(R.style.popuStartStyle);

        // An islike value of "1" means the user already likes the post, so the button offers
        // cancel. Any other value offers like.
        text.setText(dongTaiBean.getIslike().equals("1") ? "取消" : "点赞");
        view.findViewById(R.id.tv_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Which request to send is decided by the label text, and the Handler changes that
                // label after each success, so the label always reflects the last confirmed state.
                if (text.getText().toString().equals("点赞")) {
                    zan(text);
                } else if (text.getText().toString().equals("取消")) {
                    cancalZan(text);
                }
            }
        });
        view.findViewById(R.id.item_dondtai_text_ping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment entry in the popup only toggles the soft keyboard and closes the
                // popup; the existing reply target is kept.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                popu.dismiss();
            }
        });
        // The view is measured before it is shown, so its size is known and can be used as the
        // offset.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The negative offsets place the popup to the left of and above the anchor's drop-down
        // position. For a 300×120 px view the offsets are x=-300 and y=-120 minus 8dp in pixels.
        int mShowMorePopupWindowWidth = -view.getMeasuredWidth();
        int mShowMorePopupWindowHeight = -view.getMeasuredHeight();

        popu.showAsDropDown(imgage, mShowMorePopupWindowWidth, mShowMorePopupWindowHeight - Finals.dip2px(this, 8));
    }

    /**
     * Sends the like request through the shared OkHttp helper's own callback instead of the tagged
     * path used by onSuccess. A code of 1 sends what=2 together with the label view; any other
     * code sends what=3.
     */
    private void zan(final TextView dianzan) {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("blogid", "" + dongTaiBean.getId())
                .build();
        // The callback is set on the singleton just before the post, so it has to be registered
        // before postAsynHttp is called.
        OkHttpUtils.getInstence().getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        Message msg = new Message();
                        msg.obj = dianzan;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {

            }
        });
        OkHttpUtils.getInstence().postAsynHttp(Finals.HTTP_URL + "msg/likeBlog", body, this);
    }

    /**
     * 取消赞
     *
     * @param dianzan
     */
    private void cancalZan(final TextView dianzan) {
        // Mirrors zan for unliking: a code of 1 sends what=1 with the label view to the Handler,
        // any other code sends what=3, and a JSON parse error only prints the stack trace.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("blogid", "" + dongTaiBean.getId())
                .build();
        OkHttpUtils.getInstence().getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        Message msg = handler.obtainMessage();
                        msg.obj = dianzan;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {

            }
        });
        OkHttpUtils.getInstence().postAsynHttp(Finals.HTTP_URL + "msg/dislikeBlog", body, this);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * like results update the popup and views on that thread and not inside the network callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For what=3 no view is attached and obj is null. Only cases 1 and 2 use textView.
            TextView textView = (TextView) msg.obj;
            switch (msg.what) {
                case 1://取消赞
                    popu.dismiss();
                    dongTaiBean.setIslike("0");
                    textView.setText("点赞");
                    // The like list is changed locally by the stored username, so the liker line
                    // updates without reloading the post.
                    if (dongTaiBean.getLikelist() != null) {
                        dongTaiBean.getLikelist().remove(SPUtils.getString("username"));
                    }
                    if (dongTaiBean.getLikelist() != null && dongTaiBean.getLikelist().size() > 0) {
                        tv_zan_humans.setVisibility(View.VISIBLE);
                        // Every name is joined with a trailing separator and the last character is
                        // then cut off. For example, ["Li","Wang"] gives "Li、Wang、" and then
                        // "Li、Wang".
                        String info = "";
                        for (String string : dongTaiBean.getLikelist()) {
                            info = info + string + "、";
                        }
                        tv_zan_humans.setText(info.substring(0, info.length() - 1));

                    } else {
                        tv_zan_humans.setVisibility(View.GONE);
                    }
                    break;
                case 2://赞成功
                    popu.dismiss();
                    dongTaiBean.setIslike("1");
                    textView.setText("取消");
                    if (dongTaiBean.getLikelist() != null) {
                        // The current username is appended on a successful like; a null list is
                        // left as it is, and in that case the liker line is hidden.
                        dongTaiBean.getLikelist().add(SPUtils.getString("username"));
                    }
                    if (dongTaiBean.getLikelist() != null && dongTaiBean.getLikelist().size() > 0) {
                        tv_zan_humans.setVisibility(View.VISIBLE);
                        String info = "";
                        for (String string : dongTaiBean.getLikelist()) {
                            info = info + string + "、";
                        }
                        tv_zan_humans.setText(info.substring(0, info.length() - 1));

                    } else {
                        tv_zan_humans.setVisibility(View.GONE);
                    }
                    break;
                case 3://赞或取消失败
                    popu.dismiss();
                    break;
            }
        }
    };

    /**
     * Shows the share/delete sheet anchored at the top-left of the window. Each share entry calls
     * shareDongTai with its platform, and the delete entry posts the delete request tagged 2.
     */
    private void setShareADel() {
        // The sender is passed to the popup, which gives it the owner of the post.
        fragmentPopupwindow = new SharePopupwindow(this, "" + dongTaiBean.getSender());

        fragmentPopupwindow.setFocusable(false);
        fragmentPopupwindow.showAtLocation(dongtai_del_image, Gravity.NO_GRAVITY, 0, 0);

        fragmentPopupwindow.setOnTextClickListener(new SharePopupwindow.OnTextClickListener() {
            @Override
            public void pengyouquanClick() {
                shareDongTai(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void weixinhaoyouClick() {
                shareDongTai(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void qqkongjianClick() {
                shareDongTai(SHARE_MEDIA.QZONE);
            }

            @Override
            public void qqhaoyouClick() {
                shareDongTai(SHARE_MEDIA.QQ);
            }

            @Override
            public void weiboClick() {
                shareDongTai(SHARE_MEDIA.SINA);
            }

            @Override
            public void shanchuClick() {
                // Deletion sends the post id as "id", not "blogid". On success, case 2 in
                // onSuccess broadcasts a refresh and closes this screen.
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("id", "" + dongTaiBean.getId())
                        .build();
                postAsynHttpNoDialog(2, Finals.HTTP_URL + "msg/delBlog", body);
            }
        });

    }

    /**
     * 分享动态
     */
    private void shareDongTai(SHARE_MEDIA share_media) {
        // Builds a web share card: the app icon as the thumbnail, the post content as the
        // description, and a link made from a fixed share page with the post id appended.
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("http://share.example/app/wapdispatch/shareBlog.html?blogid=" + dongTaiBean.getId() + "!");
        web.setTitle("示例平台");//标题
        web.setThumb(image);  //本地缩略图
        web.setDescription(dongTaiBean.getContent());//描述
        new ShareAction(this).setPlatform(share_media)
                .withMedia(web)
                .share();
    }

    /**
     * Splits the comma-separated image field and chooses the layout. One image is shown in a
     * single ImageView sized from the dimensions in its name; two or more go into the grid.
     * Nothing changes if the field is null or empty.
     */
    private void setImages() {
        if (dongTaiBean.getImgurl() != null && dongTaiBean.getImgurl().length() != 0) {
            // A leading comma is dropped before the split, so ",a.jpg,b.jpg" gives
            // ["a.jpg","b.jpg"] and not an empty first entry.
            if (dongTaiBean.getImgurl().substring(0, 1).equals(",")) {
                imagesPath = dongTaiBean.getImgurl().substring(1, dongTaiBean.getImgurl().length()).split(",");
            } else {
                imagesPath = dongTaiBean.getImgurl().split(",");
            }

            // In the single-image case the grid is hidden, and a tap opens the pager with that one
            // image at index 0.
            if (imagesPath.length == 1) {
                dongtaidata_grtid_images.setVisibility(View.GONE);
                dongtaiImage.setVisibility(View.VISIBLE);
                final String str = imagesPath[0];
                dongtaiImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DongTaiDataActivity.this, ImagePagerActivity.class);
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(imagesPath[0]);
                        intent.putExtra("image_urls", strings);
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                    }
                });
                try {
                    // Takes the text after the first "hhh" and before the last "kkk", then splits
                    // it on "kkk". The first number is used as the width and the second as the
                    // height.
                    String[] strings = str.substring(str.indexOf("hhh") + 3, str.lastIndexOf("kkk")).split("kkk");
                    // Images wider than half the screen are scaled to half the screen width,
                    // keeping their aspect ratio. For example, with wScreen 1080 and a 800×600
                    // image the override is 540×405; narrower images keep their own size.
                    if (Integer.parseInt(strings[0]) > Finals.wScreen / 2) {
                        RequestOptions options = new RequestOptions()
                                .override(Finals.wScreen / 2, (int) (Float.parseFloat(strings[1]) * ((float) (Finals.wScreen / 2) / Float.parseFloat(strings[0]))))
                                .error(R.mipmap.pic_jiazaishibai_icon);
                        Glide.with(this)
                                .setDefaultRequestOptions(options)
                                .load(Finals.IMAGE_URL + imagesPath[0])
                                .into(dongtaiImage);

                    } else {
                        RequestOptions options = new RequestOptions()
                                .override((int) Float.parseFloat(strings[0]), (int) Float.parseFloat(strings[1]))
                                .error(R.mipmap.pic_jiazaishibai_icon);
                        Glide.with(this)
                                .setDefaultRequestOptions(options)
                                .load(Finals.IMAGE_URL + imagesPath[0])
                                .into(dongtaiImage);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing marker or text that is not a number,
                    // falls back to a fixed 400×400 request.
                    RequestOptions options = new RequestOptions()
                            .override(400, 400)
                            .error(R.mipmap.pic_jiazaishibai_icon);
                    Glide.with(this)
                            .setDefaultRequestOptions(options)
                            .load(Finals.IMAGE_URL + imagesPath[0])
                            .into(dongtaiImage);
                }
            } else {
                // For several images the grid adapter gets the whole array. Above three images,
                // from API 16 on, getTotalHeightofListView is also called on the grid.
                dongtaiImage.setVisibility(View.GONE);
                dongtaidata_grtid_images.setVisibility(View.VISIBLE);
                dongtaidata_grtid_images.setAdapter(new GridImageAdapter(imagesPath, this));
                if (imagesPath.length > 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getTotalHeightofListView(dongtaidata_grtid_images);
                    }
                }
            }
        }
    }

    /**
     * The single-image view used by setImages; it is bound like the other views despite being
     * declared here.
     */
    @BindView(R.id.dongtai_image)
    ImageView dongtaiImage;

    /**
     * 获取动态详情页数据
     */
    private void getDongTaiData() {
        // Requests the post detail with tag 3. It runs at start and again after each comment, and
        // each reply rebuilds the whole page.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("blogid", dongtaiid)
                .build();
        postAsynHttpNoDialog(3, Finals.HTTP_URL + "msg/queryBlogDetail", body);
    }

    /**
     * 获取动态的评论
     */
    private void getAllPing(int page) {
        // Asks for one page of 20 comments. Only page 0 is ever requested, from setDongTaiData.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", 20 + "")
                .add("pageindex", page + "")
                .add("blogid", "" + dongTaiBean.getId())
                .build();
        postAsynHttpNoDialog(5, Finals.HTTP_URL + "msg/queryBlogComments", body);
    }

    /**
     * 评论动态
     */
    private void pinglunD() {
        // Posts a comment tagged 4 using the current receiver and pid, so the same call makes
        // either a top-level comment or a reply, depending on the last tap on the post or the last
        // broadcast. The content is URL-encoded before it is sent.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("content", Finals.toURLEncoded(dongtaidata_edit_input.getText().toString()))
                .add("blogid", xiaoxiid)
                .add("receiver", receiver)
                .add("pid", pid)
                .build();
        Log.e("biaoqing", Finals.toURLEncoded(dongtaidata_edit_input.getText().toString()));
        postAsynHttpNoDialog(4, Finals.HTTP_URL + "msg/commentBlog", body);
        // Hides the keyboard right after sending, using the window token of the view that
        // currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 回复某条评论时设置回复对象的广播
     */
    private void registerBro() {
        // Listens for the action broadcast when a comment is chosen for a reply; MyBroadcast then
        // changes the reply target.
        IntentFilter filter = new IntentFilter();
        filter.addAction("dongtai_erjipinglun");
        myBroadcast = new MyBroadcast();
        registerReceiver(myBroadcast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcast);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // The whole reply is URL-decoded before JSON parsing, which matches the encoding of the
        // comment content on the way out.
        String s = Finals.toURLDecoded(data);
        try {
            JSONObject jsonObject = new JSONObject(s);
            switch (requestType) {
                // Tags 0 and 1 report like results by toast, reload the detail and broadcast
                // DONGTAISHUAXIN so other screens can refresh.
                case 0://点赞
                    if (jsonObject.getInt("code") == 1) {
                        ToastUtils.showSingleLongToast("点赞成功");
                        getDongTaiData();
                        sendBroadcast(new Intent(Finals.DONGTAISHUAXIN));
                    } else {
                        ToastUtils.showSingleLongToast("点赞失败");
                    }
                    break;
                case 1://取消点赞
                    if (jsonObject.getInt("code") == 1) {
                        getDongTaiData();
                        sendBroadcast(new Intent(Finals.DONGTAISHUAXIN));
                        ToastUtils.showSingleLongToast("取消点赞成功");
                    } else {
                        ToastUtils.showSingleLongToast("取消点赞失败");
                    }
                    break;
                case 2://删除
                    // After a successful delete the screen finishes, because the post no longer
                    // exists to be shown.
                    if (jsonObject.getInt("code") == 1) {
                        ToastUtils.showSingleLongToast("删除成功");
                        sendBroadcast(new Intent(Finals.DONGTAISHUAXIN));
                        finish();
                    } else {
                        ToastUtils.showSingleLongToast("删除失败");
                    }
                    break;
                case 3://获取动态详情页数据
                    // The detail is parsed without checking the code field. A reply without "data"
                    // throws a JSONException, which the catch below only logs, leaving dongTaiBean
                    // as it was.
                    dongTaiBean = GsonUtils.getInstance().fromJson(jsonObject.getString("data"), DongTaiBean.class);
                    // Every reload resets the reply target to the post's sender and clears nothing
                    // else. pid keeps its last value.
                    receiver = "" + dongTaiBean.getSender();
                    xiaoxiid = "" + dongTaiBean.getId();
                    setDongTaiData();
                    break;
                case 4://评论
                    // The result code is not checked here: the input is cleared, the detail is
                    // reloaded (which reloads comments page 0), and the refresh broadcast is sent.
                    dongtaidata_edit_input.setText("");
                    getDongTaiData();
                    sendBroadcast(new Intent(Finals.DONGTAISHUAXIN));
                    break;
                case 5://获取评论
                    // The array is read before the code check, so a reply without a data array
                    // ends in the catch and the existing list stays on screen.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonObject.getInt("code") == 1 && jsonArray.length() != 0) {
                        dongTaiAllPingLunBeanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DongTaiAllPingLunBean dongTaiAllPingLunBean = new Gson().fromJson(jsonArray.getString(i), DongTaiAllPingLunBean.class);
                            dongTaiAllPingLunBeanList.add(dongTaiAllPingLunBean);
                        }
                        // A new adapter is set on each load, replacing the previous page
                        // completely.
                        dongtaidata_listview.setAdapter(new DongtaiPingLunAdapter(dongTaiAllPingLunBeanList, this));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动态数据
     */
    private void setDongTaiData() {
        // Fills every post view from dongTaiBean. It then requests comments page 0 and lays out
        // the images, so it has to run only after dongTaiBean has been set.
        Glide.with(this).load(Finals.IMAGE_URL + dongTaiBean.getSenderpic()).into(dongtaidata_image_userPic);
        // The display name is set through NIMClientUtil from the sender account, not from a field
        // of the post.
        NIMClientUtil.getInstance().setUserData(this, NIMClientUtil.SETNAME, dongTaiBean.getSender(), dongtaidata_text_name);
        dongtaidata_text_content.setText(dongTaiBean.getContent());
        dongtaidata_text_time.setText(dongTaiBean.getSendtime());
        if (dongTaiBean.getLikelist() != null && dongTaiBean.getLikelist().size() > 0) {
            tv_zan_humans.setVisibility(View.VISIBLE);
            String info = "";
            for (String string : dongTaiBean.getLikelist()) {
                info = info + string + "、";
            }
            tv_zan_humans.setText(info.substring(0, info.length() - 1));

        } else {
            tv_zan_humans.setVisibility(View.GONE);
        }
        // The comment count is shown in brackets. For example, 5 comments gives "(5)".
        dongtaidata_text_ping_down.setText("(" + dongTaiBean.getCommentssum() + ")");
        String address = dongTaiBean.getSenaddress();
        // The coordinates are stored even when the address is empty, but the location view is
        // hidden then, so the map cannot be opened.
        lat = dongTaiBean.getLat();
        lng = dongTaiBean.getLng();
        if (dongTaiBean.getSenaddress() != null && address.length() != 0) {
            dongtaidata_text_weizi.setText(address);
        } else {
            dongtaidata_text_weizi.setVisibility(View.GONE);
        }
        getAllPing(0);
        /** 设置图片内容*/
        setImages();
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. When the emoji panel is open, it closes the panel;
        // otherwise it sets RESULT_OK and finishes. Other keys return false without calling super.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /********************点击回退键隐藏表情布局*****************************************/
            if (iSshowBiaoqing) {
                iSshowBiaoqing = false;
                emojicons.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            b = true;
        }
        return b;
    }

    /**
     * 加载表情键盘
     */
    private void biaoqing() {
        setEmojiconFragment(false);
    }

    /**
     * Puts the emoji picker fragment into the emojicons container. Passing false makes the picker
     * use the library's own emoji set rather than the system set.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji picked in the fragment are inserted into the comment input at its cursor by the
        // library helper.
        EmojiconsFragment.input(dongtaidata_edit_input, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(dongtaidata_edit_input);
    }

    /**
     * 判断键盘是否显示
     */
    private boolean jianpanshow() {
        // Reports the input method manager's isActive(), so the emoji button hides the keyboard
        // whenever that returns true.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * 键盘关闭
     */
    private void GoneKeyView() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Receives the reply choice made on a comment. It shows "@" plus the commenter's name as the
     * hint and makes that comment's sender and id the target for the next pinglunD call.
     */
    private class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dongtaidata_edit_input.setHint("@" + intent.getStringExtra("dongTaiAllPingLunBean_sendername"));
            receiver = intent.getStringExtra("dongTaiAllPingLunBean_sender");
            pid = intent.getStringExtra("dongTaiAllPingLunBean_id");
        }
    }


}
