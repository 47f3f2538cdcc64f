// Stand-in for the NetEase NRTC camera helper (no media here): asks Android how many cameras there are.
package com.netease.nrtc.sdk.common;

public class CameraCapturer {
    @SuppressWarnings("deprecation")
    public static boolean hasMultipleCameras() {
        return android.hardware.Camera.getNumberOfCameras() > 1;
    }
}
