package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures, and Android 15's classes lack it; this empty class lets the shadow load on SDK 35.
 */
public final class WallpaperDescription {
}
