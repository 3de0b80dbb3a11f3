/*
 * Lists the codes of one order, each row showing a labelled password and, in most cases, a coupon
 * number, plus optional confirm and delay buttons. setData copies the given codes into the
 * adapter's own list and refreshes, while codeType, default "1", changes what each row shows when
 * set to "3". Tapping a button opens a two-choice dialog. Accepting it records an analytics event
 * and reports the row position, code and button type to the ToConfirmBack supplied at
 * construction.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Code;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Validator;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

import java.util.ArrayList;
import java.util.List;

public class TicketPwdNumListAdapter extends BaseAdapter {

    private List<Code> codes = new ArrayList<>();

    private Context mContext;
    private String codeType = "1";
    /**
     * Holds the dialog most recently opened by any row; its button handlers read this field when
     * they are clicked.
     */
    private WelrolioMultiDialogExt dialog;
    private ToConfirmBack back;

    public TicketPwdNumListAdapter(Context context, List<Code> data, ToConfirmBack cback) {
        mContext = context;
        this.back = cback;
        setData(data);
    }

    /**
     * Clears the held list and adds the new codes rather than keeping the caller's list, so later
     * changes to that list do not reach the rows; null or empty input leaves no rows.
     */
    public void setData(List<Code> data) {
        if (this.codes != null) {
            this.codes.clear();
        } else {
            this.codes = new ArrayList<Code>();
        }
        if( data != null && data.size() >0){
        	this.codes.addAll(data);

        }
        this.notifyDataSetChanged();

    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    @Override
    public int getCount() {
        return codes.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_ticket_list_pwd_num, null);
            holder = new ViewHolder();
            holder.tv_pwd = (TextView) convertView.findViewById(R.id.tv_pwd);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_xiaofei_pwd = (TextView) convertView.findViewById(R.id.tv_xiaofei_pwd);
            holder.btn_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            holder.btn_delay = (TextView) convertView.findViewById(R.id.tv_delay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Code code = codes.get(position);

        LogUtils.i(code.getCode() + "  code ........." + codeType + "   code = " + code.getCode());
        
        if (code != null ) {
        	// An is_ab of "1" or "2" picks the A or B password label; any other value gets the
        	// plain label.
        	if("1".equals(code.getIs_ab())){
        		holder.tv_xiaofei_pwd.setText("消费密码A:");
        	}else if("2".equals(code.getIs_ab())){
        		holder.tv_xiaofei_pwd.setText("消费密码B:");
        	}else{
        		holder.tv_xiaofei_pwd.setText("消费密码:");
        	}
	            String pwd = code.getPassword();
	            pwd = Validator.decodeSafeSign(pwd);
	            // The length is taken from the trimmed, decoded password before dealWelrolioCode
	            // formats it. A 12-character password hides the coupon number row.
	            int pwdLength=pwd.trim().length();
	            LogUtils.i(pwd.length() + " trim " + pwd.trim().length());
	            pwd = CommonUtils.dealWelrolioCode(pwd);
	            // The password text and the coupon-number row are reset before binding, so a
	            // recycled row shows neither when the formatted password is empty.
	            holder.tv_pwd.setText("");
	            holder.tv_num.setVisibility(View.GONE);
	            if (!TextUtils.isEmpty(pwd)) {
	                holder.tv_pwd.setText(pwd);
	                // Example: a password that trims to 12 characters shows only the password; any
	                // other length also shows the coupon number, or a fallback text when the
	                // formatted code is empty.
	                if(pwdLength==12){
	                	holder.tv_num.setVisibility(View.GONE);
	                }else{
	                	holder.tv_num.setVisibility(View.VISIBLE);
	                	String codeString = CommonUtils.dealWelrolioCode(code.getCode());
		                if (!TextUtils.isEmpty(codeString)) {
		                    holder.tv_num.setText("券号:    " + codeString);
		                } else {
		                    holder.tv_num.setText("券号:    " + "出示密码即可消费");
		                }
	                	
	                }
	                
	            }

            // Code type "3" overrides the password binding above: the label becomes the
            // coupon-number heading, the main text shows the formatted code, and the coupon-number
            // row is hidden.
            if ("3".equals(codeType))  {
                holder.tv_xiaofei_pwd.setText("券号");
                holder.tv_pwd.setText(CommonUtils.dealWelrolioCode(code.getCode()));
                holder.tv_num.setVisibility(View.GONE);
            }

            // Hidden buttons use INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            if (code.getIs_confirm() == 1) {
                holder.btn_confirm.setVisibility(View.VISIBLE);
                // A new listener is built on each bind so it carries this row's position and code;
                // "1" marks confirm and "2" marks delay.
                holder.btn_confirm.setOnClickListener(new OnButtonConfirmClickListener(position, code.getCode(), "1"));
            } else {
                holder.btn_confirm.setVisibility(View.INVISIBLE);
            }

            if ("1".equals(code.getIs_delay())) {
                holder.btn_delay.setVisibility(View.VISIBLE);
                holder.btn_delay.setOnClickListener(new OnButtonConfirmClickListener(position, code.getCode(), "2"));
            } else {
                holder.btn_delay.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_pwd;
        TextView tv_num;
        TextView tv_xiaofei_pwd;
        TextView btn_confirm;
        TextView btn_delay;
    }

    //1确认消费 2延期消费
    public interface ToConfirmBack {
        /**
         * Called only after the user accepts the dialog, with the row position, the code string
         * and the button type.
         */
        public void confirm(int pos, String codeNum, String btnType);
    }

    /**
     * Captures one row's position, code and button type at bind time; a click builds the matching
     * dialog into the shared dialog field and shows it.
     */
    class OnButtonConfirmClickListener implements View.OnClickListener {
        int pos;
        String code;
        String btnType;

        public OnButtonConfirmClickListener(int position, String code, String btnType) {
            this.pos = position;
            this.code = code;
            this.btnType = btnType;
        }

        @Override
        public void onClick(View v) {
            if (btnType == "1") { //confirm
                dialog = new WelrolioMultiDialogExt(mContext, R.style.dialog, mContext.getString(R.string.confirm_tips), "", mContext.getString(R.string.cancel), mContext.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting records the confirm event, reports to the callback, then
                        // dismisses; cancelling only dismisses.
                        RecordUtils.onEvent(mContext, R.string.td_ticket_num_pwd_list_confirm);
                        back.confirm(pos, code, btnType);
                        dialog.dismiss();
                    }
                });

            } else if (btnType == "2") { //delay
                dialog = new WelrolioMultiDialogExt(mContext, R.style.dialog, mContext.getString(R.string.delay_tips), "", mContext.getString(R.string.cancel), mContext.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordUtils.onEvent(mContext, R.string.td_ticket_num_pwd_list_delay);
                        back.confirm(pos, code, btnType);
                        dialog.dismiss();
                    }
                });

            }

            dialog.show();

        }
    }



}
