/*
 * Builds the JSON body for one network call from an Envelope, which supplies the namespace, API
 * names and version, and a params object that can be merged with extras and encrypted.
 * buildRequestData picks one of two layouts by protocol type. For Msp, the merged params are
 * always encrypted into params.req_data. For any other type, an action object with type and method
 * is added and the gzip flag is written into the params, and encryption depends on the encrypt
 * flag. The interaction data is held weakly, so getInteractionData can return null once nothing
 * else refers to it.
 */
package com.alipay.android.app.net;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.android.app.data.InteractionData;
import com.alipay.android.app.util.JsonUtils;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.lib.plusin.protocol.ProtocolType;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Request {
  private JSONObject params;

  private JSONObject extras;

  private Envelope envelope;

  private WeakReference<InteractionData> interactionDataRef = null;

  /**
   * Defaults to true and is read only in the non-Msp branch of buildRequestData; the Msp branch
   * encrypts whatever this holds.
   */
  private boolean encrypt = true;

  /**
   * Written into params as the gzip field, and only for non-Msp requests.
   */
  private boolean gzip = true;

  private ProtocolType protocolType;

  public Request(final Envelope env, final JSONObject args, final ProtocolType protocolType) {
    this(env, args, null, null, protocolType);
  }

  public Request(final Envelope env, final JSONObject args, final JSONObject extra,
      final InteractionData interactionData, final ProtocolType protocolType) {
    super();

    envelope = env;
    params = args;
    extras = extra;
    interactionDataRef = new WeakReference<InteractionData>(interactionData);
    this.protocolType = protocolType;
  }

  public final String getEnvelopeName() {
    return envelope.getName();
  }

  public final JSONObject buildRequestData(final String callback) {
    JSONObject requestObject = new JSONObject();
    try {
      JSONObject data = new JSONObject();
      data.put("device", android.os.Build.MODEL);

      if (protocolType == ProtocolType.Msp) {
        JSONObject paramsObj = new JSONObject();
        data.put("params", paramsObj);
        data.put("namespace", envelope.getNamespace());
        data.put("api_name", envelope.getRealApiName());
        data.put("api_version", envelope.getApiVersion());

        // The merged result is stored back in the params field, so later calls and toString work
        // from it.
        params = JsonUtils.merge(params, extras);
        // The callback string goes to the encryptor along with the serialized params, and the
        // encrypted text takes the place of the plain params in the body.
        final String reqData = JsonUtils.encrypt(callback, params.toString());
        paramsObj.put("req_data", reqData);
      } else {
        final JSONObject actionStr = new JSONObject();

        data.put("namespace", envelope.getNamespace());
        data.put("api_name", envelope.getApiName());
        data.put("api_version", envelope.getApiVersion());

        // Gives action and gzip an object to go into when the request was built without args.
        if (params == null) {
          params = new JSONObject();
        }
        params = JsonUtils.merge(params, extras);
        params.put("action", actionStr);

        // the real api name has the form "/type/method"
        final String real_api_name = envelope.getRealApiName();
        if (!TextUtils.isEmpty(real_api_name)) {
          // Example: "/trade/pay" splits to ["", "trade", "pay"], giving type trade and method
          // pay. A name with no slash yields a single element, so index 1 throws and the catch
          // below takes over.
          final String[] api_names = real_api_name.split("/");
          actionStr.put("type", api_names[1]);
          if (api_names.length > 2) {
            actionStr.put("method", api_names[2]);
          }
        }

        params.put("gzip", gzip);

        if (encrypt) {
          JSONObject paramsObj = new JSONObject();
          final String reqData = JsonUtils.encrypt(callback, params.toString());
          paramsObj.put("req_data", reqData);

          data.put("params", paramsObj);
        } else {
          data.put("params", params);
        }
      }

      requestObject.put("data", data);
    } catch (Exception e) {
      LogUtils.printExceptionStackTrace(e);
    }
    String logString = "requestData after encrypt : " + requestObject.toString();
    LogUtils.logVerbose(logString);
    return requestObject;
  }

  public final void setInteractionData(final InteractionData interactionData) {
    interactionDataRef = new WeakReference<InteractionData>(interactionData);
  }

  public final void setGzip(final boolean gzip) {
    this.gzip = gzip;
  }

  public final InteractionData getInteractionData() {
    return interactionDataRef.get();
  }

  public final void setEncrypt(final boolean encrypt) {
    this.encrypt = encrypt;
  }

  public final boolean isEncrypt() {
    return encrypt;
  }

  public final ProtocolType getProtocolType() {
    return protocolType;
  }

  public final Envelope getEnvelope() {
    return envelope;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(envelope.toString());
    sb.append(", requestData = ");
    sb.append(JsonUtils.merge(params, extras));
    sb.append(", timeStamp = ");
    sb.append(0);
    return sb.toString();
  }
}
