/*
 * Carries the outcome of a check as a pass flag plus an optional error message; the no-argument
 * constructor leaves the flag false and the message null.
 */
package com.gardetec.noon.bean;

public class VerifyResult {
    private boolean verify;
    private String error;

    public String getError() {
        return error;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public VerifyResult(boolean verify, String error) {
        this.verify = verify;
        this.error = error;
    }

    public VerifyResult() {
    }
}
