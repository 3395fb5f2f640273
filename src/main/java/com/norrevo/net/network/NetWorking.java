/*
 * Provides a single shared entry point for JSON GET and form POST calls and for image loading.
 * initialize builds one disk cache and two started request queues that share it, and the image
 * loader runs on the first queue. Every get and post overload builds a request with fixed retry
 * settings, the given headers, a cache mode and a tag, then adds it to mQueue or, for the sync
 * variants, to mSyncQueue. The cancel methods act only on mQueue.
 */
package com.norrevo.net.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.norrevo.net.netroid.DefaultRetryPolicy;
import com.norrevo.net.netroid.ExecutorDelivery;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.Network;
import com.norrevo.net.netroid.Request;
import com.norrevo.net.netroid.RequestQueue;
import com.norrevo.net.netroid.cache.BitmapImageCache;
import com.norrevo.net.netroid.cache.DiskCache;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.netroid.request.JsonObjectRequest;
import com.norrevo.net.netroid.request.NormalPostRequest;
import com.norrevo.net.netroid.stack.HttpClientStack;
import com.norrevo.net.netroid.stack.HttpStack;
import com.norrevo.net.netroid.stack.HurlStack;
import com.norrevo.net.netroid.toolbox.BasicNetwork;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

/**
 * 简化时所有的表单都是String类型的
 */
public class NetWorking {
	/**
	 * Both queues use mDisCache. mQueue serves get, post and the image loader, and mSyncQueue
	 * serves syncGet and syncPost.
	 */
	private RequestQueue mQueue, mSyncQueue;
	/**
	 * Holds the headers that globalHead collects. The overloads that take no head map copy these
	 * entries onto each request when it is created.
	 */
	private Map<String, String> mHead = new HashMap<String, String>();
	private static NetWorking netWorking = null;
	/**
	 * Passed as the first argument of DefaultRetryPolicy, together with 1 and 1.0f, for every GET
	 * and POST built here.
	 */
	private static final int RETRY_TIME = 100000;
	private CyImageLoader mCyImageLoader;
	private DiskCache mDisCache;

	protected NetWorking(Context context) {
		initialize(context);
	}

	/**
	 * Creates the instance lazily on the first call, so only that call's Context is used and later
	 * Contexts are ignored.
	 */
	public static NetWorking getInstance(Context context) {
		if (netWorking == null) {
			netWorking = new NetWorking(context);
		}
		return netWorking;
	}

	private void initialize(Context context) {
		File diskcachedir = new File(context.getExternalCacheDir(), "csyj_mobile");
		// 1024 * 1024 * 20 = 20971520, and the image cache gets the same value.
		int maxdisksize = 1024 * 1024 * 20;
		int picdiscachesize = 1024 * 1024 * 20;
		mDisCache = new DiskCache(diskcachedir, maxdisksize);
		mQueue = newRequestQueue(mDisCache);
		mSyncQueue = newSyncRequestQueue(mDisCache);
		mCyImageLoader = new CyImageLoader(mQueue, new BitmapImageCache(picdiscachesize), context);
	}

	public DiskCache getDisCache() {
		return mDisCache;
	}

