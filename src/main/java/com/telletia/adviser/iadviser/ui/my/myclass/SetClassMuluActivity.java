/*
 * Lets the user confirm a list of lesson titles and writes them back as a JSON array into the
 * static string NewClassActivity.wodeshuju. getIntents sets kcNum, which initView relies on.
 * initView builds the title list from saved JSON or from numbered placeholders, copies it into the
 * static Jiludata array and hands the list to NewClassAdapter. On confirm, onClick requires every
 * Jiludata entry to be non-empty, serialises the entries with 1-based subnumbers and returns
 * result code 10013. Jiludata is shared statically and is nulled in onDestroy.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.NewClassAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetClassMuluActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.classmuluOk)
    TextView classmuluOk;
    @BindView(R.id.kechengmuuluList)
    ListView kechengmuuluList;
    NewClassAdapter newClassAdapter;
    /**
     * Number of placeholder lessons used when no saved titles exist, parsed from the kcNum extra
     * with 1 as fallback; a zero or negative parsed value yields no placeholder rows.
     */
    int kcNum;
    public List<String> list;
    public ArrayList<String> titles;
    /**
     * Static so it can be read or filled by index from outside this instance; initView fixes its
     * length to the row count, and onClick reads this array rather than list.
     */
    public static String[] Jiludata;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setclassmulu;
    }

    @Override
    protected void getIntents() {
        String kcNumS = getIntent().getStringExtra("kcNum");
        // The not-set marker counts as one lesson.
        if ("未设置".equals(kcNumS)){
            kcNumS="1";
        }
        // Null, empty and non-numeric extras all give 1, e.g. "3" gives 3 and "abc" gives 1.
        if (kcNumS!=null&&kcNumS.length()!=0){
            try {
                kcNum = Integer.parseInt(kcNumS);
            }catch (Exception e){
                kcNum=1;
            }


        }else {
            kcNum=1;
        }

    }

    @Override
    protected void setListener() {
        classmuluOk.setOnClickListener(this);
        // Focus starts on the list itself; the selection listener below then hands it to the row's
        // EditText.
        kechengmuuluList.requestFocus();
        // 选中某一条时触发该监听器
        kechengmuuluList
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            android.widget.AdapterView<?> parent, View view,
                            int position, long id) {
                        // 将ListView的属性修改为FOCUS_AFTER_DESCENDANTS，允许其子控件对焦点进行抢夺，
                        // 其子组件处于竞争焦点的首位，其次才轮到ListView的上下滚动
                        kechengmuuluList
                                .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                        // 指定某个子组件对焦点进行抢占获取,从而为其弹出软键盘
                        EditText editText = (EditText) view.findViewById(R.id.muluEdit);
                        editText.requestFocus();
                    }

                    public void onNothingSelected(android.widget.AdapterView<?> parent) {
                        // 将焦点设置为ListView，原设置EditText抢走的焦点还给ListView
                        kechengmuuluList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    }
                });
    }

    @Override
    protected void initView() {
        titles = new ArrayList<>();
        list=new ArrayList<>();
        // Saved data is used only when the string is longer than one character, so an empty or
        // one-character value falls back to placeholders; on a JSONException the titles read so
        // far stay in list and the rest are dropped.
        if (NewClassActivity.wodeshuju!=null&&NewClassActivity.wodeshuju.length()>1){
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(NewClassActivity.wodeshuju);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getJSONObject(i).getString("title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            for (int i = 0; i < kcNum; i++) {
                // For example, kcNum 3 gives 第1节, 第2节, 第3节.
                list.add("第"+(i+1)+"节");
            }
        }
        // Jiludata mirrors list element by element, so both start with the same titles and the
        // same length.
        Jiludata=new String[list.size()];
        for (int i = 0; i <Jiludata.length ; i++) {
            Jiludata[i]=list.get(i);
        }
        newClassAdapter = new NewClassAdapter(list);
        kechengmuuluList.setAdapter(newClassAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classmuluOk:
                // Confirm always re-reads Jiludata, also when saved data already exists.
                {
                    // An array with no rows is reported as incomplete, and so is any null or empty
                    // entry below, which returns before anything is written or returned.
                    if (Jiludata.length==0){
                        ToastUtils.showLongToast("课程目录未填写完成");
                    }else {
                        // Cleared so that a repeated confirm, after an earlier attempt returned
                        // partway, does not append to the titles collected then.
                        titles.clear();
                        for (int i = 0; i <Jiludata.length ; i++) {
                            if (Jiludata[i]==null||Jiludata[i].length()==0){
                             ToastUtils.showLongToast("课程目录未填写完成");
                                return;
                            }
                            titles.add(Jiludata[i]);
                        }
                        //把输入的放进一个json数组
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (int i = 0; i < titles.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("title", titles.get(i));
                                jsonObject.put("playurl", "");
                                // subnumber is the 1-based index as a string, e.g. the third title
                                // gets "3"; playurl is left empty.
                                jsonObject.put("subnumber", ""+(i+1));
                                jsonArray.put(jsonObject);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Overwrites the shared string that initView reads, so reopening this
                        // screen shows these titles.
                        NewClassActivity.wodeshuju = jsonArray.toString();

                        Intent intent = new Intent();
                        intent.putExtra("data", "已设置");
                        // The caller receives result code 10013, with the "data" extra marking the
                        // directory as set.
                        setResult(10013, intent);
                        finish();
                    }
                }



                break;


        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared titles when the screen goes away; initView builds a new array the next
        // time it opens.
        Jiludata=null;
    }
}
