/*
 * Holds one process-wide cache of decoded thumbnails; on a miss, the ThumbnailTask passed in
 * decodes the file and fills the cache.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;

/**
 * Thumbnails of the app's asset photos, kept in a memory cache by asset path.
 */
public final class ImageLoader {
  private static ImageLoader instance;

  /**
   * Holds 64 entries, because sizeOf is not overridden and each thumbnail counts as one; the least
   * recently used is dropped first.
   */
  final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);

  private ImageLoader() {
  }

  public static synchronized ImageLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ImageLoader();
    }
    return instance;
  }

  /**
   * The cached thumbnail of file at once; else null, and task loads it in the background.
   */
  public BitmapDrawable getBitmap(String file, ThumbnailTask task) {
    final BitmapDrawable cached = cache.get(file);
    if (cached == null) {
      // An AsyncTask runs only once, so each miss needs a fresh task; on a hit the task is never
      // executed.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    return cached;
  }
}
