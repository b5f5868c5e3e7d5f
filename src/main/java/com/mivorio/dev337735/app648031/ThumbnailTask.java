/*
 * Decodes one photo from assets on a background thread, stores it in ImageLoader's cache, then
 * hands it to the waiting view on the main thread.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset photo and caches it. The view gets it only while its tag still names that
 * file, since a recycled view may wait for another file by then; the tag is then cleared.
 */
public class ThumbnailTask
  extends AsyncTask<Void, Void, BitmapDrawable>
{
  private final ImageView view;
  private final String file;
  private final Context context;

  public ThumbnailTask(ImageView view, String file) {
    this.view = view;
    this.file = file;
    // Used on the background thread to reach the assets and resources.
    this.context = view.getContext().getApplicationContext();
  }

  @Override
  protected BitmapDrawable doInBackground(Void... params) {
    try {
      final InputStream in = context.getAssets().open(file);
      try {
        final BitmapDrawable drawable =
          new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        // Cached before delivery, even when the view has moved on, so a later getBitmap for this
        // file hits.
        ImageLoader.getInstance(context).cache.put(file, drawable);
        return drawable;
      } finally {
        in.close();
      }
    } catch (IOException e) {
      // A missing or unreadable asset gives null, which onPostExecute ignores.
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    if (drawable != null && file.equals(view.getTag())) {
      view.setImageDrawable(drawable);
      // Clearing the tag means a second task for the same file will not replace this drawable.
      view.setTag(null);
    }
  }
}
