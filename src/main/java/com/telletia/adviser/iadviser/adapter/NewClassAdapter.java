/*
 * Backs an editable list of lesson titles, one EditText per lesson, and writes every edit back
 * into the shared titles list and, trimmed, into SetClassMuluActivity.Jiludata at the same index.
 * Row views are reused, so each EditText gets exactly one watcher, added when the row is first
 * inflated. The watcher finds the lesson it now edits through the view tag, which getView sets on
 * every bind.
 */
package com.telletia.adviser.iadviser.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.my.myclass.SetClassMuluActivity;

import java.util.List;

/**
 * @desc 设置课程目录: one editable title per lesson; edits go into the list and SetClassMuluActivity.Jiludata.
 */
public class NewClassAdapter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied, so edits here reach whoever holds it, and the row
     * count follows its size.
     */
    private List<String> titles;

    public NewClassAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newclass, parent, false);
            final EditText muluEdit = (EditText) convertView.findViewById(R.id.muluEdit);
            // One watcher per row view; the tag says which lesson the row shows now.
            muluEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher reads the tag rather than a captured position because the row
                    // may have been rebound to another lesson since the watcher was added.
                    int index = (Integer) muluEdit.getTag();
                    titles.set(index, s.toString());
                    // Jiludata is written only when it exists and is long enough. titles keeps the
                    // text as typed while Jiludata gets it trimmed, so "  Intro " is stored as "
                    // Intro " and as "Intro".
                    if (SetClassMuluActivity.Jiludata != null && index < SetClassMuluActivity.Jiludata.length) {
                        SetClassMuluActivity.Jiludata[index] = s.toString().trim();
                    }
                }
            });
        }
        EditText muluEdit = (EditText) convertView.findViewById(R.id.muluEdit);
        // The tag must be set before setText, because setText fires afterTextChanged, which reads
        // the tag. With the old tag still in place, the new title would be copied into the
        // previous lesson's slot.
        muluEdit.setTag(position);
        // Lessons are numbered from 1, so position 0 shows the hint for lesson 1.
        muluEdit.setHint("请输入第" + (position + 1) + "节的标题");
        muluEdit.setText(titles.get(position));
        return convertView;
    }
}
