package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.a.f;

final class Util$1 extends Thread
{
	final Context context;
	final Bundle bundle;

	Util$1(Context paramContext, Bundle paramBundle)
	{
		this.context = paramContext;
		this.bundle = paramBundle;
	}

	@Override
	public final void run()
	{
		try
		{
			HttpUtils.openUrl2(this.context, "http://cgi.qplus.com/report/report", "GET", this.bundle);
			return;
		}
		catch (Exception localException)
		{
			f.e(Util.a_3, "reportBernoulli has exception: " + localException.getMessage()); 
		}
	}
}
