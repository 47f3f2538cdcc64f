/*
 * Reuses Attention_Guwen_Adapter unchanged to list the advisers another user follows; it only
 * forwards the list.
 */
package com.telletia.adviser.iadviser.adapter;

import com.telletia.adviser.iadviser.bean.AttentionGuWenBean;

import java.util.List;

/**
 * @desc 他人主页: 关注的顾问 (same cells as Attention_Guwen_Adapter)
 */
public class OtherAttentionGwAdapter extends Attention_Guwen_Adapter {

    public OtherAttentionGwAdapter(List<AttentionGuWenBean> tfollows) {
        super(tfollows);
    }
}
