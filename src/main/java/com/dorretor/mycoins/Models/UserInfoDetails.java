/*
 * Pairs a UserInfo with a list of point strings.
 */
package com.dorretor.mycoins.Models;

import java.util.List;

public class UserInfoDetails {
    public List<String> mypoints;
    public UserInfo info;

}
