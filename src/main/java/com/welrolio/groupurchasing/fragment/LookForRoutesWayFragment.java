/*
 * Shows one route plan as a ViewPager page. newInstance packs the plan and its index into the
 * arguments, and onCreate unpacks them. onCreateView then fills in a numbered title, the distance
 * and the duration. A tap anywhere on the page sends the index to the listener set through
 * setItemClickListener. onResume and onPause pass the activity to RecordUtils.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.LSPathPlan;
import com.welrolio.groupurchasing.utils.RecordUtils;

public class LookForRoutesWayFragment extends Fragment{
	private TextView pagetTitleTv,distanceTv,durationTv;
	private static final String EXTRRA_PATH_PLAN="plan";
	private static final String EXTRRA_POSITION="position";
	private LSPathPlan plan;
	int position;
	/**
	 * May stay null, in which case taps are ignored; it is checked at tap time, so it can be set
	 * after the view exists.
	 */
	OnPagerItemClickListener itemClickListener;
	public LookForRoutesWayFragment() {
	}
	
	public static LookForRoutesWayFragment newInstance(LSPathPlan plan,int position) {
		LookForRoutesWayFragment f = new LookForRoutesWayFragment();
		Bundle args = new Bundle();
		// Stored as Serializable so the plan survives when the fragment is recreated from its
		// arguments.
		args.putSerializable(EXTRRA_PATH_PLAN, plan);
		args.putInt(EXTRRA_POSITION, position);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle bundle=getArguments();
    	plan=(LSPathPlan) bundle.getSerializable(EXTRRA_PATH_PLAN);
    	position=bundle.getInt(EXTRRA_POSITION);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager_item_look_for_routes, null);
		initViews(view);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			      // A null check lets the page work without a listener.
			      if(itemClickListener!=null){
			    	  itemClickListener.onItemClick(position);
			      }
			}
		});
		// Without a plan, the text views keep their layout defaults.
		if(plan!=null){
		// The index is shown from 1, so position 0 with plan text "A" reads "1、A".
		pagetTitleTv.setText((position+1)+"、"+plan.getPlan());
		// Concatenating with "" turns a null result into the text "null" rather than throwing.
		distanceTv.setText(""+plan.getDistanceStr());
		durationTv.setText(""+plan.getDurationStr());
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		RecordUtils.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		RecordUtils.onPause(getActivity());
	}

	/**
	 * Must run before the text is set, because the three text view fields are null until then.
	 */
	private void initViews(View view) {
		pagetTitleTv = (TextView) view.findViewById(R.id.pager_titleTv);
		distanceTv =(TextView) view.findViewById(R.id.distanceTv);
		durationTv=(TextView) view.findViewById(R.id.durationTv);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	public void setItemClickListener(OnPagerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
   /**
    * Lets the host react to a tap, given the zero-based page index.
    */
   public interface OnPagerItemClickListener{
	   public void onItemClick(int position);
   }
}
