/*
 * Handles a review image upload. Upload progress is forwarded to the listener when it is an
 * UploadRequestListener. The string response is passed to ApiResponseFactory, and outcomes go to
 * the AppService listener under its current action. The result rules match the cached request
 * callback, except that exceptions are also reported as 3002.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.http.ResponseInfo;
import com.melnodex.http.callback.RequestCallBack;
import com.melnodex.utils.LogUtils;

/**
 * 评论图片上传
 *
 */
final class ReviewImageUploadCallBack extends RequestCallBack<String> {

	private AppService service;
	
	ReviewImageUploadCallBack(AppService service) {
		this.service = service;
	}
	
	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);

		// Progress reaches only listeners that implement UploadRequestListener, and any other
		// listener hears nothing until the request ends.
		if (this.service.listener instanceof UploadRequestListener) {
			((UploadRequestListener) this.service.listener).onLoading(total, current, isUploading);
		}
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.i("评价图片上传成功");
		Object object;
		try
		{
			// Passing null and false means no API name is given and useCache is off for this
			// response.
			object = ApiResponseFactory.getResponse(this.service.context, this.service.action, responseInfo, null, false,service.parseOption);
			if(object == null){
				this.service.listener.onError(this.service.action,  "3002");
			}else{
				if(object instanceof Integer){
					Integer code = (Integer) object;
					if(code!= null && 99999 == code){
						LogUtils.i("from HttpServer cache data...");
						return;
					}
				}else if(object instanceof ResponseErrorMessage){
					// 返回异常信息
					this.service.listener.onError(this.service.action, object);
					return;
				}
				
				this.service.finishRequest();

				this.service.listener.onSuccess(this.service.action, object);
			}
		}catch(Exception e){
			LogUtils.i(e.toString());
			e.printStackTrace();
			// An exception while building the result still reaches the listener as error 3002, so
			// the caller is not left waiting.
			this.service.listener.onError(this.service.action,  "3002");
		}
	}

	@Override
	public final void onFailure(String msg) {
		this.service.listener.onError(this.service.action,  "3001");
	}

	@Override
	public final void updateProgress(long total, long current, boolean done) {
		super.updateProgress(total, current, done);
		
		if (this.service.listener instanceof UploadRequestListener) {
			((UploadRequestListener) this.service.listener).updateProgress(total, current, done);
		}
	}
	
}
