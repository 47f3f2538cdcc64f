// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): the screen Weibo returns to; with no Weibo app
// there is nothing to hand back, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
