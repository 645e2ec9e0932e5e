/*
 * Builds a multipart avatar upload and hands the call to Requests.run, which reports back to the
 * callback. The container mRunning is passed to every call, and cancel clears it.
 */
package com.android.okehomepartner.ui.userdetail;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.UpLoadImgService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a new avatar (User/photo.koala) as the multipart file part "file".
 */
public class IUpLoadImgModel implements IModel {
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void mofityPhoto(File file, IModelImpl<ApiResponse<String>, String> callback) {
        // A null path or a path that is not a regular file fails at once through onError, and no
        // request is made; a null file shows as "null" in the message.
        if (file == null || !file.isFile()) {
            callback.onError(new java.io.FileNotFoundException("no picture to upload: " + file));
            return;
        }
        // This text part, holding headImg, is sent as the description next to the file part.
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "headImg");
        // The file is always labelled image/png, whatever its actual format, and its own name
        // becomes the part's filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file));
        Requests.run(RetrofitUtils.getInstance().create(UpLoadImgService.class)
                .mofityPhoto(Requests.sign(Requests.common()), Constants.TOKEN, description, part), callback, mRunning);
    }

    @Override
    public void cancel() {
        // clear() disposes everything held but leaves the container usable, so later uploads can
        // still run.
        mRunning.clear();
    }
}
