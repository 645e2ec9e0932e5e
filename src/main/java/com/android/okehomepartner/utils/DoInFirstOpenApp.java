package com.android.okehomepartner.utils;

import android.content.Context;
import android.os.Environment;

import com.android.okehomepartner.constants.ConstantsSDPath;

import java.io.File;

/**
 * Start-up preparation: the app's folders on the shared storage.
 */
public class DoInFirstOpenApp {

    /**
     * Creates the data, camera, audio, cache and pdf folders under ConstantsSDPath.APP_SD_PATH.
     * False when the storage is not mounted or a folder cannot be made.
     */
    public boolean prepareData(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            LogUtils.e("DoInFirstOpenApp", "external storage not mounted");
            return false;
        }
        String[] dirs = {ConstantsSDPath.APP_SD_PATH, ConstantsSDPath.APP_DATA_SD_PATH,
                ConstantsSDPath.APP_IMAGE_SD_PATH, ConstantsSDPath.APP_AUDIO_SD_PATH,
                ConstantsSDPath.APP_CACHE_SD_PATH, ConstantsSDPath.APP_SHOWPDF_SD_PATH};
        for (String dir : dirs) {
            File f = new File(dir);
            if (!f.isDirectory() && !f.mkdirs()) {
                LogUtils.e("DoInFirstOpenApp", "cannot create " + dir);
                return false;
            }
        }
        return true;
    }
}
