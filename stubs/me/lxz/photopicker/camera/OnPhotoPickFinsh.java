// Stand-in for the lxz photo picker: receives the picked picture files.
package me.lxz.photopicker.camera;

import java.io.File;
import java.util.List;

public interface OnPhotoPickFinsh {
    void onPhotoPick(List<File> list);
}
