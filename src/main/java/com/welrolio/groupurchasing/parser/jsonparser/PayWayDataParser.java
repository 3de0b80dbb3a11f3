/*
 * Turns a payment-method JSON response into a Payways object: an optional coupon object, an
 * optional balance object and an optional third_pay_ways array. Each entry of that array may also
 * carry credit_card and deposit_card lists of card id and name. Every field is copied only when
 * its key is present, so absent keys leave the matching setters uncalled. jsonParse turns the text
 * into a JSONObject and hands it to parsePayMethod. parsePayMethod catches any JSONException
 * itself and returns whatever it had attached by then.
 */
package com.welrolio.groupurchasing.parser.jsonparser;

import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.entity.PaywayChild;
import com.welrolio.groupurchasing.entity.Payways;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayWayDataParser {
	
	/**
	 * Only the JSONObject construction can throw here, e.g. for malformed text or a JSON array;
	 * errors inside the object are swallowed by parsePayMethod.
	 */
	public Payways jsonParse(String jsonstring) throws JSONException {
		JSONObject jo = new JSONObject(jsonstring);
		return parsePayMethod(jo);
	}
	
	/**
	 * Coupon, balance and each list entry are read with the same thirteen field names; only list
	 * entries also read card lists.
	 */
	public Payways parsePayMethod(JSONObject jsonObject){
		Payways payways = null;
		Payway payway = null;
		Payway payway_coupon = null;
		Payway payway_balance = null;
		try {
			// Created before any parsing, so a JSONException never yields null but a partly filled
			// object.
			payways = new Payways();
			if(jsonObject.has("coupon")){
				payway_coupon = new Payway();
				// getJSONObject throws when coupon is not an object, which ends parsing through
				// the catch with nothing attached.
				JSONObject jo_coupon = jsonObject.getJSONObject("coupon");
				if(jo_coupon.has("pay_id")){
					payway_coupon.setPayId(jo_coupon.getString("pay_id"));
				}
				if(jo_coupon.has("category_pay_id")){
					payway_coupon.setCategoryPayId(jo_coupon.getString("category_pay_id"));
				}
				if(jo_coupon.has("pay_name")){
					payway_coupon.setPayName(jo_coupon.getString("pay_name"));
				}
				if(jo_coupon.has("platform")){
					payway_coupon.setPlatform(jo_coupon.getString("platform"));
				}
				if(jo_coupon.has("third_pay_way")){
					payway_coupon.setThirdPayWay(jo_coupon.getString("third_pay_way"));
				}
				if(jo_coupon.has("title")){
					payway_coupon.setTitle(jo_coupon.getString("title"));
				}
				if(jo_coupon.has("intro")){
					payway_coupon.setIntro(jo_coupon.getString("intro"));
				}
				if(jo_coupon.has("icon")){
					payway_coupon.setIcon(jo_coupon.getString("icon"));
				}
				if(jo_coupon.has("sort")){
					payway_coupon.setSort(jo_coupon.getString("sort"));
				}
				if(jo_coupon.has("remark")){
					payway_coupon.setRemark(jo_coupon.getString("remark"));
				}
				if(jo_coupon.has("status")){
					payway_coupon.setStatus(jo_coupon.getString("status"));
				}
				if(jo_coupon.has("title_ext")){
					payway_coupon.setTitleExt(jo_coupon.getString("title_ext"));
				}
				if (jo_coupon.has("intro_highlight")) {
					payway_coupon.setIntroHighlight(jo_coupon.getString("intro_highlight"));
				}
				// Attached only after all its fields are copied, so a failure inside coupon leaves
				// the coupon unset.
				payways.setCoupon(payway_coupon);
			}
			if(jsonObject.has("balance")){
				payway_balance = new Payway();
				JSONObject jo_balance = jsonObject.getJSONObject("balance");
				if(jo_balance.has("pay_id")){
					payway_balance.setPayId(jo_balance.getString("pay_id"));
				}
				if(jo_balance.has("category_pay_id")){
					payway_balance.setCategoryPayId(jo_balance.getString("category_pay_id"));
				}
				if(jo_balance.has("pay_name")){
					payway_balance.setPayName(jo_balance.getString("pay_name"));
				}
				if(jo_balance.has("platform")){
					payway_balance.setPlatform(jo_balance.getString("platform"));
				}
				if(jo_balance.has("third_pay_way")){
					payway_balance.setThirdPayWay(jo_balance.getString("third_pay_way"));
				}
				if(jo_balance.has("title")){
					payway_balance.setTitle(jo_balance.getString("title"));
				}
				if(jo_balance.has("intro")){
					payway_balance.setIntro(jo_balance.getString("intro"));
				}
				if(jo_balance.has("icon")){
					payway_balance.setIcon(jo_balance.getString("icon"));
				}
				if(jo_balance.has("sort")){
					payway_balance.setSort(jo_balance.getString("sort"));
				}
				if(jo_balance.has("remark")){
					payway_balance.setRemark(jo_balance.getString("remark"));
				}
				if(jo_balance.has("status")){
					payway_balance.setStatus(jo_balance.getString("status"));
				}
				if(jo_balance.has("title_ext")){
					payway_balance.setTitleExt(jo_balance.getString("title_ext"));
				}
				if (jo_balance.has("intro_highlight")) {
					payway_balance.setIntroHighlight(jo_balance.getString("intro_highlight"));
				}
				// If parsing balance fails, the coupon attached above is still in the returned
				// object.
				payways.setBalance(payway_balance);
			}
			if(jsonObject.has("third_pay_ways")){
				// Entries keep the array order; a failure in any entry drops the whole list, since
				// setPayways runs only after the loop.
				JSONArray pay_waysJsonArray = jsonObject.getJSONArray("third_pay_ways");
				List<Payway> payways_list = new ArrayList<Payway>();
				
				for(int i = 0; i < pay_waysJsonArray.length(); i++) {
					payway = new Payway();
					JSONObject jo = pay_waysJsonArray.getJSONObject(i);
					if(jo.has("pay_id")){
						payway.setPayId(jo.getString("pay_id"));
					}
					if(jo.has("category_pay_id")){
						payway.setCategoryPayId(jo.getString("category_pay_id"));
					}
					if(jo.has("pay_name")){
						payway.setPayName(jo.getString("pay_name"));
					}
					if(jo.has("platform")){
						payway.setPlatform(jo.getString("platform"));
					}
					if(jo.has("third_pay_way")){
						payway.setThirdPayWay(jo.getString("third_pay_way"));
					}
					if(jo.has("title")){
						payway.setTitle(jo.getString("title"));
					}
					if(jo.has("intro")){
						payway.setIntro(jo.getString("intro"));
					}
					if(jo.has("icon")){
						payway.setIcon(jo.getString("icon"));
					}
					if(jo.has("sort")){
						payway.setSort(jo.getString("sort"));
					}
					if(jo.has("remark")){
						payway.setRemark(jo.getString("remark"));
					}
					if(jo.has("status")){
						payway.setStatus(jo.getString("status"));
					}
					if(jo.has("title_ext")){
						payway.setTitleExt(jo.getString("title_ext"));
					}
					if (jo.has("intro_highlight")) {
						payway.setIntroHighlight(jo.getString("intro_highlight"));
					}
					// An empty credit_card array leaves setCreditCard uncalled, the same as a
					// missing key.
					if(jo.has("credit_card")){
						JSONArray credit_cardJsonArray = jo.getJSONArray("credit_card");
						List<PaywayChild> payway_credit_list = new ArrayList<PaywayChild>();
						for(int j = 0; j < credit_cardJsonArray.length(); j++){
							JSONObject jo_child = credit_cardJsonArray.getJSONObject(j);
							PaywayChild payway_credit = new PaywayChild();
							if(jo_child.has("card_id")){
								payway_credit.setCardId(jo_child.getString("card_id"));
							}
							if(jo_child.has("card_name")){
								payway_credit.setCardName(jo_child.getString("card_name"));
							}
							payway_credit_list.add(payway_credit);
						}
						if(!payway_credit_list.isEmpty()){
						    payway.setCreditCard(payway_credit_list);
						}
						
					}
					// Same rule as credit_card: an empty deposit_card array leaves setDepositCard
					// uncalled.
					if(jo.has("deposit_card")){
						JSONArray deposit_cardJsonArray = jo.getJSONArray("deposit_card");
						List<PaywayChild> payway_deposit_list = new ArrayList<PaywayChild>();
						for(int j = 0; j < deposit_cardJsonArray.length(); j++){
							JSONObject jo_child = deposit_cardJsonArray.getJSONObject(j);
							PaywayChild payway_deposit = new PaywayChild();
							if(jo_child.has("card_id")){
								payway_deposit.setCardId(jo_child.getString("card_id"));
							}
							if(jo_child.has("card_name")){
								payway_deposit.setCardName(jo_child.getString("card_name"));
							}
							payway_deposit_list.add(payway_deposit);
						}
						if(!payway_deposit_list.isEmpty()){
						    payway.setDepositCard(payway_deposit_list);
						}
					}
					payways_list.add(payway);
				}
				// Set even when the array is empty, so an empty third_pay_ways gives an empty
				// list, while a missing key leaves the list unset.
				payways.setPayways(payways_list);
			}
			
		} catch (JSONException e) {
		}
		return payways;
	}
}
