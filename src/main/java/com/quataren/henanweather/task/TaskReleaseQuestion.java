/*
 * Publishes a question with attached image files as one multipart POST, using its own Apache
 * HttpClient. onCall builds the client, puts title, content and IDs on the URL as query
 * parameters, then adds the same values as a JSON string part and each image path as a file part.
 * After reading the body it shuts the connection manager down. A 200 response is parsed for its
 * Result code; any other status becomes a ClientProtocolException carrying the status and body.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过拼装url和param的方式来上传文件
 *
 */

public class TaskReleaseQuestion extends ProgressAsyncTask<Boolean> {
	TaskResultListener<Boolean> listener;
	String tag = TaskReleaseQuestion.class.getSimpleName();
	String title;
	String content;
	String visitorId;
	String areaId;
	String questionType;
	List<String> images;
	String url = UrlManager.SERVER + "/hnny/MobileService_publishQuestion";

	public TaskReleaseQuestion(Context context, String title, String content,
			String vistorId, String areaId, String questionType,
			List<String> images, TaskResultListener<Boolean> listener) {
		super(context, listener);
		this.title = title;
		this.content = content;
		this.visitorId = vistorId;
		this.images = images;
		this.areaId = areaId;
		this.questionType = questionType;
	}

	@Override
	protected Boolean onCall(Object... callParam)
			throws ClientProtocolException, IOException, JSONException,
			OperationFailedException {
		// Must come first: it assigns the client field that execute uses below.
		getHttpClient();
		// url is a field and += extends it in place, which relies on the task running once, as
		// AsyncTask enforces. Only title and content are URL-encoded; the three IDs are appended
		// as they are and must already fit in a query string.
		url += "?title=" + URLEncoder.encode(title, "utf-8") + "&content=" + URLEncoder.encode(content, "utf-8") + "&visitorId="
				+ visitorId + "&areaId=" + areaId + "&questionType="
				+ questionType;
		HttpPost request = new HttpPost(url);
		request.setHeader("enctype", "multipart/form-data");

		MultipartEntity multipartEntity = new MultipartEntity();
		JSONObject object = new JSONObject();
		object.put("title", title);
		object.put("content", content);
		object.put("visitorId", visitorId);
		object.put("areaId", areaId);
		object.put("questionType", questionType);
		String paramJson = object.toString();
		// On Android the default charset is UTF-8, so this byte round trip leaves the JSON text
		// unchanged.
		String paramText = new String(paramJson.getBytes(), "utf-8");
		StringBody param = new StringBody(paramText, Charset.forName("utf-8"));
		multipartEntity.addPart("param1", param);
		// Each image is added under the same part name "file", so the server receives repeated
		// parts. An empty list sends only param1, and images must be non-null.
		for (String path : images) {
			ContentBody file = new FileBody(new File(path));
			multipartEntity.addPart("file", file);
		}
		request.setEntity(multipartEntity);
		Log.d(tag, "request-->" + "{url:" + url + ",param:" + param.toString()
				+ "}");
		// This blocks the background thread for up to the 60000 ms connect timeout and the 60000
		// ms read timeout set in getHttpClient.
		HttpResponse response = client.execute(request);
		// The body is read before shutdown, because shutting down the manager closes the
		// connection that the entity streams from.
		String retString = EntityUtils.toString(response.getEntity(), "utf-8");
		client.getConnectionManager().shutdown();
		Log.d(tag, retString);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			JSONObject resultObject = new JSONObject(retString);
			// A missing Result counts as 1. 0 throws with the server MESSAGE, 1 yields true, and
			// any other value, such as 2, yields false.
			int resultCode = resultObject.optInt("Result", 1);
			switch (resultCode) {
			case 0:
				throw new OperationFailedException(resultObject.optString(
						"MESSAGE", "服务端未返回错误信息"), resultCode);
			default:
				return resultCode == 1;
			}
		} else {
			throw new ClientProtocolException(
					"Server service is down, status code is:"
							+ response.getStatusLine().getStatusCode()
							+ " Message is: " + retString);
		}
	}

	private HttpClient client;

	/**
	 * Builds an HTTP/1.1 client with a UTF-8 content charset and Expect: 100-continue enabled, so
	 * the server can answer before the file body is sent. It registers http on port 80 and https
	 * on port 443 through a thread-safe connection manager, and sets 60000 ms connect and socket
	 * timeouts.
	 */
	private void getHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpParameters, true);
		HttpProtocolParams.setUserAgent(httpParameters, "Android");

		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParameters, schReg);

		client = new DefaultHttpClient(conMgr, httpParameters);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
	}

}
