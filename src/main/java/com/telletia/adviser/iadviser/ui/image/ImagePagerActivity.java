/*
 * Pages through a list of images. From the intent it reads the url list, the start index, a
 * local-file flag and an optional background bean. It builds a ViewPager whose pages are zoomable
 * PhotoViews loaded by Glide, and keeps an "n/total" label in step with the selected page. When
 * the bean is present, a button posts the bean entry at the current page to my/updatePersonalInfo;
 * a successful reply shows a toast, returns RESULT_OK and closes the screen. getIntents must run
 * before initView, which reads urls and the bean, and initView before setListener, which uses the
 * pager and button created there.
 */
package com.telletia.adviser.iadviser.ui.image;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyBackGroundBean;
import com.telletia.adviser.iadviser.ui.weight.photoview.PhotoView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 大图浏览: pages through "image_urls" from "image_index" ("image_type" 1 = local files); given a
 * "myBackGroundBean" it also lets the user make the shown picture the profile background.
 */
public class ImagePagerActivity extends BaseActivity {
    private ViewPager vpImagePager;
    private TextView tvImageIndex;
    private TextView tvSetBackground;
    /**
     * Never null after getIntents; an absent extra becomes an empty list.
     */
    private List<String> urls;
    /**
     * Always clamped into range by getIntents, or 0 for an empty list.
     */
    private int index;
    private boolean isLocal;
    private MyBackGroundBean myBackGroundBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_image_pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getIntents() {
        // Unchecked cast: the extra must be a serializable List of strings. A missing extra is
        // replaced by an empty list so getCount and showIndex never see null.
        urls = (List<String>) getIntent().getSerializableExtra("image_urls");
        if (urls == null) urls = new ArrayList<>();
        // Clamps the start index. With 3 urls and image_index 5 it becomes min(5, 2) = 2, then
        // max(0, 2) = 2. With an empty list, min gives -1 and max lifts it to 0.
        index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), urls.size() - 1));
        // Only image_type 1 means local files; any other value, including the default 0, is
        // treated as remote.
        isLocal = getIntent().getIntExtra("image_type", 0) == 1;
        myBackGroundBean = (MyBackGroundBean) getIntent().getSerializableExtra("myBackGroundBean");
    }

    @Override
    protected void initView() {
        vpImagePager = (ViewPager) findViewById(R.id.vp_image_pager);
        tvImageIndex = (TextView) findViewById(R.id.tv_image_index);
        tvSetBackground = (TextView) findViewById(R.id.tv_set_background);
        // The button shows only when a bean was passed, which is what makes the bean lookup in the
        // click handler non-null.
        tvSetBackground.setVisibility(myBackGroundBean == null ? View.GONE : View.VISIBLE);
        vpImagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's object is its PhotoView, so identity comparison ties a page to its
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                String url = urls.get(position);
                // Picks the image source. A local path loads as a File. Otherwise a url starting
                // with "http" is used as given, and anything else, for example "a.jpg", becomes
                // Finals.IMAGE_URL + "a.jpg".
                Glide.with(ImagePagerActivity.this).load(isLocal ? new File(url) : url.startsWith("http") ? url : Finals.IMAGE_URL + url).into(photoView);
                // The page view must be added to the container before it is returned, or the pager
                // shows an empty page.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager no longer keeps, so views do not pile up as the user
                // swipes.
                container.removeView((View) object);
            }
        });
        vpImagePager.setCurrentItem(index);
        // Called directly because the page-change listener is only added later in setListener, so
        // it would not see this first selection.
        showIndex(index);
    }

    @Override
    protected void setListener() {
        vpImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        tvSetBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the bean entry by the pager's current position. The bean's data list
                // must therefore line up with urls and be at least as long; the pager position
                // never exceeds urls.size() - 1.
                setBackground(myBackGroundBean.getData().get(vpImagePager.getCurrentItem()).getParamimg());
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void showIndex(int position) {
        // Shows a one-based position over the total, so position 0 of 4 gives "1/4". An empty list
        // shows an empty label.
        tvImageIndex.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
    }

    //设为个人主页背景
    private void setBackground(String backimg) {
        try {
            // keyvalue is a one-element JSON array holding an object whose only key is backimg.
            // put only throws JSONException on invalid values, which is why the request is skipped
            // in that case.
            String keyvalue = new JSONArray().put(new JSONObject().put("backimg", backimg)).toString();
            // Sends request type 0, the only request this screen makes. The user token is read
            // from SPUtils under "userToken".
            postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("keyvalue", keyvalue)
                    .build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // onSuccess ignores requestType and data, so any success reply counts as done: the caller
        // receives RESULT_OK and the pager closes.
        ToastUtils.showSingleToast("设置成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onFail(int requestType) {
    }
}
