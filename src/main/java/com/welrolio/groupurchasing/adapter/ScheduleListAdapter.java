/*
 * Binds a list of movie showings to rows of item_movie_schedule and opens ChooseSeatActivity when
 * a row's seat control is tapped. setData swaps in the Schedule list and refreshes. getView fills
 * each row with the start time, hall, language plus a format label, price, cinema price and
 * expected end time. Two flags affect every row: one hides the price and the other hides the seat
 * controls and skips their click handling. Taps go through swicthSeat, which records an event,
 * adds the tapped Schedule to the shared params map and sends that whole map on, so keys given
 * earlier through addParams go along with it.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.ChooseSeatActivity;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setData is called; setData later replaces this
     * reference with the caller's list.
     */
    private List<Schedule> mScheduleList = new ArrayList<Schedule>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * When false, getView hides the seat-choosing area and attaches no click listeners.
     */
    private boolean isVisible = true;
    /**
     * When false, price and unit are hidden on every row even if the Schedule has a price.
     */
    private boolean isBeleivableSchedule = true;
    /**
     * One map is shared by all taps: each tap overwrites the "schedule" key, and the same map
     * instance is put into every Intent.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();
 
    public boolean isVisible() {
        return isVisible;
    }
 
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
 
    public boolean isBeleivableSchedule() {
        return isBeleivableSchedule;
    }
    
    public void setBeleivableSchedule(boolean isBeleivableSchedule) {
        this.isBeleivableSchedule = isBeleivableSchedule;
    }
 
    public ScheduleListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext  = context;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and the holder is found through the view's tag, so text and visibility
        // are set again on each call instead of relying on the inflated defaults.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_movie_schedule, null);
            holder = new ViewHolder();
            holder.textView_yinpian_sj = (TextView) convertView.findViewById(R.id.textView_yinpian_sj);
            holder.tv_hallName         = (TextView) convertView.findViewById(R.id.tv_hallName);
            holder.tv_unit             = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_price            = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_language         = (TextView) convertView.findViewById(R.id.tv_language);
            holder.tv_initialPrice     = (TextView) convertView.findViewById(R.id.tv_initialPrice); // 影院价
            holder.tv_expect_end_time  = (TextView) convertView.findViewById(R.id.tv_expect_end_time);
            holder.btn_choose_seat     = (TextView) convertView.findViewById(R.id.btn_choose_seat);
            holder.ll_choose_btn       = (LinearLayout) convertView.findViewById(R.id.ll_choose_btn);
            holder.ll_selected_seat    = (LinearLayout) convertView.findViewById(R.id.ll_selected_seat);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        final Schedule schedule = mScheduleList.get(position);
        String strTime = schedule.getStartTime();
        // Stays empty when dimensional is empty or is neither 0 nor 1, which leaves the language
        // text with a trailing space.
        String strDimensional = "";
        
        holder.textView_yinpian_sj.setText(strTime);
        // dimensional: 0 = 2D, 1 = 3D; imax: 1 = IMAX hall
        if (!TextUtils.isEmpty(schedule.getDimensional())) {
            // Both values are parsed whenever dimensional is non-empty, so both must then hold
            // integer strings or parseInt throws NumberFormatException. Example: dimensional "1"
            // with imax "1" gives "IMAX3D", and dimensional "0" with imax "2" falls to the default
            // "2D".
            int intDimensional = Integer.parseInt(schedule.getDimensional());
            int intImax        = Integer.parseInt(schedule.getImax());
            switch (intDimensional) {
            case 0:
                switch (intImax) {
                case 0:
                    strDimensional = "2D";
                    break;
                case 1:
                    strDimensional = "IMAX";
                    break;

                default:
                    strDimensional = "2D";
                    break;
                }
                break;
            case 1:
                switch (intImax) {
                case 0:
                    strDimensional = "3D";
                    break;
                case 1:
                    strDimensional = "IMAX3D";
                    break;

                default:
                    strDimensional = "3D";
                    break;
                }
                break;

            default:
                break;
            }
        }
        // An empty hall name removes the view from the layout (GONE); otherwise the view is made
        // visible again in case a recycled row had hidden it.
        if (TextUtils.isEmpty(schedule.getHall().getHallName())) {
            holder.tv_hallName.setVisibility(View.GONE);
        }else {
            holder.tv_hallName.setVisibility(View.VISIBLE);
            holder.tv_hallName.setText(schedule.getHall().getHallName());
        }
        holder.tv_language.setText(schedule.getLanguage() + " " + strDimensional);
        // INVISIBLE rather than GONE keeps the price's space in the row, so the other columns
        // don't shift.
        if (TextUtils.isEmpty(schedule.getPrice())) {
            holder.tv_unit.setVisibility(View.INVISIBLE);
            holder.tv_price.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(StringFormatUtil.formatMoney(schedule.getPrice()));
        }
         // A missing end time shows "暂无"; otherwise "结束" is appended to the time, so "22:10"
         // becomes "22:10结束".
         holder.tv_expect_end_time.setText(TextUtils.isEmpty(schedule.getExpectEndTime())?"暂无":(schedule.getExpectEndTime()+"结束"));
         // Runs after the price branch, so it overrides any price shown there.
         if (!isBeleivableSchedule) {
             holder.tv_unit.setVisibility(View.INVISIBLE);
             holder.tv_price.setVisibility(View.INVISIBLE);
         }
        if (!isVisible) {
            holder.ll_choose_btn.setClickable(false);
            holder.ll_choose_btn.setVisibility(View.GONE);
        }else {
            // Listeners are created again on each bind so they capture the Schedule at the current
            // position and not one from a recycled row; the button and the selected-seat area both
            // lead to swicthSeat.
            holder.btn_choose_seat.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    swicthSeat(schedule);
                    
                }
            });
            
           
            holder.ll_selected_seat.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    swicthSeat(schedule);
                    
                }
            });
        }
        
//        deal with init price 
        if (!TextUtils.isEmpty(schedule.getPrice_cinema())) {
            // The cinema price is shown as a label followed by the raw string, without the
            // formatMoney step used for the main price.
            holder.tv_initialPrice.setVisibility(View.VISIBLE);
            holder.tv_initialPrice.setText("影院价 " + schedule.getPrice_cinema());
        }else {
            holder.tv_initialPrice.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Records the analytics event, stores the tapped Schedule under "schedule", then starts
     * ChooseSeatActivity with the whole params map as the "params" extra; the map is passed as a
     * Serializable extra, so each value in it needs to be serializable.
     */
    private void swicthSeat (Schedule schedule) {
        RecordUtils.onEvent(mContext, R.string.td_cinemaDetail_schedule);
        addParams("schedule", schedule);
        Intent intent = new Intent(mContext,ChooseSeatActivity.class);
        intent.putExtra("params", params);
        mContext.startActivity(intent);
    }
 
    @Override
    public int getCount() {
        return mScheduleList.size();
    }
 
    @Override
    public Object getItem(int position) {
        return mScheduleList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }
    
    /**
     * Keeps the given list itself, not a copy, so later changes to it show after the next refresh;
     * a null list would make getCount throw.
     */
    public void setData(List<Schedule> scheduleList) {
        mScheduleList = scheduleList;
        notifyDataSetChanged();
    }
    
    /**
     * Entries added here go out with the next seat tap and stay in the map across taps until the
     * same key is overwritten.
     */
    public void addParams(String key, Object value) {
        params.put(key, value);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
 
    private class ViewHolder {
        TextView textView_yinpian_sj;
        TextView tv_hallName;
        TextView tv_unit;
        TextView tv_price;
        TextView tv_language;
        TextView tv_initialPrice;
        TextView tv_expect_end_time;
        TextView btn_choose_seat;
        public LinearLayout ll_choose_btn;
        public LinearLayout ll_selected_seat;
    }
}
