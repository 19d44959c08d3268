package com.example.ydsport.imgcache;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;

import com.example.ydsport.activity.nearby.NearbyImageUtils;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image cache kept in one SQLite table of URL, save time and image bytes. Misses and entries older
 * than seven days start a download on a pool of five threads.
 */
public class ImageCache {

	private static ImageCache instance;
	private String dbName = "yd_img.db";
	private String idColumn = "imgid";
	private String timeColumn = "imgtime";
	private String urlColumn = "imgurl";
	private String messageColumn = "imgmessage";
	private String tableSchema = "(" + idColumn
			+ "  integer PRIMARY KEY autoincrement, " + timeColumn
			+ " long , " + urlColumn + " varchar , " + messageColumn
			+ " blob);";

	private ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Lazily creates the shared instance from the application context, so the open database does
	 * not hold on to an activity.
	 */
	public static ImageCache getInstance() {
		if (null == instance) {
			instance = new ImageCache(Application_ttd.getInstance()
					.getApplicationContext());

		}
		return instance;
	}

	private SQLiteDatabase db;

	public ImageCache(Context ctx) {
		this.db = ctx.openOrCreateDatabase(dbName, ctx.MODE_PRIVATE, null);
	}

	/**
	 * Returns the cached bitmap, or null when no row matches, so callers must expect null on a
	 * miss. A miss starts a background download with flag 1 instead of blocking, and a hit older
	 * than seven days one with flag 2. A widthPixels of 0 decodes at full size.
	 */
	public Bitmap loadBitmap(String imgUrl, int widthPixels, int heightPixels) {

		Bitmap bmp = null;
		LogUtil.log("imgdb", "-----------------getMsg------");

		// The table is created on demand here and in saveImage, so either method may run first.
		String createTableSql = "CREATE table IF NOT EXISTS "
				+ "yd_all_img_cache" + tableSchema;
		db.execSQL(createTableSql);

		Cursor c = db.rawQuery("SELECT * from " + "yd_all_img_cache" + " where "
				+ urlColumn + " = ?", new String[] { String.valueOf(imgUrl) });

		LogUtil.log("imgdb", "-------Cursor----" + c.getCount());
		LogUtil.log("imgdb",
				"-------Cursor----" + c.getCount() + "--" + "SELECT * from "
						+ "yd_all_img_cache" + " where " + urlColumn + " =  '"
						+ imgUrl + "' ");
		if (c.getCount() <= 0) {

			validateCache(imgUrl, c);
		}
		if (c.moveToNext()) {

			LogUtil.log("imgdb",
					"-----c.getBlob(c.getColumnIndex(IMGMESSAGE))--------");

			if (widthPixels == 0) {
				bmp = NearbyImageUtils.bitmapFromBytes(c.getBlob(c
						.getColumnIndex(messageColumn)));
			} else {
				bmp = NearbyImageUtils.bitmapFromBytesScaled(c.getBlob(c
						.getColumnIndex(messageColumn)), widthPixels,
						heightPixels);
			}

			LogUtil.log("imgdb", "-------bmp----" + bmp.getByteCount());
			c.moveToPosition(-1);
			validateCache(imgUrl, c);
		}
		return bmp;
	}

	public void onCacheHit(String imgUrl)
	{
		
	}

	public void downloadImage(String imgUrl,int handlerFlag) {

		executor.submit(new ImageFetchTask(this,imgUrl,handlerFlag));
	}
	
	/**
	 * Every row for the URL is checked. Rows older than seven days start a download with flag 2,
	 * and newer rows count as hits. The cursor is closed on both paths.
	 */
	public void validateCache(String imgUrl, Cursor c) {

		long imgTime = 0;
		long nowTime = System.currentTimeMillis();
		if (c.getCount() <= 0) {

			downloadImage(imgUrl,1);
		} else {
			while (c.moveToNext()) {
				imgTime = c.getLong(c.getColumnIndex(timeColumn));
				// Age in milliseconds. The limit below is 24*60*60*7*1000 = 604,800,000 ms, which
				// still fits in an int.
				long ageMillis = nowTime - imgTime;
				LogUtil.log("imgdb", "-------imgUrl-charge-----" + imgUrl);
				// entries older than seven days are downloaded again
				if (ageMillis > 24 * 60 * 60 * 7 * 1000) {
					downloadImage(imgUrl,2);
				}else{
					onCacheHit(imgUrl);
				}
			}

		}
		c.close();
	}
	Handler handler = new ImageCacheHandler(this);


	/**
	 * Each call inserts a new row and does not replace the old one. Afterwards it broadcasts so
	 * listening screens can reload the image.
	 */
	public void saveImage(String imgUrl, byte[] bytes) {
	
		String tableName = "yd_all_img_cache";
		String createTableSql = "CREATE table IF NOT EXISTS " + tableName
				+ tableSchema;
		db.execSQL(createTableSql);
		db.execSQL("insert into " + tableName + " (" + timeColumn + " , "
				+ urlColumn + " , " + messageColumn + " ) values(?,?,?)",
				new Object[] { System.currentTimeMillis(), imgUrl,
						bytes });
		Application_ttd.getInstance().sendBroadcast(new Intent("com.example.ydsport.imgdb.update.img"));
		LogUtil.log("imgdb", "--insert--img--" + imgUrl);
		
	}
	public void onImageStored(String imgUrl, byte[] bytes) {}

	/** Drops the rows of a URL, so that a new download of an expired image takes their place. */
	public void deleteImage(String imgUrl) {
		db.delete("yd_all_img_cache", urlColumn + " = ?", new String[] { imgUrl });
	}
	
	/**
	 * Only an HTTP 200 body is returned. Any other status or any exception gives null, which
	 * ImageFetchTask reports as message 1002, as does a body cut short. Only the connect timeout of
	 * 5 s is set.
	 */
	public byte[] fetchBytes(String urlString) {
		byte[] imgByte;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				imgByte = readAllBytes(conn.getInputStream());
				conn.disconnect();
				return imgByte;
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Copies the stream in 1 KB chunks until read returns -1, then closes it. On IOException it
	 * returns null.
	 */
	public static byte[] readAllBytes(InputStream is) {
		byte[] b = null;
		int len = 0;
		// 定义一个数组输出流，也可以理解为定义一个byte数组
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		b = new byte[1024];
		try {
			while ((len = is.read(b)) != -1) {
				bops.write(b, 0, len);
				// 将数组输入流以字节的形式写入
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		b = bops.toByteArray();
		// bops.toByteArray() 将bops中存的字节以字节的形式全都写入字节数组b

		return b;
	}

}
