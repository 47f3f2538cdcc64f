/*
 * Subclasses the Umeng share library's WBShareCallBackActivity, adding or overriding nothing.
 */
package com.telletia.adviser.iadviser;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
