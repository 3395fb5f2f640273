/*
 * Sends a POST whose parameters come from a string map and parses the reply into a JSONObject.
 * getParams hands back the map given to the constructor, and parseNetworkResponse decodes the
 * bytes with the response charset before parsing. Encoding or JSON failures become a ParseError
 * result instead of an exception.
 */
package com.norrevo.net.netroid.request;

import com.norrevo.net.netroid.AuthFailureError;
import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetworkResponse;
import com.norrevo.net.netroid.ParseError;
import com.norrevo.net.netroid.Request;
import com.norrevo.net.netroid.Response;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互返回json对象
 * 
 */
public class NormalPostRequest extends Request<JSONObject> {

	private Listener<JSONObject> mListener;
	private Map<String, String> mMap;

	public NormalPostRequest(String url, Map<String, String> map,
			Listener<JSONObject> listener) {
		super(Method.POST, url, listener);
		mListener = listener;
		this.mMap = map;
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		// Returns the same map instance the caller passed in, so later changes to that map show up
		// here, and a null map yields null.
		return mMap;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> jsonRespons;
		try {
			String jsonString = new String(response.data, response.charset);
			jsonRespons = Response.success(NBSJSONObjectInstrumentation.init(jsonString), response);
		} catch (UnsupportedEncodingException e) {
			jsonRespons = Response.error(new ParseError(e));
		} catch (JSONException je) {
			jsonRespons = Response.error(new ParseError(je));
		}
		return jsonRespons;
	}

}
