/*
 * Mutable holder of analytics values, all kept as strings, which callers fill through setters and
 * read back through getters. No method checks or converts its input, so numbers such as levels,
 * prices and coin counts stay exactly as the caller formatted them. Role level, VIP level, product
 * count, product type, currency and zone name start with defaults, and every other field is null
 * until set. There is no synchronization, so sharing one instance across threads needs outside
 * coordination.
 */
package com.peltetra.framework.controller.info;

public class AnalyticsInfo {
    /*注册时间*/
    private String mRegistTimestamp;
    private String mGameUserName;
    private String abChannelId;

    /**
     * @Description: 用户id
     */
    private String mGameUserID;

    /**
     * @Description: 平台id
     */
    private String mPlatformUserID ;
    /**
     * @Description: 特殊备注信息
     */
    private String mOther;
    /**
     * @Description: 角色等级
     */
    private String mRoleLevel = "1";
    /**
     * @Description: 角色VIP等级
     */
    private String mRoleVipLevel = "0";
    /**
     * @Description: 充值的游戏币
     */
    private String mCoinNum;
    /**
     * @Description: 城堡等级
     */
    private String mCastleLevel;

    /**
     * @Description: 道具数量
     */
    private String mProductCount = "1";//道具数量
    /**
     * @Description: 道具的类型
     */
    private String mProductType = "gold";
    /**
     * @Description:金额
     */
    private String mPrice;
    /**
     * @Description:货币类型
     */
    private String mCurrency = "CNY";
    /**
     * @Description: 游戏订单ID
     */
    private String mOrderID;
    /**
     * @Description: 自定义事件名
     */
    private String mCustomEventName;
    /**
     * @Description: 步骤说明
     */
    private String mStep;
    /**
     * @Description: 渠道主子id
     */
    private String mSubAppId;

    /**
     * @Description:区ID
     */
    private String mZoneID;//区ID
    /**
     * @Description: 区名
     */
    private String mZoneName = "";

    public String getAbChannelId() {
        return abChannelId;
    }

    public void setAbChannelId(String abChannelId) {
        this.abChannelId = abChannelId;
    }

    /**
     * Any string is accepted, including null or non-numeric text; nothing here parses it.
     */
    public void setCastleLevel(String castleLevel) {
        mCastleLevel = castleLevel;
    }

    public String getCastleLevel() {
        return mCastleLevel;
    }

    public String getCoinNum() {
        return mCoinNum;
    }

    public void setCoinNum(String coinNum) {
        mCoinNum = coinNum;
    }

    /**
     * Returns CNY unless setCurrency has replaced it, so a price sent without a currency is
     * labeled with that one.
     */
    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getCustomEventName() {
        return mCustomEventName;
    }

    public void setCustomEventName(String customEventName) {
        mCustomEventName = customEventName;
    }

    public String getGameUserID() {
        return mGameUserID;
    }

    public void setGameUserID(String gameUserID) {
        mGameUserID = gameUserID;
    }

    public String getGameUserName() {
        return mGameUserName;
    }

    public void setGameUserName(String gameUserName) {
        mGameUserName = gameUserName;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    public String getOther() {
        return mOther;
    }

    public void setOther(String other) {
        mOther = other;
    }

    public String getPlatformUserID() {
        return mPlatformUserID;
    }

    public void setPlatformUserID(String platformUserID) {
        mPlatformUserID = platformUserID;
    }

    public String getPrice() {
        return mPrice;
    }

    /**
     * Stored unchanged as text; matching it with the currency field is left to whoever reads both.
     */
    public void setPrice(String price) {
        mPrice = price;
    }

    /**
     * Defaults to 1, so an event built without setProductCount reports a single item.
     */
    public String getProductCount() {
        return mProductCount;
    }

    public void setProductCount(String productCount) {
        mProductCount = productCount;
    }

    /**
     * Defaults to gold until setProductType replaces it.
     */
    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        mProductType = productType;
    }

    public String getRegistTimestamp() {
        return mRegistTimestamp;
    }

    /**
     * Kept as given; the format of the timestamp string is not enforced here.
     */
    public void setRegistTimestamp(String registTimestamp) {
        mRegistTimestamp = registTimestamp;
    }

    /**
     * Defaults to 1, and the VIP level to 0, so role events carry values even when neither setter
     * was called.
     */
    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        mRoleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return mRoleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        mRoleVipLevel = roleVipLevel;
    }

    public String getStep() {
        return mStep;
    }

    public void setStep(String step) {
        mStep = step;
    }

    public String getSubAppId() {
        return mSubAppId;
    }

    public void setSubAppId(String subAppId) {
        mSubAppId = subAppId;
    }

    /**
     * Unlike the zone name, the zone ID has no default and reads as null until set.
     */
    public String getZoneID() {
        return mZoneID;
    }

    public void setZoneID(String zoneID) {
        mZoneID = zoneID;
    }

    public String getZoneName() {
        return mZoneName;
    }

    /**
     * Passing null replaces the initial value, so readers that expect a non-null zone name would
     * then get null.
     */
    public void setZoneName(String zoneName) {
        mZoneName = zoneName;
    }


}
