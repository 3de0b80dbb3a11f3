/*
 * Draws a seat map from one or two SeatTable grids, an upper section and an optional lower one,
 * and lets the user pan, pinch-zoom and tap seats. The caller supplies seatTableList and
 * sectionIdList. onDraw takes the first id as the upper table and the second as the lower one,
 * rescales the icons by mScaleFactor, centres a narrow map, then draws the screen image, each
 * section's rows and an aisle line. One-finger touches go to a GestureDetector that pans within
 * bounds and maps taps to seats; two-finger touches go to the scale detector. Drawing and hit
 * testing share mPosX, mPosY, seatWidth and centerBitmapHeight, so their formulas must change
 * together.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.SeatTable;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.HashMap;
import java.util.List;

/**
 *
 * @description:座位图
 */
public class SeatMapView extends View implements View.OnTouchListener {

	private int defWidth = 15;// 每个座位的默认宽度

	// 缩放后的座位宽度
	public int seatWidth;

	/**
	 * Zoom multiplier, kept between 1 and 5 by ScaleListener; scaleInit multiplies defWidth and
	 * the text size by it on every draw.
	 */
	public float mScaleFactor = 1.0f;
	/**
	 * Horizontal pan offset in pixels added to every seat x. onScroll keeps it between minus the
	 * overflow width and 0; onDraw sets it to half the free space when the map is narrower than
	 * the view.
	 */
	public float mPosX = 0;
	/**
	 * Vertical pan offset added to every drawn y; onScroll keeps it between minus the overflow
	 * height and 0, and it is passed to the left row view.
	 */
	public float mPosY = 0;

	private Bitmap seatSaleBitmap;// 可售座位图标
	private Bitmap seatSoldBitmap;// 已售座位图标
	private Bitmap seatSelectedBitmap;// 已选中座位图标
	private Bitmap friendsBitmap;// 情侣座图标
	private Bitmap midDivicerLineBitmap;// 屏幕图片

	/**
	 * Copies of the icons resized to seatWidth by scaleInit; these are the bitmaps actually drawn.
	 */
	private Bitmap newSeatSaleBitmap;// 可售座位图标
	private Bitmap newSeatSoldBitmap;// 已售座位图标
	private Bitmap newSeatSelectedBitmap;// 已选中座位图标
	private Bitmap newFriendsBitmap;// 情侣座图标

	private Paint linePaint;// 画笔
	private Paint textPaint;// 画笔
	private int defaultTextSize;// 默认字体大小
	private float newTextSize;// 缩放后的字体大小

	private HashMap<String, SeatTable> seatTableList = new HashMap<String, SeatTable>();// 要绘制的座位列表
	private List<String> sectionIdList;// 所有楼层ID列表

	/**
	 * X of the screen image's centre and of the aisle: half the width of the upper table's column
	 * count rounded up to even, plus mPosX.
	 */
	private float midHorizontalXPos;// 绘制屏幕的X坐标
	private int centerBitmapHeight;// 屏幕图的高度

	/**
	 * 1 when the upper table has an odd column count, so the centre lands on a whole seat
	 * boundary, for example 15 columns centre on 16 / 2 = 8 seats.
	 */
	private int isMoreOneCol = 0;// 列数是否为奇数
	/**
	 * Largest row and column counts over both sections, and the sum of their rows; filled by
	 * getMaxRowAndColumn and used for scroll limits and tap bounds.
	 */
	private int maxRow = 0;
	private int maxColumn = 0;
	private int totalRow = 0;

	private boolean isFirstTouch = true;// 是否是第一次触摸
	private SeatTable aboveSeatTable;// 楼上楼下座位
	private SeatTable belowSeatTable;
	public static int seatMapAboveHeight = 20;// 整张图的上空间
	public static int sectionTitleToSeatHeight = 30;// 楼层标题与座位的间距

	private Context mContext;
	private UpdateLeftRowViewListener updateLeftRowViewListener;

