// Test-only Robolectric shadow of WallpaperManager in place of Robolectric's own, whose methods name
// android.app.wallpaper.WallpaperDescription (API 36), a class the API 35 runtime lacks: loading
// WallpaperManager with Robolectric's shadow fails with NoClassDefFoundError. This one adds nothing, so
// the API 35 WallpaperManager runs as it is.
package com.motorola.aiservices.testing;

import android.app.WallpaperManager;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerSdk35 {}
