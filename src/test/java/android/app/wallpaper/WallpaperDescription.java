package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method
 * signatures, which SDK 35 lacks, so WallpaperManager cannot load without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
