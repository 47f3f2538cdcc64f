// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): a picture attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The context and resource id are ignored and no picture is kept, whereas the SDK's UMImage
     * carries that resource into the share as its image.
     */
    public UMImage(Context context, int resId) {
    }
}
