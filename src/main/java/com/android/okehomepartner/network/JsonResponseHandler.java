package com.android.okehomepartner.network;

/**
 * Receives a HttpClient answer on the main thread: onSuccess(statusCode, body) for a 2xx answer,
 * onFailure(error) for anything else. The two-argument onSuccess hands the body on to
 * onSuccess(String), so a caller may override either form.
 */
public abstract class JsonResponseHandler {

    public void onSuccess(int statusCode, String response) {
        onSuccess(response);
    }

    public void onSuccess(String response) {
    }

    public void onFailure(Throwable e) {
    }
}
