/*
 * Runs a purchase through the game SDK in two stages. payForProduct checks readiness on the main
 * thread, registers a result callback and calls createOrderId, which asks the game server for an
 * order id. Only when the server answers does pay build the SDK charge request carrying that id.
 * Every outcome reaches the framework through IAPWrapper.onPayResult: either from the callback
 * given to KKKWanWrapper or, when the order request fails, directly. The context and the last
 * order id are static, so all instances share them and getOrderId reports the latest order.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.kkk.gamesdk.KKKGameSdk;
import cn.kkk.gamesdk.base.entity.KKKGameChargeInfo;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineKKKWan implements InterfaceIAP {
	private static final String TAG = IAPOnlineKKKWan.class.getSimpleName();
	/**
	 * Stored by the constructor and later cast to Activity for the charge call, so it must be an
	 * Activity.
	 */
	private static Context mContext = null;
	private static boolean mDebug = false;
	/**
	 * Null until the first server response. Each response overwrites it, and pay sends it as the
	 * SDK callback info.
	 */
	private static String mOrderId = null;

	private String last_Money;
	private String sociaty;
	private String vip_Level;

	public IAPOnlineKKKWan(Context context) {
		mContext = context;
		UserKKKWan.LogUtils.d(TAG, "new");
	}

	/**
	 * Product_Price and Product_Count must be numeric strings, because their parse errors are not
	 * caught here. The server gets a whole-number total: count is raised to at least 1, the total
	 * to at least 1, then truncated; e.g. price "6.5" with count "0" gives 6.5 and the string "6".
	 */
	private void createOrderId(final Hashtable<String, String> orders) {
		String Product_Id = orders.get("Product_Id");
		String Product_Name = orders.get("Product_Name");
		String Product_Price = orders.get("Product_Price");
		String Product_Count = orders.get("Product_Count");
		String Role_Id = orders.get("Role_Id");
		String Server_Id = orders.get("Server_Id");
		String Ext = orders.get("EXT");
		if (Ext == null)
			Ext = "";
		float unitPrice = Float.parseFloat(Product_Price);
		int count = Integer.parseInt(Product_Count);
		if (count < 1) {
			count = 1;
		}
		float total = unitPrice * count;
		if (total < 1)
			total = 1;

		String Price = Integer.toString((int) total);

		Hashtable<String, String> tabData = IAPWrapper.formatPayRequestData( //
				Price, // iPrice
				Role_Id, // iRoleId
				Server_Id, // iServerId
				KKKWanWrapper.getUserID(), // iUserId
				Product_Id, // iProductId
				Product_Name, // iProductName
				Price, // iTotalPrice
				"gold", // iCurrency
				"" + count, // iCount
				Ext // extra
		);
		tabData.put(
				"r_order_url",
				Wrapper.getSDKParm_r_order_url(KKKWanWrapper
						.getSDKServerName()));
		Log.d(TAG, "createOrderId: ");
		SdkHttpListener listener = new SdkHttpListener() {

			@Override
			public void onError() {
				Log.d(TAG, "listener::onError");
				// A failed order request reports result code 3 with an empty message, and the
				// charge is never started.
				IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 3, "");
			}

			@Override
			public void onResponse(String response) {
				Log.d(TAG, "listener::onResponse::response->" + response);
				// Only the parsed order id is used; the callback passed to the parser ignores its
				// results. pay is called after the id is stored so the charge can include it.
				mOrderId = IAPWrapper.handlerGetOrderIdDataFromServer(
						response, new IPayCallback() {

							@Override
							public void onFailed(int code,
									String msg) {
							}

							@Override
							public void onSuccessed(int code,
									String msg) {
							}
						}).orderId;
				Log.d(TAG, "onResponse: mOrderId:"+mOrderId);
				pay(orders);
			}

		};
		Log.d(TAG, "createOrderId:after ");
		IAPWrapper.getPayOrderId(mContext, tabData, listener);
	}

	private void pay(final Hashtable<String, String> orders) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "orders--->" + orders.toString());
				String Product_Id = orders.get("Product_Id");
				String Product_Name = orders.get("Product_Name");
				String Product_Price = orders.get("Product_Price");
				String Product_Count = orders.get("Product_Count");
				String Role_Id = orders.get("Role_Id");
				String Role_Name = orders.get("Role_Name");
				String Role_Level = orders.get("Role_Level");
				String Server_Id = orders.get("Server_Id");
				String Coin_Num = orders.get("Coin_Num");
				String Ext = orders.get("EXT");
				// Sociaty, LastMoney and VipLevel are read from the EXT JSON into instance fields.
				// If parsing fails, the exception is only printed and the fields keep any values
				// from an earlier call. A missing EXT reads as an empty object.
				try {
					JSONObject jsonObject = new JSONObject(Ext == null ? "{}" : Ext);
					sociaty = jsonObject.optString("Sociaty");
					last_Money = jsonObject.optString("LastMoney");
					vip_Level = jsonObject.optString("VipLevel");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				int deployId = KKKGameSdk.getInstance().getDeployId(mContext);

				Log.d(TAG, "sociaty----->" + sociaty);
				Log.d(TAG, "last_Money----->" + last_Money);
				Log.d(TAG, "vip_Level----->" + vip_Level);

				Log.d(TAG, "Coin_Num----->" + Coin_Num);

				// For deploy id 15 the product id is replaced by Platform_Product_Id from EXT, and
				// for 38 by the constant "1". Other deploy ids keep Product_Id.
				if (deployId == 15 && Ext != null) {
					try {
						JSONObject jsonObject = new JSONObject(Ext);
						Product_Id = jsonObject
								.optString("Platform_Product_Id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (deployId == 38 && Ext != null) {
					Product_Id = "1";
				}

				float unitPrice = Float.parseFloat(Product_Price);
				int count = Integer.parseInt(Product_Count);
				if (count < 1) {
					count = 1;
				}
				float total = unitPrice * count;
				if (total < 1) {
					total = 1;
				}
				// amount in cents
				int price = (int) (total * 100);

				if (Role_Level == null) {
					Role_Level = "none";
				}

				KKKGameChargeInfo kkkCharge = new KKKGameChargeInfo();
				kkkCharge.setProductId(Product_Id);
				kkkCharge.setProductName(KKKWanWrapper.getProductName());
				kkkCharge.setAmount(price);
				// Coin_Num must be an integer string; Integer.valueOf throws otherwise.
				kkkCharge.setChargeMount(Integer.valueOf(Coin_Num));
				kkkCharge.setRoleId(Role_Id);
				kkkCharge.setRoleName(Role_Name);
				kkkCharge.setRoleLevel(Role_Level);
				kkkCharge.setServerId(Server_Id);
				kkkCharge.setServerName("none");

				kkkCharge.setRate(KKKWanWrapper.getRate());
				// Empty or missing guild and balance values are sent as "none" and "0"; VIP level
				// is passed unchanged.
				if (sociaty != null && !sociaty.isEmpty()) {
					kkkCharge.setSociaty(sociaty);
				} else {
					Log.d(TAG, "sociaty is empty");
					kkkCharge.setSociaty("none");
				}
				if (last_Money != null && !last_Money.isEmpty()) {
					kkkCharge.setLastMoney(last_Money);
				} else {
					Log.d(TAG, "last_Money is empty");
					kkkCharge.setLastMoney("0");
				}
				kkkCharge.setVipLevel(vip_Level);
				kkkCharge.setDes(Product_Name);
				// The notify URL is looked up for the same SDK server name that was used for the
				// order URL.
				kkkCharge.setCallBackInfo(mOrderId);
				kkkCharge.setCallbackURL(Wrapper.getSDKParm_r_nofify_url(KKKWanWrapper.getSDKServerName()));
				KKKGameSdk.getInstance().charge((Activity) mContext, kkkCharge);
			}
		});
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public String getPluginId() {
		return KKKWanWrapper.getPluginId();
	}

	@Override
	public String getPluginVersion() {
		return KKKWanWrapper.getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		return KKKWanWrapper.getSDKVersion();
	}

	@Override
	public void payForProduct(final Hashtable<String, String> orders) {
		// Pay state is reset before any check, so a rejected attempt still clears the earlier
		// state.
		RSDKIAP.getInstance().resetPayState();
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Init or network failures report code 6 with a message. A disallowed pay only
				// shows a toast and reports no result.
				if (!KKKWanWrapper.isIsInited()) {
					IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 6,
							"SDK init failed");
					return;
				}
				if (!KKKWanWrapper.networkReachable(mContext)) {
					IAPWrapper.onPayResult(IAPOnlineKKKWan.this, 6,
							"Network not connect");
					return;
				}
				if (!KKKWanWrapper.getAllowPay()) {
					Toast.makeText(mContext,
							KKKWanWrapper.getAllowPayDes(), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Registered before the order request, so SDK success or failure is forwarded to
				// onPayResult with the SDK's own code and message.
				KKKWanWrapper.setIPayCallback(new IPayCallback() {

					@Override
					public void onFailed(int code, String msg) {
						IAPWrapper.onPayResult(IAPOnlineKKKWan.this, code,
								msg);
					}

					@Override
					public void onSuccessed(int code, String msg) {
						IAPWrapper.onPayResult(IAPOnlineKKKWan.this, code,
								msg);
					}
				});
				createOrderId(orders);
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		mDebug = debug;
	}

}
