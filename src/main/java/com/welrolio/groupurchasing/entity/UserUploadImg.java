/*
 * Describes one image for a profile upload. A path and a handled flag survive serialization, while
 * the decoded Bitmap is held only in memory.
 */
package com.welrolio.groupurchasing.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 上传用户资料图片
 * @ClassName:  UserUploadImg 
 */
public class UserUploadImg implements Serializable {

    private static final long serialVersionUID = -7106766062784701095L;

    /**
     * 图片是否加载
     */
    private String is_handle;
    
    /**
     * 图片路径
     */
    private String path;
    
    /**
     * 上传图片的Bitmap对象
     */
    private transient Bitmap loadBitmap;
    
    public String getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(String is_handle) {
        this.is_handle = is_handle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns null after the object has been deserialized, because the transient bitmap is not
     * written to the stream; callers then need to rebuild it from the path.
     */
    public Bitmap getLoadBitmap() {
        return loadBitmap;
    }

    public void setLoadBitmap(Bitmap loadBitmap) {
        this.loadBitmap = loadBitmap;
    }


}
