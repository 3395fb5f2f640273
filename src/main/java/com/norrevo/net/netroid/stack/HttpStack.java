/*
 * Abstracts sending one Request and returning the raw HttpResponse, which fails with IOException
 * or AuthFailureError.
 */
package com.norrevo.net.netroid.stack;

import com.norrevo.net.netroid.AuthFailureError;
import com.norrevo.net.netroid.Request;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * A HTTP stack abstraction.
 */
public interface HttpStack {
	HttpResponse performRequest(Request<?> request)
			throws IOException, AuthFailureError;
}
