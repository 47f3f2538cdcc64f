package com.telletia.adviser.iadviser.utils;

/**
 * 格式校验。
 */
public class RegexUtils {
    /**
     * 密码:6-16位字母或数字
     */
    public static boolean isPassword(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }
}
