/*
 * Holds one purchase request parsed from a JSON object. The constructor reads every field once
 * from fixed keys, and the rest of the class mostly hands those values back through getters. A few
 * setters let callers fill in order, payment type, user and alliance data later. Two getters
 * derive values instead of returning a field: getPID falls back to the item id, and getTotalPrice
 * falls back to unit price times count. Building an item also writes the shared static
 * GameAPI.tuType flag, so the most recently constructed item decides it.
 */
package com.cyverex.gameapi.util;

import com.cyverex.gameapi.GameAPI;

import org.json.JSONObject;

public class StoreItem
{
	private String _allianceID;
	private String _allianceName;
	private int _count;
	private String _currency;
	private String _desc;
	private String _extraData;
	private String _gameID;
	private String _goldNum;
	private String _id;
	private String _name;
	private String _orderKey;
	private double _originPrice;
	private String _payurl;
	private String _payPluginId;
	private String _paymentType;
	private String _platformId;
	private String _platformUID;
	private String _servertimestamp;
	private String _signature;
	private String _thirdPay;
	private double _totalPrice;
	private boolean _tu;
	private double _unitPrice;
	private String _userLv;
	private String _userName;
	private String _zoneID;
	private String _leftGold;
	private String _userVIPLv;
	private String _itemIndex;
	
	/**
	 * Defaults are set first so that keys read only conditionally (currency, paypluginid) keep a
	 * known value. For an absent key, org.json optString yields an empty string, optInt zero and
	 * optDouble NaN, and these replace the defaults.
	 */
	public StoreItem(JSONObject json)
	{
		this._totalPrice = 0.0D;
		this._originPrice = 0.0D;
		this._orderKey = "";
		this._currency = "usd";
		this._thirdPay = "";
		this._goldNum = "";
		this._userName = "";
		this._name = "";
		this._paymentType = "";
		this._signature = "";
		this._id = "";
		this._desc = "";
		this._leftGold ="";
		this._userVIPLv ="";
		this._allianceID="";
		this._allianceName="";
		this._payPluginId = "";
		this._itemIndex = "";
		this._tu = false;
		this._unitPrice = 0.0D;
		this._count = 0;
		this._gameID ="";
		this._id = json.optString("id");
		this._platformId = json.optString("pid");
		this._platformUID = json.optString("platformUserID");
		this._name = json.optString("name");
		this._desc = json.optString("desc");
		this._orderKey = json.optString("order");
		this._unitPrice = json.optDouble("unitprice");
		this._totalPrice = json.optDouble("price");
		this._originPrice = json.optDouble("oldprice");
		this._goldNum = json.optString("goldnum");
		this._thirdPay = json.optString("thirdpay");
		this._count = json.optInt("count");
		this._paymentType = json.optString("paymenttype");
		// Currency stays "usd" unless the JSON holds a non-empty value; e.g. "currency":"" keeps
		// "usd", while "currency":"cny" replaces it.
		String currency = json.optString("currency");
		if (!currency.isEmpty())
			this._currency = currency;
		this._signature = json.optString("signature");
		this._zoneID = json.optString("zoneid");
		this._userName = json.optString("username");
		this._userLv = json.optString("userlv");
		this._userVIPLv = json.optString("viplv");
		this._leftGold = json.optString("gold");
		this._allianceID = json.optString("allianceID");
		this._allianceName = json.optString("allianceName");
		this._gameID = json.optString("gameid");
		this._payurl = json.optString("payurl");
		this._extraData = json.optString("extra");
		this._servertimestamp = json.optString("servertimestamp");
		// Only the exact string "1" sets the static flag true. Any other value, or a missing key,
		// clears it, and this happens on every construction.
		if (json.optString("tu") .equals("1"))
		{
			GameAPI.tuType = true;
		}
		else
		{
			GameAPI.tuType = false;
		}
		this._itemIndex = json.optString("itemindex");
		if(this._itemIndex.isEmpty())
			this._itemIndex = "";
		// paypluginid is copied only when the key is present, so its absence leaves the empty
		// default set above.
		if(json.has("paypluginid"))
		{
			System.out.println("paypluginid__" +json.optString("paypluginid"));
			this._payPluginId = json.optString("paypluginid");
		}
	}
	
	public String getAllianceID()
	{
		return this._allianceID;
	}
	
	public String getAllianceName()
	{
		return this._allianceName;
	}
	
	public int getCount()
	{
		return this._count;
	}

	public String getCurrency()
	{
		return this._currency;
	}

	public String getDescription()
	{
		return this._desc;
	}
	
	public String getExtra()
	{
		return this._extraData;
	}
	
	public String getGameID()
	{
		return this._gameID;
	}
	
	public String getGoldNum()
	{
		return this._goldNum;
	}
	
	public String getID()
	{
		return this._id;
	}
	
	public String getName()
	{
		return this._name;
	}
	
	public String getOrder()
	{
		return this._orderKey;
	}
	
	public double getOriginPrice()
	{
		return this._originPrice;
	}

	/**
	 * Prefers the platform id read from "pid". When that is null or empty, the item id is returned
	 * instead; e.g. pid "" and id "gem_60" give "gem_60".
	 */
	public String getPID()
	{
		if((this._platformId != null) && !this._platformId.isEmpty())
		{
			return this._platformId;
		}
		return this._id;
	}
	
	public String getPayPluginId()
	{
		return this._payPluginId;
	}
	
	public String getPayUrl()
	{
		return this._payurl;
	}
	
	public String getPaymentType()
	{
		return this._paymentType;
	}
	
	public String getPlatformUID()
	{
		return this._platformUID;
	}
	
	public String getServerTimestamp()
	{
		return this._servertimestamp;
	}

	public String getSignature()
	{
		return this._signature;
	}
	
	public String getThirdPay()
	{
		return this._thirdPay;
	}
	
	/**
	 * A stored price of 0.0, or none (optDouble's NaN), is treated as absent, and the total is
	 * computed from unit price and count; e.g. unitprice 6.0 and count 3 give 18.0. Any other
	 * stored price is returned unchanged.
	 */
	public double getTotalPrice()
	{
		if (this._totalPrice == 0.0D || Double.isNaN(this._totalPrice))
			return this._unitPrice * this._count;
		return this._totalPrice;
	}
	
	public double getUnitPrice()
	{
		return this._unitPrice;
	}
	
	public String getUserLeftgold()
	{
		return this._leftGold;
	}
	
	public String getUserLv()
	{
		return this._userLv;
	}
	
	public String getUserName()
	{
		return this._userName;
	}
	
	public String getUserVIPLv()
	{
		return this._userVIPLv;
	}
	
	public String getZoneID()
	{
		return this._zoneID;
	}
	
	/**
	 * Returns the "itemindex" value, or an empty string when the key was absent.
	 */
	public String itemIndex()
	{
		return this._itemIndex;
	}
	
	public void setAllianceID(String allianceID)
	{
		this._allianceID = allianceID;
	}
	
	public void setAllianceName(String allianceName)
	{
		this._allianceName = allianceName;
	}
	
	public void setOrder(String order)
	{
		this._orderKey = order;
	}
	public void setPaymentType(String paymentType)
	{
		this._paymentType = paymentType;
	}
	
	public void setPlatformUID(String platformUID)
	{
		this._platformUID = platformUID;
	}
	
	public void setUserLeftgold(String leftGold)
	{
		this._leftGold = leftGold;
	}
	
	public void setUserVIPLv(String userVIPLv)
	{
		this._userVIPLv = userVIPLv;
		
	}

}
