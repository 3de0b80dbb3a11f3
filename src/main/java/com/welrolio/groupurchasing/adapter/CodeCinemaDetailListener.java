/*
 * Opens the cinema detail screen for the cinema attached to a code-list item and records the
 * matching analytics event.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.entity.Cinema;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.HashMap;

final class CodeCinemaDetailListener implements View.OnClickListener {
    private CodeListAdapter adapter;
    private CodeItem item;

    CodeCinemaDetailListener(CodeListAdapter adapter, CodeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The item must carry a cinema, because a null one fails on the getCinemaId call.
        final Cinema cinema = item.getCinema();
        final Intent intent = new Intent(adapter.context, CinemaDetailActivity.class);
        // The detail activity receives only the cinema id, under the "cinemaId" key, not the whole
        // object.
        intent.putExtra("cinemaId", cinema.getCinemaId());
        adapter.context.startActivity(intent);

        // Uses the same event ids as CodeBuyAgainListener; only the "type" label differs.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "电影 再次购买 进入影院详情");
        RecordUtils.onEvent(adapter.context, R.string.td_TicketListActivity, 2131231195, map);
    }
}
