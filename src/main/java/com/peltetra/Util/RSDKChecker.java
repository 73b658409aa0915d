/*
 * Validates payment and analytics parameters before they are used, checking each field in a fixed
 * order and stopping at the first failure. Every check method returns true only when all rules
 * pass. On failure it passes one message to showErrorMessage, which logs it and shows it in a
 * single shared toast. Prices must match pricePattern; counts, levels and timestamps must match
 * numberPattern. Optional fields are checked only when they are non-empty.
 */
package com.peltetra.Util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ProductInfo;

import java.util.Map;

/**
 * @ClassName: RSDKChecker
 * @Description: 检查工具类
 */
public class RSDKChecker {
	/**
	 * Created on the first error and reused after that, so a new message replaces the text of the
	 * current toast instead of stacking another toast.
	 */
	private static Toast commonToast;// 弹出框对象
	/**
	 * One or more digits, an optional single dot, then at most two digits: "6", "6.5", "6.50" and
	 * "6." pass; "6.505", ".5" and "-1" fail.
	 */
	public static final String pricePattern = "^[0-9]+\\.{0,1}[0-9]{0,2}$";// 金额格式，小数点后至多两位
	/**
	 * The star also matches the empty string, so callers test isEmpty before matching whenever a
	 * field is required.
	 */
	public static final String numberPattern = "^[0-9]*$";// 纯数字格式
	/**
	 * The game's Activity, set by RSDK.initPluginSystem before its key checks so that their
	 * messages can show; the toast is created with it.
	 */
	public static Activity mContext;

