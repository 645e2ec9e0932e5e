package com.android.okehomepartner.entity;

/**
 * Whole answer of the sub-account creation call. data is null on success; otherwise it holds the
 * error text, so it is kept as an Object.
 */
public class AddSubAccountBean {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
