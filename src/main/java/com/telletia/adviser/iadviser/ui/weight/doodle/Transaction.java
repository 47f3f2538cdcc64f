/*
 * Each make… method fills the fields its step uses, sets step and the point, and returns this, so
 * callers chain it onto new Transaction(). Fields a step does not use keep their defaults. pack
 * and unpack map lists to and from a JSON array by field name, so renaming a field or changing a
 * step code changes what peers understand. x and y are fractions of the board size.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One whiteboard operation; a list of them travels over the RTS tunnel as JSON. */
public class Transaction {
    /**
     * These codes are compared on the receiving side, so every peer must use the same numbers.
     */
    static final int START = 1, MOVE = 2, END = 3, REVOKE = 4, CLEAR_SELF = 5, SYNC_REQUEST = 6,
            SYNC_PREPARE = 7, FLIP = 8, KEJIAN = 9;
    int step;
    float x, y, size;
    int rgb, type, page, count;
    String uid, url; // uid: owner of a stroke resent in a sync; url: page image or courseware list

    private Transaction make(int step, float x, float y) {
        this.step = step;
        this.x = x;
        this.y = y;
        return this;
    }

    public Transaction makeStartTransaction(float x, float y, int rgb, float size, int type) {
        this.rgb = rgb;
        this.size = size;
        this.type = type;
        return make(START, x, y);
    }

    public Transaction makeMoveTransaction(float x, float y) {
        return make(MOVE, x, y);
    }

    public Transaction makeEndTransaction(float x, float y) {
        return make(END, x, y);
    }

    public Transaction makeRevokeTransaction() {
        return make(REVOKE, 0, 0);
    }

    public Transaction makeClearSelfTransaction() {
        return make(CLEAR_SELF, 0, 0);
    }

    public Transaction makeSyncRequestTransaction() {
        return make(SYNC_REQUEST, 0, 0);
    }

    public Transaction makeSyncPrepareTransaction() {
        return make(SYNC_PREPARE, 0, 0);
    }

    /**
     * Here type carries the caller's page type, in the same field START uses for the action type;
     * receivers tell the two apart by step.
     */
    public Transaction makeFlipTranscation(String url, int page, int count, int type) {
        this.url = url;
        this.page = page;
        this.count = count;
        this.type = type;
        return make(FLIP, 0, 0);
    }

    public Transaction makeKeJianTransaction(String imageList) {
        url = imageList;
        return make(KEJIAN, 0, 0);
    }

    static String pack(List<Transaction> list) {
        return new Gson().toJson(list);
    }

    /**
     * Malformed JSON gives an empty list, and so does empty input, for which Gson returns null;
     * the board then just redraws. The list from Arrays.asList cannot grow.
     */
    static List<Transaction> unpack(String data) {
        try {
            Transaction[] list = new Gson().fromJson(data, Transaction[].class);
            return list == null ? new ArrayList<Transaction>() : Arrays.asList(list);
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
