/*
 * Overlay view that shows a loading state, an empty result, a no-network failure or a generic
 * failure, and hides itself on success. Each public load method swaps the image, tip text and
 * action button. Most of them also record a state code in STATE, so that onClick can route a tap
 * on the button or background to the matching ProgressBarViewClickListener callback. Only the
 * no-network state makes the background clickable, through
 * setBackgroundListenerAndButtonBackground. Child views are bound only outside edit mode, so the
 * layout preview inflates the view but wires nothing.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class ProgressBarView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * The application context is used for inflation, the alpha animation and color lookups.
	 */
	private Context mContext;
	private ImageView loadImgeView;
    private TextView tipTextView;
    private Button nextActivityButton;
    private RelativeLayout backgroundRL;
    private AnimationDrawable animationDrawable;
    private ProgressBarViewClickListener barViewClickListener;
    /**
     * State code read by onClick. 100 is the initial value and is set again by loadSuccess, 200
     * means empty with a button, 300 no network, 400 failure, and 500 is set by loadEmpty(String,
     * boolean). startLoading leaves the value unchanged.
     */
    private int STATE = 100;
    private String loadingTip;
    private Animation anim;

    public ProgressBarView(Context context) {
        super(context);
        initDatas(context);
        if (!isInEditMode()) {
            initViews(context);
            setListeners();
        }
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDatas(context);
        if (!isInEditMode()) {
            initViews(context);
            setListeners();
        }
    }

    /**
     * Inflation also runs in edit mode, so the layout editor can render the view.
     */
    private void initDatas(Context context) {
        mContext = context.getApplicationContext();
        LayoutInflater.from(mContext).inflate(R.layout.progressbar, this);
    }

    private void initViews(Context context) {
        backgroundRL = (RelativeLayout) findViewById(R.id.backgroundRL);
        loadImgeView = (ImageView) findViewById(R.id.loadImgeView);
        tipTextView  = (TextView) findViewById(R.id.tipTextView);
        nextActivityButton = (Button) findViewById(R.id.nextActivityButton);
        loadImgeView.setBackgroundResource(R.drawable.loading);
        // The cast requires the loading drawable to be an animation list; any other drawable type
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) loadImgeView.getBackground();
    }
    
    private void setListeners() {
        nextActivityButton.setOnClickListener(this);
        // When the background gains focus, it forwards to performClick, so focus navigation
        // reaches onClick whenever a click listener is attached.
        backgroundRL.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    backgroundRL.performClick();
            }
        });
        // Loaded once here and replayed on the button by loadFailureNoNet.
        anim = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
    }


    public void startLoading(String loadingTip) {
        // Clears any alpha animation that an earlier loadFailureNoNet left on the button.
        nextActivityButton.clearAnimation();
    	setVisibility(View.VISIBLE);
    	// Stopping the old drawable and loading a fresh one restarts the frame sequence from its
    	// first frame.
    	if(animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
    	loadImgeView.setBackgroundResource(R.drawable.loading);
        animationDrawable = (AnimationDrawable) loadImgeView.getBackground();
		animationDrawable.start();
		this.loadingTip = loadingTip==null? "" : loadingTip;
		tipTextView.setText(loadingTip);
		// With the button gone and the background listener removed below, no tap reaches onClick
		// while loading.
		nextActivityButton.setVisibility(View.GONE);
        setBackgroundListenerAndButtonBackground(false, R.drawable.pay_btn_selector, R.color.white);
	}
    
    public void setTip(String tips){
    	tipTextView.setText(tips==null?"":tips);
    }
    
    /**
     * State 200: the button shows nextString, and a tap on it calls loadDataEmpty.
     */
    public void loadEmpty(String tips,String nextString) {
    	setVisibility(View.VISIBLE);
        STATE = 200;
    	animationDrawable.stop();
        loadImgeView.setBackgroundResource(R.drawable.loaded_cry);
        tipTextView.setText(tips==null ? "" : tips);

        nextActivityButton.setVisibility(View.VISIBLE);
        nextActivityButton.setText(nextString==null ? "" : nextString);
        setBackgroundListenerAndButtonBackground(false, R.drawable.pay_btn_selector, R.color.white);
	}
    
    /**
     * Same state as the two-string overload, but the button can be hidden, and next is passed to
     * the button as given.
     */
    public void loadEmpty(String tips, boolean isShowButton, String next) {
    	setVisibility(View.VISIBLE);
        STATE = 200;
    	animationDrawable.stop();
        loadImgeView.setBackgroundResource(R.drawable.loaded_cry);
        tipTextView.setText(tips==null ? "" : tips);
        if (isShowButton) {
            nextActivityButton.setVisibility(View.VISIBLE);
            nextActivityButton.setText(next);
        } else {
            nextActivityButton.setVisibility(View.GONE);
        }
        setBackgroundListenerAndButtonBackground(false, R.drawable.pay_btn_selector, R.color.white);
	}
    
    /**
     * State 500 has no case in onClick, so a tap on the shown button fires no callback. The button
     * keeps whatever text it last had.
     */
    public void loadEmpty(String tips, boolean isShowButton) {
        setVisibility(View.VISIBLE);
        STATE = 500;
        animationDrawable.stop();
        loadImgeView.setBackgroundResource(R.drawable.loaded_cry);
        tipTextView.setText(tips==null ? "" : tips);
        if (isShowButton) {
            nextActivityButton.setVisibility(View.VISIBLE);
        } else {
            nextActivityButton.setVisibility(View.GONE);
        }
        setBackgroundListenerAndButtonBackground(false, R.drawable.pay_btn_selector, R.color.white);
    }
    
    /**
     * Delegates with a fixed default button label.
     */
    public void loadEmpty(String tip) {
    	loadEmpty(tip, "随便逛逛");
	}
    
    /**
     * State 300 is the only state that attaches the background click listener. The button blinks
     * with the alpha animation and is drawn in the app yellow text color.
     */
    public void loadFailureNoNet(String notNet,String refreshString) {
    	setVisibility(View.VISIBLE);
        STATE = 300;
    	loadImgeView.setBackgroundResource(R.drawable.load_failure);
    	tipTextView.setText(notNet==null ? "" : notNet);
    	nextActivityButton.setVisibility(View.VISIBLE);
        nextActivityButton.startAnimation(anim);
    	nextActivityButton.setText(refreshString==null ? "" : refreshString);
        setBackgroundListenerAndButtonBackground(true, 0, R.color.app_yellow);
	}

    /**
     * State 400 uses a button without a background drawable, and a tap on it calls loadFailure.
     */
    public void loadFailure(String notNet,String refreshString) {
        setVisibility(View.VISIBLE);
        STATE = 400;
        loadImgeView.setBackgroundResource(R.drawable.loaded_cry);
        tipTextView.setText(notNet==null ? "" : notNet);
        nextActivityButton.setVisibility(View.VISIBLE);
        nextActivityButton.setText(refreshString==null ? "" : refreshString);
        setBackgroundListenerAndButtonBackground(false, 0, R.color.white);
    }
    
    /**
     * Returns to state 100, which has no case in onClick, and hides the whole view.
     */
    public void loadSuccess(){
    	STATE = 100;
    	animationDrawable.stop();
    	setVisibility(View.GONE);
    }

    /**
     * 在加载错误的时候，是否点击按钮进入下一界面，如果需要则给背景rl设置onclick事件
     * @param isNeedListener
     */
    private void setBackgroundListenerAndButtonBackground(boolean isNeedListener, int drawId, int fontColorId) {
        if (isNeedListener) {
            backgroundRL.setOnClickListener(this);
        } else {
            backgroundRL.setOnClickListener(null);
        }
        // A drawId of 0 removes the button background, as both failure states request.
        nextActivityButton.setBackgroundResource(drawId);
        nextActivityButton.setTextColor(mContext.getResources().getColor(fontColorId));
    }

    @Override
    public void onClick(View v) {
        // The button and the background share one path, so which callback fires depends only on
        // STATE. Nothing happens if no listener is set.
        switch (v.getId()) {
            case R.id.nextActivityButton:
            case R.id.backgroundRL:
                switch (STATE) {
                    case 200:
                        if(barViewClickListener!=null){
                            barViewClickListener.loadDataEmpty();
                        }
                        break;
                    case 300:
                        if(barViewClickListener!=null){
                            barViewClickListener.loadFailureNoNet();
                        }
                        break;
                    case 400:
                        if(barViewClickListener!=null){
                            barViewClickListener.loadFailure();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Callbacks for the action in each state; one tap fires at most one of them.
     */
    public interface ProgressBarViewClickListener{
        void loadDataEmpty();
        void loadFailureNoNet();
        void loadFailure();
    }

    public ProgressBarViewClickListener getBarViewClickListener() {
        return barViewClickListener;
    }

    public void setBarViewClickListener(ProgressBarViewClickListener barViewClickListener) {
        this.barViewClickListener = barViewClickListener;
    }
}
