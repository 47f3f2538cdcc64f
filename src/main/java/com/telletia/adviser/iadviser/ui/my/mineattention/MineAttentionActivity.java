/*
 * Shows a screen with two tabs that switch between a MineAttention_GuwenFragment and a
 * MineAttention_XueshengFragment inside attention_frameLayout. getIntents reads the title, userid
 * and type extras, and userid and type go into static fields that both fragments read when they
 * build their requests. initView adds only the first fragment. The second fragment is added the
 * first time its radio button is checked, and later switches only hide and show fragments that
 * already exist. currentIndex records which fragment is visible so that showFragment knows which
 * one to hide.
 */
package com.telletia.adviser.iadviser.ui.my.mineattention;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我谁注意了页面
 */
public class MineAttentionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.attention_radio_group)
    RadioGroup attention_radio_group;//顶部榜单

    @BindView(R.id.attention_lay_guwen)
    LinearLayout attention_lay_guwen;//选中时的蓝色文本下划线
    @BindView(R.id.attention_lay_xuesheng)
    LinearLayout attention_lay_xuesheng;//选中时的蓝色文本下划线
    List<Fragment> fragmentList;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Index into fragmentList of the visible fragment; it starts at 0 to match the fragment that
     * initView adds.
     */
    private int currentIndex = 0;
    /**
     * Static so the fragments can read these without a reference to this activity; type "0"
     * selects the first endpoint in each fragment's request, and any other value selects the
     * second.
     */
    public static String userid, type = "0";//我的id
    @BindView(R.id.attention_frameLayout)
    FrameLayout attention_frameLayout;
    String title;
    @BindView(R.id.title)
    TextView title_textview;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mineattention;
    }

    @Override
    protected void getIntents() {
        title = getIntent().getStringExtra("title");
        userid = getIntent().getStringExtra("userid");
        // A missing extra resets type to "0" instead of keeping a value left by an earlier opening
        // of this screen, because the field is static.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        } else {
            type = "0";
        }
    }

    @Override
    protected void setListener() {
        attention_radio_group.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        //顶部导航栏
        fm = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        fragmentList.add(new MineAttention_GuwenFragment());
        fragmentList.add(new MineAttention_XueshengFragment());
        ft = fm.beginTransaction();
        // Only index 0 is attached here, so showFragment must add index 1 the first time it is
        // selected.
        ft.add(R.id.attention_frameLayout, fragmentList.get(0)).commit();
    }

    @Override
    protected void initData() {
        title_textview.setText(title);
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each branch moves the underline to the checked tab and then switches the fragment; any
        // other id is ignored.
        switch (i) {
            case R.id.radio_guwen:
                attention_lay_guwen.setVisibility(View.VISIBLE);
                attention_lay_xuesheng.setVisibility(View.INVISIBLE);
                showFragment(0);
                break;
            case R.id.radio_xuesheng:
                attention_lay_guwen.setVisibility(View.INVISIBLE);
                attention_lay_xuesheng.setVisibility(View.VISIBLE);
                showFragment(1);
                break;
        }
    }

    public void showFragment(int targetIndex) {
        // A new transaction is started on every call, but it is committed only when the target
        // differs from the current fragment.
        ft = fm.beginTransaction();
        if (targetIndex == currentIndex) {

        } else {
            Fragment currentFragment = fragmentList.get(currentIndex);
            Fragment targetFragment = fragmentList.get(targetIndex);
            // Example: starting at 0, showFragment(1) hides fragment 0 and adds fragment 1; a
            // later showFragment(0) hides fragment 1 and shows fragment 0 again without re-adding
            // it.
            if (!targetFragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.attention_frameLayout, targetFragment).commitAllowingStateLoss();
            } else {
                ft.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // Updated only after an actual switch, so the next call hides the fragment that is
            // really visible.
            currentIndex = targetIndex;
        }
    }
}
