/*
 * Shows each purchased Code of an order as a row with its password or voucher number, its status
 * message and, for photo pickup, confirm and delay buttons. When isXiecheng is set, the code
 * itself is shown under a voucher-number label and the bottom section is hidden. Otherwise the
 * label follows is_ab, the password is decoded and formatted, and two specific status messages
 * switch the row into pickup mode. Pressing a button opens a confirm dialog; its OK reports the
 * row's Code to the PickupPhotos callback given in the constructor. Child views are looked up on
 * every bind rather than kept in a holder.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.utils.Validator;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

import java.util.List;

public class PaiedOrderLashouquanAdapter extends BaseAdapter {
    private Context mContext;
    private List<Code> codes;
    /**
     * May be null; both dialog OK handlers check it before calling.
     */
    private PickupPhotos pickupPhotos;
    private boolean isXiecheng;   //旅游订单密码显示为券号

    public PaiedOrderLashouquanAdapter(Context context, List<Code> codes, PickupPhotos pickupPhotos,boolean isXiecheng) {
        mContext = context;
        this.codes = codes;
        this.pickupPhotos = pickupPhotos;
        this.isXiecheng = isXiecheng;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested from it.
        if (codes == null || codes.size() == 0) {
            return 0;
        } else {
            return codes.size();
        }
    }

    @Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_paied_order_code, null);
        }
        final Code code = codes.get(position);
        if (code != null) {
            TextView mPasswordHintTV = (TextView) convertView.findViewById(R.id.passwordHintTV);
            TextView mCodePasswordTextView = (TextView) convertView.findViewById(R.id.codePasswordTextView);
            TextView mCodeUseCaseTextView = (TextView) convertView.findViewById(R.id.codeUseCaseTextView);
            TextView mCodeNumberTextView = (TextView) convertView.findViewById(R.id.codeNumberTextView);
            LinearLayout mBottomLL = (LinearLayout) convertView.findViewById(R.id.bottomLL);
            LinearLayout mTakePicLL = (LinearLayout) convertView.findViewById(R.id.takePicLL);
            TextView mTime = (TextView) convertView.findViewById(R.id.timeTV);
            Button mDelay = (Button) convertView.findViewById(R.id.delayBT);
            Button mPickupTicket = (Button) convertView.findViewById(R.id.confirmPickupTicketBT);
            
            mCodeUseCaseTextView.setTextColor(mContext.getResources().getColor(R.color.color_ae));
            if(isXiecheng){
            	mPasswordHintTV.setText("券号：");
            	mCodePasswordTextView.setText(CommonUtils.dealWelrolioCode(code.getCode()));
            	mCodeUseCaseTextView.setText(Tools.notShowEmptyCharacter(code.getStatus_msg()));
            	mBottomLL.setVisibility(View.GONE);
            }else{
            	//根据is_ab返回消费密码A||B
            	if ("0".equals(code.getIs_ab())) {
            		// is_ab "0" gives the plain password label, and "1" and "2" label it as
            		// password A or B; any other value leaves the label text unchanged.
            		mPasswordHintTV.setText("消费密码：");
				}else if ("1".equals(code.getIs_ab())) {
					mPasswordHintTV.setText("消费密码A：");
				}else if ("2".equals(code.getIs_ab())) {
					mPasswordHintTV.setText("消费密码B：");
				}
            	//密码
                if (!TextUtils.isEmpty(code.getPassword())) {
                    // The stored password goes through decodeSafeSign and then dealWelrolioCode;
                    // an empty one shows as blank text.
                    String password = Validator.decodeSafeSign(code.getPassword());
                    mCodePasswordTextView.setText(Tools.notShowEmptyCharacter(CommonUtils.dealWelrolioCode(password)));
                } else {
                    mCodePasswordTextView.setText("");
                }
                mCodeUseCaseTextView.setText(Tools.notShowEmptyCharacter(code.getStatus_msg()));
                // The code number section appears only when a code exists, and it is set visible
                // explicitly because a recycled row may have hidden it.
                if (TextUtils.isEmpty(code.getCode())) {
                    mBottomLL.setVisibility(View.GONE);
                } else {
                    mBottomLL.setVisibility(View.VISIBLE);
                    mCodeNumberTextView.setText(Tools.notShowEmptyCharacter(CommonUtils.dealWelrolioCode(code.getCode())));
                }
                // Either of these two exact status texts puts the row in pickup mode. The status
                // line goes INVISIBLE and keeps its space, while the take-photo section with the
                // tips text and the confirm button appears.
                if ("确认已取照片".equals(code.getStatus_msg()) || "确认取件".equals(code.getStatus_msg())) {
                    mCodeUseCaseTextView.setVisibility(View.INVISIBLE);
                    mTakePicLL.setVisibility(View.VISIBLE);
                    mTime.setText(code.getTips());
                    // The delay button shows only when is_delay is "1".
                    if ("1".equals(code.getIs_delay())) {
                        mDelay.setVisibility(View.VISIBLE);
                    } else {
                        mDelay.setVisibility(View.GONE);
                    }

                    mPickupTicket.setVisibility(View.VISIBLE);
                    // Listeners are attached on every bind so the final code they capture belongs
                    // to this row, not to a row that an earlier bind of this recycled view showed.
                    mPickupTicket.setOnClickListener(new View.OnClickListener() {

                        // Kept as a listener field so the inner OK handler can dismiss the dialog;
                        // a new dialog is built on each click.
                        private WelrolioMultiDialogExt dialog;

                        public void onClick(View v) {
                            dialog = new WelrolioMultiDialogExt(mContext, R.style.dialog, mContext
                                    .getString(R.string.confirm_tips), "", "取消", "确定", null,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // OK dismisses the dialog first, then reports this
                                            // row's code as picked up; no cancel handler is
                                            // passed.
                                            dialog.dismiss();
                                            if (pickupPhotos != null) {
                                                pickupPhotos.hadPickupPhotos(code);
                                            }
                                        }
                                    });

                            dialog.show();

                        }
                    });
                    mDelay.setOnClickListener(new View.OnClickListener() {
                        private WelrolioMultiDialogExt dialog;

                        public void onClick(View v) {
                            dialog = new WelrolioMultiDialogExt(mContext, R.style.dialog, mContext
                                    .getString(R.string.delay_tips), "", "取消", "确定", null,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // Same flow as the confirm button, but once the delay
                                            // tip is accepted the code is reported through
                                            // delayPickupPhotos.
                                            dialog.dismiss();
                                            if (pickupPhotos != null) {
                                                pickupPhotos.delayPickupPhotos(code);
                                            }
                                        }
                                    });

                            dialog.show();

                        }
                    });

                } else {
                    // Outside pickup mode, the pickup section and button are hidden and the status
                    // line is shown again.
                    mTakePicLL.setVisibility(View.GONE);
                    mPickupTicket.setVisibility(View.GONE);
                    mCodeUseCaseTextView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Implemented by the host to act on a row's Code after the user accepts a dialog:
     * hadPickupPhotos for the confirm button, delayPickupPhotos for the delay button.
     */
    public interface PickupPhotos {
        public void hadPickupPhotos(Code code);

        public void delayPickupPhotos(Code code);
    }
}
