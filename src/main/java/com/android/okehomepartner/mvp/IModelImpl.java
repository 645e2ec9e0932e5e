package com.android.okehomepartner.mvp;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.utils.LogUtils;
import com.rxy.netlib.http.ApiResponse;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one backend call answering the envelope {"code","message","data"}: code N000000
 * gives onSuccess(data), or onSuccess() when there is no data; any other code gives
 * onFailure(code, message); a transport error gives onFailure("-1", a network message). Being a
 * Disposable, a model can cancel it.
 */
public abstract class IModelImpl<R extends ApiResponse<T>, T> extends DisposableObserver<R> {
    public static final String NETWORK_ERROR = "-1";

    @Override
    public void onNext(R response) {
        if (response == null) {
            onFailure(NETWORK_ERROR, "服务器无响应,请稍后重试");
            return;
        }
        if (Constants.STATUSOK.equals(response.getCode())) {
            T data = response.getData();
            if (data == null) {
                onSuccess();
            } else {
                onSuccess(data);
            }
        } else {
            String message = response.getMessage();
            onFailure(response.getCode(), message == null ? "请求失败(" + response.getCode() + ")" : message);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("IModelImpl", "request failed: " + e);
        onFailure(NETWORK_ERROR, "网络信号弱,请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    protected abstract void onSuccess();

    protected abstract void onFailure(String code, String message);
}
