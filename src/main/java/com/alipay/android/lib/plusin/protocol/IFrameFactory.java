package com.alipay.android.lib.plusin.protocol;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.lib.plusin.ui.WindowData;

/**
 * The Interface IFrameFactory.
 */
public interface IFrameFactory {
    /**
     * Prepares the given frame data.
     * 
     * @param frmData
     * @throws AppErrorException
     */
    void prepareFrame(FrameData frmData) throws AppErrorException;

    /**
     * Creates window data from the given frame data.
     * 
     * @param frmData
     * @return the window data
     * @throws FailOperatingException
     */
    WindowData createWindow(FrameData frmData) throws FailOperatingException;

    /**
     * Returns the protocol type handled by this factory.
     * 
     * @return ProtocolType
     */
    ProtocolType getProtocolType();
}
