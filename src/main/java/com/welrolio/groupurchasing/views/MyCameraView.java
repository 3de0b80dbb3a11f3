/*
 * Shows a horizontal strip of up to four picture thumbnails, followed by an "add" tile while there
 * is still room. Pictures come from the camera (startCamera) or from PickPhotoActivity
 * (pickPhotoFromGallery). The host activity must forward its results to onActivityResult, which
 * passes them to addNewItem or addCameraItems. Each new picture tile built by createView uploads
 * itself through AppApi.uploadCommentImg, and a Handler applies progress and the result to that
 * tile. mCameraItems and mLinearLayout's children are kept in step index for index, with the
 * shared add item last when present. Goods and comment ids must be set before pictures are added,
 * because createView reads them when the upload starts.
 */
package com.welrolio.groupurchasing.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.AppUtils;
import com.melnodex.widget.ProgressWheel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.PickPhotoActivity;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.UploadRequestListener;
import com.welrolio.groupurchasing.entity.CommentUploadImg;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.Tools;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCameraView extends HorizontalScrollView implements View.OnClickListener{

    /**
     * The add item is dropped once the list, add item included, grows past this, so the strip
     * holds at most four pictures; with four pictures no add tile shows.
     */
    private static final int MAX_COUNT = 4;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int REQUEST_CODE_PICK_PHOTO_FROM_PHONE = 101;
    /**
     * Extra key under which the picker returns its serialized list of chosen items, read in
     * onActivityResult.
     */
    public static final String EXTRA_CHECKED_ITEMS = "extra_checked_items";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private Context mContext;
    private LinearLayout mLinearLayout;
    private LayoutInflater inflater;
    /**
     * Parallel to mLinearLayout's children: entry i is drawn by child i, and the add item, when
     * present, is the last entry.
     */
    private ArrayList<CameraItem> mCameraItems;
    /**
     * Single sentinel instance reused by every rebuild; its type differs from every picture's, so
     * equals never matches it to a picture.
     */
    private CameraItem addCameraItem;
    private OnItemsChangedListener itemsChangedListener;
    private OnItemClickListener itemClickListener;
    private BitmapDisplayConfig bitmapDisplayConfig;
    private Uri fileUri;
	/**
	 * The one inflated add tile, reused across rebuilds. Its icon is camera_add when it is the
	 * strip's only child and comment_add otherwise.
	 */
	private View addView;
	private String mCommentId;
	private String mGoodsId;
	private PictureUtils pictureUtils;
	/**
	 * Set by getOutputMediaFileUri before the camera starts; the capture result is ignored while
	 * this is null.
	 */
	private String mPicturePath;
	private static final int MESSAGE_WHAT_LOADING = 0;
	private static final int MESSAGE_WHAT_SUCCESS = 1;
	private static final int MESSAGE_WHAT_FAILED = 2;
	/**
	 * Gates onClick: while false, taps are not forwarded to itemClickListener.
	 */
	private boolean isClick=true;
	public boolean isClick() {
		return isClick;
	}
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}


	public OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Returns a copy without the add item, so callers get only pictures and can change the list
	 * without touching the view.
	 */
	public ArrayList<CameraItem> getData() {
        ArrayList<CameraItem> tempList = new ArrayList<CameraItem>(mCameraItems);
        if (addCameraItem != null && tempList.contains(addCameraItem)) {
            tempList.remove(addCameraItem);
        }
        return tempList;
    }

    public void setData(List<CameraItem> cameraItems) {
        setData(cameraItems, true);
    }

    /**
     * Rebuilds the strip. The add item is appended only when there are fewer than MAX_COUNT
     * pictures and isNeedAddItem is set; e.g. 3 pictures give 4 entries, 4 pictures give no add
     * tile. Items still in STATE_DEFAULT start uploading when createView draws them.
     */
    public void setData(List<CameraItem> cameraItems, boolean isNeedAddItem) {
        if (cameraItems == null) {
            cameraItems = new ArrayList<CameraItem>();
        }
        mCameraItems = new ArrayList<CameraItem>(cameraItems);
        if (mCameraItems.size() < MAX_COUNT && isNeedAddItem) {
            mCameraItems.add(addCameraItem);
        }
        // Detaches every child, including the reused addView, so it can be added again without
        // already having a parent.
        mLinearLayout.removeAllViews();
        int size = mCameraItems.size();
        for (int i = 0; i < size; i++) {
            CameraItem cameraItem = mCameraItems.get(i);
            View view = createView(cameraItem, i);
            mLinearLayout.addView(view, i);
        }
    }
    public Uri getFileUri() {
		return fileUri;
	}
	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}
	public String getPicturePath() {
		return mPicturePath;
	}
	public void setPicturePath(String picturePath) {
		this.mPicturePath = picturePath;
	}
	
	
	/**
	 * Removes entry position and its view; a position past the end is ignored. Example: 4 pictures
	 * and no add tile, remove(1) leaves 3 pictures plus the re-added add tile, tagged 0 to 3.
	 */
	public void remove(int position){ //删除对应position的项
		if (mCameraItems == null || mCameraItems.size() == 0) {
			return ;
		}
		if (position <= mCameraItems.size() - 1) {
		  mCameraItems.remove(position);
		  mLinearLayout.removeViewAt(position);
		  // The strip was full, so the add tile was absent; it comes back at the end now that
		  // there is room.
		  if (!mCameraItems.contains(addCameraItem)) {			  
			 mCameraItems.add(addCameraItem);
			 mLinearLayout.addView(createView(addCameraItem, mCameraItems.size() - 1));
		  }
		  // A single remaining child can only be the add tile, which then shows the camera icon.
		  if (mLinearLayout.getChildCount() == 1) {
			  if (addView != null) {
				   ((ImageView) addView.findViewById(R.id.add_iv)).setImageResource(R.drawable.camera_add);				
			}
		 } else {
			 if (addView != null) {
				 ((ImageView) addView.findViewById(R.id.add_iv)).setImageResource(R.drawable.comment_add);				
			   }
		    }
		  // onClick reads the list index from this tag, so tiles after the removed one must be
		  // renumbered or they would open the wrong item.
		  int count = mLinearLayout.getChildCount();
		  for (int i = 0; i < count; i++) {
			View view = mLinearLayout.getChildAt(i);
			view.setTag(R.id.tag_first, i);
		}
	   }
	}
	public void setGoodsId(String goodsId) {
		this.mGoodsId = goodsId;
	}
	public void setCommentId(String commentId) {
		this.mCommentId = commentId;
	}

    public MyCameraView(Context context) {
        super(context);
        init(context);
    }

    public MyCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    @SuppressLint("NewApi")
	public MyCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared setup for all three constructors. The list starts with just the add item, and the
     * LinearLayout becomes the scroll view's single child, holding every tile.
     */
    private void init(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        pictureUtils = PictureUtils.getInstance(context);
        bitmapDisplayConfig = BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(context);
        bitmapDisplayConfig.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
        bitmapDisplayConfig.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.default_list_pic));
        mCameraItems = new ArrayList<CameraItem>();
        addCameraItem = new CameraItem();
        addCameraItem.setType(CameraItem.TYPE_ADD_ITEM);
        
        // 设置一个默认的增加的item
        mCameraItems.add(addCameraItem);
        
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLinearLayout.addView(createView(addCameraItem, -1));
    }
    
    /**
     * 直接开始拍照
     */
    public void startCamera(Context context) {
        // Stores the target file's Uri and path before launching, so onActivityResult can find the
        // photo; context must be an Activity.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(context, MEDIA_TYPE_IMAGE); // create a file to save the image
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
        ((Activity)context).startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }
    /** 
     * Create a file Uri for saving an image or video 
     */
    private Uri getOutputMediaFileUri(Context context, int type){ 
    	// Sets mPicturePath as a side effect; only MEDIA_TYPE_IMAGE is passed here.
    	File file = getOutputMediaFile(context, type);
    	mPicturePath = file.getAbsolutePath();
        return Uri.fromFile(file); 
    }
    /** Create a File for saving an image or video */
    @SuppressLint("SimpleDateFormat")
    private File getOutputMediaFile(Context context, int type){

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names use the yyyyMMdd_HHmmss pattern, so they only differ at one-second resolution.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(AppUtils.getPath(mContext, AppUtils.StorageFile.cache) + "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(AppUtils.getPath(mContext, AppUtils.StorageFile.cache) + "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }
    
    //从相册中选取图片
    public void pickPhotoFromGallery(Activity activity){
		// Sends the current list and its size minus one, which is the picture count when the add
		// item is last.
		PickPhotoActivity.startActivityForResult(activity, REQUEST_CODE_PICK_PHOTO_FROM_PHONE,mCameraItems,mCameraItems.size()-1);	
    }
    //获取从手机中选择图片的intent
    public static Intent getPhotoPickIntent() {
	     // Asks for any image type; the aspect and output size extras are crop hints that only
	     // apps reading them will use.
	     Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
	     intent.setType("image/*");
	     intent.putExtra("aspectX", 1);
	     intent.putExtra("aspectY", 1);
	     intent.putExtra("outputX", 80);
	     intent.putExtra("outputY", 80);
	     return intent;
	}

	/**
	 * Capture: with a Uri in the result that Uri is used, otherwise the stored fileUri; either way
	 * the image saved by Tools.saveBitmap comes from mPicturePath. Pick: the chosen items are
	 * appended, and the case then reaches default, which only breaks.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
    	switch (requestCode) {
		case MyCameraView.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK && mPicturePath != null) {
				if (data != null && data.getData() != null) {
		            String path =  Tools.saveBitmap(mContext, mPicturePath);
		            addNewItem(data.getData(),path);
				} else {
					String path = Tools.saveBitmap(mContext, mPicturePath);
					addNewItem(fileUri,path);
				}
			}
			break;
		case MyCameraView.REQUEST_CODE_PICK_PHOTO_FROM_PHONE:
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<CameraItem> items = (ArrayList<CameraItem>) data.getSerializableExtra(EXTRA_CHECKED_ITEMS);
				addCameraItems(items);
			}

		default:
			break;
		}
	}
	/**
	 * The rotation is read from the Uri's path and applied to the saved copy. The new item goes in
	 * just before the add item. Example: 3 pictures plus add is 4 entries; adding makes 5, which
	 * exceeds MAX_COUNT, so the add tile is removed and 4 pictures remain.
	 */
	private void addNewItem(Uri uri, String uploadImgPath) {
		// 如果有个位置有角度
		int degree = Tools.getRotation(uri.getPath());
		if (degree != 0) {
			Tools.rotationBitmap(uploadImgPath, degree);
		}

		CameraItem cameraItem = new CameraItem();
		cameraItem.setType(CameraItem.TYPE_NORMAL_ITEM);
		cameraItem.setImagePath(uploadImgPath);
		mCameraItems.add(mCameraItems.size() - 1, cameraItem);
		// Because list and children are in step, the last child is the add tile and this index
		// puts the new view right before it.
		final int index = mLinearLayout.getChildCount() - 1;
		final View view = createView(cameraItem, index);
		mLinearLayout.addView(view, index);
		if (mCameraItems.size() > MAX_COUNT) {
			mCameraItems.remove(addCameraItem);
			mLinearLayout.removeViewAt(mLinearLayout.getChildCount() - 1);
		} else {
            if (addView != null) {
				((ImageView) addView.findViewById(R.id.add_iv)).setImageResource(R.drawable.comment_add);				
			}
		}
	}
    /**
     * Empty or null input is ignored. All items go in before the add item, and the size check only
     * drops the add tile. For example, 2 pictures plus add plus 3 chosen items is 6 entries, so
     * the add tile goes and 5 pictures stay.
     */
    private void addCameraItems(List<CameraItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        mCameraItems.addAll(mCameraItems.size() - 1, items);
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            // Recomputed on each pass, so every new view lands just before the add tile and the
            // views keep the list's order.
            int index = mLinearLayout.getChildCount() - 1;
            View view = createView(items.get(i), index);
            mLinearLayout.addView(view, index);
        }
        if (mCameraItems.size() > MAX_COUNT) {
            mCameraItems.remove(addCameraItem);
            mLinearLayout.removeViewAt(mLinearLayout.getChildCount() - 1);
        } else {
            if (addView != null) {
 				((ImageView) addView.findViewById(R.id.add_iv)).setImageResource(R.drawable.comment_add);				
 			 }
        }
    }

    /**
     * The add case returns the shared addView, resetting its icon and tag. Picture tiles are
     * freshly inflated, show the local path or else the web path, and set their indicators from
     * the item's state.
     */
    private View createView(final CameraItem item, final int index) {
        View view = null;
        switch (item.getType()) {
        case CameraItem.TYPE_ADD_ITEM:
            if (addView == null) {
                addView = inflater.inflate(R.layout.gridview_item_camera_add, null);
                addView.setOnClickListener(this);
            }
            ((ImageView) addView.findViewById(R.id.add_iv)).setImageResource(R.drawable.comment_add);				
            addView.setTag("add");
            view = addView;
            break;
        case CameraItem.TYPE_NORMAL_ITEM:
            view = inflater.inflate(R.layout.gridview_item_camera_normal, null);
            view.setTag(R.id.tag_first, index);
            view.setOnClickListener(this);
            final ImageView picIv = (ImageView) view.findViewById(R.id.iv_pic);
            final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progressBar);
            final ImageView failedIv = (ImageView) view.findViewById(R.id.upload_falied_iv);
            if (!Tools.isNull(item.getImagePath())) {
                String p = item.getImagePath();
                Log.i("info", "路径："+p);
                pictureUtils.display(picIv, p);
			    } else if(!Tools.isNull(item.getWebPath())) {
                    String p = item.getWebPath();
                    Log.i("info", "路径："+p);
					pictureUtils.display(picIv, p);
				}
             // Uploaded, uploading or failed items only get their indicators restored; only
             // STATE_DEFAULT starts a request, so redrawing an item never uploads it twice.
             if (CameraItem.STATE_UPLOAD_SUCCESS == item.getState()) {
            	 progressWheel.setVisibility(View.INVISIBLE);
            	 failedIv.setVisibility(View.INVISIBLE);
			}else if (CameraItem.STATE_UPLOADING == item.getState()) {
				progressWheel.setVisibility(View.VISIBLE);
				failedIv.setVisibility(View.INVISIBLE);
			}else if (CameraItem.STATE_UPLOAD_FAILED == item.getState()) {
				failedIv.setVisibility(View.VISIBLE);
				item.setState(CameraItem.STATE_UPLOAD_FAILED);
				progressWheel.setVisibility(View.INVISIBLE);
			}else if (CameraItem.STATE_DEFAULT == item.getState()) {
				// Marked uploading before the request, so drawing the same item again does not
				// start a second upload.
				item.setState(CameraItem.STATE_UPLOADING);
				progressWheel.setVisibility(View.VISIBLE);
				failedIv.setVisibility(View.INVISIBLE);
				// A no-argument Handler binds to the creating thread's Looper, so the upload
				// callbacks post their view changes back to that thread.
				final Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
							case MESSAGE_WHAT_LOADING:
								int total = msg.arg1;
								int current = msg.arg2;
								// Example: total 2000 and current 500 give 25 percent, and
								// 25*360/100 = 90 on the wheel's 0 to 360 scale.
								long percent = current * 100 / total;
								item.setUploadPercent(current * 100 / total);
								progressWheel.setProgress((int)(percent*360/100));
							    item.setState(CameraItem.STATE_UPLOADING);
							    break;
							 case MESSAGE_WHAT_SUCCESS:
								 progressWheel.setVisibility(View.INVISIBLE);
							     item.setState(CameraItem.STATE_UPLOAD_SUCCESS);
							     break;
							 case MESSAGE_WHAT_FAILED:
								 progressWheel.setVisibility(View.INVISIBLE);
								 failedIv.setVisibility(View.VISIBLE);
							     break;
		                }
					}
				};
				AppApi.uploadCommentImg(mContext,new UploadRequestListener() {
					
					@Override
					public void updateProgress(long total, long current,
							boolean forceUpdateUI) {
						// the percentage is computed by dividing by total
						if (total > 0L) {
							Message msg = Message.obtain();
							msg.what = MESSAGE_WHAT_LOADING;
							msg.arg1 = (int) total;
							msg.arg2 = (int) current;
							handler.sendMessage(msg);
						}
					}
					
					@Override
					public void onSuccess(AppApi.Action action, Object obj) {
						// Success requires a CommentUploadImg whose is_handle equals "1". The
						// item's id is img_id, or the returned path when img_id is empty, and
						// anything else is treated as a failure.
						if (obj instanceof CommentUploadImg) {
							CommentUploadImg commentUploadImg = (CommentUploadImg) obj;
						 if ("1".equals(commentUploadImg.getIs_handle())) {
							 if (!Tools.isNull(commentUploadImg.getImg_id())) {									 
								 item.setId(commentUploadImg.getImg_id());
							 } else {
								 item.setId(commentUploadImg.getPath());
							 }
							 item.setWebPath(commentUploadImg.getPath());
							 item.setState(CameraItem.STATE_UPLOAD_SUCCESS);
							 handler.sendEmptyMessage(MESSAGE_WHAT_SUCCESS);
							// The listener receives a one-item added list and null for removed
							// items.
							if (itemsChangedListener != null) {
								ArrayList<CameraItem> addItems = new ArrayList<CameraItem>();
								addItems.add(item);
								itemsChangedListener.onItemsChanged(addItems, null);
							}
							
						 } else {
							  item.setState(CameraItem.STATE_UPLOAD_FAILED);
							  item.setState(CameraItem.STATE_UPLOAD_FAILED);
							  handler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
						}
					   } else {
						   	  item.setState(CameraItem.STATE_UPLOAD_FAILED);
							  item.setState(CameraItem.STATE_UPLOAD_FAILED);
							  handler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
					   }
					}
					
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						
					}
					
					// Errors from the request mark the item failed and show the failure icon.
					@Override
					public void onError(AppApi.Action action, Object statusCode) {
						item.setState(CameraItem.STATE_UPLOAD_FAILED);
						  item.setState(CameraItem.STATE_UPLOAD_FAILED);
						  handler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
					}
				}, mGoodsId, item.getId(), mCommentId,item.getImagePath());
			}
            break;
        default:
            break;
        }
        return view;
    }
    /**
     * Same effect as setItemClickListener.
     */
    public void setOnItemclickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setOnItemsChangedListener(OnItemsChangedListener itemsChangedListener) {
        this.itemsChangedListener = itemsChangedListener;
    }
    
    /**
     * type is TYPE_ADD_ITEM or TYPE_NORMAL_ITEM; index is -1 for the add tile, otherwise the list
     * position.
     */
    public interface OnItemClickListener {
    	void onItemClick(CameraItem cameraItem, int type, int index);
    }

    public interface OnItemsChangedListener {
        void onItemsChanged(ArrayList<CameraItem> addItems, ArrayList<CameraItem> removeItems);
    }
	/**
	 * Dispatches on the tile layout's root id. The add tile passes the list's last entry, which is
	 * the add item while it is shown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_view_add:
			if (isClick) {
				itemClickListener.onItemClick(mCameraItems.get(mCameraItems.size() - 1), CameraItem.TYPE_ADD_ITEM, -1);
			}
			break;

		case R.id.camera_view_normal:
		  if (isClick) {	
			int position = (Integer) v.getTag(R.id.tag_first);
			itemClickListener.onItemClick(mCameraItems.get(position), CameraItem.TYPE_NORMAL_ITEM, position);				
		  }
		  break;
		default:
			break;
		}
	}
	
	/**
	 * Serializable so item lists can travel through Intent extras to and from PickPhotoActivity.
	 */
	public static class CameraItem implements Serializable{
		public static final int STATE_DEFAULT = 0;
		public static final int STATE_UPLOADING = 1;
		public static final int STATE_UPLOAD_SUCCESS = 2;
		public static final int STATE_UPLOAD_FAILED = 3;
		private static final long serialVersionUID = -1825173365653010731L;
		public static final int TYPE_NORMAL_ITEM = 1;
		public static final int TYPE_ADD_ITEM = 2;
		private String id;              //图片的id
		private String imagePath;       //手机的path
		private String webPath;         //云端的path
		/**
		 * Moves from STATE_DEFAULT to STATE_UPLOADING in createView, then to success or failure
		 * from the upload callbacks.
		 */
		private int state = STATE_DEFAULT;
		private int type;
		private int uploadPercent;     // 上传的百分比0 - 100
		
		public String getImagePath() {
			return imagePath;
		}
		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getWebPath() {
			return webPath;
		}
		public void setWebPath(String webPath) {
			this.webPath = webPath;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public int getUploadPercent() {
			return uploadPercent;
		}
		public void setUploadPercent(int uploadPercent) {
			this.uploadPercent = uploadPercent;
		}
		/**
		 * Copies the first field group only; copyFrom also covers the remaining fields.
		 */
		public void copy(CameraItem item) {
			this.id = item.id;
			this.imagePath = item.imagePath;
			this.webPath = item.webPath;
			this.state = item.state;
			this.type = item.type;
			this.uploadPercent = item.uploadPercent;
		}
		/**
		 * Hashes id, both paths, state and type; uploadPercent is left out. Because state is
		 * included, the hash changes during an upload, so an item must not stay in a hash-based
		 * set or map while it uploads.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			result = prime * result
					+ ((imagePath == null) ? 0 : imagePath.hashCode());
			result = prime * result
					+ ((webPath == null) ? 0 : webPath.hashCode());
			result = prime * result + state;
			result = prime * result + type;
			return result;
		}
		/**
		 * Matches hashCode: field-by-field equality of id, both paths, state and type. List
		 * contains and remove calls in this class depend on it.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CameraItem other = (CameraItem) obj;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			if (imagePath == null) {
				if (other.imagePath != null)
					return false;
			} else if (!imagePath.equals(other.imagePath))
				return false;
			if (webPath == null) {
				if (other.webPath != null)
					return false;
			} else if (!webPath.equals(other.webPath))
				return false;
			if (state != other.state)
				return false;
			if (type != other.type)
				return false;
			return true;
		}

		// Members of the other version of this item (upload by callback): server url, local
		// path, thumb, status and extra (the upload percentage).
		private String url;
		private String path;
		private String thumb;
		private int status;
		private int extra;

		/**
		 * Copies every field, first through copy and then the second group directly.
		 */
		public final void copyFrom(CameraItem item) {
			copy(item);
			url = item.url;
			path = item.path;
			thumb = item.thumb;
			status = item.status;
			extra = item.extra;
		}

		public final void setExtra(int extra) {
			this.extra = extra;
		}

		public final void setUrl(String url) {
			this.url = url;
		}

		public final String getUrl() {
			return url;
		}

		public final String getPath() {
			return path;
		}

		public final void setPath(String path) {
			this.path = path;
		}

		public final void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public final String getThumb() {
			return thumb;
		}

		public final void setStatus(int status) {
			this.status = status;
		}

		public final int getStatus() {
			return status;
		}
	}
}
