package com.welrolio.groupurchasing.fragment;

import java.util.List;

/**
 * The host receives [total count, image count] as strings, with a missing count sent as "0".
 */
public interface CommentAllCommentFragment$OnFragmentInteractionListener {
		public void onFirstFragmentInteraction(List<String> datas);
	}
