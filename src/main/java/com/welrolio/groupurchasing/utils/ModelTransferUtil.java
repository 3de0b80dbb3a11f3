/*
 * Copies search and order response objects into the goods and shop entities. Search goods become
 * NormalGoods or FoodGoods, and search shops become Foods, with their goods and images converted
 * along the way. Order items and sub-trades become NormalGoods. Numeric fields that the targets
 * hold as text are turned into strings by concatenating them with an empty string, so 12 becomes
 * "12".
 */
package com.welrolio.groupurchasing.utils;

import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.SubTrade;
import com.welrolio.groupurchasing.vo.SearchFandan;
import com.welrolio.groupurchasing.vo.SearchGoods;
import com.welrolio.groupurchasing.vo.SearchImage;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.Foods;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.ArrayList;
import java.util.List;

public class ModelTransferUtil {
	/**
	 * The private constructor keeps the class static-only.
	 */
	private ModelTransferUtil() {
	}

	public static MyGoods transferSearchGoodsToMyGoods(SearchGoods searchGoods) {
		// Passes an empty string and null as the last two constructor arguments. fd_id, goods_id,
		// price and images are set afterwards.
		NormalGoods goods =  new NormalGoods(searchGoods.getShort_title(), searchGoods.getProduct(),
				searchGoods.getTitle(), searchGoods.getValue(), "" + searchGoods.getBought(), 
				"" + searchGoods.getIs_new(), "" + searchGoods.getIs_appointment(), 
				searchGoods.getLeft_time(), "" + searchGoods.getSeven_refund(),
				"" + searchGoods.getTime_refund(), "" + searchGoods.getIs_sell_up(),
				"", null);
		goods.setFd_id(searchGoods.getFd_id());
		goods.setGoods_id(searchGoods.getGoods_id());
		goods.setPrice(searchGoods.getPrice());
		goods.setImages(transferSearchImageToImage(searchGoods.getImages()));
		return goods;
	}
	
	/**
	 * Copies only the image URL and the width, with the width as text. The list must not be null,
	 * because the loop iterates it directly.
	 */
	private static ArrayList<Image> transferSearchImageToImage(List<SearchImage> searchImages) {
		ArrayList<Image> images = new ArrayList<Image>();
		for (SearchImage iml : searchImages) {
			Image image = new Image();
			image.setWidth("" + iml.getWidth());
			image.setImage(iml.getImage());
			images.add(image);
		}
		return images;
	}
	
	public static ArrayList<Foods> transferSearchGoodsToFoodGoods(List<SearchFandan> searchFandans) {
		ArrayList<Foods> list = new ArrayList<Foods>();
		// Each shop's area goes into zone_name. Its goods are converted by the private overload,
		// which needs the parent shop.
		for (SearchFandan searchFandan : searchFandans) {
			Foods foods = new Foods();
			foods.setFd_id(searchFandan.getFd_id());
			foods.setFd_name(searchFandan.getFd_name());
			foods.setLat(searchFandan.getLat());
			foods.setLng(searchFandan.getLng());
			foods.setDistance(searchFandan.getDistance());
			foods.setAddress(searchFandan.getAddress());
			foods.setZone_name(searchFandan.getArea());
			foods.setDistance(searchFandan.getDistance());
			foods.setGoods_list(transferSearchGoodsToFoodGoods(searchFandan, searchFandan.getGoods_list()));
			foods.setScore(searchFandan.getScore());
			// Shop images are null-checked here and left unset when absent, while goods images go
			// through transferSearchImageToImage.
			List<SearchImage> images = searchFandan.getImages();
			if (images != null) {
				List<Image> foodImageList = new ArrayList<Image>();
				for (SearchImage i : images) {
					Image image = new Image();
					image.setImage(i.getImage());
					image.setWidth("" + i.getWidth());
					foodImageList.add(image);
				}
				foods.setImages(foodImageList);
			}
			foods.setVoucher(searchFandan.getVoucher());
			list.add(foods);
		}
		return list;
	}

	/**
	 * Each FoodGoods also gets the parent shop's name and id. seven_refund is passed without
	 * conversion, while the other flags are turned into strings.
	 */
	private static ArrayList<FoodGoods> transferSearchGoodsToFoodGoods(SearchFandan searchFandan, List<SearchGoods> searchGoods) {
		ArrayList<FoodGoods> list = new ArrayList<FoodGoods>();
		for (SearchGoods good : searchGoods) {
			FoodGoods foodGoods = new FoodGoods(good.getShort_title(), good.getProduct(), good.getTitle(), good.getValue(), "" + good.getBought(),
					searchFandan.getFd_name(), searchFandan.getFd_id(), "" + good.getIs_new(), "" + good.getIs_appointment(), good.getLeft_time(), good.getSeven_refund(), "" + good.getTime_refund());
			foodGoods.setDistance(good.getDistance());
			foodGoods.setPrice(good.getPrice());
			foodGoods.setGoods_id(good.getGoods_id());
			foodGoods.setGoods_type(good.getGoods_type());
			foodGoods.setImages(transferSearchImageToImage(good.getImages()));
			foodGoods.setL_display(good.getL_display());
			foodGoods.setL_text(good.getL_text());
			foodGoods.setL_price(good.getL_price());
			list.add(foodGoods);
		}
		return list;
	}

	/**
	 * Copies only the product, type, images, id, title, price, value and the two refund flags, so
	 * other NormalGoods fields keep their defaults. timeout_refund maps onto time_refund.
	 */
	public static NormalGoods transferOrderItemToNormalGoods(OrderItem orderItem) {
		NormalGoods goods = new NormalGoods();
		goods.setProduct(orderItem.getProduct());
		goods.setGoods_type(orderItem.getGoods_type());
		goods.setImages(orderItem.getImages());
		goods.setGoods_id(orderItem.getGoods_id());
		goods.setShort_title(orderItem.getShort_title());
		goods.setPrice(orderItem.getPrice());
		goods.setValue(orderItem.getValue());
		goods.setSeven_refund(orderItem.getSeven_refund());
		goods.setTime_refund(orderItem.getTimeout_refund());
		return goods;
	}

	/**
	 * Uses the same field mapping as transferOrderItemToNormalGoods, read from a SubTrade.
	 */
	public static NormalGoods transferSubTradeToNormalGoods(SubTrade orderItem) {
		NormalGoods goods = new NormalGoods();
		goods.setProduct(orderItem.getProduct());
		goods.setGoods_type(orderItem.getGoods_type());
		goods.setImages(orderItem.getImages());
		goods.setGoods_id(orderItem.getGoods_id());
		goods.setShort_title(orderItem.getShort_title());
		goods.setPrice(orderItem.getPrice());
		goods.setValue(orderItem.getValue());
		goods.setSeven_refund(orderItem.getSeven_refund());
		goods.setTime_refund(orderItem.getTimeout_refund());
		return goods;
	}
}
