/*
 * Handles the result of an avatar upload for MyFragment. Both the success and error paths close
 * the progress dialog first, then show a toast, and end with refreshUserInfo, so user info is
 * reloaded whatever the outcome. Progress callbacks do nothing.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Context;

import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.UploadRequestListener;
import com.welrolio.groupurchasing.entity.UserUploadImg;

final class AvatarUploadListener implements UploadRequestListener {

    private MyFragment fragment;

    AvatarUploadListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    public final void onError(Action action, Object obj) {
        ShowProgressDialog.ShowProgressOff();
        ShowMessage.showToast((Context) fragment.getActivity(), "修改头像失败");
        fragment.refreshUserInfo();
    }

    public final void onLoading(long total, long current, boolean isUploading) {

    }

    /**
     * A success counts only if the payload is a UserUploadImg. It is stored on the fragment before
     * its path is displayed in avatarView. Any other object gets the failure toast, though
     * refreshUserInfo still runs.
     */
    public final void onSuccess(Action action, Object obj) {
        ShowProgressDialog.ShowProgressOff();
        if (obj instanceof UserUploadImg) {
            fragment.userUploadImg = (UserUploadImg) obj;
            fragment.pictureUtils.display(fragment.avatarView, fragment.userUploadImg.getPath());
            ShowMessage.showToast((Context) fragment.getActivity(), "修改头像成功");
        } else {
            ShowMessage.showToast((Context) fragment.getActivity(), "修改头像失败");
        }
        fragment.refreshUserInfo();
    }

    public final void updateProgress(long total, long current, boolean done) {

    }
}
