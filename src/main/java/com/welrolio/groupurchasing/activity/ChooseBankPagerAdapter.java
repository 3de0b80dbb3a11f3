/*
 * Supplies the two pages of ChooseBankActivity's ViewPager and keeps its tab bar in step with the
 * selected page. Each page is a new ChooseBankFragment, given its card type by position and handed
 * the activity's payment state: payways, coupon, balance flag, trade number, goods ids, sub-goods,
 * activity id, movie type and source. The constructor registers this same object as the pager's
 * page-change listener, so onPageSelected recolours tab1, tab2 and their indicators when the page
 * changes.
 */
package com.welrolio.groupurchasing.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.fragment.ChooseBankFragment;

/**
 * @ClassName: ChooseBankPagerAdapter
 */
final class ChooseBankPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private ChooseBankActivity activity;

    public ChooseBankPagerAdapter(ChooseBankActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // activity.viewPager must already exist when the adapter is built, and
        // setOnPageChangeListener replaces any listener set on it earlier.
        this.activity.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        // Values are read from the activity each time a fragment is created, so a later fragment
        // sees the activity's fields as they are at that moment.
        ChooseBankFragment f = (ChooseBankFragment) Fragment.instantiate(
                activity, ChooseBankFragment.class.getName());
        // The position, 0 or 1, becomes the card type.
        f.setCardType(position);
        f.setPayway(activity.payways);
        f.setCouponId(activity.couponId);
        f.setBalanceFlag(activity.isBalance);
        f.setTradeNo(activity.tradeNo);
        f.setPayIds(activity.goodsId);
        // These no-argument setters are static and called on the class, not on f.
        ChooseBankFragment.setProductId();
        f.setGoodContainer(activity.subGoods);
        ChooseBankFragment.setSendOrderAddressId();
        ChooseBankFragment.setDynamicPwd();
        f.setActivityId(activity.actId);
        f.setMovieType(activity.movieType);
        ChooseBankFragment.setSpName();
        ChooseBankFragment.setProductName();//当前商品名称
        ChooseBankFragment.setProductCategory();//当前商品类型
        ChooseBankFragment.setProductPrice();//当前商品价格
        ChooseBankFragment.setProductQuantity();//当前商品数量
        ChooseBankFragment.setTotalShouldPay();//订单合计
        ChooseBankFragment.setSendFee();//配送费用
        f.setFromSource(activity.from);//来源
        ChooseBankFragment.setOrderSource();
        return f;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two tabs that onPageSelected updates.
        return 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Index 0 checks tab1 and gives it and its indicator the pressed colour, while tab2 turns
        // gray with the normal indicator. Any other index, here only 1, does the reverse.
        if (index == 0) {
            activity.tab1.setChecked(true);
            activity.tab2.setChecked(false);

            activity.tab1.setTextColor(activity.getResources().getColor(
                    R.color.choose_bank_line_pressed));
            activity.tab2.setTextColor(Color.GRAY);

            activity.tabIndicator1.setBackgroundColor(activity.getResources()
                    .getColor(R.color.choose_bank_line_pressed));
            activity.tabIndicator2.setBackgroundColor(activity
                    .getResources().getColor(
                            R.color.choose_bank_line_normal));

        } else {
            activity.tab1.setChecked(false);
            activity.tab2.setChecked(true);

            activity.tab1.setTextColor(Color.GRAY);
            activity.tab2.setTextColor(activity.getResources().getColor(
                    R.color.choose_bank_line_pressed));

            activity.tabIndicator1.setBackgroundColor(activity.getResources()
                    .getColor(R.color.choose_bank_line_normal));
            activity.tabIndicator2
                    .setBackgroundColor(activity.getResources().getColor(
                            R.color.choose_bank_line_pressed));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
