/*
 * Shows one adviser's detail page. initData posts the id from the intent as request 1. onSuccess
 * then parses the reply into detailsBean, fills the header, opens the summary tab and starts
 * watching the adviser's online state through the NIM event service, which onDestroy stops
 * watching. Two tab groups with the same three tabs drive one shared container: one group sits in
 * the scrolled content and its twin is pinned at the top once the content scrolls past a point.
 * changeFragment keeps the checked tab and the shown fragment the same across both groups. Follow
 * and unfollow use requests 3 and 4, a popup offers sharing, and the chat icon opens a one-to-one
 * chat.
 */
package com.telletia.adviser.iadviser.ui.guwendata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.GuWenDetailsBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.guwendata.details.ClassFragment;
import com.telletia.adviser.iadviser.ui.guwendata.details.DongTaiFragment;
import com.telletia.adviser.iadviser.ui.guwendata.details.SummaryFragment;
import com.telletia.adviser.iadviser.ui.student.OtherPics;
import com.telletia.adviser.iadviser.ui.student.SharePopupwindow;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.mScrollView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 顾问详情
 */
public class GuWenDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adviser id read from the intent, sent as the id form field in every request and put in
     * the share link. Because it is static, opening a second instance overwrites it, so onResume
     * reads it again from this instance's own intent.
     */
    public static String id;
    /**
     * Static copy of the adviser's tnumber, set in onSuccess and again in onResume once
     * detailsBean exists.
     */
    public static String tnumber;
    private ImageView img_guwen;
    private RadioGroup radio_group;
    private RadioGroup radio_group_visi;
    private ImageView image_follow;
    private ImageView img_more;
    private TextView title_name;
    private TextView tv_user_sign;
    private TextView tv_class_price;
    private TextView tv_class_fans;
    private TextView tv_class_time;
    private TextView tv_userId;
    private mScrollView mScroll;
    private RelativeLayout rela1;
    private LinearLayout lin_visi;
    private BackImageView img_back;
    private RadioButton radio_summary;
    private RadioButton radio_class;
    private RadioButton radio_dongtai;
    private RadioButton radio_summary_visi;
    private RadioButton radio_class_visi;
    private RadioButton radio_dongtai_visi;
    /**
     * The three tab fragments are created once per activity. Each is added to the container on its
     * first display and is only hidden or shown after that, so its arguments are fixed when it is
     * first added.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    ClassFragment classFragment = new ClassFragment();
    SummaryFragment summaryFragment = new SummaryFragment();
    DongTaiFragment dongTaiFragment = new DongTaiFragment();
    /**
     * The four layout measures below stay 0 until onWindowFocusChanged first fires with focus.
     * While all are 0 the scroll test scrollY >= 0 is always true, so any scroll shows the pinned
     * bar.
     */
    private int mRelaTop;
    private int mLayoutTop;
    private int mLayoutHeight;
    private int mRelaHeight;
    /**
     * Stays null until request 1 succeeds; tab switches, follow, avatar and chat taps all return
     * early while it is null.
     */
    private GuWenDetailsBean detailsBean;
    /**
     * Tab numbers are 1 summary, 2 class and 3 dongtai. isCheckedVisi starts at 0 and is set to 1
     * once onSuccess shows the summary tab.
     */
    private int isChecked = 1, isCheckedVisi = 0;
    @BindView(R.id.img_liaotian)
    ImageView img_liaotian;
    /**
     * A new popup is built on each tap of the more icon.
     */
    SharePopupwindow fragmentPopupwindow;
    /**
     * Created when request 1 succeeds and removed from the NIM event service in onDestroy.
     */
    Observer<List<Event>> observerOnline;
    @BindView(R.id.guwendataOnlineType)
    ImageView guwendataOnlineType;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_guwen_details;
    }

    @Override
    protected void getIntents() {
       // initData sends this value as the id form field.
       id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this instance after another one has overwritten the static fields restores
        // this instance's id, and its tnumber too when the details are loaded.
        id = getIntent().getStringExtra("id");
        if (detailsBean != null) {
            tnumber = detailsBean.detail.tnumber;
        }
    }

    @Override
    protected void setListener() {
        // Both groups route to changeFragment. Checking the twin button there fires the other
        // group's listener as well, and the isChecked != isCheckedVisi test makes that second call
        // do nothing.
        radio_group_visi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                changeFragment(i);
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                changeFragment(i);
            }
        });
        // Example with mLayoutTop 600, mLayoutHeight 80, mRelaTop 0 and mRelaHeight 100. From
        // scrollY 500 up, the pinned tab bar shows and the title bar turns white with dark icons.
        // Below 500 the else test is scrollY <= 580, which holds, so the bar hides and the title
        // bar turns transparent with white text.
        mScroll.setOnScrollListener(new mScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY >= mLayoutTop - mRelaHeight) {
                    lin_visi.setVisibility(View.VISIBLE);
                    title_name.setTextColor(Color.parseColor("#333333"));
                    rela1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    img_back.setImageResource(R.mipmap.fanhui_icon);
                    img_more.setImageResource(R.mipmap.feixiang);
                } else {
                    if (scrollY <= (mLayoutTop + mLayoutHeight) - (mRelaTop + mRelaHeight)) {
                        title_name.setTextColor(Color.parseColor("#FFFFFF"));
                        lin_visi.setVisibility(View.GONE);
                        img_back.setImageResource(R.mipmap.fanhui_w);
                        rela1.setBackgroundColor(Color.parseColor("#00000000"));
                        img_more.setImageResource(R.mipmap.faxian_guwen_fenxiang_b);
                    }
                }
            }
        });
        img_more.setOnClickListener(this);
        img_guwen.setOnClickListener(this);
        image_follow.setOnClickListener(this);
        img_liaotian.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The measures are taken each time focus is gained, because before layout the views report
        // 0 for size and position.
        if (hasFocus) {
            mLayoutHeight = radio_group.getHeight();
            mLayoutTop = radio_group.getTop();
            mRelaTop = rela1.getTop();
            mRelaHeight = rela1.getHeight();
        }
    }

    @Override
    protected void initView() {

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_group_visi = (RadioGroup) findViewById(R.id.radio_group_visi);
        img_guwen = (ImageView) findViewById(R.id.img_guwen);
        image_follow = (ImageView) findViewById(R.id.image_follow);
        img_more = (ImageView) findViewById(R.id.img_more);
        title_name = (TextView) findViewById(R.id.title_name);
        tv_user_sign = (TextView) findViewById(R.id.tv_user_sign);
        tv_class_price = (TextView) findViewById(R.id.tv_class_price);
        tv_class_fans = (TextView) findViewById(R.id.tv_class_fans);
        tv_userId = (TextView) findViewById(R.id.tv_userId);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        mScroll = (mScrollView) findViewById(R.id.mScroll);
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        img_back = (BackImageView) findViewById(R.id.img_back);
        lin_visi = (LinearLayout) findViewById(R.id.lin_visi);
        radio_summary = (RadioButton) findViewById(R.id.radio_summary);
        radio_class = (RadioButton) findViewById(R.id.radio_class);
        radio_dongtai = (RadioButton) findViewById(R.id.radio_dongtai);
        radio_summary_visi = (RadioButton) findViewById(R.id.radio_summary_visi);
        radio_class_visi = (RadioButton) findViewById(R.id.radio_class_visi);
        radio_dongtai_visi = (RadioButton) findViewById(R.id.radio_dongtai_visi);
    }

    @Override
    protected void initData() {
        // The token comes from shared preferences. The reply comes back in onSuccess under request
        // type 1, and this request shows no loading dialog.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", id)
                .build();
        postAsynHttpNoDialog(1, Finals.HTTP_URL + "my/teacherDetail", body);
    }

    @Override
    protected void onSuccess(int requestType, String requestResult) {
        switch (requestType) {
            case 1:
                // Parsing assumes detail is present, since tnumber is read from it right away.
                detailsBean = GsonUtils.getInstance().fromJson(requestResult, GuWenDetailsBean.class);
                tnumber = detailsBean.detail.tnumber;
                setViewData();
                // This is set to 1 before the two setChecked calls. Any listener call they trigger
                // then finds the summary tab already current and does nothing, and the transaction
                // below shows the fragment instead.
                isCheckedVisi = 1;
                radio_summary.setChecked(true);
                radio_summary_visi.setChecked(true);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // All three fragments are hidden first, so only the one shown at the end is
                // visible. Hiding one that was never added has nothing to hide in the container.
                fragmentTransaction.hide(classFragment);
                fragmentTransaction.hide(summaryFragment);
                fragmentTransaction.hide(dongTaiFragment);
                // Arguments are set only on the first add, from the bean as it is at that moment.
                // Tabs do not switch before request 1 returns, so the bean is set by then.
                if (!summaryFragment.isAdded()) {
                    if (detailsBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", detailsBean);
                        bundle.putString("id", id);
                        summaryFragment.setArguments(bundle);
                    }
                    fragmentTransaction.add(R.id.frameLayout, summaryFragment);
                }
                fragmentTransaction.show(summaryFragment).commit();
                // A new observer is registered each time request 1 succeeds, and the icon is set
                // now rather than waiting for the first event.
                registerEventObserver();
                setOnlinType(detailsBean.detail.tnumber);
                break;
            case 3:
                // Recording the new state in the bean makes the next tap on the follow icon send
                // an unfollow instead.
                detailsBean.isfollow = "1";
                image_follow.setImageResource(R.mipmap.faxian_guwen_yiguanzhu);
                break;
            case 4:
                detailsBean.isfollow = "0";
                image_follow.setImageResource(R.mipmap.faxian_guwen_guanzhu);
                break;
        }
    }

    @BindView(R.id.rela_teacher_bg)
    RelativeLayout relaTeacherGg;
    /**
     * Fills the header from detailsBean. The background image is drawn as the background of the
     * rela_teacher_bg layout, and the avatar is center-cropped and drawn as a circle.
     */
    private void setViewData() {
        Glide.with(this)
                .asBitmap()
                .load(Finals.IMAGE_URL + detailsBean.backimg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        relaTeacherGg.setBackground(new BitmapDrawable(resource));
                    }
                });


        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions().centerCrop())
                .asBitmap()
                .load(Finals.IMAGE_URL + detailsBean.detail.picurl)
                .into(new ImageViewTarget<Bitmap>(img_guwen) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        img_guwen.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // isfollow is parsed as an integer, so a value that is not a number throws
        // NumberFormatException. A number other than 0 or 1 leaves the icon as it is.
        if (Integer.parseInt(detailsBean.isfollow) == 0) {
            image_follow.setImageResource(R.mipmap.faxian_guwen_guanzhu);
        } else {
            if (Integer.parseInt(detailsBean.isfollow) == 1) {
                image_follow.setImageResource(R.mipmap.faxian_guwen_yiguanzhu);
            }
        }
        // The title text is filled by NIMClientUtil from the adviser's tnumber, not from a field
        // of the bean.
        NIMClientUtil.getInstance().setUserData(this, NIMClientUtil.SETNAME, detailsBean.detail.tnumber, title_name);
        tv_user_sign.setText(detailsBean.detail.tsign);
        tv_class_price.setText(detailsBean.detail.price);
        tv_class_fans.setText(detailsBean.detail.fans);
        tv_class_time.setText(detailsBean.detail.coursetime);
        // For example, a tnumber of 1001 shows as ID:1001.
        tv_userId.setText("ID:" + detailsBean.detail.tnumber);
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * Takes the id of the newly checked button from either group, records the tab number, checks
     * the twin button in the other group, hides all three fragments and shows the chosen one. The
     * fragment gets its arguments and is added on first use. Example: tapping the class tab in the
     * content with summary current sets isChecked to 2, which differs from 1. isCheckedVisi
     * becomes 2, checking radio_class_visi calls back here and finds 2 equal to 2, and the class
     * fragment is shown.
     */
    private void changeFragment(int i) {
        // Tab taps before request 1 succeeds are ignored, so every fragment that gets arguments
        // gets a loaded bean.
        if (detailsBean == null) {
            return;
        }
        switch (i) {
            case R.id.radio_summary:
                isChecked = 1;
                if (isChecked != isCheckedVisi) {
                    isCheckedVisi = isChecked;
                    radio_summary_visi.setChecked(true);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(classFragment);
                    fragmentTransaction.hide(summaryFragment);
                    fragmentTransaction.hide(dongTaiFragment);
                    if (!summaryFragment.isAdded()) {
                        if (detailsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailsBean);
                            bundle.putString("id", id);
                            summaryFragment.setArguments(bundle);
                        }
                        fragmentTransaction.add(R.id.frameLayout, summaryFragment);
                    }
                    fragmentTransaction.show(summaryFragment).commit();
                }
                break;
            case R.id.radio_class:
                isChecked = 2;
                if (isChecked != isCheckedVisi) {
                    isCheckedVisi = isChecked;
                    radio_class_visi.setChecked(true);
                    FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                    fragmentTransaction2.hide(classFragment);
                    fragmentTransaction2.hide(summaryFragment);
                    fragmentTransaction2.hide(dongTaiFragment);
                    if (!classFragment.isAdded()) {
                        if (detailsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailsBean);
                            bundle.putString("id", id);
                            classFragment.setArguments(bundle);
                        }
                        fragmentTransaction2.add(R.id.frameLayout, classFragment);
                    }
                    fragmentTransaction2.show(classFragment).commit();
                }
                break;
            case R.id.radio_dongtai:
                isChecked = 3;
                if (isChecked != isCheckedVisi) {
                    isCheckedVisi = isChecked;
                    radio_dongtai_visi.setChecked(true);
                    FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                    fragmentTransaction3.hide(classFragment);
                    fragmentTransaction3.hide(summaryFragment);
                    fragmentTransaction3.hide(dongTaiFragment);
                    if (!dongTaiFragment.isAdded()) {
                        if (detailsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailsBean);
                            bundle.putString("id", id);
                            // Only this fragment also receives the tnumber as its own argument.
                            bundle.putString("tnumber", detailsBean.detail.tnumber);
                            dongTaiFragment.setArguments(bundle);
                        }
                        fragmentTransaction3.add(R.id.frameLayout, dongTaiFragment);
                    }
                    isChecked = 3;
                    fragmentTransaction3.show(dongTaiFragment).commit();
                }
                break;

            // The pinned group's cases mirror the content group's cases, checking the content
            // group's button instead.
            case R.id.radio_summary_visi:
                isChecked = 1;
                if (isChecked != isCheckedVisi) {
                    isCheckedVisi = isChecked;
                    radio_summary.setChecked(true);
                    FragmentTransaction fragmentTransaction_visi = fragmentManager.beginTransaction();
                    fragmentTransaction_visi.hide(classFragment);
                    fragmentTransaction_visi.hide(summaryFragment);
                    fragmentTransaction_visi.hide(dongTaiFragment);
                    if (!summaryFragment.isAdded()) {
                        if (detailsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailsBean);
                            bundle.putString("id", id);
                            summaryFragment.setArguments(bundle);
                        }
                        fragmentTransaction_visi.add(R.id.frameLayout, summaryFragment);
                    }
                    fragmentTransaction_visi.show(summaryFragment).commit();
                }
                break;
            case R.id.radio_class_visi:
                isChecked = 2;
                if (isChecked != isCheckedVisi) {
                    isCheckedVisi = isChecked;
                    radio_class.setChecked(true);
                    FragmentTransaction fragmentTransaction2_visi = fragmentManager.beginTransaction();
                    fragmentTransaction2_visi.hide(classFragment);
                    fragmentTransaction2_visi.hide(summaryFragment);
                    fragmentTransaction2_visi.hide(dongTaiFragment);
                    if (!classFragment.isAdded()) {
                        if (detailsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailsBean);
                            bundle.putString("id", id);
                            classFragment.setArguments(bundle);
                        }
                        fragmentTransaction2_visi.add(R.id.frameLayout, classFragment);
                    }
                    fragmentTransaction2_visi.show(classFragment).commit();
                }
                break;
            case R.id.radio_dongtai_visi:
                isChecked = 3;
                if (isChecked != isCheckedVisi) {
                    isCheckedVisi = isChecked;
                    radio_dongtai.setChecked(true);
                    FragmentTransaction fragmentTransaction3_visi = fragmentManager.beginTransaction();
                    fragmentTransaction3_visi.hide(classFragment);
                    fragmentTransaction3_visi.hide(summaryFragment);
                    fragmentTransaction3_visi.hide(dongTaiFragment);
                    if (!dongTaiFragment.isAdded()) {
                        if (detailsBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailsBean);
                            bundle.putString("id", id);
                            bundle.putString("tnumber", detailsBean.detail.tnumber);
                            dongTaiFragment.setArguments(bundle);
                        }
                        fragmentTransaction3_visi.add(R.id.frameLayout, dongTaiFragment);
                    }
                    fragmentTransaction3_visi.show(dongTaiFragment).commit();
                }
                break;
        }
    }

    private void showMorePopu() {
        setShareADel();
    }

    /**
     * Opens a one-to-one chat whose session id is the adviser's tnumber. It is only reached after
     * the null check in onClick.
     */
    private void startAVchatActivity() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
        intent.putExtra("sessionId", detailsBean.detail.tnumber);
        startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_more:
                showMorePopu();
                break;
            // The avatar opens the adviser's pictures, keyed by tnumber, once the details are
            // loaded.
            case R.id.img_guwen:
                if (detailsBean == null) {
                    break;
                }
                Intent intent1 = new Intent(this, OtherPics.class);
                intent1.putExtra("number",detailsBean.detail.tnumber);
                startActivity(intent1);
                break;
            case R.id.image_follow:
                onGuanzhu();
                break;
            case R.id.img_liaotian:
                if (detailsBean == null) {
                    break;
                }
                startAVchatActivity();
                break;
        }

    }
    /**
     * Picks the request from the follow state currently stored in the bean: 0 sends request 3 and
     * 1 sends request 4. Any other value sends nothing. The bean and icon change only when
     * onSuccess gets the reply, so a failed request leaves both unchanged.
     */
    private void onGuanzhu() {
        if (detailsBean == null) {
            return;
        }
        if (Integer.parseInt(detailsBean.isfollow) == 0) {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", id)
                    .build();
            // Unlike request 1, this uses postAsynHttp, the variant without NoDialog in its name.
            postAsynHttp(3, Finals.HTTP_URL + "msg/FollowTeacher", body);
        } else if (Integer.parseInt(detailsBean.isfollow) == 1) {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", id)
                    .build();
            postAsynHttp(4, Finals.HTTP_URL + "msg/delFollowT", body);
        }
    }


    private void setShareADel() {
        // Each platform callback shares the same link built from id.
        fragmentPopupwindow = new SharePopupwindow(this, " ");
        fragmentPopupwindow.setFocusable(false);
        fragmentPopupwindow.showAtLocation(img_more, 0, 0, 0);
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
            public void weiboClick() {
                shareDongTai(SHARE_MEDIA.SINA);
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
            public void shanchuClick() {

            }
        });
    }
    /**
     * Shares a web card through the Umeng ShareAction on the chosen platform. The link ends with
     * the adviser id followed by "!", the thumbnail is the app icon, and the title and description
     * are fixed.
     */
    private void shareDongTai(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("http://www.adviser-share.example/app/wapdispatch/share-adviserS.html?blogid=" +id+ "!");
        web.setTitle("示范学堂");
        web.setThumb(image);
        web.setDescription("我在个问上和这个顾问一起学习,快来加入吧!");
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(web)
                .share();
    }
    private void registerEventObserver() {
        // The observer ignores which events arrived and re-reads the state for the adviser's
        // tnumber on every change. This depends on detailsBean, which is already set because
        // registration happens only in onSuccess.
        observerOnline = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                setOnlinType(detailsBean.detail.tnumber);
            }
        };
        // Passing true registers the observer, and onDestroy passes false to remove it.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, true);
    }
    /**
     * 刷新在线状态
     */
    private void setOnlinType(String id) {
        // The parameter id is a tnumber and shadows the field id. Codes 1, 2 and 3 each pick their
        // own icon, and any other code uses the same icon as code 2.
        switch (OnlineStateEventManager.getOnlineState(id).getOnlineType()) {
            case 1:
                guwendataOnlineType.setImageResource(R.mipmap.guwenxiangqing_zaixian);
                break;
            case 2:
                guwendataOnlineType.setImageResource(R.mipmap.guwenxiangqing_lixian);
                break;
            case 3:
                guwendataOnlineType.setImageResource(R.mipmap.guwenxiangqing_manglu);
                break;
            default:
                guwendataOnlineType.setImageResource(R.mipmap.guwenxiangqing_lixian);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same observer instance that was registered must be passed here, or it stays
        // registered after the activity ends.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, false);
    }
}
