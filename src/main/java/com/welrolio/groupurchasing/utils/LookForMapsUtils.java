/*
 * Opens a shop location in an installed third-party map app and writes AMap route search results
 * to the log. getAllApps checks installed packages against the names from getPkgs. toMap takes one
 * of those names and picks how to launch it: Baidu through its own marker URI, Sogou through a geo
 * intent whose position is first converted from GCJ-02 to BD-09, and each other listed app through
 * a plain GCJ-02 geo intent. Titles pass through deleteBrackets before they go into a geo label.
 * The remaining helpers format text for display and log route details step by step.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.entity.APP;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class LookForMapsUtils {

	/**
	 * Pi scaled by 3000/180. The conversion methods multiply a coordinate by it inside sin and
	 * cos, which produces small periodic corrections to the radius and the angle.
	 */
	private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	/**
	 * 获取使用 GCJ-02 坐标的地图intent
	 */
	public static Intent getIntent_GCJ02(String packageName,
										 LatLonPoint latLonPoint, String title) {

		// Builds "geo:lat,lng?q=lat,lng(label)". Parentheses delimit the label, so they are
		// stripped from the title first. For example, title "店(东)" at 39.9,116.4 gives
		// "geo:39.9,116.4?q=39.9,116.4(店东)". "&" and "#" would cut the label, so they are
		// percent-encoded.
		Uri mUri = Uri.parse("geo:" + latLonPoint.getLatitude() + ","
				+ latLonPoint.getLongitude() + "?q=" + latLonPoint.getLatitude()
				+ "," + latLonPoint.getLongitude() + "("
				+ deleteBrackets(title).replace("&", "%26").replace("#", "%23") + ")");
		Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
		intent.setPackage(packageName);
		return intent;
	}

	/**
	 * 获取使用 BD-09 坐标的地图intent
	 */
	public static Intent getIntent_BD09LL(String packageName,
										  LatLonPoint latLonPoint, String title) {
		// The geo position uses the BD-09 latitude and longitude, while the q query keeps the
		// original GCJ-02 values. The label is cleaned the same way as in getIntent_GCJ02.
		String uri11 = "geo:"
				+ Convert_GCJ02_To_BD09_Lat(latLonPoint.getLatitude(),
				latLonPoint.getLongitude())
				+ ","
				+ Convert_GCJ02_To_BD09_Lng(latLonPoint.getLatitude(),
				latLonPoint.getLongitude()) + "?q="
				+ latLonPoint.getLatitude() + "," + latLonPoint.getLongitude()
				+ "(" + deleteBrackets(title).replace("&", "%26").replace("#", "%23") + ")";
		// Stays null when the string cannot be parsed, so a parse failure gives callers null
		// instead of an exception.
		Intent intent = null;
		try {
			intent = Intent.getIntent(uri11);
			intent.setPackage(packageName);
		}catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return intent;
	}

	/**
	 * 百度地图
	 */
	public static void toBaiDuMap(Context context, LatLonPoint latLonPoint, String title) {
		// coord_type=gcj02 declares the point as GCJ-02, so no conversion is done here. The title
		// is percent-encoded into the URI.
		String uri2 = "intent://map/marker?location="+latLonPoint.getLatitude()+","+latLonPoint.getLongitude()+"&title="+Uri.encode(title)+"&content="+Uri.encode(title)+"&zoom=13&coord_type=gcj02&referer=exampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
		Intent intent;
		try {
			// Only a parse failure reaches the catch and its toast, and that toast casts context
			// to Activity.
			intent = Intent.getIntent(uri2);
			context.startActivity(intent);
		} catch (URISyntaxException e) {
			ShowMessage.showToast((Activity)context, "您未安装百度地图或百度地图已被禁用");
			e.printStackTrace();
		}
	}

	/**
	 * 高德地图
	 */
	public static void toGaoDeMap(Context context, LatLonPoint latLonPoint, String title) {
		// Every failure, including the app not being installed, is printed, and the user gets a
		// toast when context is an Activity.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// The title is percent-encoded, and the coordinates are passed as they are, without
			// conversion.
			String url = "androidamap://viewMap?sourceApplication=exampleapp&poiname="+Uri.encode(title)+"&lat="+latLonPoint.getLatitude()+"&lon="+latLonPoint.getLongitude()+"&dev=0";
			intent.setData(Uri.parse(url));
			// Restricting the intent to the AMap package makes startActivity throw when that app
			// is missing, which lands in the catch below.
			intent.setPackage("com.autonavi.minimap");
			context.startActivity(intent);
		} catch (Exception e) {
			if (context instanceof Activity) {
				ShowMessage.showToast((Activity) context, "您未安装高德地图或高德地图已被禁用");
			}
			e.printStackTrace();
		}
	}

	/**
	 * 谷歌地图
	 */
	public static void toGoogleMap(Context context, LatLonPoint latLonPoint, String title) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+latLonPoint.getLatitude()+","+latLonPoint.getLongitude()+"("+Uri.encode(title)+")"));
			i.addFlags(0);
			// An explicit class name targets the Maps activity directly. Any failure, including a
			// missing app, is only printed, with no toast.
			i.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			context.startActivity(i);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 将 GCJ-02 坐标转换成 BD-09 坐标
	 */
	public static void Convert_GCJ02_To_BD09(double gg_lat, double gg_lon) {
		// Treats the point as polar: z is its distance from the origin and theta its angle, each
		// nudged by a tiny term. The result is then shifted by 0.0065 in longitude and 0.006 in
		// latitude.
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lng = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
	}

	/**
	 * 将 GCJ-02 坐标转换成 BD-09 坐标
	 */
	public static double Convert_GCJ02_To_BD09_Lat(double gg_lat, double gg_lon) {
		// Does the same computation as Convert_GCJ02_To_BD09 and returns only the latitude.
		// getIntent_BD09LL calls this and its longitude twin with the same arguments.
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lng = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		return bd_lat;
	}

	/**
	 * 将 GCJ-02 坐标转换成 BD-09 坐标
	 */
	public static double Convert_GCJ02_To_BD09_Lng(double gg_lat, double gg_lon) {
		// Returns the longitude half of the same conversion.
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lng = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		return bd_lng;
	}

	/**
	 * 将 BD-09 坐标转换成GCJ-02 坐标
	 */
	public static void Convert_BD09_To_GCJ02(double bd_lat, double bd_lon) {
		// Reverses the BD-09 conversion: it removes the 0.0065 and 0.006 offsets first, then
		// subtracts the radius and angle nudges.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lng = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
	}

	/**
	 * 读取设备上已经安装的、在包名列表中的地图APP
	 */
	public static ArrayList<APP> getAllApps(Context context) {
		// Scans every installed package and keeps the ones whose name is in getPkgs. The result
		// follows the package manager's order and is empty when no listed map app is installed.
		ArrayList<String> pkgs = getPkgs();
		ArrayList<APP> apps = new ArrayList<APP>();
		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> packlist = pManager.getInstalledPackages(0);
		for (int i = 0; i < packlist.size(); i++) {
			PackageInfo pak = packlist.get(i);
			if (pkgs.contains(pak.packageName)) {
				APP app = new APP(pak.packageName, pManager.getApplicationIcon(pak.applicationInfo),
						pManager.getApplicationLabel(pak.applicationInfo).toString());
				apps.add(app);
			}
		}
		return apps;
	}

	/**
	 * 获取某个颜色的html
	 */
	public static String getHtmlStringNormal(String string) {
		// Wraps the text in a lighter gray font tag for HTML rendering, and the text is inserted
		// unchanged.
		return "<font color=\"#787777\">" + string + "</font>";
	}

	/**
	 * 获取某个颜色的html
	 */
	public static String getHtmlStringDeep(String string) {
		// Wraps the text in the same way, with a darker gray.
		return "<font color=\"#464545\">" + string + "</font>";
	}

	/**
	 * 每 num 个字符插入一个换行
	 */
	public static String addNewLine(String str, int num) {
		// Null gives an empty string, and a string shorter than num comes back unchanged. num must
		// be above zero, because zero makes the modulo below throw ArithmeticException.
		if (str != null) {
			if (str.length() < num) {
				return str;
			}
		} else {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		char[] cs = str.toCharArray();
		int length = cs.length;
		for (int i = 0; i < length; i++) {
			sb.append(cs[i]);
			// A newline follows every num-th character except the last. With num 3, "abcdefg"
			// becomes "abc\ndef\ng", and "abcdef" becomes "abc\ndef" with no trailing break.
			if ((i + 1) % num == 0 && i != length - 1) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * 输出 DrivePath 对象
	 */
	public static void printDriveRouteResult(DriveRouteResult driveRouteResult) {
		// Logs one block per driving path: the distance formatted by DistanceTool, the duration,
		// then the road and instruction of each step, followed by a separator line.
		if (driveRouteResult != null) {
			List<DrivePath> drivePathList = driveRouteResult.getPaths();
			int length = drivePathList.size();
			for (int i = 0; i < length; i++) {
				DrivePath drivePath = drivePathList.get(i);
				StringBuilder sb = new StringBuilder();
				sb.append("路程：" + DistanceTool.getDistanceStr(drivePath.getDistance()))
						.append("  时间：").append(drivePath.getDuration()).append("\n");
				List<DriveStep> driveSetps = drivePath.getSteps();
				if (driveSetps != null) {
					int sLength = driveSetps.size();
					for (int j = 0; j < sLength; j++) {
						DriveStep driveStep = driveSetps.get(j);
						sb.append("道路：").append(driveStep.getRoad()).append("  指令:")
								.append(driveStep.getInstruction()).append("\n");
					}
				}
				Log.i("info", sb.toString());
				Log.i("info", "========================================================");
			}
		}
	}

	/**
	 * 输出 BusPath 对象
	 */
	public static void printBusRouteResult(BusRouteResult busRouteResult) {
		// Logs a summary line for each bus plan, then one line for each step, with its walking leg
		// and bus ride where present.
		if (busRouteResult != null) {
			List<BusPath> busPathList = busRouteResult.getPaths();
			int length = busPathList.size();
			for (int i = 0; i < length; i++) {
				BusPath busPath = busPathList.get(i);
				Log.i("info", "第" + (i + 1) + "种方案：" + " 步行："
						+ busPath.getWalkDistance() + " 距离："
						+ busPath.getBusDistance() + "米" + "  花费："
						+ busPath.getCost() + "元");
				List<BusStep> busSteps = busPath.getSteps();
				int sLength = busSteps.size();
				for (int j = 0; j < sLength; j++) {
					BusStep busStep = busSteps.get(j);
					StringBuilder sb = new StringBuilder();
					RouteBusWalkItem walkItem = busStep.getWalk();
					if (walkItem != null) {
						sb.append("步行：").append(walkItem.getDistance()).append("米,到达");
					}
					RouteBusLineItem busLineItem = busStep.getBusLine();
					if (busLineItem != null) {
						// The logged stop count is getPassStationNum() plus one, so 3 passed
						// stations are shown as 4.
						sb.append("乘坐：")
								.append(busLineItem.getBusLineName())
								.append("从"
										+ busLineItem.getDepartureBusStation()
												.getBusStationName())
								.append("站上车").append(",经过")
								.append(busLineItem.getPassStationNum() + 1)
								.append("站").append(",到达")
								.append(busLineItem.getArrivalBusStation().getBusStationName());
					}
					sb.append("\n");
					Log.i("info", sb.toString());
				}
				Log.i("info", "==============================================================");
			}
		}
	}

	/**
	 * 输出 WalkPath 对象
	 */
	public static void printWalkRouteResult(WalkRouteResult walkRouteResult) {
		// Logs each walking path's duration and distance, then every step's direction, distance,
		// road, instruction and assistant action, numbered from 1.
		if (walkRouteResult != null) {
			List<WalkPath> walkPathList = walkRouteResult.getPaths();
			int length = walkPathList.size();
			for (int i = 0; i < length; i++) {
				WalkPath walkPath = walkPathList.get(i);
				Log.i("info", "第" + (i + 1) + "种方案：" + walkPath.describeContents()
						+ "  总时间：" + walkPath.getDuration() + " 总距离："
						+ walkPath.getDistance() + "米");
				List<WalkStep> walkSteps = walkPath.getSteps();
				int sLength = walkSteps.size();
				for (int j = 0; j < sLength; j++) {
					WalkStep walkStep = walkSteps.get(j);
					Log.i("info",
							"第" + (j + 1) + "段：" + "    向"
									+ walkStep.getOrientation() + "行走"
									+ walkStep.getDistance() + "米  "
									+ walkStep.getRoad() + "  指令："
									+ walkStep.getInstruction()
									+ "  AssistantAction:"
									+ walkStep.getAssistantAction());
				}
				Log.i("info", "==============================================================");
			}
		}
	}

	/**
	 * 过滤字符串中的中英文括号
	 */
	public static String deleteBrackets(String src) {
		// Full-width parentheses are first turned into ASCII ones, so one pair of removals clears
		// both kinds; "店（东）" becomes "店东". src must not be null.
		return src.replace("（", "(").replace("）", ")")
				.replace("(", "").replace(")", "");
	}

	/**
	 * 获取APP包名
	 */
	public static ArrayList<String> getPkgs() {
		// Builds a new list on each call, so callers may change it. These are the same names that
		// toMap compares against.
		ArrayList<String> pkgs = new ArrayList<String>();
		pkgs.add("com.baidu.BaiduMap");
		pkgs.add("com.autonavi.minimap");
		pkgs.add("com.google.android.apps.maps");
		pkgs.add("com.tencent.map");
		pkgs.add("com.mapbar.android.mapbarmap");
		pkgs.add("com.mapbar.android.mapbarmap1");
		pkgs.add("com.sogou.map.android.maps");
		return pkgs;
	}

	/**
	 * Baidu goes to toBaiDuMap and skips the rest. Sogou gets the BD-09 intent, and each other
	 * listed package gets the GCJ-02 one.
	 */
	public static void toMap(Context context, String pkg, LatLonPoint latLonPoint, String name) {
		Intent intent = null;
		if ("com.baidu.BaiduMap".equals(pkg)) {
			toBaiDuMap(context, latLonPoint, name);
		} else {
			if ("com.autonavi.minimap".equals(pkg)) {
				intent = LookForMapsUtils.getIntent_GCJ02(pkg,
						latLonPoint, name);
			} else if ("com.google.android.apps.maps".equals(pkg)) {
				intent = LookForMapsUtils.getIntent_GCJ02(pkg,
						latLonPoint, name);
			} else if ("com.tencent.map".equals(pkg)) {
				intent = LookForMapsUtils.getIntent_GCJ02(pkg,
						latLonPoint, name);
			} else if ("com.mapbar.android.mapbarmap".equals(pkg)) {
				intent = LookForMapsUtils.getIntent_GCJ02(pkg,
						latLonPoint, name);
			} else if ("com.mapbar.android.mapbarmap1".equals(pkg)) {
				intent = LookForMapsUtils.getIntent_GCJ02(pkg,
						latLonPoint, name);
			} else if ("com.sogou.map.android.maps".equals(pkg)) {
				intent = LookForMapsUtils.getIntent_BD09LL(pkg,
						latLonPoint, name);
			}
			// Any launch failure shows a toast, which requires context to be an Activity.
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				ShowMessage.showToast(((Activity) context), "您尚未安装任何地图或该地图已被禁用");
			}
		}
	}
}
