/*
 * Shows the splash image held in Finals.startBitmap, counts down five seconds, then opens
 * MainActivity and finishes. initData starts a MyCountDownTimer whose ticks update the skip label
 * and let it be tapped only in the last seconds. The skip tap and the timer's onFinish perform the
 * same navigation. The timer is a field shared by the click listener, onDestroy and the inner
 * class.
 */
package com.telletia.adviser.iadviser;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;

public class StartPagerActivity extends BaseActivity {

    @BindView(R.id.img_start_pager)
    ImageView imgStartPager;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_start_pager;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first keeps onFinish from starting MainActivity a second time after
                // this manual skip.
                myCountDownTimer.cancel();
                startActivity(new Intent(StartPagerActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        imgStartPager.setImageBitmap(Finals.startBitmap);
    }

    @Override
    protected void initData() {
        // 5000 ms in total, with one onTick about every 1000 ms.
        myCountDownTimer = new MyCountDownTimer(5000, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Guarded because onDestroy can run before initData has created the timer; cancelling also
        // stops onFinish from navigating after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }


    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

            // Whole seconds left come from integer division. A tick at 4999 gives 4, so skip stays
            // disabled; 3999 gives 3 and enables it, roughly one second in.
            if (l / 1000 > 3) {
                tvSkip.setClickable(false);
            } else {
                tvSkip.setClickable(true);
            }
            tvSkip.setText("跳过 " + l / 1000);
        }

        @Override
        public void onFinish() {
            startActivity(new Intent(StartPagerActivity.this, MainActivity.class));
            finish();
        }
    }
}
