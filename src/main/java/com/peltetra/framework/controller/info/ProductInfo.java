/*
 * Holds one product's price, ids, name, coin number, count, zone and role details as mutable
 * string fields, each with a plain getter and setter and no checks. Every field stays null until
 * set, so readers must handle null as well as empty or non-numeric text.
 */
package com.peltetra.framework.controller.info;

/**
 * Plain holder for a product to pay for, all values kept as strings; RSDKChecker checks them.
 */
public class ProductInfo {

    /**
     * Kept as text, for example "6"; any parsing is left to whoever reads it.
     */
    private String mPrice;
    private String mProductId;
    private String mProductName;
    private String mCoinNum;
    /**
     * A count kept apart from the coin number, also as text.
     */
    private String mProductCount;
    private String mZoneId;
    private String mGameUserId;
    /**
     * mRoleLevel and mRoleVipLevel are strings as well, so a level such as "2" is never checked to
     * be a number.
     */
    private String mRoleUserName;
    private String mRoleLevel;
    private String mRoleVipLevel;

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getCoinNum() {
        return mCoinNum;
    }

    public void setCoinNum(String coinNum) {
        mCoinNum = coinNum;
    }

    public String getProductCount() {
        return mProductCount;
    }

    public void setProductCount(String productCount) {
        mProductCount = productCount;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public void setZoneId(String zoneId) {
        mZoneId = zoneId;
    }

    public String getGameUserId() {
        return mGameUserId;
    }

    public void setGameUserId(String gameUserId) {
        mGameUserId = gameUserId;
    }

    public String getRoleUserName() {
        return mRoleUserName;
    }

    public void setRoleUserName(String roleUserName) {
        mRoleUserName = roleUserName;
    }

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
}
