// Stand-in for the Alipay mini SDK's Envelope: the name, namespace and API of one request.
package com.alipay.android.app.net;

public class Envelope {
    private final String name;
    private final String namespace;
    private final String apiName;
    private final String realApiName;
    private final String apiVersion;

    public Envelope(String name, String namespace, String apiName, String realApiName, String apiVersion) {
        this.name = name;
        this.namespace = namespace;
        this.apiName = apiName;
        this.realApiName = realApiName;
        this.apiVersion = apiVersion;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getApiName() {
        return apiName;
    }

    /** Of the form "/type/method". */
    public String getRealApiName() {
        return realApiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public String toString() {
        return "Envelope " + name + " " + namespace + " " + apiName + " " + realApiName + " " + apiVersion;
    }
}
