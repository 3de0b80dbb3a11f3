/*
 * Implements NotifyObject with an empty onNotify, so notifications are received and ignored.
 */
package com.welrolio.groupurchasing;

import com.melnodex.vo.NotifyObject;

final class RefundNotifier
    implements NotifyObject
{

    RefundNotifier()
    {
    }

    @Override
    public final void onNotify()
    {
    }
}