	private RequestQueue newRequestQueue(DiskCache cache) {
		int threadPoolSize = 30;
		String userAgent = "";
		HttpStack stack;
		// Uses HurlStack on GINGERBREAD (API 9) and later and HttpClientStack on older devices, in
		// both cases with an empty user agent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			stack = new HurlStack(userAgent, null);
		} else {
			stack = new HttpClientStack(userAgent);
		}
		Network network = new BasicNetwork(stack, "UTF-8");
		RequestQueue queue = new RequestQueue(network, threadPoolSize, cache);
		// Started before it is returned, so callers can add requests right away.
		queue.start();
		return queue;
	}

	/**
	 * Matches newRequestQueue except that it passes an explicit ExecutorDelivery.
	 */
	private RequestQueue newSyncRequestQueue(DiskCache cache) {
		int threadPoolSize = 30;
		String userAgent = "";
		HttpStack stack;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			stack = new HurlStack(userAgent, null);
		} else {
			stack = new HttpClientStack(userAgent);
		}
		Network network = new BasicNetwork(stack, "UTF-8");
		// responses are delivered on the main thread's looper
		RequestQueue queue = new RequestQueue(network, threadPoolSize, new ExecutorDelivery(new Handler(Looper.getMainLooper())), cache);
		queue.start();
		return queue;
	}

	public RequestQueue getQueue() {
		return mQueue;
	}

	/**
	 * Merges the given headers into the global ones, and a key that already exists is overwritten.
	 * Requests created earlier keep the headers they already copied.
	 */
	public void globalHead(Map<String, String> head) {
		mHead.putAll(head);
	}

	/**
	 * These shorter overloads fill in the global headers, iscache = false and the tag "cyhz_tag".
	 */
	public Request get(String url, Listener listener) {
		return get(url, listener, mHead, false, "cyhz_tag");
	}

	public Request syncGet(String url, Listener listener) {
		return syncGet(url, listener, mHead, false, "cyhz_tag");
	}

	public Request get(String url, Listener listener, boolean iscache) {
		return get(url, listener, mHead, iscache, "cyhz_tag");
	}

	public Request get(String url, Listener listener, boolean iscache, String tag) {
		return get(url, listener, mHead, iscache, tag);
	}

	public Request get(String url, Listener listener, Map<String, String> head, boolean iscache, String tag) {
		JsonObjectRequest req = createJsonObjectRequest(url, listener, head, iscache, tag);
		mQueue.add(req);
		return req;
	}

	public Request syncGet(String url, Listener listener, Map<String, String> head, boolean iscache, String tag) {
		JsonObjectRequest req = createJsonObjectRequest(url, listener, head, iscache, tag);
		mSyncQueue.add(req);
		return req;
	}

	/**
	 * The head map must be non-null because its entries are iterated, and an empty map adds no
	 * headers.
	 */
	private JsonObjectRequest createJsonObjectRequest(String url, Listener listener, Map<String, String> head, boolean iscache, String tag) {
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, listener);
		req.setRetryPolicy(new DefaultRetryPolicy(RETRY_TIME, 1, 1.0f));
		Iterator<Entry<String, String>> it = head.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			req.addHeader(entry.getKey(), entry.getValue());
		}
		// With caching, the response gets a one-day expiry. Without it, the request is marked
		// force-update and gets no cache lifetime.
		if (iscache) {
			req.setCacheExpireTime(TimeUnit.DAYS, 1);
		} else {
			req.setForceUpdate(true);
		}

		// The tag is what cancel(String) matches against, and the default tag is "cyhz_tag".
		req.setTag(tag);

		return req;
	}

	/**
	 * The map becomes the POST parameters through NormalPostRequest.getParams, and the other
	 * defaults match the get overloads.
	 */
	public Request post(String url, Map<String, String> map, Listener listener) {
		return post(url, map, listener, mHead, false, "cyhz_tag");
	}

	public Request syncPost(String url, Map<String, String> map, Listener listener) {
		return syncPost(url, map, listener, mHead, false, "cyhz_tag");
	}

	public Request post(String url, Map<String, String> map, Listener listener, boolean iscache) {
		return post(url, map, listener, mHead, iscache, "cyhz_tag");
	}

	public Request post(String url, Map<String, String> map, Listener listener, boolean iscache, String tag) {
		return post(url, map, listener, mHead, iscache, tag);
	}

	public Request syncPost(String url, Map<String, String> map, Listener listener, Map<String, String> head, boolean iscache, String tag) {
		NormalPostRequest req = createNormalPostRequest(url, map, listener, head, iscache, tag);
		mSyncQueue.add(req);
		return req;
	}

	public Request post(String url, Map<String, String> map, Listener listener, Map<String, String> head, boolean iscache, String tag) {
		NormalPostRequest req = createNormalPostRequest(url, map, listener, head, iscache, tag);
		mQueue.add(req);
		return req;
	}

	/**
	 * Mirrors createJsonObjectRequest, including the same retry policy, header copying, cache
	 * choice and tag.
	 */
	private NormalPostRequest createNormalPostRequest(String url, Map<String, String> map, Listener listener, Map<String, String> head, boolean iscache,
			String tag) {
		NormalPostRequest req = new NormalPostRequest(url, map, listener);
		req.setRetryPolicy(new DefaultRetryPolicy(RETRY_TIME, 1, 1.0f));
		Iterator<Entry<String, String>> it = head.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			req.addHeader(entry.getKey(), entry.getValue());
		}
		if (iscache) {
			req.setCacheExpireTime(TimeUnit.DAYS, 1);
		} else {
			req.setForceUpdate(true);
		}
		req.setTag(tag);
		return req;
	}

	/**
	 * Delegates to CyImageLoader, which was built on mQueue and the bitmap cache.
	 */
	public void img(String url, NetworkImageView imageview) {
		mCyImageLoader.display(url, imageview);
	}

	public void img(String url, NetworkImageView imageview, NetworkImageView.PicObServer picobserver) {
		mCyImageLoader.display(url, imageview, picobserver);
	}

	/**
	 * Cancels only the requests tagged "cyhz_tag" on mQueue, so requests on mSyncQueue are not
	 * affected.
	 */
	public void cancel() {
		mQueue.cancelAll("cyhz_tag");
	}

	public void cancel(String tag) {
		mQueue.cancelAll(tag);
	}

}
