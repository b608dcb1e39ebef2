// Stand-in for Google Play services: Status, the status code and message of a sign-in.
package com.google.android.gms.common.api;

/**
 * A status code, 0 for success, with an optional message.
 */
public final class Status {

    public static final int SUCCESS = 0;
    /**
     * The generic "cancelled" code, apart from the sign-in's own SIGN_IN_CANCELLED.
     */
    private static final int CANCELED = 16;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public boolean isCanceled() {
        return statusCode == CANCELED;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
