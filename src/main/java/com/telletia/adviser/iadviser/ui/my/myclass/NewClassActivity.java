/*
 * Shows a screen that creates a course or, when a MyClassBean arrives in the intent, edits one,
 * and then posts it as a form to the add or update endpoint. Each setting row opens a picker
 * screen under its own request code. onActivityResult writes both the row text and the field that
 * the form later sends. The click guards and FaBuNewClass test the rows' unset placeholder text,
 * not the fields. The videotype string decides which rows show and which are required. Picked
 * images go through a chain: fetch temporary OSS credentials, upload each file in turn, and
 * collect the stored keys in fengmian or duozhangtupians.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Album;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.FabuGridViewAdapter;
import com.telletia.adviser.iadviser.adapter.HttpImagesAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MyClassBean;
import com.telletia.adviser.iadviser.ui.my.userinfo.BiaoQianActivity;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every setting row, item listener for the picture grid
 * and text watcher for the introduction box.
 */
public class NewClassActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.myclassTitle)
    TextView myclassTitle;
    @BindView(R.id.newClassFenmianImage)
    ImageView newClassFenmianImage;
    @BindView(R.id.newclassTitle)
    EditText newclassTitle;
    @BindView(R.id.newClassdalei)
    TextView newClassdalei;
    @BindView(R.id.newClassDalei)
    LinearLayout newClassDalei;
    @BindView(R.id.newClassxiaolei)
    TextView newClassxiaolei;
    @BindView(R.id.newClassXiaolei)
    LinearLayout newClassXiaolei;
    @BindView(R.id.newClassLeiXingText)
    TextView newClassLeiXingText;
    @BindView(R.id.newClassLeiXingLay)
    LinearLayout newClassLeiXingLay;
    @BindView(R.id.newClassShuLiangLay)
    LinearLayout newClassShuLiangLay;
    @BindView(R.id.newClassshuliangText)
    TextView newClassshuliangText;
    @BindView(R.id.newClassmuluText)
    TextView newClassmuluText;
    @BindView(R.id.newClassMuLuLay)
    LinearLayout newClassMuLuLay;
    @BindView(R.id.newClassrenshu)
    TextView newClassrenshu;
    @BindView(R.id.newClassRenshuLay)
    LinearLayout newClassRenshuLay;
    @BindView(R.id.newClassDanjia)
    TextView newClassDanjia;
    @BindView(R.id.newClassDanJiaLay)
    LinearLayout newClassDanJiaLay;
    @BindView(R.id.newClassshichang)
    TextView newClassshichang;
    @BindView(R.id.newClassDanjieshichangLay)
    LinearLayout newClassDanjieshichangLay;
    @BindView(R.id.newClasShangkeTime)
    TextView newClasShangkeTime;
    @BindView(R.id.newClassShangkeTimeLay)
    LinearLayout newClassShangkeTimeLay;
    @BindView(R.id.newClasyouxiaoqiTime)
    TextView newClasyouxiaoqiTime;
    @BindView(R.id.newClassYouxiangqiLay)
    LinearLayout newClassYouxiangqiLay;
    @BindView(R.id.newClassjianjieEdit)
    EditText newClassjianjieEdit;
    @BindView(R.id.newClassTuPians)
    MyGrideView newClassTuPians;
    @BindView(R.id.newClassOk)
    TextView newClassOk;
    @BindView(R.id.view01)
    View view01;
    @BindView(R.id.view03)
    View view03;
    @BindView(R.id.kekongLay)
    LinearLayout kekongLay;

    /**
     * Course being edited. Null means a new course, and its presence alone switches initView into
     * edit mode.
     */
    MyClassBean dataBean;
    String title;
    /**
     * Course kind. "1" shows a start-time row and hides the type, count and catalog rows. "2"
     * hides the per-lesson length and shows a validity row. "4" adds a head-count row. In edit
     * mode setDta overwrites it with dataBean's value.
     */
    String videotype;

    /**
     * True for a single lesson, false for a package. A package needs a count before the catalog or
     * price can be set, and its entered prices are multiplied by that count.
     */
    boolean isDanCi = true;

    /**
     * Local paths from the last album pick. The upload chain reads them by index and empties the
     * list once the last picture is done.
     */
    List<String> picUrls;
    /**
     * Temporary credentials from the STS endpoint. They are replaced on each pick and used by
     * every upload that follows.
     */
    String maccessKeyId, maccessKeySecret, mecurityToken;
    /**
     * Decides which pick the upload chain serves: true stores one key in fengmian, false appends
     * keys to duozhangtupians.
     */
    boolean isFenMian = true;
    /**
     * Object name of the file now uploading, read again in its success callback. This works only
     * because uploads run one after another, so no later call overwrites it first.
     */
    String path;
    /**
     * Key of the uploaded cover. It stays null until an upload succeeds or edit mode fills it, and
     * the submit checks for that.
     */
    String fengmian;
    /**
     * Object keys of the description pictures, each wrapped in quotes so that toString() gives
     * JSON array text, e.g. ["a/1", "a/2"].
     */
    ArrayList<String> duozhangtupians;
    /**
     * Bitmaps shown in the grid: one add icon at first, then the compressed picks.
     */
    List<Bitmap> bitmaps;
    FabuGridViewAdapter fabuGridViewAdapter;

    /**
     * Catalog JSON sent as subvideos. It stays "[]" for type "1", which never opens a catalog
     * screen.
     */
    String classMulu = "[]";
    MyDialog builder;

    /**
     * Static catalog text shared across instances. This class only reads it into classMulu on the
     * 10013 result, and nulls it on success, on destroy and when a new lesson count arrives.
     */
    public static String wodeshuju;

    /**
     * Category JSON of three {value, text} objects, built either from the 10010 result or from
     * dataBean.
     */
    String vlabel;
    /**
     * Original and current price of the whole course. For a package these are the per-lesson
     * prices times the count.
     */
    double classYuanjia, classxianjia;
    String classShichang = "";
    /**
     * Lesson count sent as coursesum. It stays "1" unless the count screen returns another value.
     */
    String coursesum = "1";
    String renshuxianzhi = "";

    /**
     * Start and end time text. They stay empty unless the type "1" time picker sets them or
     * dataBean carries them.
     */
    String kaikeshijian = "";
    String jieshuhsijian = "";
    /**
     * Validity in months, from the 10019 result.
     */
    String indate = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_newclass;
    }

    @Override
    protected void getIntents() {
        // Without a "data" extra, dataBean stays null and the screen takes the new-course path.
        this.dataBean = (MyClassBean) getIntent().getSerializableExtra("data");
        this.videotype = getIntent().getStringExtra("videotype");
        this.title = getIntent().getStringExtra("title");

        myclassTitle.setText(title);
    }

    @Override
    protected void setListener() {
        newClassjianjieEdit.addTextChangedListener(this);
        newClassOk.setOnClickListener(this);
        newClassDalei.setOnClickListener(this);
        newClassXiaolei.setOnClickListener(this);
        newClassLeiXingLay.setOnClickListener(this);
        kekongLay.setOnClickListener(this);
        newClassDanJiaLay.setOnClickListener(this);
        newClassShuLiangLay.setOnClickListener(this);
        newClassMuLuLay.setOnClickListener(this);
        newClassDanjieshichangLay.setOnClickListener(this);
        newClassFenmianImage.setOnClickListener(this);
        newClassRenshuLay.setOnClickListener(this);
        newClassShangkeTimeLay.setOnClickListener(this);
        newClassYouxiangqiLay.setOnClickListener(this);
        newClassTuPians.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        // isBianji is set before setDta runs, so initData, onSuccess and FaBuNewClass all take the
        // edit path. A JSON error only prints and leaves the form partly filled.
        if (dataBean != null) {
            isBianji = true;
            try {
                setDta();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initData() {
        // Only new courses get the add-icon grid; in edit mode setDta has already set the remote
        // picture adapter. This depends on initView having set isBianji first.
        if (!isBianji)
            setGridImage();
        if (videotype.equals("4")) {
            newClassRenshuLay.setVisibility(View.VISIBLE);
        }
        // Type "1" is scheduled by a start time, so the type, count and catalog rows and their two
        // dividers are hidden.
        if (videotype.equals("1")) {
            view01.setVisibility(View.GONE);
            view03.setVisibility(View.GONE);
            newClassLeiXingLay.setVisibility(View.GONE);
            newClassShuLiangLay.setVisibility(View.GONE);
            newClassMuLuLay.setVisibility(View.GONE);
            newClassShangkeTimeLay.setVisibility(View.VISIBLE);
        }

        if (videotype.equals("2")) {
            newClassDanjieshichangLay.setVisibility(View.GONE);
            newClassYouxiangqiLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Request type 0 is the add or update post. On success the shared catalog is cleared and,
        // in edit mode, the caller gets RESULT_OK with "data" = "ok" before the screen closes.
        switch (requestType) {
            case 0:
                wodeshuju = null;
                ToastUtils.showLongToast("操作成功~");
                if (isBianji) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "ok");
                    this.setResult(RESULT_OK, intent);
                }

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static catalog so that the next instance does not start with this one's.
        wodeshuju = null;
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newClassFenmianImage:


                // isFenMian has to be set before the picker opens, because the result handler and
                // the upload chain read it later. Request 10016 allows one picture.
                isFenMian = true;
                Album.startAlbum(NewClassActivity.this, 10016, 1
                        , ContextCompat.getColor(this, R.color.colorPrimary)
                        , ContextCompat.getColor(this, R.color.colorPrimaryDark));
                break;
            case R.id.newClassDalei:
                // Both category rows open the same picker, which returns grade and subject
                // together under 10010.
                startActivityForResult(new Intent(this,BiaoQianActivity.class),10010);
                break;
            case R.id.newClassXiaolei:
                startActivityForResult(new Intent(this,BiaoQianActivity.class),10010);
                break;
            case R.id.newClassLeiXingLay:
                AddKaiKe();
                break;
            case R.id.newClassShuLiangLay:
                if (newClassLeiXingText.getText().toString().equals("未设置")) {
                    ToastUtils.showLongToast("请先设置课程类型");
                    return;
                }
                // The count row is only reachable after choosing a type, since only the package
                // option makes it visible.
                startActivityForResult(new Intent(this, SetMyClassShulingActivity.class), 10012);

                break;
            case R.id.newClassMuLuLay:
                // Type "1" has no type or count rows, so it skips both guards. The count text is
                // passed along as kcNum.
                if (!videotype.equals("1")) {
                    if (newClassLeiXingText.getText().toString().equals("未设置")) {
                        ToastUtils.showLongToast("请先设置课程类型");
                        return;
                    }
                    if (!isDanCi && newClassshuliangText.getText().toString().equals("未设置")) {
                        ToastUtils.showLongToast("请先设置课程数量");
                        return;
                    }
                }

                // Type "2" uses the catalog screen under 10020, which returns its JSON in the
                // result. The others use 10013, whose catalog is read from wodeshuju.
                if (videotype.equals("2")) {
                    startActivityForResult(new Intent(this, SetClassShipinMuluActivity.class)
                            .putExtra("kcNum", newClassshuliangText.getText().toString()), 10020);
                } else {
                    startActivityForResult(new Intent(this, SetClassMuluActivity.class)
                            .putExtra("kcNum", newClassshuliangText.getText().toString()), 10013);
                }
                break;
            case R.id.newClassDanJiaLay:
                // A package needs its count first, because the 10014 result multiplies the prices
                // by the count row.
                if (!isDanCi && newClassshuliangText.getText().toString().equals("未设置")) {
                    ToastUtils.showLongToast("请先设置课程数量");
                    return;
                }
                startActivityForResult(new Intent(this, SetMyClassJiageActivity.class), 10014);
                break;
            case R.id.newClassDanjieshichangLay:
                startActivityForResult(new Intent(this, SetMyClassshichangActivity.class), 10015);
                break;
            case R.id.newClassRenshuLay:
                startActivityForResult(new Intent(this, SetMyClassRenshuActivity.class), 10018);
                break;

            case R.id.newClassShangkeTimeLay:

                // The lesson length must be set first, because the end time is derived from
                // classShichang.
                if (newClassshichang.getText().toString().equals("未设置")) {
                    ToastUtils.showLongToast("请课程单节时长");
                    return;
                }

                TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String date, View v) {
                        newClasShangkeTime.setText(date);
                        kaikeshijian = date;
                        // The end time is the start stamp plus minutes × 60, so the stamp counts
                        // seconds. A 45-minute lesson starting at stamp 1000 ends at 3700. The row
                        // then shows the start text, the separator, and the end text from its last
                        // space onward.
                        long kaishi = Long.parseLong(DateUtils.dataToTimeStamp(date));
                        long kechengshichang = Long.parseLong(classShichang);
                        jieshuhsijian = DateUtils.timeStampToDate("" + (kaishi + kechengshichang * 60));
                        Log.e("结束时间:", jieshuhsijian);

                        newClasShangkeTime.setText(date + "至" + jieshuhsijian.substring(jieshuhsijian.lastIndexOf(" "), jieshuhsijian.length()));
                    }
                });

                TimePickerView pv = builder.build();
                pv.show();
                break;
            case R.id.newClassYouxiangqiLay:
                startActivityForResult(new Intent(this, SetMyClassYouxiaoqiActivity.class), 10019);
                break;

            case R.id.newClassOk:
                FaBuNewClass();
                break;
        }

    }


    /**
     * 多张图片的数据
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid tap picks up to 6 pictures under request 10017 and routes them to the
        // multi-picture upload.
        isFenMian = false;
        Album.startAlbum(NewClassActivity.this, 10017, 6, ContextCompat.getColor(this, R.color.colorPrimary)
                , ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10010) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("subject") != null) {
                        try {
                            String subject = data.getStringExtra("subject");
                            String grade = data.getStringExtra("grade");
                            String stage = data.getStringExtra("stage");
                            String subjectName = data.getStringExtra("subjectName");
                            String gradeName = data.getStringExtra("gradeName");
                            String stageName = data.getStringExtra("stageName");
                            newClassdalei.setText(gradeName);
                            newClassxiaolei.setText(subjectName);
                            // Builds {"subject":{"value","text"},"grade":{...},"stage":{...}}. The
                            // rows show only the grade and subject names.
                            JSONObject jsonObjectZ = new JSONObject();
                            jsonObjectZ.put("subject", new JSONObject().put("value", subject).put("text", subjectName));
                            jsonObjectZ.put("grade", new JSONObject().put("value", grade).put("text", gradeName));
                            jsonObjectZ.put("stage", new JSONObject().put("value", stage).put("text", stageName));

                            vlabel = jsonObjectZ.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (requestCode == 10012) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("data") != null) {
                        newClassshuliangText.setText(data.getStringExtra("data"));
                        // Besides storing the new count, this drops the shared catalog text.
                        coursesum = data.getStringExtra("data");
                        wodeshuju = null;
                    }
                }
            }
        }

        if (requestCode == 10013) {
            // The catalog itself comes from wodeshuju, not from the intent. A non-null "data"
            // extra only signals that a catalog was saved.
            if (data != null) {
                if (data.getStringExtra("data") != null) {
                    newClassmuluText.setText("已设置");
                    classMulu = wodeshuju;
                }
            }
        }

        if (requestCode == 10014) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data != null && data.getStringExtra("xianjai") != null) {
                        newClassDanjia.setText(data.getStringExtra("xianjai") + "  个豆");


                        // A single lesson keeps the entered prices. A package scales them by the
                        // count row, e.g. current price 20 with count 5 gives classxianjia 100.0.
                        // The row shows the per-lesson value in both cases.
                        if (isDanCi) {
                            classYuanjia = Double.parseDouble(data.getStringExtra("yuanjia"));
                            classxianjia = Double.parseDouble(data.getStringExtra("xianjai"));
                        } else {
                            classYuanjia = Double.parseDouble(data.getStringExtra("yuanjia")) * Double.parseDouble(newClassshuliangText.getText().toString());
                            classxianjia = Double.parseDouble(data.getStringExtra("xianjai")) * Double.parseDouble(newClassshuliangText.getText().toString());
                        }

                    }
                }
            }

        }

        if (requestCode == 10015) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("data") != null) {
                        newClassshichang.setText(data.getStringExtra("data") + "min");
                        classShichang = data.getStringExtra("data");
                    }
                }
            }
        }

        if (requestCode == 10016) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (picUrls != null) {
                        picUrls.clear();
                    }
                    picUrls = Album.parseResult(data);
                    // The preview uses a compressed bitmap of the first path. The upload itself
                    // starts only after credentials arrive.
                    newClassFenmianImage.setImageBitmap(ImageYaSuo.getimage(picUrls.get(0)));
                    getUpPicJurisdiction();
                }
            }
        }

        if (requestCode == 10017) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (picUrls != null) {
                        picUrls.clear();
                    }
                    // A fresh key list is started, so this pick replaces every description picture
                    // from an earlier pick or from dataBean.
                    if (duozhangtupians == null) {
                        duozhangtupians = new ArrayList<>();
                    } else {
                        duozhangtupians = new ArrayList<>();
                    }

                    // The bitmap list is cleared in place rather than replaced, and the existing
                    // adapter is only notified.
                    if (bitmaps != null) {
                        bitmaps.clear();
                    } else {
                        bitmaps = new ArrayList<>();
                    }

                    picUrls = Album.parseResult(data);

                    for (int i = 0; i < picUrls.size(); i++) {
                        bitmaps.add(ImageYaSuo.getimage(picUrls.get(i)));
                    }

                    // In edit mode the grid holds a HttpImagesAdapter and fabuGridViewAdapter is
                    // null, so this branch creates one and swaps the remote pictures for the local
                    // previews.
                    if (fabuGridViewAdapter != null) {
                        fabuGridViewAdapter.notifyDataSetChanged();
                    } else {
                        fabuGridViewAdapter = new FabuGridViewAdapter(bitmaps, NewClassActivity.this);
                        newClassTuPians.setAdapter(fabuGridViewAdapter);
                    }
                    getUpPicJurisdiction();
                }
            }
        }

        if (requestCode == 10018) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("data") != null) {
                        newClassrenshu.setText(data.getStringExtra("data") + " 人");
                        renshuxianzhi = data.getStringExtra("data");
                    }
                }
            }
        }

        if (requestCode == 10019) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("data") != null) {
                        newClasyouxiaoqiTime.setText(data.getStringExtra("data") + " 月");
                        indate = data.getStringExtra("data");
                    }
                }
            }
        }

        if (requestCode == 10020) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("data") != null) {
                        newClassmuluText.setText("已设置");
                        // An empty catalog string keeps the previous classMulu and only shows a
                        // warning.
                        if (data.getStringExtra("data") != null && data.getStringExtra("data").length() != 0) {
                            classMulu = data.getStringExtra("data");
                        } else {
                            ToastUtils.showLongToast("视频课目录获取失败");
                        }
                    }
                }
            }
        }

    }

    private void FaBuNewClass() {
        // The checks run in a fixed order and stop at the first missing value with a toast. Most
        // of them compare row text against the unset placeholder rather than testing fields.
        if (newclassTitle.getText().toString().trim().length() == 0) {
            ToastUtils.showLongToast("请填写课程标题");
            return;
        }

        if (newClassdalei.getText().toString().equals("未设置")) {
            ToastUtils.showLongToast("请选择课程大类");
            return;
        }
        if (newClassxiaolei.getText().toString().equals("未设置")) {
            ToastUtils.showLongToast("请选择课程小类");
            return;
        }

        // The type and count checks apply only to kinds other than "1" and "2".
        if (!videotype.equals("1") && !videotype.equals("2")) {
            if (newClassLeiXingText.getText().toString().equals("未设置")) {
                ToastUtils.showLongToast("请选择课程类型");
                return;
            }
            if (!isDanCi && newClassshuliangText.getText().toString().equals("未设置")) {
                ToastUtils.showLongToast("请设置课程数量");
                return;
            }
        }

        // Every kind except "1" needs a catalog; kind "1" needs a start time instead.
        if (!videotype.equals("1") && newClassmuluText.getText().toString().equals("未设置")) {
            ToastUtils.showLongToast("请设置课程目录");
            return;
        } else {
            if (newClasShangkeTime.getText().toString().equals("未设置") && videotype.equals("1")) {
                ToastUtils.showLongToast("请设置开课时间");
                return;
            }
        }

        if (newClassDanjia.getText().toString().equals("未设置")) {
            ToastUtils.showLongToast("请设置课程单价");
            return;
        }

        // Kind "2" has no per-lesson length row, so it is exempt from this check.
        if (!videotype.equals("2")) {
            if (newClassshichang.getText().toString().equals("未设置")) {
                ToastUtils.showLongToast("请设置课程单节时长");
                return;
            }
        }
        if (newClassjianjieEdit.getText().toString().length() == 0) {
            ToastUtils.showLongToast("请填写课程简介");
            return;
        }
        // fengmian stays null until the cover upload succeeds, so submitting while the cover is
        // still uploading is refused.
        if (fengmian == null) {
            ToastUtils.showLongToast("请选择课程封面");
            return;
        }

        if (videotype.equals("4")) {
            if (newClassrenshu.getText().toString().equals("未设置")) {
                ToastUtils.showLongToast("请设置人数限制");
                return;
            }
        }

        if (duozhangtupians == null || duozhangtupians.size() < 1) {
            ToastUtils.showToast("请选择课程图片");
            return;
        }
        RequestBody formBody;
        // New courses go to my/addVideo with no id. Edits add dataBean's id and go to
        // my/updateVideo. beforeprice is sent as the raw double text, while price goes through
        // jingquejiage.
        if (!isBianji) {
            formBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("vlabel", vlabel)
                    .add("title", newclassTitle.getText().toString())
                    .add("coursesum", coursesum)
                    .add("beforeprice", "" + classYuanjia)
                    .add("price", jingquejiage(classxianjia))
                    .add("starttime", kaikeshijian)
                    .add("endtime", jieshuhsijian)
                    .add("percoursetime", classShichang)
                    .add("introduction", newClassjianjieEdit.getText().toString())
                    .add("picurl", fengmian)
                    .add("picintroduction", duozhangtupians.toString())
                    .add("videotype", videotype)
                    .add("indate", indate)
                    .add("subvideos", classMulu)
                    .build();


            postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/addVideo", formBody);
        } else {
            formBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("id", "" + dataBean.getId())
                    .add("vlabel", vlabel)
                    .add("title", newclassTitle.getText().toString())
                    .add("coursesum", coursesum)
                    .add("beforeprice", "" + classYuanjia)
                    .add("price", jingquejiage(classxianjia))
                    .add("starttime", kaikeshijian)
                    .add("endtime", jieshuhsijian)
                    .add("percoursetime", classShichang)
                    .add("introduction", newClassjianjieEdit.getText().toString())
                    .add("picurl", fengmian)
                    .add("picintroduction", duozhangtupians.toString())
                    .add("videotype", videotype)
                    .add("indate", indate)
                    .add("subvideos", classMulu)
                    .build();

            postAsynHttp(0, Finals.HTTP_URL + "my/updateVideo", formBody);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box centres its hint; once text is typed, it starts at the top.
        if (newClassjianjieEdit.getText().toString().length() == 0) {
            newClassjianjieEdit.setGravity(Gravity.CENTER);
        } else {
            newClassjianjieEdit.setGravity(Gravity.TOP);
        }
    }

    /**
     * Holds the two choice rows of the lesson-type dialog, bound in the constructor against the
     * inflated dialog view.
     */
    static class ViewHolder {
        @BindView(R.id.image01)
        ImageView image01;
        @BindView(R.id.setClassYiduuyi)
        LinearLayout setClassYiduuyi;
        @BindView(R.id.image02)
        ImageView image02;
        @BindView(R.id.setClassXiaobanke)
        LinearLayout setClassXiaobanke;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void AddKaiKe() {
        // A new dialog is built on each tap. The builder field keeps it so the option listeners
        // can dismiss it.
        View vieww = LayoutInflater.from(this).inflate(R.layout.dialog_addkecherngtyae, null);
        builder = new MyDialog(this, 0, 0, vieww, R.style.dialog);
        builder.show();
        ViewHolder viewHolder = new ViewHolder(vieww);
        viewHolder.setClassYiduuyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                // Single lesson: the count is fixed to 1 and its row is hidden.
                newClassLeiXingText.setText("单次");
                newClassShuLiangLay.setVisibility(View.GONE);
                isDanCi = true;
                newClassshuliangText.setText("1");
            }
        });
        viewHolder.setClassXiaobanke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                // Package: the count row appears and is reset to unset, so a count must be picked
                // again before the price or catalog can be set.
                newClassLeiXingText.setText("打包");
                newClassShuLiangLay.setVisibility(View.VISIBLE);
                isDanCi = false;
                newClassshuliangText.setText("未设置");

            }
        });
    }

    /**
     * Index of the next picture in picUrls to upload. The success and failure callbacks both
     * advance it and reset it to 0 after the last picture.
     */
    int zhangshu = 0;

    /**
     * 获取上传图片的权限
     */
    private void getUpPicJurisdiction() {
        // Posts the token to the STS sign endpoint. Only code 1 stores the credentials and starts
        // uploading from the first path. Other codes, JSON errors and request failures start
        // nothing and show no dialog.
        RequestBody formBody = new FormBody.Builder().add("token", SPUtils.getString("userToken")).build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        maccessKeyId = jsonObject.getString("AccessKeyId");
                        maccessKeySecret = jsonObject.getString("AccessKeySecret");
                        mecurityToken = jsonObject.getString("SecurityToken");

                        if (isFenMian) {
                            Log.e("开始上传图片~", "....................");
                            Log.e("集合长度02", picUrls.size() + "~~~");
                            // What 0 selects is the cover text and any other value the pictures
                            // text. Going through handler puts the dialog on the thread the
                            // activity was created on.
                            handler.sendEmptyMessage(0);
                            upImage(picUrls.get(0));
                        } else {
                            handler.sendEmptyMessage(1);
                            upImage(picUrls.get(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {

            }
        });
        okHttpUtils.postAsynHttp(Finals.HTTP_URL_GEWEN + "common/returnSTSsign", formBody, this);

    }


    /**
     * 上传图片
     *
     * @param pathLis
     */
    private void upImage(String pathLis) {
        // The object name is the MD5 of the file name, so two files with the same name share a
        // key. The full key is the fixed folder, then the user code, then this name.
        path = Finals.getMd5(pathLis.substring(pathLis.lastIndexOf("/") + 1, pathLis.length()));
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";

        // A new client is built for each upload with the current STS credentials.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);

        OSS oss = new OSSClient(this, endpoint, credentialProvider);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("iyouwen-1", "img_appuser/" + SPUtils.getString("userBianMa", "idgetsshibai") + "/" + path, pathLis);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("`````````", totalSize + "图片上传进度~~~" + currentSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The dialog is dismissed after the cover, or on the last picture. zhangshu is not
                // yet incremented here, so with 3 pictures the third success checks 2 + 1 >= 3.
                if (isFenMian || zhangshu + 1 >= picUrls.size())
                    dissWaitingDialog();
                Log.e("`````````", "图片上传成功~~~");

                if (isFenMian) {
                    fengmian = "img_appuser/" + SPUtils.getString("userBianMa", "idgetsshibai") + "/" + path;
                    Log.e("封面图片的地址", fengmian);
                } else {

                    // Quoted like the keys added in setDta, so that toString() stays JSON array
                    // text.
                    duozhangtupians.add("\"" + "img_appuser/" + SPUtils.getString("userBianMa", "idgetsshibai") + "/" + path + "\"");
                    Log.e("多张图片的地址", duozhangtupians.toString());
                    zhangshu++;
                    // Each success starts the next path. After the last one, the index resets and
                    // picUrls empties, so 3 pictures run 0, 1, 2 and then reset.
                    if (zhangshu >= picUrls.size()) {
                        zhangshu = 0;
                        picUrls.clear();
                        duozhangtupians.trimToSize();
                    } else {
                        upImage(picUrls.get(zhangshu));
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                dissWaitingDialog();
                ToastUtils.showSingleLongToastOnThread("部分图片上传失败~~");
                // A failed picture is skipped and the chain goes on, so only its key is missing
                // from duozhangtupians. A failed cover leaves fengmian as it was.
                if (!isFenMian) {
                    zhangshu++;
                    if (zhangshu >= picUrls.size()) {
                        dissWaitingDialog();
                        zhangshu = 0;
                        picUrls.clear();
                        duozhangtupians.trimToSize();
                    } else {
                        upImage(picUrls.get(zhangshu));
                    }
                }
            }
        });
    }

    /**
     * 初始状态显示默认图标
     */
    private void setGridImage() {
        // Decodes the add-picture icon as the grid's only cell. Tapping the grid then opens the
        // picker.
        InputStream is = getResources().openRawResource(
                R.mipmap.tianjiatupian);
        Bitmap mBitmap = BitmapFactory.decodeStream(is);

        bitmaps = new ArrayList<>();

        bitmaps.add(mBitmap);

        fabuGridViewAdapter = new FabuGridViewAdapter(bitmaps,
                NewClassActivity.this);

        newClassTuPians.setAdapter(fabuGridViewAdapter);
    }


    ProgressDialog waitingDialog;

    /**
     * Created with the activity, so handleMessage runs on that thread even when the credential
     * response arrives on another.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showWaitingDialog("封面上传中...");
            } else {
                showWaitingDialog("图片上传中...");
            }
        }
    };

    public void showWaitingDialog(String data) {
        // The dialog cannot be cancelled, so the user cannot leave it while an upload is running.
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setMessage(data);
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    @Override
    public void dissWaitingDialog() {
        // Guards against a dismiss before any dialog was shown and against a second dismiss.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    // Rounds the price to two decimal places
    private String jingquejiage(Double d) {
        double i;
        // A price has at most two decimals and a lesson count is whole, so rounding to the cent
        // only takes off the error of the double product (0.29 * 100 is 28.999...).
        i = Math.round(d * 100) / 100d;

        // String concatenation of a double keeps a trailing ".0": 100 becomes "100.0", and
        // 19.999999 rounds to "20.0".
        return "" + i;

    }

    /**
     * Edit mode flag, set by initView when dataBean is present.
     */
    boolean isBianji = false;

    /**
     * Fills the rows and the fields that the submit reads from dataBean, so an untouched edit
     * posts back the stored values. The count row is shown for every kind.
     */
    private void setDta() throws JSONException {
        newClassShuLiangLay.setVisibility(View.VISIBLE);
        videotype = dataBean.getVideotype();

        newclassTitle.setText(dataBean.getTitle());

        // vlabel holds subject text at index 0, grade at 1 and stage at 2, matching the JSON built
        // below.
        if (dataBean.getVlabel().size() == 3) {
            newClassdalei.setText(dataBean.getVlabel().get(1));
            newClassxiaolei.setText(dataBean.getVlabel().get(0));
        }

        // A stored count of "1" means single lesson; anything else is a package.
        if (dataBean.getCoursesum().equals("1")) {
            newClassLeiXingText.setText("单次");
        } else {
            newClassLeiXingText.setText("打包");
            isDanCi = false;
        }
        newClassshuliangText.setText(dataBean.getCoursesum());


        // The stored price is the course total, so the row shows total / count: a price of 100
        // with 5 lessons shows "20.0".
        double d1 = Double.parseDouble(dataBean.getPrice());
        double d2 = Double.parseDouble(dataBean.getCoursesum());
        newClassDanjia.setText("" + d1 / d2);

        newClassshichang.setText(dataBean.getPercoursetime() + "min");

        Glide.with(this).load(Finals.IMAGE_URL + dataBean.getPicurl()).into(newClassFenmianImage);

        List<String> images = dataBean.getPicintroduction();

        JSONObject jsonObjectZ = new JSONObject();
        jsonObjectZ.put("subject", new JSONObject().put("value", dataBean.getSubject()).put("text", dataBean.getVlabel().get(0)));
        jsonObjectZ.put("grade", new JSONObject().put("value", dataBean.getGrade()).put("text", dataBean.getVlabel().get(1)));
        jsonObjectZ.put("stage", new JSONObject().put("value", dataBean.getStage()).put("text", dataBean.getVlabel().get(2)));
        vlabel = jsonObjectZ.toString();
        coursesum = "" + dataBean.getCoursesum();
        classYuanjia = Double.parseDouble(dataBean.getBeforeprice());
        classxianjia = Double.parseDouble(dataBean.getPrice());
        if (dataBean.getStarttime() != null)
            kaikeshijian = dataBean.getStarttime();
        if (dataBean.getEndtime() != null)
            jieshuhsijian = dataBean.getEndtime();
        classShichang = dataBean.getPercoursetime();
        // The stored cover key is reused, so the submit passes the cover check without a new
        // upload.
        fengmian = dataBean.getPicurl();
        indate = dataBean.getIndate();
        newClassjianjieEdit.setText(dataBean.getIntroduction());
        duozhangtupians = new ArrayList<>();
        if (dataBean.getPicintroduction() != null)
            for (int i = 0; i < dataBean.getPicintroduction().size(); i++) {
                // Wrapped in quotes the same way as uploaded keys, so both sources produce the
                // same picintroduction text.
                duozhangtupians.add("\"" + dataBean.getPicintroduction().get(i) + "\"");
            }
        duozhangtupians.trimToSize();

        newClassTuPians.setAdapter(new HttpImagesAdapter(images));

    }

}
