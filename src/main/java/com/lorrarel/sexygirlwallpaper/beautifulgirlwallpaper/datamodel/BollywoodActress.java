package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel;

/**
 * One wallpaper entry as the JSON carries it: the name it is listed under, the full-size image and
 * its thumbnail.
 */
public class BollywoodActress {
    private String name;
    private String image;
    private String thumbnail;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
