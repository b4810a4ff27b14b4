package com.dordaren.tenantmonitoring.request;

import android.os.AsyncTask;
import android.util.Log;

import b.u;
import b.x;
import b.z;

import com.dordaren.tenantmonitoring.network.RequestHelper;
import com.dordaren.tenantmonitoring.util.SessionManager;

/**
 * Each task owns a client and a request builder that already carries the stored token. Subclasses
 * set request before calling executeRequest.
 */
public abstract class BaseRequestTask<Param, Progress, Result> extends
		AsyncTask<Param, Progress, Result> {
	private static final String LOG_TAG = BaseRequestTask.class.getSimpleName();
	
	private u httpClient;

	protected x.a_2 requestBuilder;
	protected x request;

	BaseRequestTask() {
		httpClient = new u();

		requestBuilder = new x.a_2();
		// The token is read once here, so a token saved later does not reach this task's header.
		requestBuilder.a("Authorization", SessionManager.getApiToken());
	}

	private void logExchange(z response, BaseRequestTask<Param, Progress, Result>.ApiResult result) {
		try {
			Log.d(LOG_TAG, "################# [START] ####################");
			Log.d(LOG_TAG, "## Request: " + response.a().toString());
			Log.d(LOG_TAG, "## Request: contentType: " + response.a().d().a());
			// The Authorization value is masked before logging
			Log.d(LOG_TAG, "## Request: Header: "
					+ String.valueOf(response.a().c()).replaceAll("(?i)(Authorization: )[^\\n]*", "$1[hidden]"));
			Log.d(LOG_TAG, "## Request: Body: " + RequestHelper.bodyToString(response.a().d()));
			Log.d(LOG_TAG, "## --------------------------------------------------");
			Log.d(LOG_TAG, "## Response: isAPICallSuccess: " + result.success);
			Log.d(LOG_TAG, "## Response: HTTP Status: " + result.httpStatus);
			Log.d(LOG_TAG, "## Response: Message: " + result.message);
			if (response.c()) {
				Log.d(LOG_TAG, "## Response: Token: " + (result.token != null ? "[hidden]" : "none"));
				Log.d(LOG_TAG, "## Response: " + result.body);
			}
			Log.d(LOG_TAG, "################## [END] ####################");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never throws. success only means a response arrived, whatever its HTTP status. On an
	 * exception httpStatus stays 0 and token and body stay null.
	 */
	protected ApiResult executeRequest() {
		ApiResult result = new ApiResult();
		try {
			z response = httpClient.a(request).a();

			result.success = true;
			result.message = response.d();
			result.httpStatus = response.b();

			result.token = response.f().a("Authorization");
			result.body = response.g().e();

			// Store the token sent back by the server
			if (result.token != null && result.token.length() > 7) {
				// A header of seven characters or fewer is not stored, so an empty one keeps the
				// old token.
				SessionManager.saveApiToken(result.token);
			}
			// logExchange catches its own exceptions, so logging cannot turn a received response
			// into a failure.
			logExchange(response, result);
		} catch (Exception e) {
			e.printStackTrace();
			result.success = false;
			result.message = e.getMessage();
		}
		return result;
	}

	class ApiResult {
		boolean success;
		int httpStatus;
		String message;
		String token;
		String body;
	}

}
