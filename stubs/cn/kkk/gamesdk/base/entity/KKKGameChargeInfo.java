/*
 * Stand-in for the KKK game SDK's charge request (outside code that cannot be had here): the
 * values the payment plugin fills in before it asks the SDK to charge.
 */
package cn.kkk.gamesdk.base.entity;

public class KKKGameChargeInfo {

    String productId;
    String productName;
    int amount;
    int chargeMount;
    String roleId;
    String roleName;
    String roleLevel;
    String serverId;
    String serverName;
    int rate;
    String sociaty;
    String lastMoney;
    String vipLevel;
    String des;
    String callBackInfo;
    String callbackURL;

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductName(String productName) { this.productName = productName; }

    /** Amount in cents. */
    public void setAmount(int amount) { this.amount = amount; }

    public void setChargeMount(int chargeMount) { this.chargeMount = chargeMount; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setRate(int rate) { this.rate = rate; }

    public void setSociaty(String sociaty) { this.sociaty = sociaty; }

    public void setLastMoney(String lastMoney) { this.lastMoney = lastMoney; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setDes(String des) { this.des = des; }

    /** The game's order id, handed back to the game's server with the payment notice. */
    public void setCallBackInfo(String callBackInfo) { this.callBackInfo = callBackInfo; }

    /** Where the payment notice goes. */
    public void setCallbackURL(String callbackURL) { this.callbackURL = callbackURL; }

    /** What a charge answer tells of the request. */
    public String describe() {
        return amount + " cents for product " + productId + ", order " + callBackInfo
                + ", notice to " + callbackURL;
    }
}
