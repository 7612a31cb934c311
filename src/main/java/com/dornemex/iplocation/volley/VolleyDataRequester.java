package com.dornemex.iplocation.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import javax.net.ssl.HttpsURLConnection;

/**
 * Fluent wrapper over Volley: pick a queue, set the listeners, url and method, then requestString.
 * Each queue is made once, from the application context.
 */
public class VolleyDataRequester {

	public enum Method {
		GET(Request.Method.GET);

		private final int volleyMethod;

		Method(int volleyMethod) {
			this.volleyMethod = volleyMethod;
		}
	}

	public interface StringResponseListener {
		void onResponse(String response, String tag);
	}

	public interface ResponseErrorListener {
		void OnError(VolleyError error);
	}

	private static RequestQueue httpQueue;
	private static RequestQueue httpsQueue;

	private final RequestQueue queue;
	private StringResponseListener stringResponseListener;
	private ResponseErrorListener responseErrorListener;
	private String url;
	private Method method;

	private VolleyDataRequester(RequestQueue queue) {
		this.queue = queue;
	}

	/** Volley's plain network stack. */
	public static synchronized VolleyDataRequester withHttp(Context ctx) {
		if (httpQueue == null) {
			httpQueue = Volley.newRequestQueue(ctx.getApplicationContext());
		}
		return new VolleyDataRequester(httpQueue);
	}

	/** A HurlStack on the platform's default SSL socket factory. */
	public static synchronized VolleyDataRequester withDefaultHttps(Context ctx) {
		if (httpsQueue == null) {
			httpsQueue = Volley.newRequestQueue(ctx.getApplicationContext(),
					new HurlStack(null, HttpsURLConnection.getDefaultSSLSocketFactory()));
		}
		return new VolleyDataRequester(httpsQueue);
	}

	public VolleyDataRequester setStringResponseListener(StringResponseListener listener) {
		this.stringResponseListener = listener;
		return this;
	}

	public VolleyDataRequester setResponseErrorListener(ResponseErrorListener listener) {
		this.responseErrorListener = listener;
		return this;
	}

	public VolleyDataRequester setUrl(String url) {
		this.url = url;
		return this;
	}

	public VolleyDataRequester setMethod(Method method) {
		this.method = method;
		return this;
	}

	/** The body goes to the response listener with the url as its tag; a failure to the error listener. */
	public void requestString() {
		final String tag = url;
		queue.add(new StringRequest(method.volleyMethod, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				stringResponseListener.onResponse(response, tag);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				responseErrorListener.OnError(error);
			}
		}));
	}
}
