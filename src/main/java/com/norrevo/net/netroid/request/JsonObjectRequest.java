/*
 * Sends an optional JSONObject as the request body and parses the reply into a JSONObject. The
 * three-argument constructor picks the HTTP method from the body, and the four-argument one turns
 * the body into the string that JsonRequest takes. parseNetworkResponse decodes the bytes with the
 * response charset before parsing, and it maps encoding or JSON failures to ParseError.
 */
package com.norrevo.net.netroid.request;

import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetworkResponse;
import com.norrevo.net.netroid.ParseError;
import com.norrevo.net.netroid.Response;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回内容为Json的Request
 * 
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    /**
     * A null body gives GET and any non-null body gives POST, so even an empty JSONObject makes
     * this a POST request.
     */
    public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
        this(jsonRequest == null ? Method.GET : Method.POST,
                url, jsonRequest, listener);
    }

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Listener<JSONObject> listener) {
        // A null body stays null. Because jsonRequest is typed as JSONObject, any non-null body
        // takes the NBSJSONObjectInstrumentation.toString branch.
        super(method, url, jsonRequest == null ? null
				: (!(jsonRequest instanceof JSONObject)) ? jsonRequest
						.toString()
				: NBSJSONObjectInstrumentation
						.toString((JSONObject) jsonRequest), listener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> jsonResponse;
        try {
            String jsonString = new String(response.data, response.charset);
            jsonResponse = Response.success(NBSJSONObjectInstrumentation.init(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            jsonResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            jsonResponse = Response.error(new ParseError(je));
        }
        return jsonResponse;
    }
}
