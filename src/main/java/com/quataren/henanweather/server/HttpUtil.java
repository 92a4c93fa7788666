/*
 * Sends JSON and multipart POST requests to the server, and stores serialized objects as files in
 * one folder on external storage. Each request builds its own HttpClient through getHttpClient,
 * reads the whole response body as UTF-8, and then shuts down that client's connection manager, so
 * no connection outlives a call. checkGlobalCode turns a reply whose Result is 0 into a
 * MyException that carries the server's message. The static cache helpers share only
 * CACHE_FILE_PATH: saveObject writes a file there, readObject reads it back, and
 * isCacheDataFailure judges the file by its last-modified time.
 */
package com.quataren.henanweather.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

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
import org.apache.http.entity.StringEntity;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * 1000*60*60*24 is 86,400,000 ms per day. The trailing 30L makes the last product a long,
     * which gives 2,592,000,000 ms, a value too large for an int.
     */
    private static final long DEFAULT_CACHE_TIME = 1000 * 60 * 60 * 24 * 30L;// 默认缓存数据时间一个月
    /**
     * Computed once, when the class loads. All three cache helpers join file names onto this same
     * folder.
     */
    private static final String CACHE_FILE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "henanAgriculture";

    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach the
     * request methods.
     */
    private static final HttpUtil httpUtil = new HttpUtil();

    String tag = getClass().getSimpleName();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return httpUtil;
    }

    /**
     * Every call returns a new client with its own thread-safe connection manager, so the caller
     * must shut that manager down when done, as both POST methods do. The connect timeout and the
     * read timeout are both 10 seconds. When either expires, execute throws a timeout exception,
     * which ProgressAsyncTask reports as an unavailable network.
     */
    public HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        // 设置一些基本参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // With expect-continue on, the client sends the headers with Expect: 100-continue and
        // waits for the server before it sends the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams
                .setUserAgent(
                        params,
                        "Android");

        // 设置我们的HttpClient支持HTTP和HTTPS两种模式
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schReg.register(new Scheme("https",
                SSLSocketFactory.getSocketFactory(), 443));

        // 使用线程安全的连接管理来创建HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
                params, schReg);
        HttpClient client = new DefaultHttpClient(conMgr, params);
        // 连接超时与读取超时
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                10 * 1000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                10 * 1000);
        return client;
    }

    /**
     * Returns the raw response text only for status 200. Any other status throws
     * ClientProtocolException holding the code and the body, so the server's reply text still
     * reaches the caller inside the message.
     */
    public String postRequest(String url, JSONObject param)
            throws ClientProtocolException, IOException, JSONException {
        // url.getBytes() encodes with the platform default charset, and the bytes are then decoded
        // as UTF-8. The text comes back unchanged when both charsets are UTF-8.
        String utfstr = new String(url.getBytes(), "utf-8");// servlet
        // utf-8解码
        HttpPost request = new HttpPost(utfstr);
        request.setHeader("Content-Type", "application/json");
        StringEntity entity = new StringEntity(param.toString(), "utf-8");
        request.setEntity(entity);
        HttpClient client = getHttpClient();
        HttpResponse response = client.execute(request);

        // The body must be read before the shutdown below, because shutting down the connection
        // manager closes the connection the entity streams from.
        String retString = EntityUtils.toString(response.getEntity(), "utf-8");
        client.getConnectionManager().shutdown();
        Log.d("HttpClient", "----->{req:{url:" + utfstr + ",param:"
                + param.toString() + "},resp:{" + retString + "}}");
        // 判断是否成功
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return retString;
        }
        throw new ClientProtocolException("Server service is down, status code is:"
                + response.getStatusLine().getStatusCode() + " Message is: "
                + retString);
    }

    /**
     * Sends the files and the JSON text in one multipart request. The reply body is parsed
     * whatever its status, so a body that is not JSON ends in a JSONException from the final
     * constructor.
     */
    public JSONObject postMultiFile(String url, String filePath, JSONObject param)
            throws ClientProtocolException, IOException, JSONException {

        Log.d("HttpClient", "req--->{url:" + url + ",param:" + String.valueOf(param)
                + ",filePath:" + filePath + "}");
        HttpPost request = new HttpPost(url);
        MultipartEntity multipartEntity = new MultipartEntity();
        if (!TextUtils.isEmpty(filePath)) {
            String filesPath[] = filePath.split(";");
            if (filesPath != null && filesPath.length > 0) {
                for (int i = 0; i < filesPath.length; i++) {
                    String path = filesPath[i];
                    File f = new File(path);
                    if (f.exists()) {
                        ContentBody file = new FileBody(f);
                        // Part names follow the index in the split list, not the number of files
                        // added. For example, with "a.jpg;gone.jpg;b.jpg" where gone.jpg does not
                        // exist, the parts are file0 and file2.
                        multipartEntity.addPart("file" + i, file);
                    }
                }
            }
        }

        // 以UTF-8编码的字符串参数传递给服务器，避免中文乱码
        if (param != null && !TextUtils.isEmpty(param.toString())) {
            String strParam = new String(param.toString().getBytes(), "utf-8");
            StringBody strBody = new StringBody(strParam,
                    Charset.forName(HTTP.UTF_8));
            multipartEntity.addPart("strBody", strBody);
        }
        request.setEntity(multipartEntity);

        HttpClient client = getHttpClient();
        HttpResponse response = client.execute(request);
        String retString = EntityUtils.toString(response.getEntity(), "utf-8");
        client.getConnectionManager().shutdown();
        Log.d("HttpClient", "resp--->" + retString);
        return new JSONObject(retString);
    }

    public void checkGlobalCode(JSONObject object) throws JSONException,
            MyException {
        // Only a Result of 0 counts as failure. A missing Result defaults to 1, and every other
        // number passes without an exception.
        int resultCode = object.optInt("Result", 1);
        switch (resultCode) {
            case 0: {
                // 处理结果不成功，抛出异常，之后统一按异常处理与消息提示
                String msg = object.optString("Message");
                // optString returns an empty string for a missing key, so the mixed-case key is
                // tried first, then the upper-case one, then a fixed text. This keeps the message
                // non-empty for ProgressAsyncTask to show.
                if (TextUtils.isEmpty(msg))
                    msg = object.optString("MESSAGE");
                if (TextUtils.isEmpty(msg))
                    msg = "服务端未返回错误信息";
                throw new MyException(msg);
            }
        }
    }

    /**
     * 保存数据
     *
     * @param context
     * @param ser     持久化的对象
     * @param file    保存在缓存目录下的文件名
     * @return true:保存成功 false:保存失败
     */
    public static boolean saveObject(Context context, Serializable ser,
                                     String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // Set only after writeObject and flush both succeed. Any exception leaves the result false
        // and is only printed.
        boolean reslut = false;
        Log.i("MD5", file);
        try {
            // 判断缓存路径是否存在，不存在则创建
            File dirFile = new File(CACHE_FILE_PATH);
            if (!dirFile.exists()) {
                // If this fails, opening the stream below throws, and the method returns false.
                dirFile.mkdirs();
            }
            fos = new FileOutputStream(dirFile.getAbsoluteFile()
                    + File.separator + file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            reslut = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When opening failed, oos or fos is still null. The NullPointerException from close
            // is caught here, so the finally block cannot replace the return value.
            try {
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reslut;
    }

    /**
     * 读取数据
     *
     * @param context
     * @param file    缓存目录下的文件名
     * @return 读取到的对象，失败时为null
     */
    public static Serializable readObject(Context context, String file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // Any failure, such as a missing file, a truncated file or stored data that no longer
            // matches its class, is printed and becomes a null return.
            fis = new FileInputStream(CACHE_FILE_PATH
                    + File.separator + file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * @param context
     * @return true:有网络 false:无网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // True as soon as any listed network is in the CONNECTED state. Networks that are
        // connecting or suspended count as no network.
        boolean isConnect = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info[] = cm.getAllNetworkInfo();
            if (info != null) {
                for (int index = 0; index < info.length; index++) {
                    if (info[index].getState() == NetworkInfo.State.CONNECTED) {
                        isConnect = true;
                        break;
                    }
                }
            }
        } else {
            isConnect = false;
        }
        return isConnect;
    }

    /**
     * 判断缓存是否有效
     *
     * @param context
     * @param cachefile
     * @return true:缓存不存在或超过一个月 false:缓存在一个月内
     */
    public static boolean isCacheDataFailure(Context context, String cachefile) {
        boolean failure = false;
        File data = new File(CACHE_FILE_PATH + File.separator + cachefile);
        // Example: a file last modified 31 days ago has an age of about 2,678,400,000 ms, which
        // exceeds the month limit, so the result is true. A file modified 29 days ago gives false,
        // and a missing file always gives true.
        if (data.exists()
                && (System.currentTimeMillis() - data.lastModified()) > DEFAULT_CACHE_TIME) {
            // 缓存一个月之后失效
            failure = true;
        } else if (!data.exists()) {
            failure = true;
        } else {
            failure = false;
        }
        return failure;
    }

    /**
     * 判断缓存是否有效
     *
     * @param context
     * @param cachefile
     * @param cacheDataFileFailure 缓存有效时长（毫秒）
     * @return true:缓存不存在或超过指定时长 false:缓存在指定时长内
     */
    public static boolean isCacheDataFailure(Context context, String cachefile,
                                             long cacheDataFileFailure) {
        boolean failure = false;
        File data = new File(CACHE_FILE_PATH + File.separator + cachefile);
        // Same rule as the one-month version, with the limit given by the caller. With a limit of
        // 3,600,000, a file last written two hours ago counts as expired.
        if (data.exists()
                && (System.currentTimeMillis() - data.lastModified()) > cacheDataFileFailure) {
            // 缓存超过指定时长之后失效
            failure = true;
        } else if (!data.exists()) {
            failure = true;
        } else {
            failure = false;
        }
        return failure;
    }

}
