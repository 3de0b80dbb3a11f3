package com.welrolio.groupurchasing.fragment;

/**
 * 通过设置监听器，使得Activity能够对不同的item作直接的处理
 * 
 * see {@link NearByMapBottomFragment}
 */
public interface NearByMapBottomFragment$OnPagerItemClickListener {
	
    public void onItemClick(int pos);
    
    /**
     * Receives the zero-based position the fragment was created with.
     */
    public void onItemMoreViewClick(int pos);
}
