// Stand-in for the Alipay mini SDK's MspClient: posts a request body to the SDK's server with Apache
// HttpClient (honouring the JVM's proxy settings). A request that fails gives null.
package com.alipay.android.app.net;

import android.content.Context;

import com.alipay.android.app.data.InteractionData;
import com.alipay.android.app.util.LogUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class MspClient {
    private final CloseableHttpClient client = HttpClients.createSystem();
    private String url;

    public MspClient(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpResponse request(String content) {
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(content, ContentType.APPLICATION_JSON));
            return client.execute(post);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /** The stand-in's InteractionData carries no session data, so this sends the body alone. */
    public HttpResponse requestWithData(String content, InteractionData data) {
        return request(content);
    }
}
