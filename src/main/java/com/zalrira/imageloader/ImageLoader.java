/*
 * Fetches images on a three-thread pool and posts each finished bitmap to the main thread.
 * DisplayImage records in imageViews which address each view last asked for, so a late download
 * for a view that has since changed is dropped. memoryCache and the files under cacheDir let
 * repeat requests skip the network. getBitmap does the disk-or-network work, and clearCache
 * empties both caches.
 */
package com.zalrira.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.belvovex.fitness.android.activity.R;
import com.zalrira.android.util.ConnectionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread and sets them on their ImageView. Downloaded images are kept in
 * memory and in the app's cache folder, so each address is fetched once until clearCache.
 */
public class ImageLoader {

	private static final int STUB_ID = R.drawable.zalrira_sun_icon;

	/**
	 * Written by pool threads and read on the main thread, hence the synchronized map.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new HashMap<ImageView, String>());
	private final File cacheDir;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	/**
	 * Shows the stand-in icon until the image is there; an empty address keeps the icon.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// A null address is stored as empty, so a download still pending for an earlier address no
		// longer matches this view.
		imageViews.put(imageView, url == null ? "" : url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(STUB_ID);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						// The view may have been handed another address meanwhile.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// Files are named by the address's hashCode; an address hashing to 12345, for example, is
		// kept as images/12345.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				InputStream in = ConnectionUtil.openHttpConnection(url);
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			}
			// Decoding always reads from the file, so a fresh download and a cached one take the
			// same path; a null result makes the caller skip the view.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// A failed download or write removes the partial file, so a later request tries the
			// network again.
			file.delete();
			return null;
		}
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
