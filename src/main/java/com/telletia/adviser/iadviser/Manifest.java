/*
 * Holds custom permission names, each built by appending a permission suffix to the app's package
 * name.
 */
package com.telletia.adviser.iadviser;

public final class Manifest {

    /**
     * 自定义权限，以包名为前缀
     */
     public static final class permission{
        /**第三方推送**/
        public static final String MIPUSH_RECEIVE = "com.telletia.adviser.iadviser"+".permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.telletia.adviser.iadviser"+".permission.RECEIVE_MSG";
    }
}
