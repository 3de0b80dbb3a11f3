/*
 * Item-click handler for the order list in PaidOrderBackPayFragment; what a tap does depends on
 * whether the fragment's adapter is in edit mode. In edit mode a tap toggles the order's selection
 * for deletion, unless is_del is "0", in which case a message says that orders being refunded
 * cannot be deleted. Outside edit mode the tap opens a detail screen for the order through
 * startActivityForResult with request code 1.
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

final class PaidOrderBackPayItemClickListener implements AdapterView.OnItemClickListener
{
    
    PaidOrderBackPayItemClickListener(final PaidOrderBackPayFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The row item is cast to OrderItem, so the list's adapter must supply OrderItem objects.
        // A null item is ignored.
        final OrderItem orderItem = (OrderItem) parent.getItemAtPosition(position);
        if (orderItem != null)
        {
            if (this.fragment.adapter.isEditMode())
            {
                if ("0".equals(orderItem.getIs_del()))
                {
                    ShowMessage.show(this.fragment.getActivity(), "退款中的订单不可删除");
                }
                else
                {
                    // The clickable flag serves as the selection mark. After it is flipped, the
                    // hosting PaidOrderPagerActivity refreshes its delete button and the list is
                    // redrawn. Because of the cast, this fragment must be hosted by
                    // PaidOrderPagerActivity.
                    orderItem.setClickable(!orderItem.isClickable());
                    ((PaidOrderPagerActivity) this.fragment.getActivity()).updateDeleteButton();
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
            else
            {
                final Intent intent = new Intent();
                intent.putExtra("orderItem", orderItem);
                // An otype of "2" sends the order to MovieOrderDetail with buyStatus 0; any other
                // otype, including null, goes to PaiedOrderDetailActivity without buyStatus.
                if (orderItem != null && "2".equals(orderItem.getOtype()))
                {
                    intent.setClass(this.fragment.getActivity(), MovieOrderDetail.class);
                    // trade_type_str maps to the orderType extra: 已退款 to order_refund, 未发货 to
                    // order_logistics, 待评价 to order_evaluate, and anything else, null included, to
                    // order_all. For example, a movie order showing 待评价 opens MovieOrderDetail
                    // with orderType order_evaluate and buyStatus 0.
                    if ("已退款".equals(orderItem.getTrade_type_str()))
                    {
                        intent.putExtra("orderType", "order_refund");
                    }
                    else if ("未发货".equals(orderItem.getTrade_type_str()))
                    {
                        intent.putExtra("orderType", "order_logistics");
                    }
                    else if ("待评价".equals(orderItem.getTrade_type_str()))
                    {
                        intent.putExtra("orderType", "order_evaluate");
                    }
                    else
                    {
                        intent.putExtra("orderType", "order_all");
                    }
                    intent.putExtra("buyStatus", 0);
                }
                else
                {
                    intent.setClass(this.fragment.getActivity(), PaiedOrderDetailActivity.class);
                    // The same text-to-orderType mapping applies for non-movie orders, without the
                    // buyStatus extra.
                    if ("已退款".equals(orderItem.getTrade_type_str()))
                    {
                        intent.putExtra("orderType", "order_refund");
                    }
                    else if ("未发货".equals(orderItem.getTrade_type_str()))
                    {
                        intent.putExtra("orderType", "order_logistics");
                    }
                    else if ("待评价".equals(orderItem.getTrade_type_str()))
                    {
                        intent.putExtra("orderType", "order_evaluate");
                    }
                    else
                    {
                        intent.putExtra("orderType", "order_all");
                    }
                }
                this.fragment.startActivityForResult(intent, 1);
            }
        }
    }
    
    private PaidOrderBackPayFragment fragment;
}
