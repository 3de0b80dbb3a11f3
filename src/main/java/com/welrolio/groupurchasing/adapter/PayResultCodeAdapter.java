/*
 * Lists CodeBean entries as rows that each show a numbered title, a password or code value, and an
 * optional separate code line. setCodeType chooses one of three display modes, and getView reads
 * the mode on every call. setCodeType does not refresh the list itself, so rows already drawn keep
 * the old mode until they are next drawn.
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
import com.welrolio.groupurchasing.entity.CodeBean;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.Validator;

import java.util.List;

public class PayResultCodeAdapter extends BaseAdapter {
	private Context mContext;
	private List<CodeBean> codeBeans;
	/**
	 * Display mode: "3" shows the code in place of the password, "1" (the default) hides the code
	 * line for 12-character passwords, and any other value tries to show the code line.
	 */
	private String codeType = "1";
	protected static final String TAG = "DeliveryInfoListAdapter";
	public PayResultCodeAdapter(Context context, List<CodeBean> codeBeans) {
		this.mContext = context;
		this.codeBeans = codeBeans;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	@Override
	public int getCount() {

		return codeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every branch below sets the code line's visibility explicitly
		// instead of relying on what the previous row left.
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_pay_result_code, null);
			holder = new ViewHolder();
			holder.tv_code_title =(TextView) convertView
					.findViewById(R.id.tv_code_title);
			holder.tv_code_no = (TextView) convertView
					.findViewById(R.id.tv_code_no);
			holder.tv_code_pwd = (TextView) convertView
					.findViewById(R.id.tv_code_pwd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		CodeBean bean = codeBeans.get(position);
		String xu = "" + (position + 1);
		// Rows are numbered only when there is more than one code: with three codes, position 0
		// gives "01", while a single code gets no number at all.
		if (getCount() > 1) {
			xu = "0" + (position + 1);
		}else{
			xu="";
		}
		String decodeSafeSign = Validator.decodeSafeSign(bean.getPwd());
		// The length is taken from the decoded password after trimming and before dealWelrolioCode
		// runs, and it drives the 12-character rule below.
		int leng = decodeSafeSign.trim().length();
		String temp = CommonUtils.dealWelrolioCode(decodeSafeSign);
		String temp2 = CommonUtils.dealWelrolioCode(bean.getCode());
		LogUtils.i(codeBeans.size() + "  item.getCode()  " + bean.getCode());
		holder.tv_code_title.setText("消费密码" + xu + ":  ");
		holder.tv_code_pwd.setText(temp);
		
		// The mode "3" branch overwrites the title and value set just above, so the password is
		// never shown in this mode.
		if ("3".equals(codeType)) {
			holder.tv_code_title.setText("券号" + xu + ":  ");
			holder.tv_code_pwd.setText(temp2);
			holder.tv_code_no.setVisibility(View.GONE);
		} else if("1".equals(codeType)){
			// 12位密码时不单独显示券号
			if (leng == 12) {
				holder.tv_code_no.setVisibility(View.GONE);
			} else {
				holder.tv_code_no.setVisibility(View.VISIBLE);
				// An empty code hides the line again even though it was just made visible.
				if(!TextUtils.isEmpty(temp2)){
					holder.tv_code_no.setText("券号: " + temp2);
				}else{
					holder.tv_code_no.setVisibility(View.GONE);
				}
			}
		} else {
			holder.tv_code_no.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(temp2)){
				holder.tv_code_no.setText("券号: " + temp2);
			}else{
				holder.tv_code_no.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_code_no;
		TextView tv_code_pwd;
		TextView tv_code_title;
	}
}
