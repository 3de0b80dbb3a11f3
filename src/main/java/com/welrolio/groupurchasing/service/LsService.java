/*
 * Runs a periodic heartbeat. Each start without the stop flag sends one heartbeat through AppApi
 * and arms a one-shot alarm that restarts the service ten minutes later, so the cycle repeats
 * until a start with the stop flag cancels it.
 */
package com.welrolio.groupurchasing.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;

public class LsService extends Service{

	public static final String EXTAR_STOP_SCHEDULE="extra_stop_schedule";
	
	private static final int PERIOD=10*60*1000;//10分钟进行一次安装情况的统计
	private Context context;
	private Session session;
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.context=this;
		this.session=Session.get(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, counts as a stop request; an intent without the
		// extra counts as a run, which is how the alarm's own intent keeps the cycle going.
		boolean stopSchedule=true;
		if(intent!=null){
			stopSchedule=intent.getBooleanExtra(EXTAR_STOP_SCHEDULE, false);
		}
		Log.i("info", "LsService:"+intent+"  "+stopSchedule);
		if(stopSchedule){
			stopSchedule();
		}else{
			schedule();
			doRequest();
		}
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void schedule(){
		Intent service = new Intent(this, LsService.class);
		// stopSchedule builds an identical intent with request code 0, so its PendingIntent
		// matches this one and cancel removes the pending alarm.
		PendingIntent pendingIntent=PendingIntent.getService(this, 0, service, 0);
		AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+PERIOD, pendingIntent);
	}
	
	private void stopSchedule(){
		Intent service = new Intent(this, LsService.class);
		PendingIntent pendingIntent=PendingIntent.getService(this, 0, service, 0);
		AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
		stopSelf();
	}
	
	private void doRequest(){
		AppApi.postHeartInfo(context, session);
		stopSelf();
	}
}
