package com.base.deviceutils.exception;

/**
 * Each constant pairs a code with its message; the constructor takes the code first, then the
 * message.
 */
public enum ExceptionUtils {
    SUCCESS("C0000","成功"),
    NULL("C0001", "内容为空");
    private String exceptionString;
    private String execptionCode;

    ExceptionUtils(String execptionCode,String execptionString) {
        this.exceptionString = execptionString;
        this.execptionCode = execptionCode;
    }

    public String getExceptionString() {
        return exceptionString;
    }
    public  String getExecptionCode(){
        return execptionCode;
    }
}
