/*
 * Static slot that carries the actress list from the grid adapter onward; it is null until first
 * set, and each set replaces the previous reference.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.bollywood;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;

import java.util.List;

public class BollyWoodDataHolder {
    private static List<BollywoodActress> actressList;

    public static void setActressList(List<BollywoodActress> list) {
        actressList = list;
    }

    public static List<BollywoodActress> getActressList() {
        return actressList;
    }
}
