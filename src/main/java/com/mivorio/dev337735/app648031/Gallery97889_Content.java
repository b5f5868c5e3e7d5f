/*
 * Shows one gallery as a swipeable full-screen photo pager, where PhotoPagerAdapter builds a
 * PhotoViewerFragment for each entry of the photo_files array, read from a fixed asset folder. A
 * single caption flag is saved under "CaptionState" and reaches each page through updateFragment,
 * the adapter's weak fragment map, and the value passed when a page is created. Share wraps a
 * content URI for the asset in a chooser. Set-as-wallpaper first needs write-storage permission,
 * then setPhotoAs exports the asset, resolves a MediaStore URI and offers an attach-data chooser,
 * falling back to WallpaperManager.
 */
package com.mivorio.dev337735.app648031;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery97889_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  int lastIndex = -1;

  /**
   * When true, onCreate opens the pager on the "index_position" extra of the launching intent.
   */
  private boolean useIntentIndex = true;
  /**
   * Gates the wallpaper context item, the wallpaper options item and every path inside setPhotoAs.
   */
  private boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
  private boolean shareEnabled = true;
  /**
   * Caption state for a fresh launch; when false, onCreateOptionsMenu also removes the captions
   * toggle.
   */
  private boolean captionsDefault = true;

  PhotoPagerAdapter pagerAdapter;

  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set just before a direct WallpaperManager.setStream so the receiver's next broadcast shows the
   * success toast once; reset when the stream cannot be opened.
   */
  private boolean wallpaperPending = false;

  private boolean captionsShown = captionsDefault;

  /**
   * Shared by all instances of this activity; consulted only by isLicensed.
   */
  private static MivorioActivity.LicenseCheck helper = new MivorioActivity.LicenseCheck();
  /**
   * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; it stays
   * silent unless a direct set is pending, then clears the flag so later changes from other
   * sources show no toast.
   */
  private final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  /**
   * Copies the photo's asset into a "White" folder under external Pictures with a name that does
   * not overwrite, asks the media scanner to index it, and returns its file URI. It returns null
   * only when the index has no photo. A failed copy is logged and the URI is still returned.
   * Example: a wallpaper export of an asset ending "sunset.png" targets "wallpaper.png", or
   * "wallpaper1.png" if that already exists.
   */
  private Uri exportToPictures(int index, boolean isWallpaper) {
    Uri uri = null;
    File file = null;
    File directory = null;
    String assetpath = getPhotoPath(index);

    if (assetpath != "") {
      uri = Uri.parse(assetpath);
      if (uri != null) {
        String fileName = uri.getLastPathSegment();
        // The extension keeps its leading dot, such as ".png" from "a.b.png", and defaults to
        // ".jpg" when the name has no dot.
        String extension = fileName != null && fileName.contains(".")
            ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";

        // Wallpaper copies always use the base name "wallpaper" with the asset's extension, so
        // repeated exports become numbered variants through uniqueFileUri.
        if (isWallpaper) {
          if (fileName != null && !"".equals(fileName)) {
            extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
            fileName = "wallpaper";
          } else {

            fileName = "wallpaper";
            extension = ".jpg";
          }
        } else {
          if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            extension = ".jpg";
          }
        }

        // From FROYO on, the platform's public Pictures directory is used; older releases build
        // the same location by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "White");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "White");
        }

        if (!directory.exists()) {
          directory.mkdirs();
        }

        String path = directory.getAbsolutePath();
        if (path != null) {
          String file_uri = uniqueFileUri(path, fileName, extension);
          if (file_uri != null) {
            uri = Uri.parse(file_uri);
          } else {
            uri = null;
          }
          if (uri != null) {
            file = new File(uri.getPath());
          }
        } else {
          uri = null;
        }

        // The scan broadcast is sent only after the copy finishes, so the media store sees a
        // complete file.
        if (file != null) {
          try {
            copyAsset(getResources().getAssets().openFd(assetpath), file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    return uri;
  }

  /**
   * Returns a file URI for the first name in the sequence name+ext, name1+ext, name2+ext and so on
   * that is not on disk. Example: if "wallpaper.jpg" and "wallpaper1.jpg" exist, it returns the
   * URI for "wallpaper2.jpg". Only existence is checked; nothing reserves the name.
   */
  private static String uniqueFileUri(String path, String name, String ext) {
    String fileName = name + ext;
    int count = 0;
    File file = new File(path, fileName);
    while(file.exists()) {
      count++;
      fileName = name + count + ext;
      file = new File(path, fileName);
    }

    return "file://" + path + File.separator + fileName;
  }

  /**
   * instantiateItem hands back the live fragment for the position, or builds one through getItem,
   * and refreshes the weak map either way. The bounds check lets callers pass index+1 on the last
   * page harmlessly.
   */
  private void updateFragment(int index, boolean captionsVisible, boolean animate) {
    if (index >= 0 && index < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment =
          (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
      if (fragment != null) {
        fragment.setCaptionVisible(captionsVisible, animate);
      }
    }
  }

  @Override
  public final void onPageScrollStateChanged(int i) {
  }

  /**
   * While dragging, both the page at index and the page entering from the right receive the
   * current caption state without animation, so the incoming page never shows a stale state.
   */
  @Override
  public final void onPageScrolled(int index, float f, int offsetPixels) {
    updateFragment(index, captionsShown, false);
    updateFragment(index + 1, captionsShown, false);
  }

  /**
   * Streams the asset in 8 KB chunks; an I/O error is logged and rethrown to the caller, and the
   * finally block closes the input and then the output.
   */
  private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File dest) throws IOException {
    byte[] buffer = new byte[8192];
    BufferedInputStream is = null;
    BufferedOutputStream os = null;
    try {
      is = new BufferedInputStream(assetFileDescriptor.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(dest));

      int len = 0;
      while ((len = is.read(buffer)) != -1) {
        os.write(buffer, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (is != null) is.close();
        if (os != null) os.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Returns null when sharing is off or the index has no photo. Otherwise it returns a chooser
   * around an ACTION_SEND of type image/jpeg, whose stream is a content URI made of the
   * FileAssetProvider authority followed by the asset path, so no copy to storage is needed.
   */
  private Intent createShareIntent(int index) {
    Intent intent = null;

    if (shareEnabled) {
      intent = new Intent(Intent.ACTION_SEND);

      if (intent != null && shareEnabled) {
        intent.setType("image/jpeg");
        String path = getPhotoPath(index);

        if (path != "") {
          intent.putExtra(Intent.EXTRA_STREAM,
              Uri.parse("content://" + "com.mivorio.dev337735.app648031" + ".provider.FileAssetProvider/" + path));
        } else {
          intent = null;
        }
      }

      if (intent != null) {
        intent = Intent.createChooser(intent, getString(R.string.share_using));
      }
    }

    return intent;
  }

  @Override
  public final void onPageSelected(int index) {
    pager.activeView = null;

    // Only update the currently visible fragment.
    updateFragment(index, captionsShown, false);
  }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery97889_activity_title);
  }

  @Override
  protected final String getCategoryName() {
    return "Photo";
  }

  /**
   * Maps a pager index to an asset-relative path under the gallery folder; it returns an empty
   * string for an out-of-range index or a blank array entry, and callers treat that as "no photo".
   */
  private String getPhotoPath(int i) {
    String[] photo_files = getResources().getStringArray(R.array.Gallery97889_photo_files);

    if (i >= 0 && i < photo_files.length && !"".equals(photo_files[i])) {
      return "Gallery97889" + "/" + "gallery_648031_337735_97889" + "/" + photo_files[i];
    } else {
      return "";
    }
  }

  /**
   * Swaps the two unpinned detail themes for their pinned counterparts; any other theme passes
   * through unchanged.
   */
  @Override
  protected final int getOverrideTheme() {
    int overrideTheme = super.getOverrideTheme();

    if (overrideTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      overrideTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (overrideTheme == R.style.DetailOverrides_UnpinnedNoImage) {
      overrideTheme = R.style.DetailOverrides_PinnedNoImage;
    }

    return overrideTheme;
  }

  @Override
  protected final boolean isLicensed() {
    boolean pass = false;

    // Succeeds only when the shared helper validates this activity with the "none" argument.
    if (helper.isValid(this, "none") == true) {
      pass = true;
    }

    if (!pass) {
      return false;
    }

    return true;
  }

  @Override
  protected final boolean isNavigationEnabled() {
    return true;
  }

  /**
   * On GINGERBREAD and later, or when WallpaperHelper.supportsChooser() is true, this exports the
   * photo, gets a MediaStore URI for the copy and offers every "set picture as" handler. If no
   * handler exists, it runs WallpaperHelper's fallback or sets the asset directly. Older releases
   * without chooser support go straight to WallpaperManager.setStream on the asset. Callers reach
   * this only after write-storage permission is granted.
   */
  private void setPhotoAs(int currentItem) {
    String path = "";
    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
        if (wallpaperEnabled) {
          path = getPhotoPath(currentItem);

          if (path != "") {
            Uri contentUri = null;

            Uri uri = exportToPictures(currentItem, true);

            File file = new File(uri.getPath());
            String filePath = file.getAbsolutePath();

            if (uri != null) {
              // Reuses an existing media row whose DATA column equals the exported path; otherwise
              // it inserts a new row if the file exists. If neither applies, contentUri stays null
              // and nothing is launched.
              Cursor cursor = getContentResolver().query(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                  MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
              if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
              } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
              }
              if (cursor != null) {
                cursor.close();
              }
            }

            if (contentUri != null) {
              Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
              intent.setDataAndType(contentUri, "image/*");
              intent.putExtra("mimeType", "image/*");
              // The receiving app opens the media URI from another process, so the chooser's
              // intent carries the read and write grants.
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

              Analytics.trackEvent("Photo", "Set picture as", path);

              Analytics.trackAction("Photo", "Set picture as");
              try {
                startActivity(intent);
              } catch (ActivityNotFoundException _e) {
                if (WallpaperHelper.hasFallback()) {
                  WallpaperHelper.runFallback(this);
                } else {
                  try {
                    if (path != "") {
                      try {
                        wallpaperPending = true;
                        InputStream targetStream = getResources().getAssets().open(path);
                        try {
                          WallpaperManager.getInstance(this).setStream(targetStream);
                        } finally {
                          targetStream.close();
                        }

                        // Tracking Event
                        Analytics.trackEvent("Photo", "Set as wallpaper", path);

                        Analytics.trackAction("Photo", "Set as wallpaper");
                      } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                  } catch (NullPointerException e) {
                  }
                }
              }
            }
          }
        }
      } else {
        if (wallpaperEnabled) {
          path = getPhotoPath(currentItem);
          if (path != "") {
            try {
              wallpaperPending = true;
              InputStream targetStream = getResources().getAssets().open(path);
              try {
                WallpaperManager.getInstance(this).setStream(targetStream);
              } finally {
                targetStream.close();
              }

              // Tracking Event
              Analytics.trackEvent("Photo", "Set as wallpaper", path);

              Analytics.trackAction("Photo", "Set as wallpaper");
            } catch (IOException e) {
              wallpaperPending = false;
              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
          }
        }
      }
    }
  }

  /**
   * Request code shared by both request paths below and matched in onRequestPermissionsResult.
   */
  private static final int WRITE_STORAGE_PERMISSION = 2;
  private int permissionRequestCode;
  private AdManager adManager = null;
  /**
   * If write-storage access is already granted, it proceeds straight to setPhotoAs for the current
   * page. Otherwise it requests the permission, first showing a rationale dialog when the platform
   * asks for one. onRequestPermissionsResult continues with setPhotoAs on a grant. Cancelling the
   * dialog ends the flow.
   */
  private void requestStoragePermission() {
    permissionRequestCode = WRITE_STORAGE_PERMISSION;

    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            switch (whichButton) {
              case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(Gallery97889_Content.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
                break;
            }
          }
        };

        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, dialogClickListener)
            .setNegativeButton(android.R.string.cancel, dialogClickListener);
        android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

      } else {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            WRITE_STORAGE_PERMISSION);
      }

    } else {
      setPhotoAs(pager.getCurrentItem());
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Dispatches on the group ids that onCreateContextMenu assigns: 1 is wallpaper and 3 is share.
   * Group 2 is consumed with no action, and any other group goes to the superclass.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean handled = false;

    if (pager.getCurrentItem() != -1) {
      boolean match = false;
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            requestStoragePermission();
          }
          match = true;
          break;
        case 2:
          match = true;
          break;

        case 3:
          if (shareEnabled) {
            Intent intent = createShareIntent(pager.getCurrentItem());

            if (intent != null) {
              startActivity(intent);
            }
          }
          match = true;
          break;

        default:
          match = false;
          break;
      }
      if (match) {
        handled = true;
      } else {
        handled = super.onContextItemSelected(item);
      }
    } else {
      handled = super.onContextItemSelected(item);
    }

    return handled;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupLayout();

    // A missing key falls back to showing captions.
    if (savedInstanceState != null) {
      this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      this.captionsShown = captionsDefault;
    }

    adManager = AdManager.getInstance(this);

    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // The registration here is matched by unregisterReceiver in onDestroy, so every created
    // instance must reach onDestroy.
    registerReceiver(this.wallpaperReceiver, intentFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = findViewById(R.id.pager);

    // Converts a 16dp gap between pages to pixels for the screen density; at density 2.0 this
    // gives 32 px.
    this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));
    this.pager.setAdapter(pagerAdapter);
    this.pager.setOnPageChangeListener(this);

    if (useIntentIndex) {
      Bundle bundle = getIntent().getExtras();
      int index = -1;
      if (bundle != null) {
        index = bundle.getInt("index_position", -1);
      }
      // An extra of -1 or no extra keeps the pager on its first page.
      if (index != -1) {
        pager.setCurrentItem(index, false);
      }
    }

    AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.Position.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuinfo) {
    super.onCreateContextMenu(menu, v, menuinfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);

    if (wallpaperEnabled) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }

    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      if (!captionsDefault) {
        menu.removeItem(R.id.captions);
      }

      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled) {
      // The share item is added in code rather than inflated, and is pinned to the action bar with
      // a share icon.
      MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (item != null) {
          item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          item.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.captions:
        // Flips the flag, animates the change on the visible page, and applies it instantly to
        // every other live fragment. Pages without a live fragment pick up the new value when
        // getItem builds them.
        this.captionsShown = !this.captionsShown;

        int currentIndex = pager.getCurrentItem();
        updateFragment(currentIndex, captionsShown, true);

        // We also need to update the other fragments immediately.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          // destroyItem clears entries, so positions whose fragment was destroyed or collected
          // yield null and are skipped.
          WeakReference<Fragment> weakReference = pagerAdapter.fragments.get(i);
          PhotoViewerFragment fragment = weakReference != null ? (PhotoViewerFragment)weakReference.get() : null;

          if (i != currentIndex && fragment != null) {
            fragment.setCaptionVisible(captionsShown, false);
          }
        }
        break;

      case R.id.share:
        Intent shareIntent = createShareIntent(pager.getCurrentItem());
        if (shareIntent != null) {
          startActivity(shareIntent);
        }
        break;

      case R.id.set_as_wallpaper:
        requestStoragePermission();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only a grant of the first requested permission continues to setPhotoAs; a denial does
    // nothing further.
    switch (requestCode) {
      case WRITE_STORAGE_PERMISSION:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setPhotoAs(pager.getCurrentItem());
        }
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (outState != null) {
      outState.putBoolean("CaptionState", this.captionsShown);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_main);
  }

  PhotoViewPager pager;

  /**
   * Builds pages from parallel resource arrays. It also keeps a position-to-fragment map of weak
   * references, so caption changes can reach live pages without keeping destroyed ones in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);

      WeakReference<Fragment> weakReference = fragments.get(position);
      if (weakReference != null) {
        weakReference.clear();
      }
    }

    @Override
    public final int getCount() {
      // Re-read on each call; the titles and captions arrays are indexed in parallel with the
      // files array in getItem, so they need at least as many entries.
      return getResources().getStringArray(R.array.Gallery97889_photo_files).length;
    }

    @Override
    public final Fragment getItem(int i) {
      Fragment fragment = null;

      Resources resources = getResources();
      if (resources != null) {
        String[] photoFiles = resources.getStringArray(R.array.Gallery97889_photo_files);
        String[] photoTitles = resources.getStringArray(R.array.Gallery97889_photo_titles);
        String[] photoCaptions = resources.getStringArray(R.array.Gallery97889_photo_captions);

        if (photoFiles != null && photoTitles != null && photoCaptions != null) {
          String photoFile = photoFiles[i];
          String photoTitle = photoTitles[i];
          String photoCaption = photoCaptions[i];
          // Each new page starts with the activity's current caption state, so pages built after a
          // toggle match the visible ones.
          fragment = PhotoViewerFragment.newInstance("Gallery97889" + "/" + "gallery_648031_337735_97889" + "/" + photoFile, photoTitle, photoCaption, captionsShown, adManager);
        }
      }
      return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // The superclass may return an already-existing fragment, so the previous weak reference is
      // cleared and replaced to keep one entry per position.
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) item;
        WeakReference<Fragment> weakReference = fragments.get(position);
        if (weakReference != null) {
          weakReference.clear();
        }

        fragments.put(position, new WeakReference<Fragment>(fragment));
      }

      return item;
    }
  }
}
