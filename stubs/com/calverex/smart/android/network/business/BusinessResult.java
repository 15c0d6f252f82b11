// Stand-in for the IoT platform SDK (not served by any registry): the answer of a synchronous cloud call.
package com.calverex.smart.android.network.business;

public class BusinessResult<T> {
    private final boolean success;
    private final T result;
    private final String errorCode;
    private final String errorMsg;

    public BusinessResult(boolean success, T result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
