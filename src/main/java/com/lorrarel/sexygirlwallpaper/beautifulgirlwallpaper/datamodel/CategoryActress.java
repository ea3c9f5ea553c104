package com.lorrarel.sexygirlwallpaper.beautifulgirlwallpaper.datamodel;

/**
 * One collection entry as the paged collection API carries it: a name and its cover image.
 */
public class CategoryActress {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
