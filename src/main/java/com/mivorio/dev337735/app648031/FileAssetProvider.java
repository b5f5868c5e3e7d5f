/*
 * Serves files from the app's assets, using the URI path without its leading slash as the asset
 * name. openAssetFile and openTypedAssetFile both open the asset through AssetManager.openFd and
 * turn an empty path or an I/O failure into FileNotFoundException with a localized message. query
 * reports display name, MIME type, data and, when the asset's length is known, its size. Every URI
 * is typed image/jpeg, and insert, delete, update and openFile do nothing. Every open and query
 * uses the AssetManager stored in onCreate.
 */
package com.mivorio.dev337735.app648031;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
  extends ContentProvider
{
  private AssetManager assets;
  
  /**
   * Formats the message with the URI through the application instance rather than the provider's
   * context.
   */
  private static String buildErrorMessage(Uri uri) {
    return MivorioApplication
      .getInstance().getString(R.string.unable_to_open_file, uri);
  }
  
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }
  
  /**
   * Called after content provider is created.
   */
  @Override
  public boolean onCreate() {
    assets = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode)
      throws FileNotFoundException {
    // A path of /images/a.jpg becomes the asset name images/a.jpg; a missing or empty path becomes
    // null.
    final String path =
      uri.getPath() == null || uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    
    try {
      // openFd throws IOException for assets stored compressed in the package, which also ends in
      // FileNotFoundException here.
      return assets.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }
  
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }
  
  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri,
      String mimeTypeFilter, Bundle opts)
          throws FileNotFoundException {
    final String path =
      uri.getPath() == null || uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    
    try {
      return assets.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    final String path =
      uri.getPath() == null || uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
    // Stays 0 when the path is missing, the open fails or the asset is empty, and in all of these
    // cases the _size column is left out.
    long length = 0;
    if (path != null) {
      try {
        final AssetFileDescriptor fd = assets.openFd(path);
        if (fd != null) {
          length = fd.getLength();
          // Only the length is needed, so the descriptor is closed right away.
          fd.close();
        }
      } catch (IOException e) {
      }
    }

    final String[] columns;
    if (length == 0) {
      columns = new String[] {
        "_display_name",
        "mime_type",
        "_data"
      };
    } else {
      columns = new String[] {
        "_display_name",
        "_size",
        "mime_type",
        "_data"
      };
    }

    final MatrixCursor cursor = new MatrixCursor(columns);
    if (length == 0) {
      // _display_name and _data both get the last path segment, not a file system path.
      cursor.addRow(new Object[] {
        uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()
      });
    } else {
      cursor.addRow(new Object[] {
        uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()
      });
    }

    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    return 0;
  }
}
