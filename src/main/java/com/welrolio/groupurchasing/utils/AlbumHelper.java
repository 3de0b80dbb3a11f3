/*
 * Lists images on external storage through MediaStore and caches them as CameraItem entries in one
 * shared instance. get first fills a map from image id to thumbnail path, then walks the images
 * table and gives each item its thumbnail path when one exists, falling back to the full image
 * path. The list is rebuilt only on refresh or when it is empty. The same list object is always
 * returned, so callers share it and see later reloads.
 */
package com.welrolio.groupurchasing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;

import com.welrolio.groupurchasing.views.MyCameraView.CameraItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumHelper {

	private ArrayList<CameraItem> data = new ArrayList<CameraItem>();

	/**
	 * The holder's static field is created on first access, and class loading makes that creation
	 * thread-safe.
	 */
	public static AlbumHelper getInstance() {
		return ResourceHolder.resource;
	}

	/**
	 * Keys are image ids as strings, such as "42", and values are thumbnail paths; entries are
	 * overwritten on reload but never removed.
	 */
	HashMap<String, String> thumbnailList = new HashMap<String, String>();

	private void getThumbnail(Context context) {
		ContentResolver cr = context.getContentResolver();
		String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA };
		Cursor cursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		getThumbnailColumnData(cursor);

	}

	private void getThumbnailColumnData(Cursor cur) {
		// An empty cursor skips the loop but is still closed below.
		if (cur.moveToFirst()) {
			int _id;
			int image_id;
			String image_path;
			int _idColumn = cur.getColumnIndex(Thumbnails._ID);
			int image_idColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataColumn = cur.getColumnIndex(Thumbnails.DATA);

			do {
				_id = cur.getInt(_idColumn);
				image_id = cur.getInt(image_idColumn);
				image_path = cur.getString(dataColumn);

				// If one image has several thumbnail rows, the last row read wins.
				thumbnailList.put(image_id + "", image_path);

			} while (cur.moveToNext());
		}
		
		try {
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<CameraItem> get(Context context, boolean refresh) {
		// Without refresh, a non-empty cache is returned as is, even if the media store has
		// changed since.
		if (refresh || data == null || data.size() <= 0) {
			// 重新加载前清空旧数据，避免重复
			if (data != null) {
				// Clearing first keeps a reload from appending a second copy of every image to the
				// shared list.
				data.clear();
			}
			getThumbnail(context);
			ContentResolver cr = context.getContentResolver();

			final String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

			Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
			   null, null);

			if (cursor.moveToFirst()) {
				String _id;
				String bucketId;
				String picasaId;
				String image_path;
				String title;
				String size;
				String bucketName;
				String displayName;

				// Unlike getColumnIndex, getColumnIndexOrThrow throws IllegalArgumentException
				// when a column is absent instead of returning -1.
				int _idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
				int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int picasaIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

				do {
					// 获得图片的ID
					_id = cursor.getString(_idColumn);
					// 获得图片显示的名字
					displayName = cursor.getString(displayNameColumn);
					// 获得图片的全路径
					image_path = cursor.getString(dataColumn);
					// 获得图片的title
					title = cursor.getString(titleColumn);
					// 获得图片的大小
					size = cursor.getString(sizeColumn);
					// 获得图片的文件夹名称
					bucketName = cursor.getString(bucketDisplayNameColumn);
					// 获得图片的文件夹ID
					bucketId = cursor.getString(bucketIdColumn);
					// 获得图片picasaId
					picasaId = cursor.getString(picasaIdColumn);
					Log.i("info", (_id + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + displayName + " path:" + image_path + " title: " + title
							+ " size: " + size + " bucket: " + bucketName + "---"));

					CameraItem item = new CameraItem();
					// The lookup key is the image _ID string, which matches the IMAGE_ID keys;
					// image "42" with a thumbnail row for IMAGE_ID 42 gets that thumbnail's path.
					if(thumbnailList.get(_id) != null) {
						item.setImagePath(thumbnailList.get(_id));
					}else {
						item.setImagePath(image_path);
					}
					// Every album entry gets TYPE_NORMAL_ITEM.
					item.setType(CameraItem.TYPE_NORMAL_ITEM);
					this.data.add(item);
				} while (cursor.moveToNext());
			}

			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	static class ResourceHolder {
		/**
		 * Built when ResourceHolder is first touched, which happens only through getInstance.
		 */
		public static AlbumHelper resource = new AlbumHelper();

		private ResourceHolder() {
		}
	}

}
