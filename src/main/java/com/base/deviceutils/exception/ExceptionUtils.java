/*
 * Enum of result codes, each pairing a short code string with a message.
 */
package com.base.deviceutils.exception;

public enum ExceptionUtils {
    SUCCESS("C0000","成功"),
    NULL("C0001", "内容为空");
    private String exceptionString;
    private String exceptionCode;

    /**
     * Takes the code first, then the message.
     */
    ExceptionUtils(String exceptionCode, String exceptionString) {
        this.exceptionString = exceptionString;
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionString() {
        return exceptionString;
    }
    public  String getExecptionCode(){
        return exceptionCode;
    }
}
