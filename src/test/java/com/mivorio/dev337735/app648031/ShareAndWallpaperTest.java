/*
 * Tests how the gallery index and the photo viewer share a photo and set it as wallpaper. Sharing
 * must start a chooser around ACTION_SEND whose stream uri the file asset provider serves. Setting
 * a wallpaper copies the photo into public Pictures storage, inserts a row into a stub media
 * provider and offers the resulting uri through ACTION_ATTACH_DATA. Storage permission, the
 * rationale dialog, a menu without the wallpaper item and the direct-set and picker fallbacks are
 * covered too. Helpers read assets and streams fully, build context items by group and position,
 * and unwrap the intent inside a chooser.
 */
package com.mivorio.dev337735.app648031;

import static com.mivorio.dev337735.app648031.GalleryIndexTest.PHOTO_DIR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
  /**
   * Prefix of every uri the file asset provider hands out; the asset path under the photo
   * directory is appended to it.
   */
  private static final String AUTHORITY = "content://com.mivorio.dev337735.app648031.provider.FileAssetProvider/";
  private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

  private final Application app = RuntimeEnvironment.getApplication();

  private static byte[] read(InputStream in) throws IOException {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final byte[] buffer = new byte[4096];
    // Copies in chunks until read returns -1, then closes the stream, so each caller gets the
    // whole content as bytes.
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  private byte[] asset(String name) throws IOException {
    return read(app.getAssets().open(PHOTO_DIR + name));
  }

  /**
   * The item id is the zero-based photo position, so position 0 addresses photo_1.jpg and position
   * 2 photo_3.jpg; the group selects the action, 3 for share and 1 for wallpaper in these tests.
   */
  private static RoboMenuItem contextItem(int group, int position) {
    final RoboMenuItem item = new RoboMenuItem(position);
    item.setGroupId(group);
    return item;
  }

  private static Gallery97889_Content viewerAt(int index) {
    return Robolectric.buildActivity(Gallery97889_Content.class,
      new Intent(RuntimeEnvironment.getApplication(), Gallery97889_Content.class)
        .putExtra("index_position", index)).setup().get();
  }

  private static Intent chosen(Activity activity, String action) {
    // Takes the next started activity off Robolectric's queue, so each call consumes one start; it
    // must be a chooser that wraps the expected action.
    final Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    final Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(action, intent.getAction());
    return intent;
  }

  private static File wallpaperCopy(String name) {
    // Where the wallpaper flow writes its copy: a White folder inside the public Pictures
    // directory.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
      "White/" + name);
  }

  /**
   * The device's media store, as far as the wallpaper flow uses it: nothing is indexed yet, and
   * rows are inserted by path (Robolectric's own media provider refuses an insert by _data).
   */
  public static final class MediaRows extends ContentProvider {
    /**
     * Data paths in insertion order; the tests read it to confirm which file was indexed.
     */
    final List<String> paths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String sortOrder) {
      // Returns an empty cursor with the requested columns, so every lookup finds the file not yet
      // indexed and leads to an insert.
      return new MatrixCursor(projection);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      paths.add(values.getAsString(MediaStore.Images.Media.DATA));
      // The new row id is the list size after the add, so the first insert yields id 1, which
      // appears as the /1 uri in the attach intent.
      return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /**
   * Registered under the media authority, so the code's media store calls reach this stub and not
   * Robolectric's provider.
   */
  private final MediaRows media = Robolectric.setupContentProvider(MediaRows.class, "media");

  @Test
  public void sharedPhotoUriReadsThePhotoThroughTheProvider() throws Exception {
    final Gallery97889 index = Robolectric.buildActivity(Gallery97889.class).setup().get();
    // Context item group 3 at position 1 shares the second photo, photo_2.jpg.
    assertTrue(index.onContextItemSelected(contextItem(3, 1)));

    final Intent send = chosen(index, Intent.ACTION_SEND);
    assertEquals("image/jpeg", send.getType());
    final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The stream uri is the provider prefix plus the asset's path, so the provider can open that
    // asset directly.
    assertEquals(AUTHORITY + PHOTO_DIR + "photo_2.jpg", uri.toString());

    final ContentResolver resolver = app.getContentResolver();
    assertArrayEquals(asset("photo_2.jpg"), read(resolver.openInputStream(uri)));
    // The provider also answers queries: _size must equal the asset's byte length and
    // _display_name its file name.
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(asset("photo_2.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
      assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
    }
  }

  @Test
  public void viewerSharesItsCurrentPhoto() {
    final Gallery97889_Content viewer = viewerAt(2);
    // The viewer opened at index 2 shares the photo on screen, photo_3.jpg.
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));

    final Intent send = chosen(viewer, Intent.ACTION_SEND);
    assertEquals(AUTHORITY + PHOTO_DIR + "photo_3.jpg",
      send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
  }

  /** Resources whose first photo entry is empty, a new string as resources give it. */
  private static Resources withEmptyFirstPhoto(final Resources base) {
    // Delegates to base and blanks only the first entry of the photo file array; other arrays pass
    // through unchanged.
    return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
      @Override
      public String[] getStringArray(int id) {
        final String[] array = base.getStringArray(id);
        if (id == R.array.Gallery97889_photo_files) {
          // A new String instance rather than a literal, so only a check by content, not by
          // reference, finds the entry empty.
          array[0] = new String();
        }
        return array;
      }
    };
  }

  public static final class IndexWithEmptyEntry extends Gallery97889 {
    private Resources resources;

    @Override
    public Resources getResources() {
      // Wraps the resources on first use and reuses that wrapper, so every lookup within the
      // activity sees the same blanked array.
      return resources != null ? resources : (resources = withEmptyFirstPhoto(super.getResources()));
    }
  }

  public static final class ViewerWithEmptyEntry extends Gallery97889_Content {
    private Resources resources;

    @Override
    public Resources getResources() {
      return resources != null ? resources : (resources = withEmptyFirstPhoto(super.getResources()));
    }
  }

  @Test
  public void anEmptyPhotoEntryIsNotShared() {
    final Gallery97889 index = Robolectric.buildActivity(IndexWithEmptyEntry.class).setup().get();
    // Sharing the blanked entry is still reported as handled, yet no chooser or other activity
    // starts.
    assertTrue(index.onContextItemSelected(contextItem(3, 0)));
    assertNull(shadowOf(index).getNextStartedActivity());

    final Gallery97889_Content viewer =
      Robolectric.buildActivity(ViewerWithEmptyEntry.class).setup().get();
    // The viewer opens at its first photo by default here, so sharing hits the blank entry and
    // starts nothing.
    assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
    assertNull(shadowOf(viewer).getNextStartedActivity());
  }

  @Test
  public void wallpaperIsOfferedOnlyWhereTheDeviceAllowsIt() {
    final Menu allowed = new MenuBuilder(app);
    viewerAt(0).onCreateOptionsMenu(allowed);
    assertNotNull(allowed.findItem(R.id.set_as_wallpaper));

    // With wallpaper setting refused by the device, the options menu omits the wallpaper item
    // while share remains.
    shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
    final Menu refused = new MenuBuilder(app);
    viewerAt(0).onCreateOptionsMenu(refused);
    assertNull(refused.findItem(R.id.set_as_wallpaper));
    assertNotNull(refused.findItem(R.id.share));
  }

  @Test
  public void providerReportsAMissingFile() {
    final Uri uri = Uri.parse(AUTHORITY + PHOTO_DIR + "missing.jpg");
    try {
      app.getContentResolver().openInputStream(uri);
      fail();
    } catch (FileNotFoundException e) {
      // An asset that does not exist surfaces as FileNotFoundException with "Unable to open " and
      // the uri as its message.
      assertEquals("Unable to open " + uri, e.getMessage());
    }
  }

  @Test
  public void indexWallpaperWithPermissionCopiesThePhotoAndOffersIt() throws Exception {
    // With storage already granted, the wallpaper flow proceeds at once without asking for
    // permission.
    shadowOf(app).grantPermissions(STORAGE);
    final Gallery97889 index = Robolectric.buildActivity(Gallery97889.class).setup().get();

    assertTrue(index.onContextItemSelected(contextItem(1, 0)));
    assertArrayEquals(asset("photo_1.jpg"), read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));
    // The copy's absolute path is what the media row records, and being the first insert it gets
    // id 1.
    assertEquals(wallpaperCopy("wallpaper.jpg").getAbsolutePath(), media.paths.get(0));
    final Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
    assertEquals("content://media/external/images/media/1", attach.getDataString());
    assertEquals("image/*", attach.getType());
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
      attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

    // A second wallpaper request writes to wallpaper1.jpg, leaving the earlier wallpaper.jpg copy
    // in place.
    index.onContextItemSelected(contextItem(1, 2));
    assertArrayEquals(asset("photo_3.jpg"), read(new FileInputStream(wallpaperCopy("wallpaper1.jpg"))));
  }

  @Test
  public void viewerWallpaperAsksForPermissionAndGoesOnAfterTheGrant() throws Exception {
    final Gallery97889_Content viewer = viewerAt(1);

    // Without the storage grant, choosing wallpaper only requests the permission; no copy is made
    // yet.
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

    final ShadowActivity.PermissionsRequest request =
      shadowOf(viewer).getLastRequestedPermission();
    // Robolectric records the permission request as a started activity; with nothing after it, no
    // chooser has been started before the grant.
    assertArrayEquals(STORAGE, request.requestedPermissions);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
      shadowOf(viewer).getNextStartedActivity().getAction());
    assertNull(shadowOf(viewer).getNextStartedActivity());

    shadowOf(app).grantPermissions(STORAGE);
    // Replaying the result with the request's own code resumes the flow: photo_2.jpg for the
    // viewer opened at index 1 is copied and a chooser follows.
    viewer.onRequestPermissionsResult(request.requestCode, STORAGE,
      new int[] { PackageManager.PERMISSION_GRANTED });
    assertArrayEquals(asset("photo_2.jpg"), read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));
    chosen(viewer, Intent.ACTION_ATTACH_DATA);
  }

  @Test
  public void indexRationaleRequestsOnlyFromItsPositiveButton() {
    // Asks for a rationale first, so the index shows a dialog before any permission request.
    shadowOf(app.getPackageManager())
      .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    final Gallery97889 index = Robolectric.buildActivity(Gallery97889.class).setup().get();

    index.onContextItemSelected(contextItem(1, 0));
    final Dialog dialog = ShadowDialog.getLatestDialog();
    assertNull(shadowOf(index).getLastRequestedPermission());

    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Click handlers may post work, so the main looper is drained before checking that the
    // negative button requested nothing.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(index).getLastRequestedPermission());

    index.onContextItemSelected(contextItem(1, 0));
    ((AlertDialog) ShadowDialog.getLatestDialog())
      .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Only the positive button leads on to the storage permission request.
    assertArrayEquals(STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions);
  }

  @Test
  public void withNoChooserThePickerOrADirectSetTakesOver() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    // Starting an activity that nothing resolves now fails, so the chooser cannot open and the
    // viewer must fall back.
    shadowOf(app).checkActivities(true);
    final Gallery97889_Content viewer = viewerAt(0);

    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

    // With no chooser and no picker, the viewer sets the wallpaper itself, so a system bitmap is
    // now present.
    assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    // The success toast appears only after the wallpaper-changed broadcast is delivered on the
    // main looper.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.wallpaper_set_successfully),
      ShadowToast.getTextOfLatestToast());

    // Registers a picker that resolves ACTION_SET_WALLPAPER, so the fallback now opens it instead
    // of setting the wallpaper directly.
    final ResolveInfo picker = new ResolveInfo();
    picker.activityInfo = new ActivityInfo();
    picker.activityInfo.packageName = "wallpapers";
    picker.activityInfo.name = "Picker";
    shadowOf(app.getPackageManager())
      .addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
    assertEquals(Intent.ACTION_SET_WALLPAPER,
      shadowOf(viewer).getNextStartedActivity().getAction());
  }
}
