/*
 * Loads bitmaps by URL through two caches before the network: soft references in memory, and files
 * in a directory on external storage named after the URL's last path segment. On a cache hit
 * loadBitmap returns the bitmap at once. Otherwise it returns null and downloads on a new thread,
 * fills both caches, and hands the bitmap to the ImageCallBack on the calling thread. The cache
 * directory is a static field, so all instances share it and each constructor recomputes it.
 */
package com.quataren.henanweather.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncBitmapLoader {
	private Map<String, SoftReference<Bitmap>> imageCache = null;
	
	private static String cacheLocation = null;
	
	public interface ImageCallBack{
		public void imageLoad(ImageView imageView,Bitmap bitmap);
	}
	
	public AsyncBitmapLoader(){
		// Download threads write it while the UI thread reads it.
		imageCache = Collections.synchronizedMap(new HashMap<String,SoftReference<Bitmap>>());
		cacheLocation = getSDPath();
 	}
	
	public Bitmap loadBitmap(final ImageView imageView, final String imageURL, final ImageCallBack imageCallBack){
		//在内存缓存中，则返回Bitmap对象
		if (imageCache.containsKey(imageURL)) {
			SoftReference<Bitmap> reference = imageCache.get(imageURL);
			Bitmap bitmap = reference.get();
			if(bitmap != null)
			return bitmap;
		}else {//不在内存缓存中,判断文件缓存中是否存在
			
			// The name is the text after the last slash, so a URL ending in /img/b.png maps to
			// b.png; two URLs ending in the same name share one cache file.
			String bitmapName = imageURL.substring(imageURL.lastIndexOf("/")+1);
			// Without external storage there is no cache location, and so no file cache.
			File[] cacheFiles = cacheLocation == null ? null : new File(cacheLocation).listFiles();
			int i = 0;
			if (null != cacheFiles) {
				for ( ; i < cacheFiles.length; i++) {
					if (bitmapName.equals(cacheFiles[i].getName())) {
						break;
					}
					
				}
				if (i<cacheFiles.length) {
					return BitmapFactory.decodeFile(cacheLocation+bitmapName);
				}
			}
			
		} 
			// The Handler binds to the calling thread's looper, so loadBitmap must run on a thread
			// that has one, normally the UI thread, and the callback runs there.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					imageCallBack.imageLoad(imageView, (Bitmap)msg.obj);
				}
				
			};
		new Thread(){
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Each download keeps its own bitmap; a failed one is neither cached nor delivered.
				Bitmap bitmap = null;
				try {
					bitmap = HttpUrl.http_Service_Get(imageURL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					return;
				}
				imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
				// The callback is posted before the PNG is written, so the image can show without
				// waiting for the disk.
				Message msg = handler.obtainMessage(0,bitmap);
				handler.sendMessage(msg);
				File bitmapFile = new File(cacheLocation, imageURL.substring(imageURL.lastIndexOf("/")+1));
				System.out.println(bitmapFile+"===>bitmapFile");
				FileOutputStream fos = null;
				if (!bitmapFile.exists()) {
					try {
						bitmapFile.createNewFile();
						
						bitmapFile.setWritable(true);
					} catch (IOException e) {
						
						// If the file can't be created, the cache directory is made so the
						// FileOutputStream below can create the file itself.
						File file = new File(cacheLocation);
						if (!file.exists()) {
							file.mkdirs();
						}
						
					}
					
				}
				try {
					fos = new FileOutputStream(bitmapFile);
					bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}
	
	/**
	 * Sets the static cacheLocation to the henanweather folder on mounted external storage, ending
	 * in a slash so names can be appended. When storage isn't mounted, the field is left as it
	 * was, null if never set.
	 */
	public String getSDPath(){ 
	       File sdDir = null; 
	       boolean sdCardExist = Environment.MEDIA_MOUNTED
	                           .equals(Environment.getExternalStorageState());   //判断sd卡是否存在 
	       if   (sdCardExist)   
	       {                               
	         sdDir = Environment.getExternalStorageDirectory();//获取跟目录 
	         cacheLocation = sdDir.getAbsolutePath()+"/henanweather/";
	         
	      }
	       return cacheLocation;
	       
	}     
}