	/**
	 * 检查订单信息是否合法
	 * 
	 * @Title: checkOrders
	 * @param paramMap
	 * @return boolean
	 */
	public static boolean checkOrders(Map<String, String> paramMap) {
		// paramMap must be non-null, because get is called on it directly. Only the first failing
		// rule is reported, even if later rules would also fail.
		if (TextUtils.isEmpty(paramMap.get("Product_Price"))) {
			showErrorMessage("支付失败，参数错误：Product_Price不能为null或空字符串");
		} else if (!paramMap.get("Product_Price").matches(pricePattern)) {
			showErrorMessage("支付失败，参数错误：Product_Price格式不正确");
		} else if (TextUtils.isEmpty(paramMap.get("Product_Id"))) {
			showErrorMessage("支付失败，参数错误：Product_Id不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("Product_Name"))) {
			showErrorMessage("支付失败，参数错误：Product_Name不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("Coin_Num"))) {
			showErrorMessage("支付失败，参数错误：Coin_Num不能为null或空字符串");
		} else if (!paramMap.get("Coin_Num").matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：Coin_Num格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(paramMap.get("Product_Count")) && !paramMap.get("Product_Count").matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：Product_Count格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(paramMap.get("Server_Id"))) {
			showErrorMessage("支付失败，参数错误：Server_Id不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("Role_Id"))) {
			showErrorMessage("支付失败，参数错误：Role_Id不能为null或空字符串");
		} else if (!TextUtils.isEmpty(paramMap.get("Role_Level")) && !paramMap.get("Role_Level").matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：Role_Level格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(paramMap.get("Role_Vip_Level")) && !paramMap.get("Role_Vip_Level").matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：Role_Vip_Level格式不正确，须由纯数字组成");
		} else {
			return true;
		}
		// Reached only after one of the error branches has shown its message.
		return false;
	}

	/**
	 * 检查产品信息是否合法
	 * 
	 * @Title: checkProductInfo
	 * @param info
	 * @return boolean
	 */
	public static boolean checkProductInfo(ProductInfo info) {
		// info must be non-null; unlike the analytics checks, there is no null guard.
		if (TextUtils.isEmpty(info.getPrice())) {
			showErrorMessage("支付失败，参数错误：price不能为null或空字符串");
		} else if (!info.getPrice().matches(pricePattern)) {
			showErrorMessage("支付失败，参数错误：price格式不正确");
		} else if (TextUtils.isEmpty(info.getProductId())) {
			showErrorMessage("支付失败，参数错误：productId不能为null或空字符串");
		} else if (TextUtils.isEmpty(info.getProductName())) {
			showErrorMessage("支付失败，参数错误：productName不能为null或空字符串");
		} else if (TextUtils.isEmpty(info.getCoinNum())) {
			showErrorMessage("支付失败，参数错误：coinNum不能为null或空字符串");
		} else if (!info.getCoinNum().matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：coinNum格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(info.getProductCount()) && !info.getProductCount().matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：productCount格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(info.getZoneId())) {
			showErrorMessage("支付失败，参数错误：zoneId不能为null或空字符串");
		} else if (TextUtils.isEmpty(info.getGameUserId())) {
			showErrorMessage("支付失败，参数错误：gameUserId不能为null或空字符串");
		} else if (TextUtils.isEmpty(info.getRoleUserName())) {
			showErrorMessage("支付失败，参数错误：roleUserName不能为null或空字符串");
		} else if (!TextUtils.isEmpty(info.getRoleLevel()) && !info.getRoleLevel().matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：roleLevel格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(info.getRoleVipLevel()) && !info.getRoleVipLevel().matches(numberPattern)) {
			showErrorMessage("支付失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 展示错误提示
	 * 
	 * @Title: showErrorMessage
	 * @param msg
	 */
	public static void showErrorMessage(String msg) {
		// The message is logged before the toast, so it is recorded even if the toast never
		// appears.
		LogUtil.LogE(msg);
		if (commonToast == null) {
			// The Toast APIs need a thread with a Looper, which is usually the main thread.
			// Gravity is set only here, when the toast is created, because later calls reuse the
			// same object.
			commonToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			commonToast.setGravity(Gravity.CENTER, 0, 0);
		}
		// Overrides the short duration used at creation, so every message shows for the long
		// duration.
		commonToast.setDuration(Toast.LENGTH_LONG);
		commonToast.setText(msg);
		commonToast.show();
	}

	/**
	 * 检查玩家信息数据是否合法
	 * 
	 * @Title: checkUserAnalyticsData
	 * @param analyticsInfo
	 * @param eventType
	 * @return boolean
	 */
	public static boolean checkUserAnalyticsData(AnalyticsInfo analyticsInfo, String eventType) {
		// eventType is used only as a prefix of the message text and does not change which rules
		// run.
		if (analyticsInfo == null) {
			showErrorMessage(eventType + "统计失败，参数错误：AnalyticsInfo不能为null");
		} else if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
			showErrorMessage(eventType + "统计失败，参数错误：gameUserID不能为null或空字符串");
		} else if (TextUtils.isEmpty(analyticsInfo.getGameUserName())) {
			showErrorMessage(eventType + "统计失败，参数错误：gameUserName不能为null或空字符串");
		} else if (!TextUtils.isEmpty(analyticsInfo.getRoleLevel()) && !analyticsInfo.getRoleLevel().matches(numberPattern)) {
			showErrorMessage(eventType + "统计失败，参数错误：roleLevel格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(analyticsInfo.getRoleVipLevel()) && !analyticsInfo.getRoleVipLevel().matches(numberPattern)) {
			showErrorMessage(eventType + "统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
			showErrorMessage(eventType + "统计失败，参数错误：zoneID不能为null或空字符串");
		} else if (TextUtils.isEmpty(analyticsInfo.getRegistTimestamp())) {
			showErrorMessage(eventType + "统计失败，参数错误：registTimestamp不能为null或空字符串");
		} else if (!analyticsInfo.getRegistTimestamp().matches(numberPattern)) {
			showErrorMessage(eventType + "统计失败，参数错误：registTimestamp格式不正确，须由纯数字组成");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 检查支付统计数据是否合法
	 * 
	 * @Title: checkPayAnalyticsData
	 * @param analyticsInfo
	 * @return boolean
	 */
	public static boolean checkPayAnalyticsData(AnalyticsInfo analyticsInfo) {
		// Same user rules as checkUserAnalyticsData, then rules for the order, price, coin number
		// and product count.
		if (analyticsInfo == null) {
			showErrorMessage("支付统计失败，参数错误：AnalyticsInfo不能为null");
		} else if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
			showErrorMessage("支付统计失败，参数错误：gameUserID不能为null或空字符串");
		} else if (TextUtils.isEmpty(analyticsInfo.getGameUserName())) {
			showErrorMessage("支付统计失败，参数错误：gameUserName不能为null或空字符串");
		} else if (!TextUtils.isEmpty(analyticsInfo.getRoleLevel()) && !analyticsInfo.getRoleLevel().matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：roleLevel格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(analyticsInfo.getRoleVipLevel()) && !analyticsInfo.getRoleVipLevel().matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
			showErrorMessage("支付统计失败，参数错误：zoneID不能为null或空字符串");
		} else if (TextUtils.isEmpty(analyticsInfo.getOrderID())) {
			showErrorMessage("支付统计失败，参数错误：orderID不能为null或空字符串");
		} else if (TextUtils.isEmpty(analyticsInfo.getPrice())) {
			showErrorMessage("支付统计失败，参数错误：price不能为null或空字符串");
		} else if (!analyticsInfo.getPrice().matches(pricePattern)) {
			showErrorMessage("支付统计失败，参数错误：price格式不正确");
		} else if (TextUtils.isEmpty(analyticsInfo.getCoinNum())) {
			showErrorMessage("支付统计失败，参数错误：coinNum不能为null或空字符串");
		} else if (!analyticsInfo.getCoinNum().matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：coinNum格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(analyticsInfo.getProductCount()) && !analyticsInfo.getProductCount().matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：productCount格式不正确，须由纯数字组成");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 检查支付统计数据是否合法
	 * 
	 * @Title: checkPayAnalyticsData
	 * @param paramMap
	 * @return boolean
	 */
	public static boolean checkPayAnalyticsData(Map<String, String> paramMap) {
		// This overload is checked against the lower-case event keys, which are not the keys that
		// checkOrders uses.
		if (paramMap == null) {
			showErrorMessage("支付统计失败，参数错误：AnalyticsInfo不能为null");
		} else if (TextUtils.isEmpty(paramMap.get("game_user_id"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_GAME_USER_ID不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("game_user_name"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_GAME_USER_NAME不能为null或空字符串");
		} else if (!TextUtils.isEmpty(paramMap.get("level")) && !paramMap.get("level").matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_LEVEL格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(paramMap.get("vip_level")) && !paramMap.get("vip_level").matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_VIP_LEVEL格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(paramMap.get("server_id"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_SERVER_ID不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("server_name"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_SERVER_NAME不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("currency"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_CURRENCY不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("price"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_PRICE不能为null或空字符串");
		} else if (!paramMap.get("price").matches(pricePattern)) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_PRICE格式不正确");
		} else if (TextUtils.isEmpty(paramMap.get("num_items"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_NUM_ITEMS不能为null或空字符串");
		} else if (!paramMap.get("num_items").matches(numberPattern)) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_NUM_ITEMS格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(paramMap.get("content_type"))) {
			showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_CONTENT_TYPE不能为null或空字符串");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 检查玩家信息数据是否合法
	 * 
	 * @Title: checkUserAnalyticsData
	 * @param paramMap
	 * @param eventType
	 * @return boolean
	 */
	public static boolean checkUserAnalyticsData(Map<String, String> paramMap, String eventType) {
		// Needs fewer fields than the payment map check: no server name, currency, price or items.
		if (paramMap == null) {
			showErrorMessage(eventType + "统计失败，参数错误：paramMap不能为null");
		} else if (TextUtils.isEmpty(paramMap.get("game_user_id"))) {
			showErrorMessage(eventType + "统计失败，参数错误：EVENT_PARAM_GAME_USER_ID不能为null或空字符串");
		} else if (TextUtils.isEmpty(paramMap.get("game_user_name"))) {
			showErrorMessage(eventType + "统计失败，参数错误：EVENT_PARAM_GAME_USER_NAME不能为null或空字符串");
		} else if (!TextUtils.isEmpty(paramMap.get("level")) && !paramMap.get("level").matches(numberPattern)) {
			showErrorMessage(eventType + "统计失败，参数错误：EVENT_PARAM_LEVEL格式不正确，须由纯数字组成");
		} else if (!TextUtils.isEmpty(paramMap.get("vip_level")) && !paramMap.get("vip_level").matches(numberPattern)) {
			showErrorMessage(eventType + "统计失败，参数错误：EVENT_PARAM_VIP_LEVEL格式不正确，须由纯数字组成");
		} else if (TextUtils.isEmpty(paramMap.get("server_id"))) {
			showErrorMessage(eventType + "统计失败，参数错误：EVENT_PARAM_SERVER_ID不能为null或空字符串");
		} else if (!TextUtils.isEmpty(paramMap.get("timestamp")) && "登录".equals(eventType) && !paramMap.get("timestamp").matches(numberPattern)) {
			showErrorMessage(eventType + "统计失败，参数错误：EVENT_PARAM_TIMESTAMP格式不正确，须由纯数字组成");
		} else {
			return true;
		}
		return false;
	}
}
