// Stand-in for the lxz photo picker: where pictures come from (camera, or the gallery like WeChat's picker).
package me.lxz.photopicker.camera;

public enum Mode {
    SYSTEM_CAMERA, AS_WEIXIN_IMGCAPTRUE
}
