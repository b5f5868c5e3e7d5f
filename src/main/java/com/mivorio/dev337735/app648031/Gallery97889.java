/*
 * Shows the bundled asset photos as a grid of square thumbnails. The user can open a photo, or use
 * a long-press menu to set it as wallpaper or share it. onCreate sizes the thumbnails from the
 * display and wires a RecyclerView to ThumbnailAdapter. Each ThumbnailHolder starts the content
 * screen on click and adds menu entries in groups 1 and 3, which onContextItemSelected handles.
 * For wallpaper, the chosen position is kept in pendingItemId across the storage permission
 * request, and setAsPicture either streams the asset into WallpaperManager or copies it to public
 * Pictures for an ATTACH_DATA chooser. The wallpaperSetInProgress flag links a direct wallpaper
 * write to the success toast shown by WallpaperReceiver.
 */
package com.mivorio.dev337735.app648031;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery97889 extends MivorioActivity {

	/**
	 * One static checker is shared by every instance of this activity; isLicensed passes it this
	 * activity and the key "none".
	 */
	private static MivorioActivity.Checker checker = new MivorioActivity.Checker();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;
	/**
	 * Set to 2 just before a permission request and matched by the case 2 branch of
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;

	/**
	 * Adapter position chosen from the context menu. It is kept so that a permission grant
	 * arriving later in onRequestPermissionsResult acts on the same photo. As an instance field it
	 * reads 0 in a newly created activity.
	 */
	private int pendingItemId;

	@Override	
	protected final boolean isNavigationEnabled() {
		// Tells the base activity that this screen has navigation turned off.
		return false;
	}
	
	@Override
	public final String[] getActivityClasses() {
		// Activity class names come from a string array resource rather than from code.
		return getResources().getStringArray(R.array.activity_000_classes);		
	}
	
	@Override
	protected final String getCategoryName() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery97889_activity_title);
	}

	@Override
	protected final boolean isLicensed() {
		return checker.check(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * -1 marks the theme as not yet resolved; onCreate resolves it only while it is still -1.
	 */
	int themeResId = -1;
	private int lastPosition = -1;
	/**
	 * Computed once, when the activity is constructed. It controls both the wallpaper menu entry
	 * and whether setAsPicture does anything.
	 */
	private boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * True only from just before a direct WallpaperManager write until the receiver reports the
     * change or the write fails with an IOException.
     */
    private boolean wallpaperSetInProgress = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    private Uri copyAssetToPictures(int position, boolean forWallpaper) {
        String file = getPhotoPath(position);
        if (file != "") {
            Uri original = Uri.parse(file);
            if (original != null) {
                String fileName = original.getLastPathSegment();
                // The extension is taken from the last dot, so "a.b.png" yields ".png". A name
                // without a dot falls back to ".jpg".
                String extension = fileName != null && fileName.contains(".")
                        ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
                String baseName = fileName;
    
                // For wallpaper copies, only the original extension survives and the base name is
                // fixed, so repeated copies count up instead of overwriting.
                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        baseName = "wallpaper";
                        extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }
    
                // copy file to pictures
                File dir;
                // From API 8 the platform reports the public Pictures path. Older builds assemble
                // the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "White");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "White");
                }
                // Creates the folder tree on first use so the output file can be opened inside it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
    
                // Picks the first free name in the folder; see uniqueFileUri.
                String uriString = uniqueFileUri(dir.getAbsolutePath(), baseName, extension);
                Uri newImage = null;
                File newFile = null;
                if (uriString != null) {
                    newImage = Uri.parse(uriString);
                    if (newImage != null) {
                        newFile = new File(newImage.getPath());
                    }
                }
                if (newFile != null) {
                    try {
                        copyAsset(
                                getResources().getAssets().openFd(file),
                                newFile);
                        // Asks the media scanner to index the new file, so that gallery apps and
                        // the MediaStore lookup in setAsPicture can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newImage));
                        return newImage;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy still returns the target Uri; setAsPicture's MediaStore
                        // query and exists() check decide what happens next.
                        return newImage;
                    }
                }
                else {
                	return newImage;
                }
            }
        }
        return null;
    }
	
	/**
	 * Maps an adapter position to an asset path by prefixing the gallery folder to the matching
	 * photo_files entry. An empty entry gives "", which every caller treats as no photo. A
	 * position past the array end throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int itemId) {
		String photoPath;
        String[] photoIndex = getResources().getStringArray(
                R.array.Gallery97889_photo_files);
        if(!"".equals(photoIndex[itemId])) {
           	photoPath = "Gallery97889/gallery_648031_337735_97889/" + photoIndex[itemId];
        }
        else {
        	photoPath = "";
        }
        return photoPath;
	}

	private static String uniqueFileUri(String dir, String preferredName, String extension) {
        String fileName = preferredName + extension;
        File file = new File(dir, fileName);
        int count = 0;
        while (file.exists()) {
            count++;
            fileName = preferredName + count + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }
    
    /**
     * Streams the asset into the file through an 8 KB buffer. It logs and rethrows any
     * IOException, so the caller sees the failure after the streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor original, File newFile) throws IOException {
    	BufferedInputStream bis = null;
    	BufferedOutputStream bos = null;
        try {
            byte[] buf = new byte[8192];
            bis = new BufferedInputStream(original.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(newFile));
            int bytesRead;
            // read returns -1 at end of stream; only bytesRead bytes are written, so the last
            // short chunk is not padded with stale buffer data.
            while ((bytesRead = bis.read(buf)) != -1) {
                bos.write(buf, 0, bytesRead);
            }
        }
        catch(IOException ioe) {
        	ioe.printStackTrace();
        	throw ioe;
        }
        finally {
            // Closing bos flushes its buffered bytes to the file, so the copy is complete only
            // after this block runs.
            try {
            	if(bis != null)
            		bis.close();
            	if(bos != null)
            		bos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }
    
    /**
     * Sets the photo at itemId as wallpaper. Before API 9 with no chooser support, it streams the
     * asset straight into WallpaperManager. Otherwise it copies the photo to Pictures, finds or
     * creates its MediaStore row, and offers an ATTACH_DATA chooser. When no app handles that
     * chooser, it runs WallpaperHelper's fallback or, lacking one, the direct write.
     */
    @SuppressLint("InlinedApi")
	private void setAsPicture(int itemId) {
    	if(wallpaperEnabled) {
    	
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
            	
            	String photoPath = getPhotoPath(itemId);            	
                if (photoPath != "") {
                    
                    try {
                        // The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
                        // broadcast caused by this write finds it true and shows the success
                        // toast.
                        wallpaperSetInProgress = true;
                        InputStream imageStream = getResources().getAssets().open(photoPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            // setStream consumes the asset stream; the finally block closes it
                            // even when the write fails.
                            wallpaperManager.setStream(imageStream);
                        } finally {
                            imageStream.close();
                        }

                	    Analytics.trackLabeledEvent("Photo", "Set as wallpaper", photoPath);
                	    Analytics.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                    	wallpaperSetInProgress = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                                		
        	}
        	else if (wallpaperEnabled) {
        		// get image file path
        		String photoPath = "";
        		Uri newImage;
        		File newFile;
                photoPath = getPhotoPath(itemId);
        		if(photoPath != "") {
        			// wallpaperEnabled is true in this branch, so the copy is named wallpaper with
        			// the asset's extension.
        			newImage = copyAssetToPictures(itemId, wallpaperEnabled);
        			newFile = new File(newImage.getPath());
        		
        			// get or create the image media store item for the file
        			Uri contentUri = null;
        			String filePath = newFile.getAbsolutePath();
        			ContentResolver cr = getContentResolver();
        			// Looks up the copy by its absolute path in the DATA column. The scan
        			// requested by copyAssetToPictures is asynchronous and may not have run yet,
        			// which is why the insert below exists.
        			Cursor cursor = cr.query(
        			        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        			        new String[] { MediaStore.Images.Media._ID },
        			        MediaStore.Images.Media.DATA + "=? ",
        			        new String[] { filePath }, null);
        			
        			if (cursor != null && cursor.moveToFirst()) {
        			    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        			    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        			} else if (newFile.exists()) {
        			    ContentValues values = new ContentValues();
        			    values.put(MediaStore.Images.Media.DATA, filePath);
        			    contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        			}
        			// The cursor is closed whichever branch produced the Uri.
        			if (cursor != null) {
        			    cursor.close();
        			}
        			
        			if (contentUri != null) {
                
        				// create set as picture intent
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri,"image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Read and write grants let whichever app is picked open the MediaStore
                        // Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK is added to the chooser intent before it is started.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	        // Events are recorded before the launch, so they are counted even when no
            	        // activity can handle the chooser.
            	        Analytics.trackLabeledEvent("Photo", "Set picture as", photoPath);
            	        Analytics.trackEvent("Photo", "Set picture as");
                        try {
                            startActivity(chooser);
                        }
                        catch (ActivityNotFoundException ex) {
                    		// Reached only when the chooser cannot start. The direct write below
                    		// repeats the pre-API 9 path, including the in-progress flag for the
                    		// receiver.
                    		if (WallpaperHelper.hasFallback()) {
                    			WallpaperHelper.runFallback(this);
                    		} else {
                    			try {
                    	            if (photoPath != "") {
                    	                
                    	                try {
                    	                    wallpaperSetInProgress = true;
                    	                    InputStream imageStream = getResources().getAssets().open(photoPath);
                    	                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    	                    try {
                    	                        wallpaperManager.setStream(imageStream);
                    	                    } finally {
                    	                        imageStream.close();
                    	                    }
                    	
                    	            	    Analytics.trackLabeledEvent("Photo", "Set as wallpaper", photoPath);
                    	            	    Analytics.trackEvent("Photo", "Set as wallpaper");
                    	                } catch (IOException e) {
                    	                	wallpaperSetInProgress = false;
                    	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    	                }
                    	            }
                    			} catch (NullPointerException npe) {}
                    		}
                        }
        			}
        		}
        	}
 	
    	}
	}
    
    /**
     * Supplies one thumbnail per entry of photo_index_files. Positions index both this array and
     * photo_files in getPhotoPath, so a menu action acts on the full photo at the same position as
     * the tapped thumbnail.
     */
    public final class ThumbnailAdapter extends
        RecyclerView.Adapter {

        private Context context;
    	private final LayoutInflater inflater;
	    private ImageLoader imageLoader = null;
	    int photoIndexArrayId = R.array.Gallery97889_photo_index_files;
	    Resources resources = getResources();
	    /**
	     * Read once from the enclosing activity's resources when the adapter is constructed.
	     */
	    String[] photoFiles = resources.getStringArray(photoIndexArrayId);

    	public ThumbnailAdapter(Context context) {
            this.context = context;
    		inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
    	}
    	
        /**
         * ViewHolder caches the thumbnail view
         */
        public final class ThumbnailHolder
        		extends RecyclerView.ViewHolder
    			implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Thumbnail image view
             */
            ImageView thumbnail = null;

            /**
             * Every entry gets a click listener; the long-press menu is attached only when
             * wallpaper or sharing is enabled. The square size relies on thumbnailSize, which
             * onCreate computes before the adapter is set.
             */
            public ThumbnailHolder(View view) {
                super(view);

                this.thumbnail = null;

                view.setOnClickListener(this);
                if (wallpaperEnabled
                       || shareEnabled) {
                	view.setOnCreateContextMenuListener(this);
                }
                
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(
                    		new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize)
                    );
                }
            }

            @Override
			public final void onClick(View view) {
				// The current adapter position is passed to the content screen as
				// "index_position".
				int position = getAdapterPosition();
				Class<?> contentActivity;
				try {
					contentActivity =
							Class.forName("com.mivorio.dev337735.app648031.Gallery97889_Content");
					Intent contentIntent = (new Intent(Gallery97889.this, contentActivity))
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					contentIntent.putExtra("index_position", position);
					ActivityStarter.start(Gallery97889.this, contentIntent);
				} catch (ClassNotFoundException e) {}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position, and groups 1 and 3 select the action
                // in onContextItemSelected.
                int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
			}

        }
    	
		@Override
		public final int getItemCount() {
		    return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder thumb = (ThumbnailHolder)viewHolder;
            if ((thumb != null) && (thumb.thumbnail != null)) {
                // The tag records which file this view is waiting for. When getBitmap returns a
                // drawable it is shown at once and the tag is cleared; when it returns null, the
                // view keeps the tag and the ThumbnailTask built for this file.
                String file = "Gallery97889/gallery_648031_337735_97889/" + photoFiles[position];
                ThumbnailTask task = new ThumbnailTask(
    	                thumb.thumbnail, file);
                thumb.thumbnail.setTag(file);
                BitmapDrawable bmp = imageLoader.getBitmap(file, task);
                if (bmp != null) {
                    thumb.thumbnail.setImageDrawable(bmp);
                    thumb.thumbnail.setTag(null);
                }
            }
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		    // Inflated with attachToRoot false because RecyclerView attaches item views itself.
		    View view = LayoutInflater
		    		.from(parent.getContext())
		            .inflate(R.layout.index_grid_entry, parent, false);
		    return new ThumbnailHolder(view);
		}
		
		
    }
    
    /**
     * Reacts to ACTION_WALLPAPER_CHANGED, which is registered in onCreate.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change that arrives while the flag is true produces the toast, and the
            // flag is then cleared so it shows once.
            if (wallpaperSetInProgress) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetInProgress = false;
            }
        }
    }

    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Fixed at 1, so onCreate always builds a grid and adds the spacing decoration.
     */
    private int layoutType = 1;

    @SuppressLint("InlinedApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, intentFilter);
        
		if (themeResId == -1) {
			themeResId = NavigationHelper.resolveThemeResId(this);
		}
		
		setupLayout();
		
	    this.recyclerView = findViewById(R.id.recycler);
	    if (this.recyclerView != null) {
	    	Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE))
	    			.getDefaultDisplay();
			
			// Starts from a third of the shorter side. For 1080x1920: min(360, 640) = 360, giving
			// 3 columns and a size of 1080/3 = 360. For 1920x1080: 360 gives 1920/360 = 5 columns.
			this.thumbnailSize = Math.min(
				display.getWidth() / 3,
				display.getHeight() / 3
			);
			
			// fill the columns so the thumbnails span the full display width
			
			this.columnCount = display.getWidth() / this.thumbnailSize;
			// Rounds the column count up when the width is not a whole multiple. In the landscape
			// case, 5 < 5.33, so the grid gets 6 columns.
			if ( this.columnCount < display.getWidth()/ (double)this.thumbnailSize ) {
				this.columnCount++;
			} 
			
			// Shrinks each cell to fill the width with that column count; for 1920 and 6 columns
			// that is 320.
			this.thumbnailSize = display.getWidth() / this.columnCount;
	    	
            this.recyclerView.setHasFixedSize(true);
            
            switch (layoutType)
            {
                case 0:
                    // linear layout
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // grid layout
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);

            this.adapter = new ThumbnailAdapter(this);
            
            if (layoutType == 1)
            {                  
                // Spacing is added only for the grid layout.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            
            this.recyclerView.setAdapter(this.adapter);
	    }
        
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }
    
	/**
	 * These lifecycle and menu overrides only defer to the base activity.
	 */
	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	protected void onPause() {
	    super.onPause();		
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
	    int itemId = item.getItemId();
	    // Items without an id fall through to the base handler.
	    if (itemId != View.NO_ID) {
            switch(item.getGroupId()) {
                case 1:
                	// set wallpaper
                	if (wallpaperEnabled) {
                		
                		// Both are stored before the permission check, so the immediate path and
                		// the later grant callback run setAsPicture on the same photo.
                		permissionRequestCode = 2;
                		pendingItemId = itemId;
	                	// Write access is needed because setAsPicture copies the photo into public
	                	// Pictures.
	                	if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { 
	                		setAsPicture(pendingItemId);
	                	} else {
                            // Both dialog buttons share one listener, and only BUTTON_POSITIVE
                            // goes on to request the permission; cancel just closes the dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery97889.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                    			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    			builder.setMessage( message );  
                                builder.setPositiveButton( android.R.string.ok, okClickListener ); 
                                builder.setNegativeButton( android.R.string.cancel, okClickListener ); 
                                builder.create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                            } 
	                	}
                	}
                    result = true;
                    break;
                // Group 2 is consumed without any action.
                case 2:
                    result = true;
                    break;
                case 3:
                	// share image
                	if (shareEnabled) {
                		
                		Intent shareIntent = null;
    	        	    if (shareEnabled) {
    	        	        shareIntent = new Intent(Intent.ACTION_SEND);
    	        	        shareIntent.setType("image/jpeg");
    	
    	        	        String photoPath = getPhotoPath(itemId);
    	
    	        	        if (photoPath != "") {
    	        	            // The photo is shared through a content Uri built from the
    	        	            // provider authority plus the asset path, so no copy is written.
    	        	            // The MIME type is image/jpeg whatever the extension.
    	        	            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev337735.app648031.provider.FileAssetProvider/" + photoPath));
    	        	            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
    	        	        } else {
    	        	            shareIntent = null;
    	        	        }
    	        	    }
    	        	    
    	        	    if (shareIntent != null) {
    	        	        startActivity(shareIntent);
    	        	    }
                	}
                	result = true;
                    break;
                default:
                    // Unknown groups go to the base activity.
                    result = super.onContextItemSelected(item);
                    break;
            }
            
	    }
	    else {
			result = super.onContextItemSelected(item);
	    }
	    return result;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    // Code 2 matches permissionRequestCode set in onContextItemSelected. When the request is
	    // interrupted, grantResults is empty, hence the length check.
	    switch (requestCode) {
	        case 2:
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	// Acts on the position stored when the menu item was chosen.
	            	setAsPicture(pendingItemId);
	            }
	            break;
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	    }
	}

}
