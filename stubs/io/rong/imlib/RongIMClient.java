// Stand-in for the RongCloud IM client: callback and error types of the IM calls.
package io.rong.imlib;

public class RongIMClient {
    /**
     * Only two codes here; the RongCloud SDK's ErrorCode enum defines many more.
     */
    public enum ErrorCode {
        IPC_DISCONNECT(-2, "not connected to the IM service"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect");

        private final int mValue;
        private final String mMessage;

        ErrorCode(int value, String message) {
            mValue = value;
            mMessage = message;
        }

        public int getValue() {
            return mValue;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
