package com.telletia.adviser.iadviser.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson。
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
