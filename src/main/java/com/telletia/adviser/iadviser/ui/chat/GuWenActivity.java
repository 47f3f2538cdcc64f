/*
 * Loads adviser cards from the server and lets the user pick one. initData posts
 * customer/queryTeacherByName with the saved token, page size 50 and the page index, without a
 * progress dialog. onSuccess parses the reply into MingPianBean and shows it through
 * GuwenSousuoAdapter, and a tap returns the chosen entry to the caller as the data extra with
 * RESULT_OK, then closes the screen.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.GuwenSousuoAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MingPianBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.Serializable;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class GuWenActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@BindView(R.id.guwen_listview)
	ListView guwenListview;
	/**
	 * Starts at 0 and is sent as pageindex.
	 */
	int page = 0;
	MingPianBean guwenSousuoBean;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_guwen;
	}

	@Override
	protected void getIntents() {

	}

	@Override
	protected void setListener() {
		guwenListview.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		getMyGuWen(page);
	}

	//初始化顾问数据
	private void getMyGuWen(int page) {
		RequestBody formBody = new FormBody.Builder()
				.add("token", SPUtils.getString("userToken"))
				.add("pagesize", "50")
				.add("pageindex", "" + page)
				.build();
		postAsynHttpNoDialog(0, Finals.HTTP_URL + "customer/queryTeacherByName", formBody);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes guwenSousuoBean's list directly, the same list the adapter was built
		// from; the cast lets putExtra accept the entry.
		intent.putExtra("data", (Serializable) guwenSousuoBean.getData().get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onSuccess(int requestType, String data) {
		switch (requestType) {
			case 0:
				// The previous reply's list is emptied before the new reply replaces the bean.
				if (guwenSousuoBean != null) {
					guwenSousuoBean.getData().clear();
				}
				guwenSousuoBean = GsonUtils.getInstance().fromJson(data, MingPianBean.class);
				// An empty or absent list only shows a toast; the adapter is still set, so earlier
				// rows vanish.
				if (guwenSousuoBean.getData() == null || guwenSousuoBean.getData().size() == 0) {
					ToastUtils.showSingleLongToast("查无此人~");
				}
				guwenListview.setAdapter(new GuwenSousuoAdapter(guwenSousuoBean));
				break;
		}
	}

	@Override
	protected void onFail(int requestTyep) {
	}

}
