/*
 * Issues a GET with no body and turns the reply into a JSONArray. parseNetworkResponse decodes the
 * bytes with the response's charset and passes the text to NBSJSONArrayInstrumentation.init, then
 * wraps the resulting array as a success.
 */
package com.norrevo.net.netroid.request;

import com.norrevo.net.netroid.Listener;
import com.norrevo.net.netroid.NetworkResponse;
import com.norrevo.net.netroid.ParseError;
import com.norrevo.net.netroid.Response;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 请求返回内容为Json的Request
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {


    public JsonArrayRequest(String url, Listener<JSONArray> listener) {
        // The method is always GET and the body is always null; only the URL and the listener
        // vary.
        super(Method.GET, url, null, listener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> jsonRespons;
        // An unknown charset name or text that does not parse as a JSON array becomes a ParseError
        // result instead of a thrown exception.
        try {
            String jsonString = new String(response.data, response.charset);
            jsonRespons = Response.success(NBSJSONArrayInstrumentation.init(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            jsonRespons = Response.error(new ParseError(e));
        } catch (JSONException je) {
            jsonRespons = Response.error(new ParseError(je));
        }
        return jsonRespons;
    }
}
