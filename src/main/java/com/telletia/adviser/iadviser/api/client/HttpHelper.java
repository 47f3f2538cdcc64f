/*
 * Returns the same constant user-agent string on every call.
 */
package com.telletia.adviser.iadviser.api.client;

public class HttpHelper {

    public static String getUserAgent(){
        return "UA";
    }
}
