// Stand-in for the lxz photo picker: starts the system camera or gallery and hands the picked pictures back as files.
package me.lxz.photopicker.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity mActivity;
    private final Mode mMode;
    private int mMaxFileCount = 1;
    private OnPhotoPickFinsh mListen;

    private PictureSelector(Activity activity, Mode mode) {
        mActivity = activity;
        mMode = mode;
    }

    public static PictureSelector create(Activity activity, Mode mode) {
        return new PictureSelector(activity, mode);
    }

    public PictureSelector setListen(OnPhotoPickFinsh listen) {
        mListen = listen;
        return this;
    }

    /** How many gallery pictures may be picked at once (1 when not set). */
    public PictureSelector setMaxFileCount(int count) {
        mMaxFileCount = Math.max(1, count);
        return this;
    }

    public void start() {
        PickFragment f = new PickFragment();
        f.mMode = mMode;
        f.mMax = mMaxFileCount;
        f.mListen = mListen;
        mActivity.getFragmentManager().beginTransaction().add(f, "PictureSelector").commitAllowingStateLoss();
    }

    /** Headless fragment that owns the camera/gallery request and its result. */
    public static final class PickFragment extends Fragment {
        private static final int REQUEST = 0x5E1;
        Mode mMode;
        int mMax = 1;
        OnPhotoPickFinsh mListen;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mMode == null) {
                finish();
                return;
            }
            Intent intent;
            if (mMode == Mode.SYSTEM_CAMERA) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMax > 1);
            }
            try {
                startActivityForResult(intent, REQUEST);
            } catch (ActivityNotFoundException e) {
                Log.w("PictureSelector", "no app for " + intent.getAction());
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST) {
                return;
            }
            List<File> files = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    collect(data, files);
                } catch (IOException e) {
                    Log.w("PictureSelector", "cannot read picked picture", e);
                }
            }
            OnPhotoPickFinsh listen = mListen;
            finish();
            if (listen != null && !files.isEmpty()) {
                listen.onPhotoPick(files);
            }
        }

        private void collect(Intent data, List<File> files) throws IOException {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && files.size() < mMax; i++) {
                    files.add(toFile(clip.getItemAt(i).getUri(), files.size()));
                }
            } else if (data.getData() != null) {
                files.add(toFile(data.getData(), 0));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File out = newFile(0);
                try (OutputStream os = new FileOutputStream(out)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                files.add(out);
            }
        }

        /** A file: URI is used in place; other URIs are copied into the cache directory. */
        private File toFile(Uri uri, int index) throws IOException {
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath());
            }
            File out = newFile(index);
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
            }
            return out;
        }

        private File newFile(int index) {
            return new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        }

        private void finish() {
            mListen = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
