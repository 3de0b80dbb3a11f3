// Stand-in for the Alipay mini SDK's LiveConnectionTask: prepares the SDK's connection in the
// background when MiniLaucherActivity is asked to (extra create_live_connection).
package com.alipay.android.app.pay;

import android.os.AsyncTask;

class LiveConnectionTask extends AsyncTask<Void, Void, Void> {
    private final MiniLaucherActivity activity;

    LiveConnectionTask(MiniLaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MiniLaucherActivity.initLiveConnection(activity);
        return null;
    }
}
