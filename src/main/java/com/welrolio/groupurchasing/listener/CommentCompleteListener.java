/*
 * Listener notified once a comment has been completed.
 */
package com.welrolio.groupurchasing.listener;

public interface CommentCompleteListener {
	
	public void onCommentComplete();

}
