/*
 * Builds fixed directory paths under the external storage root, one app folder with data, camera,
 * audio, cache and showpdf subfolders.
 */
package com.android.okehomepartner.constants;

import android.os.Environment;

import java.io.File;

public class ConstantsSDPath {

    /**
     * Resolved once, when the class is loaded.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Ends with a separator, so subfolder and file names can be appended directly.
     */
    public static final String APP_SD_PATH = SD_PATH + File.separator
            + "OkeHomePartner" + File.separator;


    public static final String APP_DATA_SD_PATH = APP_SD_PATH + "data"
            + File.separator;

    public static final String APP_IMAGE_SD_PATH = APP_SD_PATH + "camera" + File.separator;
    public static final String APP_AUDIO_SD_PATH = APP_SD_PATH + "audio" + File.separator;
    public static final String APP_CACHE_SD_PATH = APP_SD_PATH + "cache" + File.separator;
    public static final String APP_SHOWPDF_SD_PATH = APP_SD_PATH + "showpdf" + File.separator;

}
