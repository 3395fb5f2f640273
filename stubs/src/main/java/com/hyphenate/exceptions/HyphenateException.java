/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's HyphenateException, which no registry serves.
 */
package com.hyphenate.exceptions;

/**
 * A chat operation failed; {@link #getErrorCode()} is one of the com.hyphenate.EMError codes.
 */
public class HyphenateException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public HyphenateException(String description) {
        this(com.hyphenate.EMError.GENERAL_ERROR, description);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
