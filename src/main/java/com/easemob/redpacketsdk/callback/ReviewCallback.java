package com.easemob.redpacketsdk.callback;

/**
 * Result of uploading the identity card photos for review.
 */
public interface ReviewCallback {
    /**
     * The upload was accepted, but the review itself may still be under way.
     */
    void onReviewSuccess(String message);

    void onReviewError(String code, String message);
}
