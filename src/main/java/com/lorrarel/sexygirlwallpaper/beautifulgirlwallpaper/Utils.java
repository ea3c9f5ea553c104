package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper;

import java.util.Locale;

public class Utils {

    /**
     * The line the download dialogs show, for example "1.50 MB / 3.00 MB". A total the server did
     * not send (0 or less) shows as "?".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToUnit(currentBytes) + " / " + (totalBytes > 0 ? getBytesToUnit(totalBytes) : "?");
    }

    private static String getBytesToUnit(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.ENGLISH, "%.2f %s", value, units[unit]);
    }
}
