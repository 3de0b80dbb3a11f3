/*
 * Item-click handler for the order list in PaidOrderUncommentFragment. In edit mode it decides
 * from the fragment's orderType and the order's status whether the order may be marked for
 * deletion; a blocked tap shows a message and changes nothing, and an allowed tap flips the mark.
 * Outside edit mode it opens the order's detail screen through startActivityForResult with request
 * code 1.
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

final class PaidOrderUncommentItemClickListener implements AdapterView.OnItemClickListener
{
    
    PaidOrderUncommentItemClickListener(final PaidOrderUncommentFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Items must be OrderItem instances for this cast, and a null item leaves the tap without
        // effect.
        final OrderItem orderItem = (OrderItem) parent.getItemAtPosition(position);
        if (orderItem != null)
        {
            if (this.fragment.adapter.isEditMode())
            {
                final String status = orderItem.getStatus();
                // The fragment's orderType decides which status codes block deletion: "1" blocks
                // 17, 6, 12 and 15; "4" blocks only 6; any other orderType, null included, blocks
                // only 15. For example, with orderType "4" a status-15 order is toggled, while
                // with orderType "2" the same order is blocked with the expired-order message.
                if ("1".equals(this.fragment.orderType))
                {
                    if ("17".equals(status) || "6".equals(status)
                        || "12".equals(status)
                        || "15".equals(status))
                    {
                        ShowMessage.show(this.fragment.getActivity(), "未使用、已过期、退款中及未签收的订单不可删除");
                        // Returning here skips the toggle, the delete-button update and the
                        // redraw.
                        return;
                    }
                }
                else if ("4".equals(this.fragment.orderType))
                {
                    if ("6".equals(status))
                    {
                        ShowMessage.show(this.fragment.getActivity(), "退款中的订单不可删除");
                        return;
                    }
                }
                else if ("15".equals(status))
                {
                    ShowMessage.show(this.fragment.getActivity(), "已过期的订单不可删除");
                    return;
                }
                // The clickable flag is the deletion mark. The host must be PaidOrderPagerActivity
                // because of the cast; it refreshes its delete button, then the adapter redraws.
                orderItem.setClickable(!orderItem.isClickable());
                ((PaidOrderPagerActivity) this.fragment.getActivity()).updateDeleteButton();
                this.fragment.adapter.notifyDataSetChanged();
            }
            else
            {
                final Intent intent = new Intent();
                intent.putExtra("orderItem", orderItem);
                // otype "2" opens MovieOrderDetail and adds buyStatus 0; any other otype opens
                // PaiedOrderDetailActivity.
                if (orderItem != null && "2".equals(orderItem.getOtype()))
                {
                    intent.setClass(this.fragment.getActivity(), MovieOrderDetail.class);
                    // trade_type_str selects orderType: 已退款 gives order_refund, 未发货 gives
                    // order_logistics, 待评价 gives order_evaluate, and any other value gives
                    // order_all.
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
                    // The non-movie branch uses the same orderType mapping but adds no buyStatus.
                    intent.setClass(this.fragment.getActivity(), PaiedOrderDetailActivity.class);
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
    
    private PaidOrderUncommentFragment fragment;
}
