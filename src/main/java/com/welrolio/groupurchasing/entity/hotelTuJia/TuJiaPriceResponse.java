/*
 * Holds one price reply: a list of per-day prices and one rate plan with stay and booking limits.
 * Both fields start null and are filled only through the setters, and toString prints both for
 * logging.
 */
package com.welrolio.groupurchasing.entity.hotelTuJia;

import java.util.List;

/**
 * 途家价格返回信息
 */
public class TuJiaPriceResponse {
	/**
	 * 每日房价 插入列表
	 */
	private List<TuJiaDailyPrice> daily_list;

	/**
	 * 入住规则
	 */
	private TuJiaRatePlan rateplan;

	public List<TuJiaDailyPrice> getDaily_list() {
		return daily_list;
	}

	public void setDaily_list(List<TuJiaDailyPrice> daily_list) {
		this.daily_list = daily_list;
	}

	public TuJiaRatePlan getRateplan() {
		return rateplan;
	}

	public void setRateplan(TuJiaRatePlan rateplan) {
		this.rateplan = rateplan;
	}

	@Override
	public String toString() {
		return "TuJiaPriceResponse{" +
				"daily_list=" + daily_list +
				", rateplan=" + rateplan +
				'}';
	}
}
