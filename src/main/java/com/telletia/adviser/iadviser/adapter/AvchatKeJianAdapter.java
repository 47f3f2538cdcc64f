/*
 * Adds no behaviour; its listener type is KeJianAdapter's listener under this class's name.
 */
package com.telletia.adviser.iadviser.adapter;

/**
 * @desc 通话白板的课件列表 (same rows and callback as KeJianAdapter)
 */
public class AvchatKeJianAdapter extends KeJianAdapter {

    public interface OnSelecterListener extends KeJianAdapter.OnSelecterListener {
    }
}
