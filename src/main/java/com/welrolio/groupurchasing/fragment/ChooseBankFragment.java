/*
 * Shows either the credit card list or the deposit card list of a Payway and reports the tapped
 * card to a listener. The position and the Payway come from the two-argument constructor or the
 * setters and must be set before onActivityCreated, where initDisplay reads them. By then
 * onViewCreated has found the list view, so the adapter can be attached. A click passes the card's
 * id and name to mChooseBankListener.
 */
package com.welrolio.groupurchasing.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.BankListAdapter;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.PaywayChild;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

/**
 * Selection of payment banks
 */
public class ChooseBankFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private Activity mActivity;
	private ListView mBankListView;
	private BankListAdapter mAdapter;
	// 0 for credit cards, 1 for deposit cards
	private int mPosition = 0;
	private Payway mPayway;

	public ChooseBankFragment() {
		super();
	}

	/**
	 * Values set here are plain fields, not fragment arguments, so an instance the system
	 * re-creates through the empty constructor starts with mPosition 0 and a null mPayway unless
	 * the setters run again.
	 */
	@SuppressLint("ValidFragment")
	public ChooseBankFragment(int position, Payway payway) {
		super();
		mPosition = position;
		mPayway = payway;
	}

	/**
	 * Choose the call back bank
	 */
	public interface OnChooseBankListener {
		public void onChooseBank(String cardId,String cardName);
	}

	public OnChooseBankListener mChooseBankListener;

	public void setmChooseBankListener(OnChooseBankListener mChooseBankListener) {
		this.mChooseBankListener = mChooseBankListener;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public void setPayway(Payway payway) {
		this.mPayway = payway;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so initDisplay can build the adapter with this activity.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_choose_bank, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDisplay();
	}

	@Override
	public void onResume() {
		super.onResume();
		RecordUtils.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		RecordUtils.onPause(getActivity());
	}

	private void initViews(View view) {
		mBankListView = (ListView) view.findViewById(R.id.bank_list_view);
		mBankListView.setOnItemClickListener(this);
	}

	private void initDisplay() {
		List<PaywayChild> creditCards = mPayway.getCreditCard();
		List<PaywayChild> depositCards = mPayway.getDepositCard();
		// A position other than 0 or 1 builds no new adapter, so the list receives whatever
		// mAdapter already holds, which is null on first display.
		if (mPosition == 0) {
			mAdapter = new BankListAdapter(mActivity, creditCards);
		} else if (1 == mPosition) {
			mAdapter = new BankListAdapter(mActivity, depositCards);
		}
		mBankListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a PaywayChild item is reported; any other item, or having no listener set, makes
		// the click do nothing.
		Object obj = parent.getItemAtPosition(position);
		if (obj != null && obj instanceof PaywayChild) {
			PaywayChild paywayChild = (PaywayChild) obj;
			if (mChooseBankListener != null) {
				mChooseBankListener.onChooseBank(paywayChild.getCardId(), paywayChild.getCardName());
			}
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
