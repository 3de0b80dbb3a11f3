package com.welrolio.groupurchasing.views;

/**
 * MyCameraView.onClick calls this with the tapped entry from its items list.
 */
public interface MyCameraView$OnItemClickListener {

    /**
     * @param item
     * @param type 1 图片条目 2 添加按钮
     * @param index 点击add时为-1
     */
    void onItemClick(MyCameraView$CameraItem item, int type, int index);
}
