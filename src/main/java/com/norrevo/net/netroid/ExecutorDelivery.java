package com.norrevo.net.netroid;

import android.os.Handler;

/**
 * 把请求的各个回调post到给定Handler的线程（通常是UI线程）上执行
 */
public class ExecutorDelivery implements Delivery {

    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        // Handler runs posts in order, so a request's callbacks arrive in the order the worker
        // posted them.
        mHandler.post(new ResponseDeliveryRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, NetroidError error) {
        // Errors go through the same runnable so cancel and finish handling is shared with
        // results.
        postResponse(request, Response.error(error), null);
    }

    @Override
    public void postPreExecute(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverPreExecute();
            }
        });
    }

    @Override
    public void postFinish(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverFinish();
            }
        });
    }

    @Override
    public void postRetry(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverRetry();
            }
        });
    }

    @Override
    public void postCancel(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverCancel();
            }
        });
    }

    @Override
    public void postUsedCache(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverUsedCache();
            }
        });
    }

    @Override
    public void postNetworking(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverNetworking();
            }
        });
    }

    @Override
    public void postDownloadProgress(final Request<?> request, final long downloadedSize, final long totalSize) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // deliverDownloadProgress takes the total size first.
                request.deliverDownloadProgress(totalSize, downloadedSize);
            }
        });
    }

    /**
     * 交付结果：已取消的请求只回调onCancel；中间结果（intermediate）之后还会有最终结果，
     * 最终结果交付后回调onFinish
     */
    private static class ResponseDeliveryRunnable implements Runnable {
        private final Request<Object> mRequest;
        private final Response<?> mResponse;
        private final Runnable mRunnable;

        /**
         * Unchecked cast: the response's result is assumed to match the request's type.
         */
        @SuppressWarnings("unchecked")
        ResponseDeliveryRunnable(Request<?> request, Response<?> response, Runnable runnable) {
            mRequest = (Request<Object>) request;
            mResponse = response;
            mRunnable = runnable;
        }

        @Override
        public void run() {
            // Cancel is checked again on the delivery thread, so a cancel after the worker posted
            // still stops the result. The listener then gets only onCancel and onFinish.
            if (mRequest.isCanceled()) {
                mRequest.deliverCancel();
                mRequest.deliverFinish();
                return;
            }
            if (mResponse.isSuccess()) {
                mRequest.deliverSuccess(mResponse.result);
            } else {
                mRequest.deliverError(mResponse.error);
            }
            // The extra runnable runs after the result callback and before onFinish.
            if (mRunnable != null) {
                mRunnable.run();
            }
            // An intermediate response is followed by another delivery, so onFinish waits for the
            // final one.
            if (!mResponse.intermediate) {
                mRequest.deliverFinish();
            }
        }
    }
}
