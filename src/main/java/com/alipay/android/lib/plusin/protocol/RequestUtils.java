/*
 * Sends request strings through one shared MspClient and turns HTTP responses into text. Both send
 * methods create the client on first use and later only change its URL when the address differs,
 * so every caller shares one client. Each call's elapsed time is reported against its address.
 * readResponseBody accepts only status 200 with a body, unzips gzip content, and decodes with the
 * entity's charset or UTF-8. It maps every failure to a NetErrorException: code 38 for a bad
 * status, 22 for read errors.
 */
package com.alipay.android.lib.plusin.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.app.data.InteractionData;
import com.alipay.android.app.exception.NetErrorException;
import com.alipay.android.app.monitor.MonitorThread;
import com.alipay.android.app.net.MspClient;
import com.alipay.android.app.util.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * The Class RequestUtils.http请求响应，构造request，解析response并做响应的处理
 */
public class RequestUtils {

	/** 共用的网络客户端. */
	private static MspClient client = null;
	
    /**
     * Read response body.
     * 解析方法：将返回包转成字符串
     * @param response the http response
     * @return the string
     * @throws NetErrorException the net error exception
     */
    public static String readResponseBody(HttpResponse response) throws NetErrorException {
        // 检查状态码
        InputStream in = null;
        try {
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            HttpEntity aHttpEntity = response.getEntity();
            in = aHttpEntity.getContent();
            // A non-200 status or missing content becomes error code 38, with a message such as
            // "404 Not Found".
            if (status.getStatusCode() != 200 || in == null) {
                NetErrorException statusError = new NetErrorException(statusCode + " " + status.getReasonPhrase());
                statusError.setErrorCode(38);
                throw statusError;
            }

            Header contentEncoding = aHttpEntity.getContentEncoding();
            // Only the Content-Encoding header decides decompression; after that the declared
            // length is the compressed size and serves only as a starting capacity.
            if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
                in = new GZIPInputStream(in);
            }

            int len = (int) aHttpEntity.getContentLength();
            // An unknown length (-1) falls back to a 4096-character initial capacity; the buffer
            // grows as needed either way.
            if (len < 0) {
                len = 1024 * 4;
            }

            String charSet = EntityUtils.getContentCharSet(aHttpEntity);
            if (charSet == null) {
                charSet = "UTF-8";
            }

            Reader reader = new InputStreamReader(in, charSet);
            CharArrayBuffer buffer = new CharArrayBuffer(len);
            char[] tmp = new char[1024];
            int l;
            // Reads in chunks of up to 1024 chars until the reader returns -1 at end of stream.
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
            return buffer.toString();
        } catch (NetErrorException e) {
            // Rethrown unchanged so the status error keeps code 38 instead of being rewrapped as
            // code 22 below.
            throw e;
        } catch (Exception e) {
            LogUtils.logException(e);
            MonitorThread.getInstance().reportException(e, "getStringFromHttpResponse");
            NetErrorException readError = new NetErrorException();
            readError.setErrorCode(22);
            throw readError;
        } finally {
            // Closing in also closes the stream the gzip wrapper reads from; close errors are
            // ignored so they cannot replace the result or the thrown error.
            if (in != null) {
                try {
                    in.close();
                } catch(Exception ex){
                }
            }
        }
    }

    public static HttpResponse sendRequest(Context context, String httpaddr, String content) {
        // Timing starts before client setup, so the first call's reported time includes creating
        // the client.
        long start = System.currentTimeMillis();
    	if (client == null) {
    		client = new MspClient(context, httpaddr);
    	} else {
    		if (! TextUtils.equals(httpaddr, client.getUrl())) {
    			client.setUrl(httpaddr);
    		}
    	}
    	
        HttpResponse res = client.request(content);
        long time = System.currentTimeMillis() - start;
		MonitorThread.getInstance().reportRequestTime(time, httpaddr);
        return res;
    }

	public static HttpResponse sendRequestWithData(Context context, String httpaddr, String content,
                                                   InteractionData data) {
        long start = System.currentTimeMillis();
        if (client == null) {
            client = new MspClient(context, httpaddr);
        } else {
            if (! TextUtils.equals(httpaddr, client.getUrl())) {
                client.setUrl(httpaddr);
            }
        }
        HttpResponse res = null;
		// Without interaction data this sends exactly as sendRequest does.
		if (data != null) {
			res = client.requestWithData(content, data);
		} else {
			res = client.request(content);
		}
        long time = System.currentTimeMillis() - start;
    	MonitorThread.getInstance().reportRequestTime(time, httpaddr);
		return res;
	}
}
