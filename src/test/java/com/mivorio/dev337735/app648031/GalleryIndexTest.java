/*
 * Checks the photo index activity: three thumbnails load in the background, and a tap opens
 * Gallery97889_Content with the tapped position. A second test drives ThumbnailTask directly. It
 * shows that a drawable reaches only a view whose tag still names its file, and that the result is
 * cached, so getBitmap answers without running a new task.
 */
package com.mivorio.dev337735.app648031;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
  static final String PHOTO_DIR = "Gallery97889/gallery_648031_337735_97889/";

  /** Runs the main looper until condition holds, for background loads (Glide, ThumbnailTask). */
  static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 500 rounds of 10 ms, about five seconds; each round lets posted main-thread work
    // such as onPostExecute run.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Checked once more, so a timeout fails the test rather than returning quietly.
    assertTrue(condition.getAsBoolean());
  }

  private static ImageView thumbnail(RecyclerView recycler, int position) {
    return (ImageView) recycler.getChildAt(position).findViewById(R.id.thumbnail);
  }

  @Test
  public void indexShowsEveryThumbnailAndTapOpensTheViewer() throws Exception {
    final Gallery97889 index = Robolectric.buildActivity(Gallery97889.class).setup().get();
    final RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);

    // The grid has three photos, all laid out as children.
    assertEquals(3, recycler.getChildCount());
    idleUntil(() -> thumbnail(recycler, 0).getDrawable() != null
      && thumbnail(recycler, 1).getDrawable() != null
      && thumbnail(recycler, 2).getDrawable() != null);
    // photo_2.jpg is the one taller than wide
    assertEquals(48,
      ((BitmapDrawable) thumbnail(recycler, 1).getDrawable()).getBitmap().getWidth());

    recycler.getChildAt(1).performClick();

    final Intent viewer = shadowOf(index).getNextStartedActivity();
    assertEquals(Gallery97889_Content.class.getName(), viewer.getComponent().getClassName());
    // The tapped position 1 travels as index_position; -1 would mean the extra is missing.
    assertEquals(1, viewer.getIntExtra("index_position", -1));
  }

  @Test
  public void thumbnailGoesOnlyToAViewStillWaitingForItAndIsCached() throws Exception {
    final String file = PHOTO_DIR + "photo_3.jpg";
    final ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
    recycled.setTag(PHOTO_DIR + "photo_1.jpg");
    final ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
    waiting.setTag(file);

    final ThumbnailTask recycledTask = new ThumbnailTask(recycled, file);
    // get blocks until doInBackground has finished and cached the drawable; onPostExecute is
    // posted to the main looper and runs at the idle below.
    recycledTask.execute().get();
    final ThumbnailTask waitingTask = new ThumbnailTask(waiting, file);
    waitingTask.execute().get();
    shadowOf(Looper.getMainLooper()).idle();

    assertNull(recycled.getDrawable());
    // The recycled view waits for photo_1, so photo_3 is withheld and its tag is left as it was.
    assertEquals(PHOTO_DIR + "photo_1.jpg", recycled.getTag());
    assertNotNull(waiting.getDrawable());
    assertNull(waiting.getTag());

    final ThumbnailTask unused = new ThumbnailTask(waiting, file);
    final BitmapDrawable cached =
      ImageLoader.getInstance(RuntimeEnvironment.getApplication()).getBitmap(file, unused);
    // Both tasks cached the same file, the second replacing the first, so the cache holds exactly
    // the drawable the waiting view got.
    assertSame(waiting.getDrawable(), cached);
    // A cache hit never executes the task passed in.
    assertEquals(AsyncTask.Status.PENDING, unused.getStatus());
  }
}
