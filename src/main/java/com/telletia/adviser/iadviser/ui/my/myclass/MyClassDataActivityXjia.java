/*
 * Shows one course record, passed in by intent, as read-only details, and lets the user change its
 * listing status, edit it or delete it. `getIntents` reads the serialized `MyClassBean`.
 * `initView` fills the views from it and uses `vstatus` to decide which action buttons appear.
 * `setListener` routes three clicks to `onClick`. Status changes and deletion post form requests;
 * a successful reply shows a toast and closes the screen. Editing opens `NewClassActivity` and
 * closes this screen when that returns. `initView` needs `dataBean` to be set by `getIntents`
 * before it runs.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.GridImageAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyClassBean;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class MyClassDataActivityXjia extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.myclassTitle)
    TextView myclassTitle;
    @BindView(R.id.newclassTitle)
    TextView newclassTitle;
    @BindView(R.id.newClassdalei)
    TextView newClassdalei;
    @BindView(R.id.newClassDalei)
    LinearLayout newClassDalei;
    @BindView(R.id.newClassxiaolei)
    TextView newClassxiaolei;
    @BindView(R.id.newClassXiaolei)
    LinearLayout newClassXiaolei;
    @BindView(R.id.newClassshuliangText)
    TextView newClassshuliangText;
    @BindView(R.id.newClassShuLiangLay)
    LinearLayout newClassShuLiangLay;
    @BindView(R.id.newClassmuluText)
    TextView newClassmuluText;
    @BindView(R.id.newClassMuLuLay)
    LinearLayout newClassMuLuLay;
    @BindView(R.id.kekongLay)
    LinearLayout kekongLay;
    @BindView(R.id.newClassDanjia)
    TextView newClassDanjia;
    @BindView(R.id.newClassDanJiaLay)
    LinearLayout newClassDanJiaLay;
    @BindView(R.id.newClassshichang)
    TextView newClassshichang;
    @BindView(R.id.newClassDanjieshichangLay)
    LinearLayout newClassDanjieshichangLay;
    @BindView(R.id.newClassbianjiAndDel)
    LinearLayout newClassbianjiAndDel;
    @BindView(R.id.newClassBianji)
    LinearLayout newClassBianji;
    @BindView(R.id.newClassDel)
    LinearLayout newClassDel;
    @BindView(R.id.newClassjianjieEdit)
    EditText newClassjianjieEdit;
    @BindView(R.id.newClassFenmianImage)
    ImageView newClassFenmianImage;
    @BindView(R.id.newClassTuPians)
    MyGrideView newClassTuPians;
    @BindView(R.id.newClassXiajia)
    TextView newClassXiajia;
    /**
     * Course being shown. It comes from the "data" extra and is forwarded unchanged to the edit
     * screen and into both requests as its id.
     */
    MyClassBean dataBean ;
    @Override
    protected int getLayoutID() {
        return R.layout.myclassdata_xiajia;
    }

    @Override
    protected void getIntents() {
        // There is no null check here, yet `initView` dereferences `dataBean` at once, so callers
        // must always supply the "data" extra.
        dataBean= (MyClassBean) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void setListener() {

        newClassXiajia.setOnClickListener(this);
        newClassDel.setOnClickListener(this);
        newClassBianji.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The description is display-only on this screen, so the edit box is disabled before its
        // text is filled.
        newClassjianjieEdit.setEnabled(false);
        newclassTitle.setText(dataBean.getTitle());
        // Labels are applied only when there are exactly three: index 1 goes to `newClassdalei`,
        // index 0 to `newClassxiaolei`, and index 2 is not shown. Any other size leaves both
        // fields at their layout defaults.
        if (dataBean.getVlabel().size()==3) {
            newClassdalei.setText(dataBean.getVlabel().get(1));
            newClassxiaolei.setText(dataBean.getVlabel().get(0));
        }
        newClassshuliangText.setText(dataBean.getCoursesum()+"课时");
        newClassmuluText.setText("共"+dataBean.getCoursesum()+"节");
        // Both strings must parse as numbers, or `parseDouble` throws `NumberFormatException`
        // while the screen is being built.
        double price=Double.parseDouble(dataBean.getPrice());
        double countTime=Double.parseDouble(dataBean.getCoursesum());

        // The per-lesson price is the total divided by the lesson count and printed with default
        // double formatting. For example, price "300" and coursesum "12" show "25.0". A coursesum
        // of "0" gives Infinity, or NaN when the price is also 0.
        newClassDanjia.setText(""+(price/countTime));

        newClassshichang.setText(dataBean.getPercoursetime()+"min");
        newClassjianjieEdit.setText(dataBean.getIntroduction());
        // The stored picture path is relative and is prefixed with `Finals.IMAGE_URL` before Glide
        // loads it into the cover view.
        Glide.with(this).load(Finals.IMAGE_URL+dataBean.getPicurl()).into(newClassFenmianImage);
        List<String> image = dataBean.getPicintroduction();

        // The list is copied into an array because `GridImageAdapter` is built from a `String[]`.
        String[] images=new String[image.size()];
        for (int t=0;t<image.size();t++){
            images[t]=image.get(t);
        }
        newClassTuPians.setAdapter(new GridImageAdapter(images,this));

        String vstatus =dataBean.getVstatus();
        // The switch is on the string value, so a null `vstatus` throws `NullPointerException`.
        // Values other than "0" to "4" leave both action views at their layout defaults. Only "0"
        // and "4" show the status button, with different text, and only "3" and "4" show the
        // edit/delete row.
        switch (vstatus){
            case "0":
                newClassXiajia.setVisibility(View.VISIBLE);
                newClassXiajia.setText("下架");

                break;
            case "1":
                newClassXiajia.setVisibility(View.GONE);
                break;
            case "2":
                newClassXiajia.setVisibility(View.GONE);
                break;
            case "3":
                newClassXiajia.setVisibility(View.GONE);
                newClassbianjiAndDel.setVisibility(View.VISIBLE);
                break;
            case "4":
                newClassbianjiAndDel.setVisibility(View.VISIBLE);
                newClassXiajia.setVisibility(View.VISIBLE);

                newClassXiajia.setText("申请上架");
                break;
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Type 0 is the status change sent by `KeChengShangjia` and type 1 is the delete. Both end
        // the same way, with a toast and `finish`. Other types are ignored.
        switch (requestType){
            case 0:
                ToastUtils.showLongToast("操作成功~~");
                finish();
                break;
            case 1:
                ToastUtils.showLongToast("操作成功~~");
                finish();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newClassXiajia:
                // The request is chosen from the button's current text, set in `initView`. "申请上架"
                // (status "4") sends vstatus "2"; any other text, meaning "下架" for status "0",
                // sends "1".
                if (newClassXiajia.getText().toString().equals("申请上架")){

                   KeChengShangjia("2");
                }else {
                    KeChengShangjia("1");
                }
                break;
            case R.id.newClassBianji://编辑
               Intent intent=new Intent(this,NewClassActivity.class);
                intent.putExtra("data",dataBean);
                // Request code 10010 is the value `onActivityResult` checks to close this screen
                // once editing returns.
                startActivityForResult(intent,10010);
                break;
            case R.id.newClassDel://删除
                // The delete request carries only the stored token and the course id.
                RequestBody requestBody =new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("videoid",dataBean.getId()+"")
                        .build();
                // It is tagged as request type 1 so that `onSuccess` can tell it apart from a
                // status change.
                postAsynHttpNoDialog(1, Finals.HTTP_URL + "my/delVideo",requestBody);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are not checked, so returning from the edit screen closes this
        // one even if the edit was cancelled.
        if (requestCode==10010){

          finish();
        }
    }

    /**
     *   上架  下架
     * @param i    vstatus
     */
    private void KeChengShangjia(String i) {

        // Posts the token, course id and requested vstatus to my/operateVideo as request type 0.
        // `onSuccess` handles the reply.
        RequestBody requestBody =new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("videoid",dataBean.getId()+"")
                .add("vstatus",i)
                .build();
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/operateVideo",requestBody);

    }
}
