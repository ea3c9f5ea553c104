/*
 * Keeps one shared BollywoodActress list in a static field for the full-screen screen to read;
 * each set replaces the earlier reference, and get returns null until the first set.
 */
package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.desigirl;

import com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel.BollywoodActress;

import java.util.List;

public class DesiDataHolder {
        private static List<BollywoodActress> actressList;


        public static void setActressList(List<BollywoodActress> list) {
            actressList = list;
        }


        public static List<BollywoodActress> getActressList() {
            return actressList;
        }

}
