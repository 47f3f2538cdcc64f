/*
 * Shows a success screen whose only behaviour is closing itself when the confirm button is
 * pressed; TixianActivity starts it after its request succeeds.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;

/**
 * 提现成功
 */

public class TiXianChenggongActivity extends BaseActivity {

    @BindView(R.id.bt_confirm)
    Button btConfirm;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tixianchenggong;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // Confirm only finishes this screen; TixianActivity has already finished itself, so the
        // form is not shown again.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
}
