/*
 * Stand-in for android.net.http.AndroidHttpClient, which is gone from the Android SDK: the members
 * HttpClient calls, over Apache's DefaultHttpClient.
 */
package zj.health.wfy.patient.net;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {
	private final DefaultHttpClient client = new DefaultHttpClient();

	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient result = new AndroidHttpClient();
		// Android's newInstance also sets timeouts and disables redirects; this stub sets only the
		// user agent.
		HttpProtocolParams.setUserAgent(result.client.getParams(), userAgent);
		return result;
	}

	public HttpParams getParams() {
		return client.getParams();
	}

	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
		return client.execute(target, request);
	}
}
