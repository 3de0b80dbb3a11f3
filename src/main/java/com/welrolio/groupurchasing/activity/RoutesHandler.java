/*
 * Turns the routes screen's timer messages into UI actions on the handler's thread. Message 1
 * reports a route error and reloads unless routes have loaded. Messages 2 and 3 select the first
 * alternative or main route, and 4 and 5 run initData or refreshRoutes once each.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;

final class RoutesHandler extends Handler {

    private LookForRoutesActivity activity;

    RoutesHandler(LookForRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!activity.routesLoaded) {
                    ShowMessage.show(activity, activity.getResources().getString(R.string.look_for_route_error));
                    activity.LoadInfo();
                }
                break;
            case 2:
                // Simulates a click on row 0 of the alternative-route list with a null view, and
                // only when that list has entries.
                if (activity.altRoutes.size() > 0) activity.onItemClick(activity.altRouteListView, null, 0, 0);
                break;
            case 3:
                // While routes is still empty, message 3 reposts itself after 500 ms and checks
                // again.
                if (activity.routes.size() > 0)
                    activity.onItemClick(activity.routeListView, null, 0, 0);
                else
                    activity.handler.sendEmptyMessageDelayed(3, 500);
                break;
            case 4:
                if (!activity.dataInitialized) activity.initData();
                break;
            case 5:
                if (!activity.routesRefreshed) activity.refreshRoutes();
                break;
            default:
                break;
        }
    }

}
