package com.quataren.henanweather.task;

import com.quataren.henanweather.server.HttpUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各任务访问服务端的入口，请求由 server.HttpUtil 完成
 */
public class ServerClient {
	private static final ServerClient serverClient = new ServerClient();
	private final HttpUtil httpUtil = HttpUtil.getInstance();

	private ServerClient() {
	}

	public static ServerClient getInstance() {
		return serverClient;
	}

	public JSONObject postRequest(String url, JSONObject param)
			throws ClientProtocolException, IOException, JSONException {
		return new JSONObject(httpUtil.postRequest(url, param));
	}

	public String getRequestWithStringResult(String url)
			throws ClientProtocolException, IOException {
		HttpClient client = httpUtil.getHttpClient();
		HttpResponse response = client.execute(new HttpGet(url));
		String retString = EntityUtils.toString(response.getEntity(), "utf-8");
		client.getConnectionManager().shutdown();
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return retString;
		}
		throw new ClientProtocolException("Server service is down, status code is:"
				+ response.getStatusLine().getStatusCode() + " Message is: "
				+ retString);
	}
}
