/*
 * Handles taps in the paid order list in two modes, picked by whether fragment.adapter.a() returns
 * true. In that mode a tap flips the item's clickable flag, refreshes the host's delete button and
 * redraws the list. Items whose is_del is "0" only show a message. Otherwise it opens an order
 * detail screen with startActivityForResult and request code 1. It passes the OrderItem and an
 * orderType derived from its trade status text.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.PaiedOrderDetailActivity;
import com.welrolio.groupurchasing.activity.movie.MovieOrderDetail;
import com.welrolio.groupurchasing.entity.OrderItem;

final class PaidOrderItemClickListener implements AdapterView.OnItemClickListener {

    private PaidOrderAllFragment fragment;

    PaidOrderItemClickListener(final PaidOrderAllFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view,
            int i, long l) {
        OrderItem orderitem = (OrderItem) adapterview.getItemAtPosition(i);
        if (orderitem != null) {
            if (fragment.adapter.a()) {
                // An is_del of "0" marks an order that cannot be deleted, so its flag is never
                // flipped.
                if ("0".equals(orderitem.getIs_del())) {
                    ShowMessage
                            .a(fragment.getActivity(),
                                    "未使用、已过期、退款中及未签收的订单不可删除");
                } else {
                    // The host activity is cast to PaidOrderPagerActivity, so this fragment must
                    // live in that activity for this path to work.
                    orderitem.setClickable(!orderitem.isClickable());
                    ((PaidOrderPagerActivity) fragment.getActivity())
                            .updateDeleteButton();
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("orderItem", orderitem);
                // An otype of "2" marks a movie order and goes to MovieOrderDetail with buyStatus
                // 0; any other otype goes to PaiedOrderDetailActivity.
                if (orderitem != null && "2".equals(orderitem.getOtype())) {// 电影订单
                    intent.setClass(fragment.getActivity(),
                            MovieOrderDetail.class);
                    // orderType follows trade_type_str: refunded gives order_refund, not shipped
                    // gives order_logistics, awaiting review gives order_evaluate, and anything
                    // else, null included, gives order_all. For example, a "待评价" order opens with
                    // order_evaluate.
                    if ("已退款".equals(orderitem.getTrade_type_str())) {
                        intent.putExtra("orderType", "order_refund");
                    } else if ("未发货".equals(orderitem.getTrade_type_str())) {
                        intent.putExtra("orderType", "order_logistics");
                    } else if ("待评价".equals(orderitem.getTrade_type_str())) {
                        intent.putExtra("orderType", "order_evaluate");
                    } else {
                        intent.putExtra("orderType", "order_all");
                    }
                    intent.putExtra("buyStatus", 0);
                } else {
                    intent.setClass(fragment.getActivity(),
                            PaiedOrderDetailActivity.class);
                    if ("已退款".equals(orderitem.getTrade_type_str())) {
                        intent.putExtra("orderType", "order_refund");
                    } else if ("未发货".equals(orderitem.getTrade_type_str())) {
                        intent.putExtra("orderType", "order_logistics");
                    } else if ("待评价".equals(orderitem.getTrade_type_str())) {
                        intent.putExtra("orderType", "order_evaluate");
                    } else {
                        intent.putExtra("orderType", "order_all");
                    }
                }
                fragment.startActivityForResult(intent, 1);
            }
        }
    }
}
