package com.norrevo.net.netroid;

import android.os.Handler;
import android.os.Looper;

import com.norrevo.net.netroid.cache.DiskCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列：用线程池执行加入的请求（先查磁盘缓存，再经Network请求网络），
 * 结果经Delivery交给请求的Listener；可按标签取消
 */
public class RequestQueue {

    private final Network mNetwork;
    private final int mThreadPoolSize;
    private final Delivery mDelivery;
    private final DiskCache mCache;
    /**
     * Requests added and not yet finished. Guarded by the set's own lock; cancelAll walks it.
     */
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * Guarded by this; read under the lock in add.
     */
    private ThreadPoolExecutor mExecutor;

    /**
     * 结果在UI线程回调
     */
    public RequestQueue(Network network, int threadPoolSize, DiskCache cache) {
        this(network, threadPoolSize, new ExecutorDelivery(new Handler(Looper.getMainLooper())), cache);
    }

    public RequestQueue(Network network, int threadPoolSize, Delivery delivery, DiskCache cache) {
        mNetwork = network;
        mThreadPoolSize = threadPoolSize;
        mDelivery = delivery;
        mCache = cache;
        mNetwork.setDelivery(delivery);
    }

    /**
     * 启动工作线程池；线程按需创建，空闲一分钟后退出
     */
    public synchronized void start() {
        // A running pool is shut down first, so a repeated start leaves one pool. Its queued tasks
        // are dropped and running ones interrupted.
        stop();
        final AtomicInteger threadCount = new AtomicInteger();
        // Core and max sizes are equal, so at most threadPoolSize threads run. Further tasks wait
        // in the priority queue and are taken highest priority first.
        mExecutor = new ThreadPoolExecutor(mThreadPoolSize, mThreadPoolSize, 60, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "netroid-" + threadCount.incrementAndGet());
                        // Daemon threads do not keep the process alive.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        // Core threads also exit after 60 s idle, so an unused queue holds no threads.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /**
     * 加入请求，在工作线程上执行
     */
    public <T> Request<T> add(Request<T> request) {
        // The sequence is set before queueing so equal priorities run in the order added.
        request.setSequence(mSequenceGenerator.incrementAndGet());
        synchronized (mCurrentRequests) {
            // Registered before execution so cancelAll reaches requests still waiting in the
            // queue.
            mCurrentRequests.add(request);
        }
        ThreadPoolExecutor executor;
        synchronized (this) {
            // Read under the lock because stop() may replace the executor concurrently.
            executor = mExecutor;
        }
        if (executor == null) {
            throw new IllegalStateException("RequestQueue not started");
        }
        executor.execute(new RequestTask(request));
        return request;
    }

    /**
     * 取消标签相同的所有未完成请求
     */
    public void cancelAll(Object tag) {
        // A null tag cancels nothing, even requests that were never tagged.
        if (tag == null) {
            return;
        }
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                // cancel only sets a flag. The worker and the delivery thread check it.
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    /**
     * 在工作线程上执行一个请求
     */
    private void process(Request<?> request) {
        // Canceled while waiting: no cache or network work; only onCancel and onFinish.
        if (request.isCanceled()) {
            mDelivery.postCancel(request);
            mDelivery.postFinish(request);
            return;
        }
        mDelivery.postPreExecute(request);
        try {
            // The cache is read only when caching is on and no forced update was asked for.
            if (mCache != null && request.shouldCache() && !request.isForceUpdate()) {
                DiskCache.Entry entry = mCache.getEntry(request.getCacheKey());
                if (entry != null && !entry.isExpired()) {
                    Response<?> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.charset));
                    // An expired or unparseable entry falls through to the network.
                    if (response.isSuccess()) {
                        mDelivery.postUsedCache(request);
                        mDelivery.postResponse(request, response);
                        return;
                    }
                }
            }
            mDelivery.postNetworking(request);
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            // A cancel during the network call drops the reply before parsing and caching.
            if (request.isCanceled()) {
                mDelivery.postCancel(request);
                mDelivery.postFinish(request);
                return;
            }
            Response<?> response = request.parseNetworkResponse(networkResponse);
            if (mCache != null && request.shouldCache() && response.isSuccess() && response.cacheEntry != null) {
                // Expiry counts from when the entry is stored. A 5-minute setting gives now +
                // 300000 ms.
                response.cacheEntry.expireTime = System.currentTimeMillis() + request.getCacheExpireTime();
                mCache.putEntry(request.getCacheKey(), response.cacheEntry);
            }
            mDelivery.postResponse(request, response);
        } catch (NetroidError error) {
            // Errors go through the normal delivery, so the listener still gets onFinish unless
            // canceled.
            mDelivery.postError(request, error);
        } catch (Exception e) {
            // Any other exception is wrapped so listeners see only NetroidError.
            mDelivery.postError(request, new NetroidError(e));
        }
    }

    /**
     * 线程池里的任务，按请求的优先级和顺序排队
     */
    private class RequestTask implements Runnable, Comparable<RequestTask> {
        private final Request<?> mRequest;

        RequestTask(Request<?> request) {
            mRequest = request;
        }

        @Override
        public void run() {
            try {
                process(mRequest);
            } finally {
                // The request leaves the current set even if process throws.
                finish(mRequest);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public int compareTo(RequestTask other) {
            // Raw cast: requests of different result types compare only by priority and sequence.
            return ((Request) mRequest).compareTo(other.mRequest);
        }
    }
}
