// Stand-in for the Alipay mini SDK's pay callback of MiniLaucherActivity: hands the payment's
// result back to the caller of the launcher activity and closes it.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.android.app.pay.MiniLaucherActivity;
import com.alipay.android.app.pay.PayTask;

public class PayTaskCallback implements PayTask.OnPayListener {
    private final MiniLaucherActivity activity;

    public PayTaskCallback(MiniLaucherActivity activity) {
        this.activity = activity;
    }

    private void finish(int resultCode, String status, String memo, String result) {
        MiniLaucherActivity.markHandled(activity);
        Intent i = new Intent();
        i.putExtra("resultStatus", status);
        i.putExtra("memo", memo);
        i.putExtra("result", result);
        activity.setResult(resultCode, i);
        activity.finish();
    }

    @Override
    public void onPaySuccess(Context context, String resultCode, String resultMessage, String resultObject) {
        finish(Activity.RESULT_OK, resultCode, resultMessage, resultObject);
    }

    @Override
    public void onPayFailed(Context context, String resultCode, String resultMessage, String resultObject) {
        finish(Activity.RESULT_CANCELED, resultCode, resultMessage, resultObject);
    }
}