	/**
	 * 单击选择座位的监听
	 */
	public interface SelectSeatListener {
		/**
		 * @param seat  选择的座位
		 * @param seat1 情侣座的另一个座位
		 * @param rowId 选择的所在的排
		 * @param locateNum 选择的所在列
		 * @param e
		 */
		void selectSeat(Seat seat,Seat seat1,int rowId, int locateNum,MotionEvent e	);
	}

	private ScaleGestureDetector mScaleDetector;
	/**
	 * Gesture handling for one-finger touches; only onScroll and onSingleTapUp change state, and
	 * every callback returns false.
	 */
	private GestureDetector gestureDetector = new GestureDetector(mContext,
			new GestureDetector.SimpleOnGestureListener() {

				public boolean onDown(MotionEvent e) {
					System.out.println("onDown");
					return false;
				}

				public void onShowPress(MotionEvent e) {
					System.out.println("onShowPress");
				}

				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					System.out.println("onScroll ---distanceX"+distanceX+"   ,--distanceY"+distanceY);
					//左右滑动的偏移量
					float offSetX = (maxColumn+1)*seatWidth-seatMapViewWidth;
					//上下滑动的偏移量
					int tempInt = (totalRow+1)*seatWidth-seatMapViewHeight;
					// Extra vertical room for the lower section's title when both sections have
					// rows. Example: upper 10 rows, lower 8, seatWidth 50, view height 600 gives
					// 19 * 50 - 600 = 350, plus 30 + 30 = 410.
					float offSetY = tempInt + ((totalRow==maxRow)?0:(sectionTitleToSeatHeight + 30));
					//左右偏移值
					if(offSetX>0){
						if(distanceX>0){//向左
							mPosX -= distanceX;
							if(-mPosX>offSetX){
								mPosX = -offSetX;
							}
						}else{
							mPosX -= distanceX;
							if(mPosX>0){
								mPosX = 0;
							}
						}
					}
					//上下偏移值
					if(offSetY>0){
						if(distanceY>0){//向上
							mPosY -= distanceY;
							if(-mPosY>offSetY){
								mPosY = -offSetY;
							}
						}else{
							mPosY -= distanceY;
							if(mPosY>0){
								mPosY = 0;
							}
						}
					}
					invalidate();
					return false;
				}

				public void onLongPress(MotionEvent e) {
					System.out.println("onLongPress");
				}

				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {

					System.out.println("onFling");
					return false;
				}

				public boolean onSingleTapConfirmed(MotionEvent e) {
					System.out.println("onSingleTapConfirmed");
					return false;
				}

				public boolean onDoubleTap(MotionEvent e) {
					System.out.println("onDoubleTap");
					return false;
				}

				public boolean onDoubleTapEvent(MotionEvent e) {
					System.out.println("onDoubleTapEvent");
					return false;
				}

				// Maps the tap to a grid cell. Rows past the upper table's row count belong to the
				// lower table, whose row 0 is drawn directly under the upper table's last row, as
				// in onDraw.
				public boolean onSingleTapUp(MotionEvent e) {
					int[] rowAndColumnNum = getRowAndColumnNum(e);
					if(rowAndColumnNum[0]>=0&&rowAndColumnNum[1]>=0){
						// Columns at or beyond the widest section hold no seat, so the tap is
						// ignored.
						if(rowAndColumnNum[1]>=maxColumn){
							//什么都不做
						}else{
							//1:在第几行上
							if(rowAndColumnNum[0]>=aboveSeatTable.getRowSize()){
								//楼下
								//用楼下取到的座位减去上面座位的行
								int row = rowAndColumnNum[0] - aboveSeatTable.getRowSize();
								if(row>=0&&belowSeatTable!=null&&row<belowSeatTable.getRowSize()){
									Seat seat = belowSeatTable.getSeatTableArr()[row][rowAndColumnNum[1]];
									setSelecteSeatListener(e, row, rowAndColumnNum[1],seat,belowSeatTable);
								}
							}else{
								//楼上
								Seat seat = aboveSeatTable.getSeatTableArr()[rowAndColumnNum[0]][rowAndColumnNum[1]];
								setSelecteSeatListener(e, rowAndColumnNum[0], rowAndColumnNum[1],seat,aboveSeatTable);
							}
						}
					}
					System.out.println("onSingleTapUp");
					return false;
				}

				// Reports only seats whose status is 1 (available) or 2 (selected); sold seats and
				// empty cells do nothing.
				private void setSelecteSeatListener(MotionEvent e,int row, int column,Seat seat,SeatTable seatTable) {
					if (seat != null) {
						int seatStatus = seat.getStatus();
						if (seatStatus == 1
								|| seatStatus == 2) {
							int locateNum = row;
							// 楼下的座位加上楼上座位的行
							if(belowSeatTable!=null&&seatTable==belowSeatTable){
								// Lower-section rows are renumbered after the upper ones: with 10
								// upper rows, lower row 2 is reported as 2 + 1 + 10 = 13.
								locateNum = row + 1 + aboveSeatTable.getRowSize();
							}

							String seatType = seat.getType();
							// Type "0" is a single seat. Type "1" is the left half of a couple
							// seat and pairs with the cell to its right; type "2" is the right
							// half and pairs with the cell to its left.
							if ("0".equals(seatType)) {
								if (selectSeatListener != null) {
									selectSeatListener.selectSeat(seat, null,
											locateNum, column, e);
								}
							} else if ("1".equals(seatType)
									|| "2".equals(seatType)) {

								Seat nextOrPreSeat = null;
								if ("1".equals(seatType)) {
									nextOrPreSeat = seatTable.getSeatTableArr()[row][column + 1];
								} else if ("2".equals(seatType)) {
									nextOrPreSeat = seatTable.getSeatTableArr()[row][column - 1];
								}

								if (selectSeatListener != null) {
									selectSeatListener.selectSeat(seat,
											nextOrPreSeat, locateNum, column, e);
								}
							}
						}
					}

				}

			});

	public SeatMapView(Context context) {
		super(context, null);
		initData(context);
	}
	
	public SeatMapView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initData(context);
	}

	/**
	 * 
	 * @description:初始化相关数据
	 * @param context
	 *            上下文
	 */
	private void initData(Context context) {
		mContext = context;
		// Base seat size is 25 dp in pixels, for example 50 px at density 2; onDraw rejects values
		// below 10.
		defWidth = (int) (mContext.getResources().getDisplayMetrics().density * 25.0f);
		seatSaleBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.movie_icon_seat_empty_large);
		seatSoldBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.movie_icon_seat_saled_large);
		seatSelectedBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.movie_icon_seat_green_large);
		midDivicerLineBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.movie_pic_monitor_center);
		friendsBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.movie_icon_seat_couple_large);
		// 设置画笔的相关属性
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.parseColor("#aeaeae"));
		linePaint.setStrokeWidth(2);
		linePaint.setTextSize(25);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		
		// White paint for the row and seat labels on selected seats; its 8 px size is rescaled
		// with the zoom.
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(2);
		defaultTextSize = 8;
		textPaint.setTextSize(defaultTextSize);
		textPaint.setStrokeJoin(Paint.Join.ROUND);

		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		setOnTouchListener(this);

		// Pinch gestures go to ScaleListener, which changes mScaleFactor and redraws.
		mScaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
	}

    int seatMapViewWidth;
    int seatMapViewHeight;

    @Override
    protected void onDraw(Canvas canvas) { 
        super.onDraw(canvas);
        // Nothing is drawn until the seat tables are set; sectionIdList must then hold the key of
        // every table drawn.
        if (seatTableList == null || seatTableList.size() == 0) {
            return;
        }

        if (defWidth < 10) {
            throw new IllegalArgumentException("the width must > 10, the value is " + defWidth);
        }

        seatMapViewWidth = getMeasuredWidth();
        seatMapViewHeight = getMeasuredHeight();

        // Sizes are recomputed on every draw, so a change to mScaleFactor or defWidth takes effect
        // on the next invalidate.
        scaleInit();
        aboveSeatTable = seatTableList.get(sectionIdList.get(0));
        getMaxRowAndColumn();

        int rowSize = aboveSeatTable.getRowSize();
        int columnSize = aboveSeatTable.getColumnSize();
        // 如果图显示不够整个屏幕，设置初始偏移，使其居中
        int leftPosX = seatMapViewWidth - maxColumn * seatWidth;
        if (leftPosX > 0) {
            mPosX = (float) (leftPosX * 0.5);
        }
        isMoreOneCol = (columnSize % 2);
        
        midHorizontalXPos = (aboveSeatTable.getColumnSize() + isMoreOneCol)
                * seatWidth / 2 + mPosX;
        drawScreenCenter(canvas);
        centerBitmapHeight = midDivicerLineBitmap.getHeight();
        drawSeat(canvas, aboveSeatTable, centerBitmapHeight);

        // 楼上楼下
        if (sectionIdList.size() > 1) {
            // The lower section starts right under the upper table's rows plus the screen image's
            // height; its title's baseline sits at that same y.
            int middleDivideLineHeight = rowSize * seatWidth + centerBitmapHeight;
            
            canvas.drawText("楼下座位", midHorizontalXPos - linePaint.measureText("楼下座位") / 2, mPosY + middleDivideLineHeight, linePaint);
           
            drawSeat(canvas, belowSeatTable, middleDivideLineHeight);
        }

        // 通知左排数视图更新
        addUpdateLeftRowViewListener();
    }

    /**
     * Sets belowSeatTable only when the map holds more than one table, reading the table under
     * sectionIdList's second id.
     */
    private void getMaxRowAndColumn() {
        maxRow = aboveSeatTable.getRowSize();
        maxColumn = aboveSeatTable.getColumnSize();
        totalRow = maxRow;
        if (seatTableList.size() > 1) {
            belowSeatTable = seatTableList.get(sectionIdList.get(1));
            int tempRow = belowSeatTable.getRowSize();
            int tempColumn = belowSeatTable.getColumnSize();
            maxRow = tempRow > maxRow ? tempRow : maxRow;
            maxColumn = tempColumn > maxColumn ? tempColumn : maxColumn;
            totalRow = aboveSeatTable.getRowSize() + belowSeatTable.getRowSize();
        }
    }

    public HashMap<String, SeatTable> getSeatTableList() {
		return seatTableList;
	}

	public void setSeatTableList(HashMap<String, SeatTable> seatTableList) {
		this.seatTableList = seatTableList;
	}

	public void setLinePaint(Paint linePaint) {
		this.linePaint = linePaint;
	}

	public void setDefWidth(int defWidth) {
		this.defWidth = defWidth;
	}
	
	public int getSeatWidth() {
		return seatWidth;
	}
	
	public List<String> getSectionIdList() {
		return sectionIdList;
	}

	public void setSectionIdList(List<String> sectionIdList) {
		this.sectionIdList = sectionIdList;
	}
	
	public float getmPosX() {
		return mPosX;
	}

	public void setmPosX(float mPosX) {
		this.mPosX = mPosX;
	}

	public float getmPosY() {
		return mPosY;
	}

	public void setmPosY(float mPosY) {
		this.mPosY = mPosY;
	}

	/**
	 * 
	 * @description:缩放相关的初始化
	 */
	private void scaleInit() {
		// Scaled sizes are truncated to int, for example 50 * 1.37 = 68.5 gives 68 px seats.
		seatWidth = (int) (defWidth * mScaleFactor);
		newTextSize = defaultTextSize * mScaleFactor;
		textPaint.setTextSize(newTextSize);
		
		newSeatSaleBitmap = Bitmap.createScaledBitmap(seatSaleBitmap,
				seatWidth, seatWidth, true);
		newSeatSoldBitmap = Bitmap.createScaledBitmap(seatSoldBitmap,
				seatWidth, seatWidth, true);
		newSeatSelectedBitmap = Bitmap.createScaledBitmap(seatSelectedBitmap,
				seatWidth, seatWidth, true);

		newFriendsBitmap = Bitmap.createScaledBitmap(friendsBitmap, seatWidth,
				seatWidth, true);
	}

	/**
	 * 
	 * @description:绘制屏幕的图标的中线
	 * @param canvas
	 *            画布
	 */
	private void drawScreenCenter(Canvas canvas) {
		// Centres the screen image on midHorizontalXPos and draws it at the top, moving only with
		// the vertical pan.
		float dividerLineMidXPos = midHorizontalXPos
				- midDivicerLineBitmap.getWidth() / 2.0f;
		canvas.drawBitmap(midDivicerLineBitmap, dividerLineMidXPos,mPosY, null);
	}

	/**
	 * 
	 * @description:根据SeatTable实体绘制座位
	 * @param canvas
	 *            画布
	 * @param seatTable
	 *            座位
	 * @param aboveHeight
	 *            上空间
	 */
	private void drawSeat(Canvas canvas, SeatTable seatTable, int aboveHeight) {
		int rowSize = seatTable.getRowSize();
		int columnSize = seatTable.getColumnSize();
		for (int i = 0; i < rowSize; i++) {
			// 绘制过道
			drawLines(canvas, columnSize, i + (aboveHeight - midDivicerLineBitmap.getHeight()) / seatWidth);
			float tmpYPos = 0;
			tmpYPos = (seatWidth * i + mPosY + aboveHeight);
			
			for (int j = 0; j < columnSize; j++) {
				if (seatTable.getSeatTableArr()[i][j] != null) {
					Seat seat = seatTable.getSeatTableArr()[i][j];
					float tmpXPos = (seatWidth * j + mPosX);
					// 取得情侣座左右两端的位置
					float leftXPos = (float) (tmpXPos + seatWidth / 8.0);
					float rightXPos = (float) (tmpXPos - seatWidth / 8.0);
					// Status 0 draws the sold icon, 1 the available or couple icon, and 2 the
					// selected icon with its row and seat labels; any other status leaves the cell
					// blank.
					switch (seat.getStatus()) {
					case 0:// 已售
						if ("0".equals(seat.getType()))
							canvas.drawBitmap(newSeatSoldBitmap, tmpXPos,
									tmpYPos, null);
						else if ("1".equals(seat.getType()))
							canvas.drawBitmap(newSeatSoldBitmap, leftXPos,
									tmpYPos, null);
						else
							canvas.drawBitmap(newSeatSoldBitmap, rightXPos,
									tmpYPos, null);
						break;
					case 1:// 可选
						if ("0".equals(seat.getType()))
							canvas.drawBitmap(newSeatSaleBitmap, tmpXPos,
									tmpYPos, null);
						else if ("1".equals(seat.getType()))
							canvas.drawBitmap(newFriendsBitmap, leftXPos,
									tmpYPos, null);
						else
							canvas.drawBitmap(newFriendsBitmap, rightXPos,
									tmpYPos, null);
						break;
					case 2:// 已选
						if ("0".equals(seat.getType())){
							canvas.drawBitmap(newSeatSelectedBitmap, tmpXPos,
									tmpYPos, null);
							// Labels sit a third of a seat in from the icon's top-left corner,
							// with the seat line at three fifths of its height; seatWidth/3 is
							// integer division.
							canvas.drawText(seat.getRowId()+"排", seatWidth/3+tmpXPos, seatWidth/3+tmpYPos, textPaint);
							canvas.drawText(seat.getColumnId()+"座", seatWidth/3+tmpXPos, seatWidth*3/5+tmpYPos, textPaint);
						}else if ("1".equals(seat.getType())){
							canvas.drawBitmap(newSeatSelectedBitmap, leftXPos,
									tmpYPos, null);
							canvas.drawText(seat.getRowId()+"排", seatWidth/3+leftXPos, seatWidth/3+tmpYPos, textPaint);
							canvas.drawText(seat.getColumnId()+"座", seatWidth/3+leftXPos, seatWidth*3/5+tmpYPos, textPaint);
						}else{
							canvas.drawBitmap(newSeatSelectedBitmap, rightXPos,
									tmpYPos, null);
							canvas.drawText(seat.getRowId()+"排", seatWidth/3+rightXPos, seatWidth/3+tmpYPos, textPaint);
							canvas.drawText(seat.getColumnId()+"座", seatWidth/3+rightXPos, seatWidth*3/5+tmpYPos, textPaint);
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 
	 * @description:画过道
	 * @param canvas
	 *            画布
	 * @param columnSize
	 *            列数
	 * @param index
	 *            当前行数
	 */
	private void drawLines(Canvas canvas, int columnSize, int index) {
		if (linePaint != null) {
			float startX = 0f;
			float startY = 0f;
			float stopX = 0f;
			float stopY = 0f;

			// A vertical line one seat tall at the section's centre x, at the same y as the row it
			// belongs to.
			startX = (columnSize + isMoreOneCol) * seatWidth / 2 + mPosX;
			stopX = startX;
			startY = (index * seatWidth + mPosY + midDivicerLineBitmap.getHeight());
			stopY = startY + seatWidth;
			canvas.drawLine(startX, startY, stopX, stopY, linePaint);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
        // One pointer pans or taps, more pointers zoom. Returning true consumes every event, so
        // the view keeps receiving the rest of the gesture.
        if(event.getPointerCount() == 1){
        	gestureDetector.onTouchEvent(event);
        }else{
        	mScaleDetector.onTouchEvent(event);
        }
		return true;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			//统计缩放
			RecordUtils.onEvent(mContext, R.string.td_selectSeat_zoom);
			
			// The scale is compounded from each step and clamped to 1 to 5.
			mScaleFactor *= detector.getScaleFactor();
			mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 5.0f));
			// Each scale step moves a negative pan 1/8 of the way back toward 0, for example -80
			// becomes -70, so zooming drifts the view toward the top-left.
			if(mPosX<0){
				mPosX = mPosX - (mPosX)/8;
				if(mPosX>=0){
					mPosX = 0;
				}
			}
			if(mPosY<0){
				mPosY = mPosY - (mPosY)/8;
				if(mPosY>=0){
					mPosY = 0;
				}
			}
			System.out.println("mPosY:"+mPosY);
			invalidate();
			return true;
		}
	}

	/**
	 * 通知左排更新视图
	 */
	private void addUpdateLeftRowViewListener() {
		// Runs after every draw so the row index column beside the map can match its zoom and
		// vertical offset.
		if(updateLeftRowViewListener != null){
			updateLeftRowViewListener.updateLeftRowView(mScaleFactor,mPosY);
		}
	}
	
	public interface UpdateLeftRowViewListener {
		void updateLeftRowView(float scaleFactor,float posY);
	}
	
	/**
	 * 通过MotionEvent获取点击的是第几行和第几列
	 * @param e
	 * @return
	 */
	private int[] getRowAndColumnNum(MotionEvent e){
		int[] nums = new int[2];
		nums[1] = calculateColumn(e.getX());
		nums[0] = calculateRow(e.getY());
		return nums;
	}
	
	private int calculateColumn(float x) {
		int column = -1;
		try {
			// Float division: the cast truncates toward zero, so a point less than one seat left
			// of the first column also yields column 0.
			column = (int) ((x - mPosX) / seatWidth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return column;
	}

	private int calculateRow(float y) {
		int row = -1;
		try {
			// The screen image's height is subtracted because seat rows start below it; truncation
			// maps a point just above row 0 to row 0 as well.
			row = (int) ((y - mPosY-centerBitmapHeight) / seatWidth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
	
	//座位选择的监听
	private SelectSeatListener selectSeatListener;
	/**座位选择的监听
	 * @param selectSeatListener 座位选择的监听
	 */
	public void setSelectSeatListener(SelectSeatListener selectSeatListener) {
		this.selectSeatListener = selectSeatListener;
	}

	public void setUpdateLeftRowViewListener(UpdateLeftRowViewListener updateLeftRowViewListener) {
		this.updateLeftRowViewListener = updateLeftRowViewListener;
	}
	
	public int getCenterBitmapHeight() {
		return centerBitmapHeight;
	}
	
	public int getDefWidth() {
		return defWidth;
	}
	
}
