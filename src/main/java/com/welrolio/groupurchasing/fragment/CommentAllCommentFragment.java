/*
 * Shows the full comment list for either a goods item or a shop, paging through BaseListFragment
 * and letting the user narrow it by sort type and by comment label. onCreate uses the
 * "comment_type" argument to decide which id to keep. getCommentList then sends each requestData
 * call to the goods endpoint or the shop endpoint, depending on which id is set. onSuccess reports
 * the total and image counts to the hosting activity while no label is selected, and hands
 * non-empty pages to the adapter and refreshList. Label taps and filter changes set the offset
 * back to 0 before requesting again, so paging restarts at the first page.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CommentListPicAdapter;
import com.welrolio.groupurchasing.adapter.PageAdapter;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.CommentList;
import com.welrolio.groupurchasing.entity.DarkColorTag;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link CommentAllCommentFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CommentAllCommentFragment#newInstance(String, String)} factory method to
 * create an instance of this fragment.
 */
public class CommentAllCommentFragment extends BaseListFragment implements CommentListPicAdapter.OnLabelClickListener {
    /**
     * Bundle key for the id argument; whether it holds a goods id or a shop address id depends on
     * the COMMENT_TYPE value stored beside it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String COMMENT_TYPE = "comment_type";

    /**
     * 这个参数传西天或着地址id
     */
    private String mGoodsId;
    private String mAdressId;
    private String mCommentType;
    final HashMap<String, Object> params = new HashMap<>();
    private CommentListPicAdapter mAdapter;

    private OnFragmentInteractionListener mListener;
    private CommentList commentList;
    /**
     * Sort type sent with every request; starts at 1 and is replaced by onFilterSelected.
     */
    private int mSortType = 1;
    /**
     * Selected comment label id; "0" means no label, and only in that state does onSuccess forward
     * the counts to the host.
     */
    private String tag_id = "0";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CommentAllCommentFragment.
     */
    public static CommentAllCommentFragment newInstance(String type,String param1) {
        // type is compared in onCreate against "comment_goods" and "comment_shop"; any other value
        // leaves both ids null, and getCommentList then sends no request.
        CommentAllCommentFragment fragment = new CommentAllCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(COMMENT_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentAllCommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCommentType = getArguments().getString(COMMENT_TYPE);
            // At most one of the two ids gets a value, and getCommentList checks the goods id
            // first.
            if("comment_goods".equals(mCommentType)){
                mGoodsId = getArguments().getString(ARG_PARAM1);
            }else if("comment_shop".equals(mCommentType)){
                mAdressId = getArguments().getString(ARG_PARAM1);
            }
        }

    }

    @Override
    PageAdapter getAdapter() {
        // This fragment is registered as the label listener so that taps on comment labels reach
        // onLabelClick; shop mode also sets the adapter's shop flag.
        mAdapter = new CommentListPicAdapter(getActivity(),true);
        mAdapter.setOnLabelClickListener(this);
        if("comment_shop".equals(mCommentType)){
            mAdapter.setShopComment(true);
        }
        return mAdapter;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast runs at attach time, so a host that lacks the interface fails at once with
            // its own name in the message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onSuccess checks it for null before reporting counts.
        mListener = null;
    }
    @Override
    public String getFragmentName() {
        return "";
    }


    /**
     * If both ids are empty, neither branch runs and nothing is requested.
     */
    private void getCommentList(int sortType){
        if(!TextUtils.isEmpty(mGoodsId)){
            getGoodsComments(sortType);
        }else if(!TextUtils.isEmpty(mAdressId)){
            getShopComments(sortType);
        }
    }
    // type: 1为有图，2为全部
    private void getShopComments(int sortType) {
        // The fourth argument "2" asks for all comments, per the type note above, while the
        // picture fragment passes "1"; offset and page size are sent as strings.
        AppApi.getShopCommentList(getActivity(), this,
                mAdressId, sortType+"", "2", offset+"",
                mPageSize + "");
    }
    public void getGoodsComments(int sortType) {
        // A new local map is built on each call; img_type 2 matches the shop "all" type, and
        // tag_id "0" requests unfiltered comments.
        HashMap<String, Object> params = new HashMap<>();

        params.put("goods_id",mGoodsId);
        params.put("offset",offset);
        params.put("img_type",2);
        params.put("sort_type",sortType);
        params.put("pageSize",mPageSize);
        params.put("tag_id", tag_id);

        AppApi.getGoodsComments(getActivity(),this,params);
    }
    /**
     * The host receives [total count, image count] as strings, with a missing count sent as "0".
     */
    public interface OnFragmentInteractionListener {
        public void onFirstFragmentInteraction(List<String> counts);

    }

    @Override
    protected void requestData(int type) {
        // PULL_TO_REFRESH request, clears the selected label
        if(PULL_TO_REFRESH == type){
            tag_id = "0";
            mAdapter.resetFlowLayout();
        }
        // type only decides whether the label is reset; the request itself always uses mSortType
        // and the current offset.
        getCommentList(mSortType);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        super.onSuccess(method, obj);
        switch (method){
            case GOODS_COMMNET_LIST_JSON:
            case GET_SHOP_COMMENT_LIST_JSON:
                if (obj instanceof CommentList){
                    commentList = (CommentList) obj;
                    List<String > counts = new ArrayList<>();
                    // A null count becomes "0", so the host always gets two entries: the total
                    // first, then the image count.
                    counts.add(commentList.getCount() == null ? "0": commentList.getCount());
                    counts.add(commentList.getImg_count() == null ? "0" : commentList.getImg_count());

                    if("0".equals(tag_id) && mListener != null) {
                        mListener.onFirstFragmentInteraction(counts);
                    }
                    // A missing or empty item list leaves the adapter untouched, and refreshList
                    // is not called.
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
    }

    @Override
    protected void onItemClick(AdapterView adapterView, View view, int position, long id) {
    }

    /**
     * The section becomes the sort type and is also passed to requestData as its type, where it is
     * compared against PULL_TO_REFRESH; offset is zeroed so the request starts at the first page.
     */
    public void onFilterSelected(int section) {
        mSortType = section;
        refresh();
        offset = 0;
        requestData(mSortType);
    }

    @Override
    public void onLabelClick(View label) {
        // The label view's tag must be a DarkColorTag; its t_id becomes the filter sent as tag_id.
        DarkColorTag tag = (DarkColorTag) label.getTag();

        tag_id = tag.getT_id();
        offset = 0;
        // Paging restarts at offset 0 and isRefresh is set before the request; the list is then
        // scrolled to position 1.
        isRefresh = true;

        mListView.getRefreshableView().setSelection(1);
        getCommentList(mSortType);
    }

}
