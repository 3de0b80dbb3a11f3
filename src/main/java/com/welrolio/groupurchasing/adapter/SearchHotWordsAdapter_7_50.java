/*
 * Feeds hot search words into a RecyclerView, each word in its own TextView from
 * gridview_hot_world. A tap on a word passes the view and the word to the listener set through
 * setOnItemClickListener, which has to be in place before any word is tapped.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.List;

/**
 * 热门搜索列表适配器，最多显示9项
 *
 */
public class SearchHotWordsAdapter_7_50 extends RecyclerView.Adapter<SearchHotWordsAdapter_7_50.MyViewHolder> {
	
	private List<String> mDatas;
	private Context mContext;
	private LayoutInflater inflater;
	private RecyclerViewItemClickListener itemClickListener;
	
	public SearchHotWordsAdapter_7_50(Context mContext, List<String> mDatas) {
		super();
		this.mContext = mContext;
		this.mDatas = mDatas;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false applies the XML layout params and
		// leaves attaching the view to the RecyclerView.
		View view = inflater.inflate(R.layout.gridview_hot_world, parent, false);
		MyViewHolder viewHolder = new MyViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		holder.tvContent.setText(mDatas.get(position));
		
		holder.tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time is used to read the word when the tap
				// happens.
				itemClickListener.onItemClick(v, mDatas.get(position));
			}
		});
		
	}

	@Override
	public int getItemCount() {
		// A null list gives 0; otherwise the size is capped at 9, so 12 words give 9 rows and 5
		// words give 5.
		return mDatas==null? 0: mDatas.size()>9? 9: mDatas.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvContent;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			
			tvContent = (TextView) itemView.findViewById(R.id.hot_world_content);
		}
		
	}
	
	public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
		itemClickListener = listener;
	}
	
	/**
	 * Callback that receives the tapped view and its word.
	 */
	public interface RecyclerViewItemClickListener{
		public void onItemClick(View view, String data);
	}

}
