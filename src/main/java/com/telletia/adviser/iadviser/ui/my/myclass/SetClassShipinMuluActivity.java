/*
 * Lets the user fill a fixed number of video entries and returns them as a JSON array. getIntents
 * reads the "kcNum" extra to size the list, and initView builds that many empty maps and hands
 * them to NewClassShipinAdapter. Tapping a row opens SetClassShipinDataMuluActivity with request
 * code 10010, and onActivityResult swaps the returned title and video paths into the matching row.
 * The OK button turns every row into a JSON object, puts the array into the "data" result and
 * closes, so the list field is the state these steps share.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.NewClassShipinAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明  设置课程目录
 */
public class SetClassShipinMuluActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.classShipinMuluOk)
    TextView classShipinMuluOk;
    @BindView(R.id.kechengShipinMuluList)
    ListView kechengShipinMuluList;
    /**
     * Number of rows to show; the text "未设置" is read as 1.
     */
    int kcNum;

    /**
     * One map per row, keyed "title", "videoPathB", "videoPathW" and "position"; a row that was
     * never edited stays an empty map.
     */
    public List<HashMap<String, String>> list;
    NewClassShipinAdapter newClassShipinAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shipinmulu;
    }

    @Override
    protected void getIntents() {
        String kcNumS = getIntent().getStringExtra("kcNum");
        if (kcNumS.equals("未设置")) {
            kcNumS = "1";
        }
        kcNum = Integer.parseInt(kcNumS);
    }

    @Override
    protected void setListener() {
        classShipinMuluOk.setOnClickListener(this);
        kechengShipinMuluList.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        // Example: a kcNum of 3 gives three empty maps, one per row.
        for (int i = 0; i < kcNum; i++) {
            HashMap<String, String> map = new HashMap<>();
            list.add(map);
        }
        newClassShipinAdapter = new NewClassShipinAdapter(list);
        kechengShipinMuluList.setAdapter(newClassShipinAdapter);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code sent from onItemClick, and -1 equals RESULT_OK, so cancelled
        // or unrelated results are ignored.
        if (requestCode == 10010 && resultCode == -1) {
            if (data != null) {
                // The returned position is read as one-based. A value of 0, which is also the
                // default when the extra is absent, is skipped, and a value of 3 maps to list
                // index 2.
                if (data.getIntExtra("position", 0) != 0) {
                    int position = data.getIntExtra("position", 0) - 1;
                    String videoPathB = "";
                    videoPathB = data.getStringExtra("videoPathB");
                    String videoPathW = "";
                    videoPathW = data.getStringExtra("videoPathW");
                    String title = data.getStringExtra("title");
                    // Removing and then adding at the same index replaces the row in place, so the
                    // list size stays equal to kcNum.
                    list.remove(position);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("videoPathB", videoPathB);
                    map.put("videoPathW", videoPathW);
                    map.put("title", title);
                    // Stored as the one-based number, e.g. "3" for index 2, which onClick sends as
                    // subnumber.
                    map.put("position", "" + (position + 1));
                    list.add(position, map);
                    newClassShipinAdapter.notifyDataSetChanged();

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classShipinMuluOk:
                JSONArray jsonArray = new JSONArray();
                try {
                    // Android's JSONObject.put drops the key when the value is null, so an
                    // unedited row becomes {}. playurl takes videoPathW, and videoPathB is not
                    // sent.
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("title", list.get(i).get("title"));
                        jsonObject.put("playurl", list.get(i).get("videoPathW"));
                        jsonObject.put("subnumber", list.get(i).get("position"));
                        jsonArray.put(jsonObject);
                        Log.e("jsonObject",jsonObject.toString());
                    }
                    Log.e("jsonArray",jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("data", jsonArray.toString());
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,SetClassShipinDataMuluActivity.class);
        // The adapter position passed here is zero-based.
        intent.putExtra("position",position);
        startActivityForResult(intent, 10010);
    }
}
