/*
 * User profile in which every constructor loads bitaddress from CoinsApplication.encryPreferences
 * under "user_info_bitcoin", falling back to "-", and appversion starts as
 * Constant.getVersionCode().
 */
package com.dorretor.mycoins.Models;

import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.Utils.CoinsApplication;

public class UserInfo {
    public String Email;
    public String Name,bitaddress;
    /**
     * appversion is set when the object is created, before any constructor body runs.
     */
    public int Role,appversion=Constant.getVersionCode();
    public UserPoints points;

    public UserInfo() {
        this.bitaddress=CoinsApplication.encryPreferences.getString("user_info_bitcoin","-");
    }

    public UserInfo(String name, String email, int Role) {
        this.Name = name;
        this.Email = email;
        this.Role = Role;
        this.bitaddress=CoinsApplication.encryPreferences.getString("user_info_bitcoin","-");
    }

    public UserInfo(String userName, String UserEmail) {
        this.Name = userName;
        this.Email = UserEmail;
        this.bitaddress=CoinsApplication.encryPreferences.getString("user_info_bitcoin","-");
    }
}
