/*
 * Lets the user pick a bank card from two swipeable pages, credit cards at position 0 and deposit
 * cards at position 1, and returns the choice to the caller. onCreate finds the views, reads the
 * Payway extra, wires the clicks and then attaches the pager adapter. Each page is a
 * ChooseBankFragment that gets its position, the shared mPayway and a callback. When a fragment
 * reports a non-empty card id, the activity puts cardId and cardName on its launching Intent, sets
 * RESULT_OK and finishes. Tapping a tab label moves the pager, and the page-change callback
 * recolors the labels and underlines.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.fragment.ChooseBankFragment;
import com.welrolio.groupurchasing.utils.RecordUtils;

public class ChooseBankActivity extends BaseFragmentActivity implements View.OnClickListener,
        InitViews {

    /**
     * Built in getViews but only attached to mViewPager in refreshData, after setViews has read
     * mPayway, so fragments made by getItem see the Payway from the Intent.
     */
    private BankPagerAdapter mPagerAdapter;
    private ImageView back;

    private CheckedTextView mCreditCardTv;

    private CheckedTextView mDepositCardTv;
    private ViewPager mViewPager;
    private View mCreditCardLine;
    private View mDepositCardLine;

    /**
     * Stays null when the "pay_ways" extra is absent, and is passed as-is to each page fragment.
     */
    private Payway mPayway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);

        // Order matters: setViews must fill mPayway before refreshData attaches the adapter and
        // the pager starts asking getItem for fragments.
        getViews();
        setViews();
        setListeners();
        refreshData();

    }

    @Override
    public void getViews() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Must come after mViewPager is found, because the adapter constructor registers itself as
        // mViewPager's page-change listener.
        mPagerAdapter = new BankPagerAdapter(getSupportFragmentManager());
        mCreditCardTv = (CheckedTextView) findViewById(R.id.credit_card_tv);
        mDepositCardTv = (CheckedTextView) findViewById(R.id.deposit_card_tv);

        mCreditCardLine = findViewById(R.id.line_1);
        mDepositCardLine = findViewById(R.id.line_2);

        // The starting colors mark the credit tab as selected, matching page 0, which the pager
        // shows first; onPageSelected applies the same scheme later.
        mCreditCardTv.setTextColor(getResources().getColor(R.color.choose_bank_line_pressed));
        mDepositCardTv.setTextColor(Color.GRAY);

        mCreditCardLine.setBackgroundColor(getResources()
                .getColor(R.color.choose_bank_line_pressed));
        mDepositCardLine.setBackgroundColor(getResources().getColor(
                R.color.choose_bank_line_normal));

        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.drawable.icon_back);
    }

    @Override
    public void setViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra gives null when the key is missing, so mPayway stays null.
            mPayway = (Payway) intent.getSerializableExtra("pay_ways");
        }
    }

    @Override
    public void setListeners() {
        mCreditCardTv.setOnClickListener(this);
        mDepositCardTv.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void refreshData() {
        // Attaching the adapter makes the pager create its page fragments through getItem.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Both the home button and the back image hide the soft keyboard before finishing.
            case android.R.id.home:
                AppUtils.hideSoftKeybord(ChooseBankActivity.this);
                finish();
                break;
            default:
                break;
        }

        // Always falls through to the superclass, even after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Serves two ChooseBankFragment pages and also listens for page changes on the pager, so
     * swipes and tab clicks end in the same highlight update. As a state pager adapter it may drop
     * fragments and rebuild them, each time through getItem.
     */
    private class BankPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public BankPagerAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built on each call; the position tells it which page it is, 0
            // for the credit tab and 1 for the deposit tab.
            ChooseBankFragment instantiate = (ChooseBankFragment) Fragment.instantiate(
                    ChooseBankActivity.this, ChooseBankFragment.class.getName());
            instantiate.setPosition(position);
            instantiate.setPayway(mPayway);
            instantiate.setmChooseBankListener(new ChooseBankFragment.OnChooseBankListener() {
                @Override
                public void onChooseBank(String cardId, String cardName) {
                    // A null or empty card id is ignored and the activity stays open, so the
                    // caller only gets RESULT_OK together with a non-empty cardId.
                    if (! TextUtils.isEmpty(cardId)) {
                        // The Intent that started this activity is reused as the result, so the
                        // caller gets back its own extras, including pay_ways, plus cardId and
                        // cardName.
                        Intent intent = getIntent();
                        intent.putExtra("cardId", cardId);
                        intent.putExtra("cardName", cardName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            return instantiate;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tab labels.
            return 2;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 is treated as the deposit page.
            if (position == 0) {
                mCreditCardTv.setChecked(true);
                mDepositCardTv.setChecked(false);
                mCreditCardTv
                        .setTextColor(getResources().getColor(R.color.choose_bank_line_pressed));
                mDepositCardTv.setTextColor(Color.GRAY);

                mCreditCardLine.setBackgroundColor(getResources().getColor(
                        R.color.choose_bank_line_pressed));
                mDepositCardLine.setBackgroundColor(getResources().getColor(
                        R.color.choose_bank_line_normal));
            } else {
                mCreditCardTv.setChecked(false);
                mDepositCardTv.setChecked(true);
                mCreditCardTv.setTextColor(Color.GRAY);
                mDepositCardTv.setTextColor(getResources()
                        .getColor(R.color.choose_bank_line_pressed));

                mCreditCardLine.setBackgroundColor(getResources().getColor(
                        R.color.choose_bank_line_normal));
                mDepositCardLine.setBackgroundColor(getResources().getColor(
                        R.color.choose_bank_line_pressed));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppUtils.hideSoftKeybord(ChooseBankActivity.this);
                finish();
                break;
            case R.id.credit_card_tv:
                // Moving the pager fires onPageSelected, which restyles the tabs; the click itself
                // changes no styling.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.deposit_card_tv:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with RecordUtils.onPause below, so both calls happen on each visit to this
        // screen.
        RecordUtils.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RecordUtils.onPause(this);
    }

}
