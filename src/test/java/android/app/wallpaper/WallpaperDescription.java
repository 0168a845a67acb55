package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in its method signatures; on
 * SDK 35 it is missing, and WallpaperManager cannot load without it. Only the name is needed.
 */
public final class WallpaperDescription {
}
