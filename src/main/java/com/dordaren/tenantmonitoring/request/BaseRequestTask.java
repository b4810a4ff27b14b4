/*
 * Base for the tasks' HTTP calls. A subclass sets request from requestBuilder, which already holds
 * the stored Authorization header, and then calls executeRequest off the UI thread. executeRequest
 * runs the OkHttp call synchronously and copies the status, message, returned token and body into
 * an ApiResult. It then saves the token through SessionManager and logs the exchange.
 */
package com.dordaren.tenantmonitoring.request;

import android.os.AsyncTask;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.dordaren.tenantmonitoring.network.RequestHelper;
import com.dordaren.tenantmonitoring.util.SessionManager;

public abstract class BaseRequestTask<Param, Progress, Result> extends
		AsyncTask<Param, Progress, Result> {
	private static final String LOG_TAG = BaseRequestTask.class.getSimpleName();
	
	private OkHttpClient httpClient;

	protected Request.Builder requestBuilder;
	protected Request request;

	/**
	 * The token is read here, so a token saved by one call reaches only tasks built after it.
	 */
	BaseRequestTask() {
		httpClient = new OkHttpClient();

		requestBuilder = new Request.Builder();
		requestBuilder.addHeader("Authorization", SessionManager.instance.getApiToken());
	}

	/**
	 * The server's address for an endpoint: the system property api.base.url when it is set, else
	 * the production server.
	 */
	static String apiUrl(String endpoint) {
		// The endpoint is appended as is, so the base URL needs a trailing slash.
		return System.getProperty("api.base.url", "https://api.example/hms/api/v1/") + endpoint;
	}

	/**
	 * Any exception while logging, such as a request without a body, is printed and swallowed, and
	 * the result is left unchanged.
	 */
	private void logExchange(Response response, BaseRequestTask<Param, Progress, Result>.ApiResult result) {
		try {
			Log.d(LOG_TAG, "################# [START] ####################");
			Log.d(LOG_TAG, "## Request: " + response.request().toString());
			Log.d(LOG_TAG, "## Request: contentType: " + response.request().body().contentType());
			// The Authorization value is masked before logging
			Log.d(LOG_TAG, "## Request: Header: "
					+ String.valueOf(response.request().headers()).replaceAll("(?i)(Authorization: )[^\\n]*", "$1[hidden]"));
			Log.d(LOG_TAG, "## Request: Body: " + RequestHelper.bodyToString(response.request().body()));
			Log.d(LOG_TAG, "## --------------------------------------------------");
			Log.d(LOG_TAG, "## Response: isAPICallSuccess: " + result.success);
			Log.d(LOG_TAG, "## Response: HTTP Status: " + result.httpStatus);
			Log.d(LOG_TAG, "## Response: Message: " + result.message);
			if (response.isSuccessful()) {
				Log.d(LOG_TAG, "## Response: Token: " + (result.token != null ? "[hidden]" : "none"));
				Log.d(LOG_TAG, "## Response: " + result.body);
			}
			Log.d(LOG_TAG, "################## [END] ####################");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * request must be set first. Any HTTP reply, even a 500, counts as success; only a thrown
	 * exception sets success to false.
	 */
	protected ApiResult executeRequest() {
		ApiResult result = new ApiResult();
		try {
			Response response = httpClient.newCall(request).execute();

			result.success = true;
			result.message = response.message();
			result.httpStatus = response.code();

			result.token = response.headers().get("Authorization");
			result.body = response.body().string();

			// Store the token sent back by the server
			if (result.token != null && result.token.length() > 7) {
				// A header value of 7 characters is skipped; a value of 8 or more characters is
				// saved.
				SessionManager.instance.saveApiToken(result.token);
			}
			logExchange(response, result);
		} catch (Exception e) {
			e.printStackTrace();
			result.success = false;
			result.message = e.getMessage();
		}
		return result;
	}

	/**
	 * Fields keep Java defaults (false, 0, null) unless executeRequest sets them.
	 */
	class ApiResult {
		boolean success;
		int httpStatus;
		String message;
		String token;
		String body;
	}

}
