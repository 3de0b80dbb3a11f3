package com.alipay.android.lib.plusin.protocol;

import com.alipay.android.app.net.Request;
import com.alipay.android.app.net.Response;
import com.alipay.android.app.sys.IDispose;

import org.json.JSONObject;

/**
 * @ClassName: FrameData
 * @Description: 请求响应数据包装
 */
public class FrameData implements IDispose {
    /**
     * 依据<code>request</code>得到的
     * <code>Response</code>.
     */
    private Response response;

    /**
     * 请求对象.
     */
    private Request request;

    /**
     * 请求结果状态码.
     */
    private int resultCode;

    /**
     * 返回结果json解析
     */
    private JSONObject jsonData;

    /**
     * Instantiates a new frame data.
     */
    public FrameData() {
        super();
    }

    /**
     * Instantiates a new frame data.
     * 
     * @param request
     *            the request
     * @param response
     *            the response
     */
    public FrameData(Request request, Response response) {
        super();
        // Neither argument is checked; a frame without a response makes
        // FrameFactoryManager.createFrame throw NullPointerException on setProtocolType.
        this.request = request;
        this.response = response;
    }

    /**
     * Returns the request.
     * 
     * @return Returns the request.
     */
    public final Request getRequest() {
        return request;
    }

    /**
     * Sets the response.
     * 
     * @param response
     *            The response to set.
     */
    public final void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Sets the result code.
     * 
     * @param code
     *            the new code
     */
    public final void setResultCode(String code) {
        try {
            // A null, non-numeric or out-of-int-range code, e.g. "2147483648", makes valueOf
            // throw, so resultCode becomes 0; 0 therefore also means unparsable.
            this.resultCode = Integer.valueOf(code);
        } catch (Exception e) {
            this.resultCode = 0;
        }
    }

    /**
     * Sets the json data.
     * 
     * @param data
     *            <code>JSONObject</code>
     */
    public void setJsonData(JSONObject data) {
        this.jsonData = data;
    }

    /**
     * Returns the response.
     * 
     * @return Returns the response.
     */
    public final Response getResponse() {
        return response;
    }

    /**
     * Returns the res code.
     * 
     * @return Returns the res code.
     */
    public final int getResultCode() {
        return resultCode;
    }

    /**
     * 返回<code>JSONObject</code>.
     * 
     * @return 返回<code>JSONObject</code>
     */
    public final JSONObject getJsonData() {
        return this.jsonData;
    }

    @Override
    public void dispose() {
        // Only references are dropped; resultCode is kept. Afterwards the getters return null, so
        // the object should not be read again.
        this.request = null;
        this.response = null;
        this.jsonData = null;
    }
}
