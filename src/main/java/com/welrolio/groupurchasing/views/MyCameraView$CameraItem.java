package com.welrolio.groupurchasing.views;

import java.io.Serializable;

/**
 * Serializable so lists of items can travel in Intent extras, as the picker result does.
 */
public class MyCameraView$CameraItem implements Serializable {
    private String url;// 图片地址
    private String path;// 图片在sd卡中地址
    private String thumb;
    private int status;// 上传状态 0 没有上传 1 正在上传 2 上传完成 3 上传失败
    private int type;// 条目类型 1 图片 2 添加按钮
    private int extra;// 额外信息
    
    /**
     * Copies every field, including extra, which equals and hashCode leave out.
     */
    public final void copyFrom(MyCameraView$CameraItem item) {
        url = item.url;
        path = item.path;
        thumb = item.thumb;
        status = item.status;
        type = item.type;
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

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    /**
     * Equality uses url, path, thumb, status and type. Lists find the placeholder through this, so
     * any type-2 item with null strings and status 0 counts as the placeholder.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MyCameraView$CameraItem other = (MyCameraView$CameraItem) obj;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        if (thumb == null) {
            if (other.thumb != null)
                return false;
        } else if (!thumb.equals(other.thumb))
            return false;
        if (status != other.status)
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    /**
     * Uses the same fields as equals, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((thumb == null) ? 0 : thumb.hashCode());
        result = prime * result + status;
        result = prime * result + type;
        return result;
    }
}
