package com.welrolio.groupurchasing.fragment;

import java.util.List;

/**
 * Host callback for CommentPicCommentFragment. The hosting activity must implement it.
 */
public interface CommentPicCommentFragment$OnFragmentInteractionListener {
		public void onSecondFragmentInteraction(List<String> datas);
	}
