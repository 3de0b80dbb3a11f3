/*
 * Shows only the comments that carry pictures for a goods item or a shop, using the same
 * BaseListFragment paging as the all-comments list. In onCreate, the "comment_type" argument
 * decides whether the id argument is a goods id or a shop address id. getCommentList then sends
 * each requestData call to the matching endpoint with picture type 1. onSuccess ends the
 * pull-to-refresh indicator and passes non-empty pages to an adapter whose comment labels are
 * hidden. onFilterSelected changes the sort type and restarts paging from offset 0.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CommentListPicAdapter;
import com.welrolio.groupurchasing.adapter.PageAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.CommentList;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link CommentPicCommentFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CommentPicCommentFragment#newInstance(String, String)} factory method to
 * create an instance of this fragment.
 */
public class CommentPicCommentFragment extends BaseListFragment implements View.OnClickListener,InitViews,
        ApiRequestListener,PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Bundle key for the id argument, read as a goods id or an address id according to the
     * COMMENT_TYPE value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String COMMENT_TYPE = "comment_type";

    /**
     * 这个参数传西天或着地址id
     */
    private String goods_id;
    private String mAddressId;
    private String mCommentType;
    private CommentListPicAdapter mAdapter;

    /**
     * Sort type sent with every request; it stays 0 until onFilterSelected sets it.
     */
    private int mSortType;
    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CommentPicCommentFragment.
     */
    public static CommentPicCommentFragment newInstance(String type,String param1) {
        // type should be "comment_goods" or "comment_shop"; onCreate ignores the id for any other
        // value.
        CommentPicCommentFragment fragment = new CommentPicCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(COMMENT_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentPicCommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCommentType = getArguments().getString(COMMENT_TYPE);
            // Only one id is set; an unknown type leaves both null, and getCommentList then
            // requests nothing.
            if("comment_goods".equals(mCommentType)){
                goods_id = getArguments().getString(ARG_PARAM1);
            }else if("comment_shop".equals(mCommentType)){
                mAddressId = getArguments().getString(ARG_PARAM1);
            }
        }
    }

    private void getCommentList(int sortType){
        // If both ids were set, the goods id would take priority.
        if(!TextUtils.isEmpty(goods_id)){
            getGoodsComments(sortType);
        }else if(!TextUtils.isEmpty(mAddressId)){
            getShopComments(sortType);
        }
    }
    // type: 1为有图，2为全部
    private void getShopComments(int sortType) {
        // The fourth argument "1" restricts the shop request to comments with pictures, per the
        // type note above.
        AppApi.getShopCommentList(getActivity(), this,
                mAddressId, sortType+"", "1", offset+"",
                mPageSize + "");
    }
    public void getGoodsComments(int sortType) {
        // A new map is built on each call; img_type 1 matches the shop picture filter, and no
        // tag_id is sent because labels are hidden here.
        HashMap<String, Object> params = new HashMap<>();

        params.put("goods_id",goods_id);
        params.put("offset",offset);
        params.put("img_type",1);
        params.put("sort_type",sortType);
        params.put("pageSize",mPageSize);

        AppApi.getGoodsComments(getActivity(),this,params);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement this listener, otherwise attaching fails
            // immediately with the activity named in the message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the fragment holds no reference to the old activity.
        mListener = null;
    }
    @Override
    public String getFragmentName() {
        return "全部评价";
    }
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        super.onSuccess(method, obj);
        switch (method){
            case GOODS_COMMNET_LIST_JSON:
            case GET_SHOP_COMMENT_LIST_JSON:
                // The refresh indicator is ended for every result of the two comment actions,
                // whether or not the payload is a CommentList.
                mListView.onRefreshComplete();
                if (obj instanceof CommentList){
                    CommentList commentList = (CommentList) obj;
                    List<String > counts = new ArrayList<>();
                    counts.add(commentList.getCount() == null ? "0": commentList.getCount());
                    counts.add(commentList.getImg_count() == null ? "0" : commentList.getImg_count());
                    // Pages with no items leave the adapter as it was, and refreshList is not
                    // called.
                    if(commentList != null && commentList.getItems() != null && !commentList.getItems().isEmpty()){
                        mAdapter.setCommentList(commentList);
                        refreshList(commentList.getItems(),commentList,true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        super.onLastItemVisible();
        RecordUtils.onEvent(getActivity(), R.string.td_comment_list_uploading);
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        super.onError(method, statusCode);
        switch (method){
            default:
                break;
        }
    }

    @Override
    PageAdapter getAdapter() {
        mAdapter = new CommentListPicAdapter(getActivity(),true);
        // Comment labels are not shown, so no label listener is set and requests carry no tag_id.
        mAdapter.setShowCommentLabel(false);
        return mAdapter;
    }

    @Override
    public void getViews() {

    }

    @Override
    public void setViews() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void requestData(int type) {
            // The type argument is not used; every call asks for mSortType at the current offset.
            getCommentList(mSortType);
    }

    @Override
    protected void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (mListener != null) {
        }
    }

    /**
     * The section becomes the sort type, and offset is reset to 0 before refresh() so the next
     * request loads the first page.
     */
    public void onFilterSelected(int section) {
        mSortType = section;
        offset = 0;
        refresh();
        requestData(mSortType);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    /**
     * Host callback for CommentPicCommentFragment. The hosting activity must implement it.
     */
    public interface OnFragmentInteractionListener {
        public void onSecondFragmentInteraction(List<String> counts);
    }

}
