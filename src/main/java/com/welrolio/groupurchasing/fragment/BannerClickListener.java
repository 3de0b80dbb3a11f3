/*
 * Routes a tapped banner to a screen chosen by its advert type. It reads the Banner at the tapped
 * position and may first log an analytics event. It then opens goods detail, a web page or a
 * special list, always started from the fragment's goodsListContainer. Fields of the fragment are
 * read at tap time, not copied when the listener is built.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BannerWebviewActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.WelroLioSpecialListActivity;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class BannerClickListener implements AdapterView.OnItemClickListener {
    private GroupbuyFragment2 fragment;

    BannerClickListener(GroupbuyFragment2 groupbuyFragment2) {
        fragment = groupbuyFragment2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final Banner banner = (Banner) (parent.getItemAtPosition(position));
        // The event is logged before the null check, so a tap on a position with no banner is
        // still counted.
        if (fragment.contentScrollView) {
            RecordUtils.onEvent(fragment.goodsListContainer, R.string.event_category_6_loc);
        }
        if (banner == null || "".equals(banner)) {
            return;
        }
        String bid = banner.getAdvert_id();
        String advert_type = banner.getAdvert_type();
        // Both fields are required, so a banner with type "1" but an empty advert id is ignored.
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(advert_type)) {
            return;
        }
        Intent intent = new Intent();
        // Types are compared as strings; any value other than "1", "3" or "4" matches no branch
        // and nothing is started.
        if (advert_type.equals("1")) {
            intent = new Intent(fragment.goodsListContainer, GoodsDetailActivity.class);
            // For goods banners, the banner content is sent as the goods id, and "fr" marks the
            // source as a banner.
            intent.putExtra("goods_id", banner.getContent());
            intent.putExtra("product", banner.getTitle());
            intent.putExtra("fr", "banner");
            intent.putExtra("bid",
                    banner.getAdvert_id());
            fragment.goodsListContainer.startActivity(intent);

        } else if (advert_type.equals("4")) {
            // For type "4", the content is sent as the URL to load.
            Intent i = new Intent(fragment.getActivity(),
                    BannerWebviewActivity.class);
            i.putExtra("banner_url", banner.getContent());
            i.putExtra("title", banner.getTitle());
            fragment.goodsListContainer.startActivity(i);

        } else if (advert_type.equals("3"))// 专题
        {
            // Special lists are identified by the advert id alone; content and title are not
            // passed.
            Intent i = new Intent(fragment.getActivity(), WelroLioSpecialListActivity.class);
            i.putExtra("advert_id", bid);
            fragment.goodsListContainer.startActivity(i);
        }
    }

}
