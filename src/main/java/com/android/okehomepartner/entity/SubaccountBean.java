package com.android.okehomepartner.entity;

/**
 * Whole answer of the sub-account SMS code call: data.sate tells whether the code was sent,
 * data.message why not.
 */
public class SubaccountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean sate;
        private String message;

        public boolean isSate() {
            return sate;
        }

        public void setSate(boolean sate) {
            this.sate = sate;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
