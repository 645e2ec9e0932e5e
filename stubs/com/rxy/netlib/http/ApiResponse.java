// Stand-in for the rxy netlib: the backend's JSON envelope {"code":"N000000","message":..,"data":..}.
package com.rxy.netlib.http;

public class ApiResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
