/*
 * Holds a single shop token that Gson reads from and writes to the JSON key "shop_token" through
 * @SerializedName, while Java code uses the camel-case field.
 */
package com.welrolio.groupurchasing.entity;

import com.google.gson.annotations.SerializedName;

public class ShopUserInfo {

    @SerializedName("shop_token")
    private String shopToken;

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

}
