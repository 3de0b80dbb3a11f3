/*
 * Adds events to the device calendar in one of two ways and checks whether an event with a given
 * title and description already exists. startSyncToClendar passes an event to the system calendar
 * app through an insert intent, or shows a message below API 14. syncToClendar writes directly
 * through the content provider. It takes the first calendar row's _id, inserts an event, and then
 * inserts a ten-minute reminder keyed to the new event's id. Only syncToClendar uses the static
 * URI strings, which are chosen once at class load by API level.
 */
package com.welrolio.groupurchasing.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.Toast;

import com.melnodex.utils.ShowMessage;

import java.util.Calendar;

public class SyncToCalendarUtils {
    /**
     * Provider URIs for calendars, events and reminders: the com.android.calendar authority above
     * Froyo, the older calendar authority otherwise.
     */
    private static String calanderURL = "";  
    private static String calanderEventURL = "";  
    private static String calanderRemiderURL = "";  
  
    static {  
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {  
            calanderURL = "content://com.android.calendar/calendars";  
            calanderEventURL = "content://com.android.calendar/events";  
            calanderRemiderURL = "content://com.android.calendar/reminders";  
        } else {  
            calanderURL = "content://calendar/calendars";  
            calanderEventURL = "content://calendar/events";  
            calanderRemiderURL = "content://calendar/reminders";  
        }  
    }  
	/**
	 * 同步到日历，新版本接口（低于API 14时提示不支持）
	 * @param context
	 * @param title  	事件标题
	 * @param des		描述
	 */
	@SuppressLint("NewApi")
	public static void startSyncToClendar(Context context,String title, String des) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The context must be an Activity here, since it is cast before the message is shown.
			ShowMessage.show( (Activity) context, "您的日历暂不支持同步");
		} else {
			try {
				Calendar startTime = Calendar.getInstance();
				// The event runs from one to two hours from now, so a call at 14:20 gives 15:20 to
				// 16:20, with no rounding to the hour.
				startTime.add(Calendar.HOUR_OF_DAY, 1);
				Calendar endTime = Calendar.getInstance();
				endTime.add(Calendar.HOUR_OF_DAY, 2);
				
	            Intent intent = new Intent(Intent.ACTION_INSERT).setData(Events.CONTENT_URI)
					.putExtra("beginTime", startTime.getTimeInMillis()) 
					.putExtra("endTime", endTime.getTimeInMillis()) 
					.putExtra("title", title) 
					.putExtra("description", des);
				// Any exception, including no app able to handle the intent, is printed and
				// swallowed.
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 同步到日历 老版本接口
	 * @param context
	 * @param title  	事件标题
	 * @param des		描述
	 */
	public static void syncToClendar(Context context,String title, String des){
		// Holds the first calendar's _id, not a user name, and stays empty if the query finds no
		// rows or fails, which leads to the failure toast.
		String userName="";
		Cursor userCursor=null;
		try {
			userCursor=context.getContentResolver().query(Uri.parse(calanderURL), null,null,null, null);
			if(userCursor.getCount()>0){
				userCursor.moveToFirst();
				userName=userCursor.getString(userCursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if(userCursor!=null && !userCursor.isClosed()){
					userCursor.close();
				}
			} catch (Exception e) {
			}
		}
		
		if(!TextUtils.isEmpty(userName)){
			ContentValues event = new ContentValues();
			event.put("title",title );
			event.put("description", des);
			event.put("calendar_id", userName);
			event.put(Events.EVENT_TIMEZONE, Time.getCurrentTimezone());

			
			Calendar mCalendar = Calendar.getInstance();  
	        mCalendar.add(Calendar.HOUR_OF_DAY, 1);
	        // Start is moved to the top of the next hour, so a call at 14:20 gives a 15:00 start
	        // and, after the second add, a 16:00 end. Seconds and milliseconds are kept.
	        mCalendar.set(Calendar.MINUTE, 0);
	        long start = mCalendar.getTime().getTime();{  
	        	mCalendar.add(Calendar.HOUR_OF_DAY, 1);
	            long end = mCalendar.getTime().getTime();
	            
	            event.put(Events.DTSTART, start);
	            event.put(Events.DTEND, end);
	            event.put(Events.HAS_ALARM, 1);
	            // A null Uri means the provider did not insert the event, so the method returns
	            // before any reminder is written.
	            Uri newEvent = context.getContentResolver().insert(Uri.parse(calanderEventURL), event); 
	            if (newEvent == null) {
	            	Toast.makeText(context, "同步失败", Toast.LENGTH_SHORT).show();
	            	return;
	            }
				// The new event's row id is the last path segment of the returned Uri. The
				// reminder fires 10 minutes before the start.
				long id = Long.parseLong(newEvent.getLastPathSegment()); 
				ContentValues values = new ContentValues(); 
				values.put(Reminders.EVENT_ID, id);  
		        values.put(Reminders.MINUTES, 10); 
		        context.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);
	        }
		}else{
			Toast.makeText(context, "同步失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Matches only events whose title and description are exactly equal to the arguments. Returns
	 * false when none match or the query throws.
	 */
	@SuppressLint("NewApi")
	public static boolean isAlreadyInCalendar(Context context,String title,String des) {
        String[] CALENDAR_PROVIDER_PROJECTION = new String[] {
                Events._ID
        };
        
        String displayName=title;
        String des_=des;
        String selection = "((title = ?) AND (description = ?))";
        
        String[] selectionArgs = new String[]{displayName,des_};
        Cursor cursor = null;
        try {
            cursor =  context.getContentResolver().query(
            		Events.CONTENT_URI, CALENDAR_PROVIDER_PROJECTION, selection, selectionArgs, null);
        	// The return still runs the finally block, so the cursor is closed before the result
        	// reaches the caller.
        	return cursor.moveToFirst();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally{
        	if(cursor!=null){
        		try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
        return false;
	}
}
