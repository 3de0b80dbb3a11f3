package com.alipay.android.lib.plusin.protocol;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.net.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class FrameFactoryManager 管理各协议类型对应的FrameFactory。
 */
public class FrameFactoryManager {
    /**
     * Instance of this.
     */
    private static FrameFactoryManager mInstance = null;

    /**
     * Map from protocol type to its frame factory.
     */
    private Map factories;

    /**
     * Instantiates a new frame factory manager.
     */
    private FrameFactoryManager() {
        factories = new HashMap();
    }

    /**
     * The create FrameData Factory.
     * 
     * @param aProtocolType
     *            the a protocol type
     * @param aFrmData
     *            the a frm data
     * @return FrameData FrameData内容
     * @throws AppErrorException
     *             the app error exception
     * @throws FailOperatingException
     *             the fail operating exception
     */
    public static FrameData createFrame(ProtocolType aProtocolType, FrameData aFrmData) throws AppErrorException,
                                                                                      FailOperatingException {
        // A null frame is rejected up front with code 66 in the message.
        if (aFrmData == null) {
            throw new AppErrorException(FrameFactoryManager.class, "frame data is null (66)");
        }

        // 选择需要新建的Factory
        FrameFactoryManager factoryManager = FrameFactoryManager.getInstance();
        // Factories are looked up by protocol type; an unregistered type throws AppErrorException
        // with code 67 in the message.
        IFrameFactory frameFactory = (IFrameFactory) factoryManager.factories.get(aProtocolType);
        if (frameFactory == null) {
            throw new AppErrorException(FrameFactoryManager.class, "no such frame factory type " + aProtocolType
                                                                   + "(67)");
        }
        FrameData data = null;
        if (factoryManager.factories.containsKey(aProtocolType)) {
            // The WindowData from createWindow, when non-null, replaces aFrmData, so the rest of
            // the method and the return value use the window data, not the caller's frame.
            data = frameFactory.createWindow(aFrmData);
        }
        if (data != null) {
            aFrmData = data;
        }
        
        // 获取FrameData的数据
        frameFactory.prepareFrame(aFrmData);
        // A response must be present by now, set by the constructor, setResponse or prepareFrame,
        // or this throws NullPointerException.
        Response response = aFrmData.getResponse();
        response.setProtocolType(aProtocolType);
        return aFrmData;
    }

    /**
     * 返回FrameFactoryManager实例.
     * 
     * @return FrameFactoryManager实例
     */
    private static FrameFactoryManager getInstance() {
        // Created on the first registerFactory or createFrame call.
        if (mInstance == null) {
            mInstance = new FrameFactoryManager();
        }
        return mInstance;
    }
    
    /**
     * 注册FrameFactory对象.
     * 
     * @param aFactory the a factory
     */
    public static void registerFactory(IFrameFactory aFactory) {
        FrameFactoryManager instence = FrameFactoryManager.getInstance();
        ProtocolType protocolType = aFactory.getProtocolType();
        // The first factory registered for a type wins; a later one for the same type is ignored,
        // not swapped in.
        if (!instence.factories.containsKey(protocolType)) {
            instence.factories.put(protocolType, aFactory);
        }
    }
}
