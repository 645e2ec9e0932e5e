/*
 * Sends the app's requests over one shared OkHttp client. Each public method builds a body or
 * query, request() resolves the URL and adds headers read from Constants and URLEntity at that
 * moment, and send() enqueues the call. Results and failures, including a bad URL found before
 * sending, reach the handler through a post to the main thread, never synchronously from the
 * calling method. The header values are shared static state, so a request carries those current
 * when request() runs.
 */
package com.android.okehomepartner.network;

import android.os.Handler;
import android.os.Looper;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP calls over OkHttp. Every request carries the common headers (v, t, deviceId,
 * platform, deviceToken, client, token, sign) from Constants and URLEntity; the caller sets
 * Constants.SIGN just before. Answers are handed to the main thread.
 * <p>
 * When the system property {@code api.server} (e.g. http://127.0.0.1:8080) is set, every URL's
 * scheme, host and port are replaced by it, path and query kept.
 */
public class HttpClient {
    public static final String API_SERVER_PROPERTY = "api.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Posts handler callbacks to the main looper, because OkHttp delivers results on its own
     * worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One client serves all calls so connections are pooled; connect, read and write each time out
     * after Constants.TIME_OUT seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
            .build();

    private HttpClient() {
    }

    /**
     * url with scheme, host and port taken from the api.server property when it is set.
     */
    public static String resolve(String url) {
        String server = System.getProperty(API_SERVER_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        // A blank property counts as unset; a value with surrounding spaces is trimmed first.
        HttpUrl base = server == null || server.trim().isEmpty() ? null : HttpUrl.parse(server.trim());
        // With no usable server, url is returned as is. An unparsable url then fails in request()
        // as a bad url.
        if (parsed == null || base == null) {
            return url;
        }
        // Example: an https url on the default port with a server of http on port 8080 becomes
        // http on 8080, with the same path and query. base.port() gives the scheme default (80 for
        // http) when the server names no port.
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /** Form post of params. */
    public static void post(String url, Map<String, String> params, JsonResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are skipped rather than sent.
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        send(request(url).post(form.build()), handler);
    }

    /** Post of json as an application/json body. */
    public static void posttwo(String url, String json, JsonResponseHandler handler) {
        // A null json is sent as an empty body.
        send(request(url).post(RequestBody.create(JSON, json == null ? "" : json)), handler);
    }

    /** GET with params added to the query. */
    public static void get(String url, Map<String, String> params, JsonResponseHandler handler) {
        // The url is resolved here and again in request(). Resolving twice gives the same result,
        // because the second pass finds the server's scheme, host and port already set.
        HttpUrl parsed = HttpUrl.parse(resolve(url));
        if (parsed == null) {
            fail(handler, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        send(request(b.build().toString()).get(), handler);
    }

    /** Multipart upload of one file as part "file". */
    public static void uploadFile(String url, File file, MediaType type, JsonResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(type, file));
        }
        send(request(url).post(body.build()), handler);
    }

    /** Multipart upload of the files, each as a part "files". */
    public static void uploadFiles(String url, List<File> files, MediaType type, JsonResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (File f : files) {
                // Every file shares the part name "files", so the server receives one repeated
                // field.
                body.addFormDataPart("files", f.getName(), RequestBody.create(type, f));
            }
        }
        send(request(url).post(body.build()), handler);
    }

    private static Request.Builder request(String url) {
        Request.Builder b = new Request.Builder();
        // A null or unparsable url leaves the builder without a url. build() in send then throws,
        // and the call fails as a bad url.
        HttpUrl u = url == null ? null : HttpUrl.parse(resolve(url));
        if (u != null) {
            b.url(u);
        }
        header(b, "v", Constants.APPVERSION);
        // Constants.TIME and Constants.SIGN are read as they are now, so the caller must set both
        // before calling a public method.
        header(b, "t", Constants.TIME);
        header(b, "deviceId", URLEntity.getInstance().getImei());
        header(b, "platform", Constants.PLAFORM);
        header(b, "deviceToken", Constants.DEVICETOKEN);
        header(b, "client", Constants.CLIENT);
        header(b, "token", Constants.TOKEN);
        header(b, "sign", Constants.SIGN);
        return b;
    }

    /** Adds the header when it has a value; a value OkHttp cannot send (non-ASCII) is logged and left out. */
    private static void header(Request.Builder b, String name, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only tab and the printable range 0x20-0x7E pass. For example, a value with Chinese
            // characters is logged and left out instead of letting OkHttp throw.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                LogUtils.e("HttpClient", "header " + name + " not sent: " + value);
                return;
            }
        }
        b.header(name, value);
    }

    private static void send(Request.Builder builder, final JsonResponseHandler handler) {
        Request req;
        try {
            req = builder.build();
        } catch (IllegalStateException e) {
            fail(handler, new IOException("bad url", e));
            return;
        }
        LogUtils.i("HttpClient", req.method() + " " + req.url());
        // enqueue runs the call off the calling thread; both callbacks below arrive on an OkHttp
        // thread.
        CLIENT.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String body;
                try {
                    // The body is read fully here, so it can still be handed on after the response
                    // is closed.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(handler, e);
                    return;
                } finally {
                    // finally closes the response on every path, including a failed read.
                    response.close();
                }
                // Any non-2xx status becomes a failure that carries the code and body. For
                // example, a 500 reaches onFailure as "HTTP 500" followed by the body.
                if (!response.isSuccessful()) {
                    fail(handler, new IOException("HTTP " + code + " " + body));
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onSuccess(code, body);
                        }
                    }
                });
            }
        });
    }

    private static void fail(final JsonResponseHandler handler, final Throwable error) {
        LogUtils.e("HttpClient", "request failed: " + error);
        // Posted even when called on the main thread, so onFailure never runs inside the caller's
        // own call.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(error);
                }
            }
        });
    }
}
