/*
 * Shows a list of image addresses as swipeable full-size pages with a position label, and advances
 * one page every three seconds. The list can arrive through loadBannerImage before or after the
 * view is built; either way showBanner builds a fresh adapter over it once the pager exists. The
 * autoPlay task is posted on the pager, reposts itself each run and is stopped in onDestroyView.
 */
package com.telletia.adviser.iadviser.ui.my.video.banner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.utils.Finals;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情顶部轮播图: the cover and intro pictures, turning every 3 seconds.
 */
public class BannerFragment extends BaseFragment {
    /**
     * Never null: loadBannerImage turns a null argument into an empty list, which both the adapter
     * and the index label handle.
     */
    private List<String> urls = new ArrayList<>();
    private ViewPager vpBanner;
    private TextView tvBannerIndex;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Ends the loop if the task runs after onDestroyView has dropped the pager.
            if (vpBanner == null) return;
            if (urls.size() > 1) {
                // With 3 pictures, page 2 goes to (2 + 1) % 3 = 0, wrapping back to the first;
                // with 0 or 1 the page stays put but the task still reposts.
                vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1) % urls.size());
            }
            vpBanner.postDelayed(this, 3000);
        }
    };

    public static BannerFragment getInstance() {
        return new BannerFragment();
    }

    /**
     * May come before the view exists; the pictures are shown once it does.
     */
    public void loadBannerImage(List<String> urls) {
        this.urls = urls == null ? new ArrayList<String>() : urls;
        if (vpBanner != null) {
            showBanner();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_banner;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        vpBanner = (ViewPager) parentView.findViewById(R.id.vp_banner);
        tvBannerIndex = (TextView) parentView.findViewById(R.id.tv_banner_index);
        showBanner();
        vpBanner.postDelayed(autoPlay, 3000);
    }

    @Override
    protected void setListener() {
        // Relies on initView having assigned vpBanner first; otherwise this throws a
        // NullPointerException.
        vpBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void showBanner() {
        vpBanner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = urls.get(position);
                // Addresses starting with "http" load as given; any other value, such as
                // "a/b.jpg", is appended to Finals.IMAGE_URL.
                Glide.with(container.getContext()).load(url != null && url.startsWith("http") ? url : Finals.IMAGE_URL + url).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A new adapter makes the pager start again from the first page, so the label is reset to
        // match, e.g. "1/4" for four pictures, or empty for none.
        showIndex(0);
    }

    private void showIndex(int position) {
        tvBannerIndex.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed while vpBanner is still set, because they were posted on that
        // view.
        vpBanner.removeCallbacks(autoPlay);
        vpBanner = null;
        super.onDestroyView();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
    }

    @Override
    protected void onFail(int requestType) {
    }
}
