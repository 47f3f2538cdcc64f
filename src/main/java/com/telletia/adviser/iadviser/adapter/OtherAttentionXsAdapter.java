/*
 * Reuses Attention_xuesherng_Adapter unchanged to list the students another user follows; the
 * constructor only forwards the list.
 */
package com.telletia.adviser.iadviser.adapter;

import com.telletia.adviser.iadviser.bean.AttentionXueshengBean;

import java.util.List;

/**
 * @desc 他人主页: 关注的学生 (same cells as Attention_xuesherng_Adapter)
 */
public class OtherAttentionXsAdapter extends Attention_xuesherng_Adapter {

    public OtherAttentionXsAdapter(List<AttentionXueshengBean> ufollows) {
        super(ufollows);
    }
}
