/*
 * Draws a horizontal range selector with two draggable thumbs and turns their pixel positions into
 * an integer minimum and maximum between configured bounds. perform() fills a content model and an
 * attribute model and registers them through SildeBarConfigBuilder.build(), which stores the
 * builder in the enclosing view. invalidate() then leads onDraw to measure each thumb's slot
 * width, place the thumbs at both ends and paint the labels, icons and track. onTouchEvent
 * hit-tests the thumb rectangles, moves the grabbed thumb, recomputes its value and label, and
 * notifies a SildeTouchUpObserver when the gesture ends. The view also listens for SurfaceTexture
 * events to repaint on the last canvas and to free its cached bitmaps.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.norrevo.extend.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

/** 
 * 双向滑动条  
 */
public class BothWaySildeBar extends View implements TextureView.SurfaceTextureListener {
	
	/**
	 * Latest touch position, refreshed at the start of every onTouchEvent; the Down pair keeps
	 * where the gesture began so ACTION_MOVE can tell the drag direction.
	 */
	private int mTouchX;
	private int mTouchY;
	private int mTouchDownX;
	private int mTouchDownY;
	
	/**
	 * Bit set of thumbs grabbed by the current gesture: bit 1 is the min thumb and bit 2 the max
	 * thumb. Both are set when the touch falls inside both enlarged hit boxes.
	 */
	private int orginal;
	private final static int SELECTAll = 1 | 2;
	private final static int SELECTMIN = 1;
	private final static int SELECTMAX = 2;
	/**
	 * Pixels added to each side of a thumb's hit rectangle on ACTION_DOWN, so a touch up to 20 px
	 * outside a thumb still grabs it.
	 */
	private final static int SILDEOFFSET = 20;
	
	/**
	 * Horizontal slot of each thumb, spanning the full view height; created by startDraw or rest
	 * and shifted by ACTION_MOVE. onTouchEvent copies them, so a configured draw must happen
	 * before the first touch.
	 */
	private Rect mLeftRange;
	private Rect mRightRange;
	
	/**
	 * Centre x of each thumb in pixels; the icons and the min label are placed from these.
	 */
	private int mLeftMoveX;
	private int mRightMoveX;
	
	/**
	 * Values returned by getMin and getMax; they start at the configured bounds and change while
	 * dragging.
	 */
	private int mCurrentMin;
	private int mCurrentMax;
	
	/**
	 * Label drawn for each thumb: the number followed by the configured suffix. mMinText stays
	 * null until the first configured draw, and onDraw uses that as its signal to lay out.
	 */
	private String mMinText;
	private String mMaxText;
	
	/**
	 * Line height of each label (ascent plus descent), used to push the centre icons below the
	 * text.
	 */
	private int mMinTextHeight;
	private int mMaxTextHeight;
	
	/**
	 * Slot width of each thumb: the widest of its centre icon, bottom icon and initial label. Half
	 * of it keeps the thumb centre away from the view edges.
	 */
	private int mMinWidth;
	private int mMaxWidth;
	
	private boolean mCheckTag = true;
	
	private boolean isLeftSilde = true;
	private boolean isRightSlide = true;
	
	/**
	 * Decoded on first use and reused; expire() recycles and clears them, after which the next
	 * draw decodes them again.
	 */
	private Bitmap mLeftCentreIcon;
	private Bitmap mRightCenreIcon;
	private Bitmap mBottomLeftIcon;
	private Bitmap mBottomRightIcon;
	
	/**
	 * Active configuration, set only by SildeBarConfigBuilder.build(); onDraw skips layout and
	 * painting while it is null.
	 */
	private SildeBarConfigBuilder mSildeBarConfigBuilder;
	
	/**
	 * Canvas from the most recent onDraw, reused by drawVarious when a SurfaceTexture callback
	 * asks for a repaint.
	 */
	private Canvas canvas;
	
	private boolean isShow;
	private SildeTouchUpObserver mSildeTouchUpObserver;
	
	public BothWaySildeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public BothWaySildeBar(Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * False until the first onSurfaceTextureAvailable call, so only later availability callbacks
	 * repaint.
	 */
	private boolean isSurface;
	
	private void initialize() {
		mSildeBarConfigBuilder = null;
	}
	
	/**
	 * Layout runs only while mMinText is empty, which is the first draw that has a configuration;
	 * every later draw repaints from the stored state. The slot widths are measured before
	 * startDraw because it uses them to place the thumbs.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		if (TextUtils.isEmpty(mMinText) && mSildeBarConfigBuilder!=null) {
			getLeftMaxWidth();
			getRightMaxWidth();
			startDraw();
		}
		if(mSildeBarConfigBuilder != null){
			drawVarious(null);
		}
	}
	
	/**
	 * 重置
	 */
	public void rest(){
		// Moves both thumbs back to the ends of the track and restores labels and values to the
		// configured bounds, reusing the slot widths measured on the first draw; requires a
		// configuration. Example: width 400 and slot widths 40 give thumb centres 20 and 380.
		mLeftMoveX = mMinWidth / 2;
		mRightMoveX = getWidth() - mMaxWidth / 2;
		
		mLeftRange = new Rect(0, 0, mMinWidth , getHeight());
		mRightRange = new Rect(getWidth() - mMaxWidth, 0, getWidth(), getHeight());
		
		mMinText = mSildeBarConfigBuilder.getContent().getMinValue() + mSildeBarConfigBuilder.getContent().getAdditionalText();
		mMaxText = mSildeBarConfigBuilder.getContent().getMaxValue() + mSildeBarConfigBuilder.getContent().getAdditionalRightText();
		
		mCurrentMin = mSildeBarConfigBuilder.getContent().getMinValue();
		mCurrentMax = mSildeBarConfigBuilder.getContent().getMaxValue();
		
		invalidate();
	}
	
	/**
	 * 年份使用 
	 */
	public void performForYear(int min, int max, SildeTouchUpObserver sildeTouchUpObserver){
		// Fixed style for a year range: sizes come from dimension resources, the same drawables
		// are passed for both thumbs, the first spacing is 0 and both suffixes are empty, so the
		// labels show bare numbers.
		int secondSpc = this.getResources().getDimensionPixelOffset(R.dimen.height2);
		int bottomlineheight = this.getResources().getDimensionPixelOffset(R.dimen.height2);
		int textsize = this.getResources().getDimensionPixelOffset(R.dimen.width14);
		int conterPicWidth = this.getResources().getDimensionPixelOffset(R.dimen.width17);
		int conterPicHeight = this.getResources().getDimensionPixelOffset(R.dimen.height27);
		int bottomLinewh = this.getResources().getDimensionPixelOffset(R.dimen.width15);
		perform(min, max, com.example.zhihuangtongerqi.R.drawable.icon_bothwaysildebar_drop1,
				com.example.zhihuangtongerqi.R.drawable.icon_bothwaysildebar_drop2,
				com.example.zhihuangtongerqi.R.drawable.icon_bothwaysildebar_round,
				com.example.zhihuangtongerqi.R.drawable.icon_bothwaysildebar_round,
			      0, secondSpc, Color.parseColor("#1081e0"), bottomlineheight,
			      Color.parseColor("#666666"), textsize, conterPicWidth, conterPicHeight, 
			      bottomLinewh, bottomLinewh, "", "", sildeTouchUpObserver);
	}
	
	/**
	 * Builds a configuration from explicit values and shows it. Only the left or min attribute
	 * setters are called; each also copies its value to the right or max twin, so both thumbs
	 * share spacing, text style and icon sizes.
	 */
	public void perform(int min, int max, int centrePicId, int centreRightPicId, int bottomPicId, int bottomRightPicId, 
			int spacing, int spacingSec, int bLineC, int bLineH, int topTextC, int topTextS, int cenPicW, int cenPicH, 
			int bPicW, int bPicH, String attach, String attachRight, SildeTouchUpObserver observer){
		setTouchObserver(observer);
		SildeBarContentModel model = new SildeBarContentModel();
		model.setMinValue(min);
		model.setMaxValue(max);
		model.setMinCentreIconResourceId(centrePicId);
		model.setMinBottomIconResourceId(bottomPicId);
		
		// These must follow the min setters above, which also overwrite the max resource ids;
		// calling them earlier would leave the right thumb with the left drawables.
		model.setMaxCentreIconResourceId(centreRightPicId);
		model.setMaxBottomIconResourceId(bottomRightPicId);
		model.setAdditionalText(attach);
		model.setAdditionalRightText(attachRight);
		SildeBarAttributeModel attribute = new SildeBarAttributeModel();
		attribute.setLeftSpacing(spacing);
		attribute.setLeftSecondarySpacing(spacingSec);
		attribute.setSildeLineColor(bLineC);
		attribute.setSildeLineHeight(bLineH);
		attribute.setTopLeftTextColor(topTextC);
		attribute.setTopLeftTextSize(topTextS);
		attribute.setMinCentreIconWidth(cenPicW);
		attribute.setMinCentreIconHeight(cenPicH);
		attribute.setMinBottomIconWidth(bPicW);
		attribute.setMinBottomIconHeight(bPicH);
		SildeBarConfigBuilder builder = new SildeBarConfigBuilder();
		// build() stores this builder in the view's mSildeBarConfigBuilder; without that call the
		// models are never read.
		builder.setContent(model).setAttribute(attribute).build();
		perform();
	}
	
	/**
	 * Requests a redraw; onDraw performs the first layout if a configuration has been built.
	 */
	public void perform() {
		isShow = true;
		invalidate();
	}
	
	/**
	 * Places the min thumb at the left end and the max thumb at the right end, each inset by half
	 * its slot width, and starts both labels and values at the configured bounds. The hit
	 * rectangles are one slot wide at each end.
	 */
	private void startDraw() {
		
		mLeftMoveX = mMinWidth / 2;
		mRightMoveX = getWidth() - mMaxWidth / 2;
		
		
		mMinText = mSildeBarConfigBuilder.getContent().getMinValue() + mSildeBarConfigBuilder.getContent().getAdditionalText();
		mMaxText = mSildeBarConfigBuilder.getContent().getMaxValue() + mSildeBarConfigBuilder.getContent().getAdditionalRightText();
		
		mCurrentMin = mSildeBarConfigBuilder.getContent().getMinValue();
		mCurrentMax = mSildeBarConfigBuilder.getContent().getMaxValue();
		
		mLeftRange = new Rect(0, 0, mMinWidth , getHeight());
		mRightRange = new Rect(getWidth() - mMaxWidth, 0, getWidth(), getHeight());
	}
	
	public int getMin() {
		return mCurrentMin;
	}
	
	public int getMax() {
		return mCurrentMax;
	}
	
	public void setTouchObserver(SildeTouchUpObserver sildeTouchUpObserver) {
		this.mSildeTouchUpObserver = sildeTouchUpObserver;
	}
	
	/**
	 * Handles a drag of either thumb and always returns true, so the rest of the gesture keeps
	 * arriving here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		mTouchX = (int) event.getX();
		mTouchY = (int) event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			mTouchDownX = mTouchX;
			mTouchDownY = mTouchY;
			
			// Copies are widened so the stored ranges keep their true size. Example: a left range
			// of 0..40 is tested as -20..60.
			Rect rect = new Rect(mLeftRange);
			rect.left -= SILDEOFFSET;
			rect.right += SILDEOFFSET;
			Rect rect1 = new Rect(mRightRange);
			rect1.left -= SILDEOFFSET;
			rect1.right += SILDEOFFSET;
			
			// The checks are independent, so a touch where the enlarged boxes overlap grabs both
			// thumbs and ACTION_MOVE picks one later.
			if (rect.contains(mTouchDownX, mTouchY)) {
				orginal |= SELECTMIN;
			}
			if (rect1.contains(mTouchDownX, mTouchY)) {
				orginal |= SELECTMAX;
			}
			break;
		case MotionEvent.ACTION_UP:
			// clears both selection bits
			orginal &= 4;
			// When both labels read the same, the min thumb is moved onto the max thumb's slot and
			// position so the two coincide.
			if (TextUtils.equals(mMinText, mMaxText)) {
				mLeftRange = new Rect(mRightRange);
				mLeftMoveX = mRightMoveX;
				invalidate();
			}
			
			if (mSildeTouchUpObserver != null) {
				mSildeTouchUpObserver.sildeTouchUp();
			}
			
			break;
		case MotionEvent.ACTION_CANCEL:
			if (TextUtils.equals(mMinText, mMaxText)) {
				mLeftRange = new Rect(mRightRange);
				mLeftMoveX = mRightMoveX;
				invalidate();
			}
			
			// Only a gesture that grabbed a thumb clears the selection and reports to the
			// observer; a cancelled gesture that grabbed nothing stays silent.
			if (orginal != 0) {
				orginal &= 4;
				if (mSildeTouchUpObserver != null) {
					mSildeTouchUpObserver.sildeTouchUp();
				}
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			// With both thumbs grabbed, the first move picks one: moving right or not at all keeps
			// the max thumb, moving left keeps the min thumb. Only one bit remains afterwards, so
			// the choice holds for the rest of the drag.
			if (orginal == SELECTAll) {
				if (mTouchX - mTouchDownX >= 0) {
					orginal &= SELECTMAX;
				} else {
					orginal &= SELECTMIN;
				}
			}
			if (orginal == SELECTMIN) {
				mLeftMoveX = mTouchX;
				// Candidate centre is the touch x minus half the slot width, clamped between the
				// left track end and the max thumb's centre so the thumbs never cross. Example:
				// slot 40 and touch 220 give 200, kept while the max thumb sits at 380.
				mLeftMoveX = Math.max(mMinWidth / 2, Math.min(mRightRange.centerX(), mLeftMoveX - mMinWidth / 2));
				mLeftRange.left = mLeftMoveX - mMinWidth / 2;
				mLeftRange.right = mLeftMoveX + mMinWidth / 2;
				
				int max = mSildeBarConfigBuilder.getContent().getMaxValue();
				int min = mSildeBarConfigBuilder.getContent().getMinValue();
				// Usable track length: the view width minus the wider slot, so travel from half a
				// slot to width minus half a slot maps onto max minus min.
				float h = getWidth() - Math.max(mMinWidth, mMaxWidth);
				float scale;
				
				// The product is integer arithmetic, then divided by the float length. Example:
				// width 400, slots 40, bounds 2000..2020: h is 360, and centre 200 gives
				// (200-20)*20/360 = 10, so the value is 2010.
				scale = (mLeftMoveX - Math.max(mMinWidth, mMaxWidth) / 2) * (max - min) / h;
				// A negative scale is clamped to 0 so the value never drops below the configured
				// minimum; Math.round gives the nearest integer of the float sum.
				mMinText = Math.round((min + Math.max(scale,0))) + mSildeBarConfigBuilder.getContent().getAdditionalText();
				mCurrentMin = Math.round((min + Math.max(scale,0)));
			}
			if (orginal == SELECTMAX) {
				mRightMoveX = mTouchX;
				// Same half-slot offset from the touch, clamped between the min thumb's centre and
				// the right track end. Example: width 400 and slot 40 put the right end at 380.
				mRightMoveX = Math.max(mLeftRange.centerX(), Math.min(getWidth() - mMaxWidth / 2, mRightMoveX - mMaxWidth / 2));
				mRightRange.left = mRightMoveX - mMaxWidth / 2;
				mRightRange.right = mRightMoveX + mMaxWidth / 2;
				
				int max = mSildeBarConfigBuilder.getContent().getMaxValue();
				int min = mSildeBarConfigBuilder.getContent().getMinValue();
				float h = getWidth() - Math.max(mMinWidth, mMaxWidth);
				float scale;
				
				// Same mapping as the min thumb, still measured from min. Example: centre 380 with
				// the numbers above gives (380-20)*20/360 = 20, so the value is 2020.
				scale = (mRightMoveX - Math.max(mMinWidth, mMaxWidth) / 2) * (max - min) / h;
				mMaxText = Math.round((min + Math.max(scale, 0))) + mSildeBarConfigBuilder.getContent().getAdditionalRightText();
				mCurrentMax = Math.round((min + Math.max(scale, 0)));
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Measures the max label at its initial value with the right text paint and sets the max slot
	 * width to the widest of that text and both right icons. The text width comes from
	 * getTextWidth, the sum of per-character widths.
	 */
	private void getRightMaxWidth() {
		String middletext = mSildeBarConfigBuilder.getContent().getMaxValue() + mSildeBarConfigBuilder.getContent().getAdditionalRightText();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(mSildeBarConfigBuilder.getAttribute().getTopRightTextSize());
		paint.setColor(mSildeBarConfigBuilder.getAttribute().getTopRightTextColor());
		// Line height is the absolute ascent plus the absolute descent, rounded; drawTopRightText
		// recomputes it the same way.
		mMaxTextHeight = Math.round(Math.abs(paint.getFontMetrics().ascent) + Math.abs(paint.getFontMetrics().descent));
		
		Rect rect = new Rect();
		paint.getTextBounds(middletext, 0, middletext.length(), rect);
		
		int mMaxTextWidth = getTextWidth(paint, middletext);
		
		int maxWidth = Math.max(mSildeBarConfigBuilder.getAttribute().getMaxCentreIconWidth(), 
				Math.max(mMaxTextWidth, mSildeBarConfigBuilder.getAttribute().getMaxBottomIconWidth()));
		mMaxWidth = maxWidth;
	}
	
	/**
	 * Left counterpart of getRightMaxWidth, except that the text width is the tight bounding box
	 * from getTextBounds rather than the summed advances.
	 */
	private void getLeftMaxWidth() {
		
		String middletext = mSildeBarConfigBuilder.getContent().getMinValue() + mSildeBarConfigBuilder.getContent().getAdditionalText();
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(mSildeBarConfigBuilder.getAttribute().getTopLeftTextSize());
		paint.setColor(mSildeBarConfigBuilder.getAttribute().getTopLeftTextColor());
		mMinTextHeight = Math.round(Math.abs(paint.getFontMetrics().ascent) + Math.abs(paint.getFontMetrics().descent));
		Rect rect = new Rect();
		paint.getTextBounds(middletext, 0, middletext.length(), rect);
		
		int mMinTextWidth = rect.width();
		
		int maxWidth = Math.max(mSildeBarConfigBuilder.getAttribute().getMinCentreIconWidth(), 
				Math.max(mMinTextWidth, mSildeBarConfigBuilder.getAttribute().getMinBottomIconWidth()));
		mMinWidth = maxWidth;
	}
	
	/**
	 * Repaints everything on the stored canvas and does nothing before the first onDraw has stored
	 * one. The argument is not read.
	 */
	private void drawVarious(Rect drawRect) {
		
		if (canvas != null) {
			
			// CLEAR wipes the canvas to transparent before the white fill, so nothing from the
			// previous frame shows. The track is drawn before the icons so the icons cover it.
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(paint);
			canvas.drawColor(Color.WHITE);
			
			drawTopLeftText();
			drawBottomLine();
			drawLeftPic();
			drawRighttPic();
			drawTopRightText();
		}
	}
	
	/**
	 * Left thumb stack from the top: the min label, then the centre icon at label height plus
	 * spacing, then the bottom icon after the secondary spacing; both are centred on mLeftMoveX.
	 */
	private void drawLeftPic() {
		
		int cId = mSildeBarConfigBuilder.getContent().getMinCentreIconResourceId();
		int cw = mSildeBarConfigBuilder.getAttribute().getMinCentreIconWidth();
		int ch = mSildeBarConfigBuilder.getAttribute().getMinCentreIconHeight();
		int cy = mMinTextHeight + mSildeBarConfigBuilder.getAttribute().getLeftSpacing();
		drawCentreLeftIcon(canvas, cId, cw, ch, mLeftMoveX, cy);
		
		int bId = mSildeBarConfigBuilder.getContent().getMinBottomIconResourceId();
		int bw = mSildeBarConfigBuilder.getAttribute().getMinBottomIconWidth();
		int bh = mSildeBarConfigBuilder.getAttribute().getMinBottomIconHeight();
		int by = cy + ch + mSildeBarConfigBuilder.getAttribute().getLeftSecondarySpacing();
		drawBottomLeftIcon(canvas, bId, bw, bh, mLeftMoveX, by);
	}
	
	/**
	 * The right stack runs the other way: the bottom icon uses the same height formula as the left
	 * one, the centre icon goes below it, and drawTopRightText puts the max label under that, so
	 * the two thumbs mirror each other across the track.
	 */
	private void drawRighttPic() {
		
		int cId = mSildeBarConfigBuilder.getContent().getMaxCentreIconResourceId();
		int cw = mSildeBarConfigBuilder.getAttribute().getMaxCentreIconWidth();
		int ch = mSildeBarConfigBuilder.getAttribute().getMaxCentreIconHeight();
		int cy = mMaxTextHeight + mSildeBarConfigBuilder.getAttribute().getRightSpacing();
		
		int bId = mSildeBarConfigBuilder.getContent().getMaxBottomIconResourceId();
		int bw = mSildeBarConfigBuilder.getAttribute().getMaxBottomIconWidth();
		int bh = mSildeBarConfigBuilder.getAttribute().getMaxBottomIconHeight();
		int by = cy + ch + mSildeBarConfigBuilder.getAttribute().getRightSecondarySpacing();
		drawBottomRightIcon(canvas, bId, bw, bh, mRightMoveX, by);
		
		drawCentreRightIcon(canvas, cId, cw, ch, mRightMoveX, by + bh + mSildeBarConfigBuilder.getAttribute().getRightSecondarySpacing());
	}
	
	/**
	 * Both ends come from the slot positions at the track extremes, not the current thumbs, so the
	 * line stays fixed while the thumbs move. Its y is the vertical middle of the left bottom
	 * icon.
	 */
	private void drawBottomLine() {
		int chl = mSildeBarConfigBuilder.getAttribute().getMinCentreIconHeight();
		int cyl = mMinTextHeight + mSildeBarConfigBuilder.getAttribute().getLeftSpacing();
		int bhl = mSildeBarConfigBuilder.getAttribute().getMinBottomIconHeight();
		int byl = cyl + chl + mSildeBarConfigBuilder.getAttribute().getLeftSecondarySpacing();
		
		int chr = mSildeBarConfigBuilder.getAttribute().getMaxCentreIconHeight();
		int cyr = mMaxTextHeight + mSildeBarConfigBuilder.getAttribute().getRightSpacing();
		int bhr = mSildeBarConfigBuilder.getAttribute().getMaxBottomIconHeight();
		int byr = cyr + chr + mSildeBarConfigBuilder.getAttribute().getRightSecondarySpacing();
		
		float xl = mMinWidth / 2;
		int [] form = {Math.round(xl), bhl / 2 + byl}; 
		int [] to = {getWidth() - mMaxWidth / 2, bhr / 2 + byr};
		
		int color = mSildeBarConfigBuilder.getAttribute().getSildeLineColor();
		int height = mSildeBarConfigBuilder.getAttribute().getSildeLineHeight();
		drawBottomLine(canvas, color, form, to, height);
	}
	
	/**
	 * Frees the four cached bitmaps; because each draw helper decodes only when its field is null,
	 * a later draw reloads them from the stored resource ids.
	 */
	private void expire() {
		mCheckTag = false;
		
		if (mLeftCentreIcon != null) {
			mLeftCentreIcon.recycle();
			mLeftCentreIcon = null;
		}
		if (mRightCenreIcon != null) {
			mRightCenreIcon.recycle();
			mRightCenreIcon = null;
		}
		if (mBottomLeftIcon != null) {
			mBottomLeftIcon.recycle();
			mBottomLeftIcon = null;
		}
		if (mBottomRightIcon != null) {
			mBottomRightIcon.recycle();
			mBottomRightIcon = null;
		}
		
	}
	
	/**
	 * Draws the min label centred on the min thumb, with its baseline one ascent below the top so
	 * the text starts at y 0. Also refreshes mMinTextHeight.
	 */
	private void drawTopLeftText() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(mSildeBarConfigBuilder.getAttribute().getTopLeftTextSize());
		paint.setColor(mSildeBarConfigBuilder.getAttribute().getTopLeftTextColor());
		mMinTextHeight = Math.round(Math.abs(paint.getFontMetrics().ascent) + Math.abs(paint.getFontMetrics().descent));
		Rect rect = new Rect();
		paint.getTextBounds(mMinText, 0, mMinText.length(), rect);
		int mMinTextWidth = rect.width();
		int mMinTextY = 0 + Math.abs(Math.round(paint.getFontMetrics().ascent));
		// Centring uses the label's current bounding width, so it stays centred as the digits
		// change.
		int starX = (int) (mLeftMoveX - mMinTextWidth / 2.0f);
		canvas.drawText(mMinText, starX, mMinTextY, paint);
	}
	
	/**
	 * Places the max label below the right centre icon: the y adds the right spacing after that
	 * icon, then one ascent to turn the top edge into a baseline.
	 */
	private void drawTopRightText() {
		
		int ch = mSildeBarConfigBuilder.getAttribute().getMaxCentreIconHeight();
		int cy = mMaxTextHeight + mSildeBarConfigBuilder.getAttribute().getRightSpacing();
		
		int bh = mSildeBarConfigBuilder.getAttribute().getMaxBottomIconHeight();
		int by = cy + ch + mSildeBarConfigBuilder.getAttribute().getRightSecondarySpacing();
		
		int y = by + bh + mSildeBarConfigBuilder.getAttribute().getRightSecondarySpacing()
				+ ch + mSildeBarConfigBuilder.getAttribute().getRightSpacing();
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(mSildeBarConfigBuilder.getAttribute().getTopRightTextSize());
		paint.setColor(mSildeBarConfigBuilder.getAttribute().getTopRightTextColor());
		mMaxTextHeight = Math.round(Math.abs(paint.getFontMetrics().ascent) + Math.abs(paint.getFontMetrics().descent));
		int mMaxTextY = y + Math.abs(Math.round(paint.getFontMetrics().ascent));
		
		// Unlike the min label, this one is left-aligned to the start of the max slot rather than
		// centred on the thumb.
		int starX = mRightMoveX - mMaxWidth / 2;
		
		canvas.drawText(mMaxText, starX, mMaxTextY, paint);
	}
	
	/**
	 * Draws the whole cached bitmap scaled into a width-by-height box whose top is y and whose
	 * horizontal centre is x. rId is used only when no bitmap is cached yet.
	 */
	private void drawCentreLeftIcon(Canvas canvas, int rId, int width, int height, int x, int y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (mLeftCentreIcon == null) {
			
			BitmapFactory.Options optians = new BitmapFactory.Options();
			
			mLeftCentreIcon = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), rId, optians);
		}
		
		RectF rectF = new RectF();
		rectF.left = x - width / 2;
		rectF.top = y;
		rectF.right = rectF.left + width;
		rectF.bottom = y + height;
		
		canvas.drawBitmap(mLeftCentreIcon,null,rectF,paint);
		
	}
	
	/**
	 * Same placement as drawCentreLeftIcon, for the right thumb's cached centre bitmap.
	 */
	private void drawCentreRightIcon(Canvas canvas, int rId, int width, int height, int x, int y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (mRightCenreIcon == null) {
			
			BitmapFactory.Options optians = new BitmapFactory.Options();
			
			mRightCenreIcon = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), rId, optians);
		}
		
		int mMaxWidth = this.mMaxWidth;
		
		int mMaxTextY = y;
		
		RectF rectF = new RectF(x - width / 2, mMaxTextY, x - width / 2 + width, mMaxTextY + height);
		
		canvas.drawBitmap(mRightCenreIcon, null , rectF, paint);
	}
	
	/**
	 * Bottom icon of the min thumb, scaled into a box centred on x with its top at y; decoded once
	 * and cached.
	 */
	private void drawBottomLeftIcon(Canvas canvas, int rId, int width, int height, int x, int y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (mBottomLeftIcon == null) {
			
			BitmapFactory.Options optians = new BitmapFactory.Options();
			mBottomLeftIcon = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), rId, optians);
		}
		
		float mMin = x - width / 2;
		RectF rectF = new RectF(mMin, y, mMin + width, y + height);
		canvas.drawBitmap(mBottomLeftIcon, null, rectF, paint);
	}
	
	/**
	 * Bottom icon of the max thumb, placed like the left one and cached in its own field.
	 */
	private void drawBottomRightIcon(Canvas canvas, int rId, int width, int height, int x, int y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (mBottomRightIcon == null) {
			
			BitmapFactory.Options optians = new BitmapFactory.Options();
			
			mBottomRightIcon = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), rId, optians);
		}
		
		float mMin = x - width / 2;
		RectF rectF = new RectF(mMin, y, mMin + width, y + height);
		canvas.drawBitmap(mBottomRightIcon, null, rectF, paint);
	}
	
	
	
	/**
	 * Draws a horizontal stroke of the given thickness; both ends use from's y, so to supplies
	 * only the end x.
	 */
	private void drawBottomLine(Canvas canvas, int color, int[] from, int[] to, int height) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(height);
		canvas.drawLine(from[0], from[1], to[0], from[1], paint);
	}
	
	/**
	 * The first availability callback only sets isSurface; later ones repaint on the canvas kept
	 * from the last onDraw.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		if (isSurface) {
			drawVarious(null);
		}
		isSurface = true;
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		
	}
	
	/**
	 * Releases the cached bitmaps when the texture is destroyed.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		expire();
		return false;
	}
	
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
	}
	
	/**
	 * Sums each character's advance width rounded up to a whole pixel, so the result can exceed
	 * the paint's overall measurement by up to one pixel per character. Null or empty text gives
	 * 0. Example: two characters of 7.2 px each give 8 + 8 = 16.
	 */
	public static int getTextWidth(Paint paint, String str) {  
		int iRet = 0;  
		if (str != null && str.length() > 0) {  
			int len = str.length();  
			float[] widths = new float[len];  
			paint.getTextWidths(str, widths);  
			for (int j = 0; j < len; j++) {  
				iRet += (int) Math.ceil(widths[j]);  
			}  
		}  
		return iRet;  
	}
	
	/**
	 * Called on every ACTION_UP, and on ACTION_CANCEL only when a thumb had been grabbed; getMin
	 * and getMax hold the range at that point.
	 */
	public abstract static class SildeTouchUpObserver {
		public abstract void sildeTouchUp();
	}
	
	/**
	 * Non-static inner class, so it is created through a view instance, and build() installs it
	 * into that same view.
	 */
	public class SildeBarConfigBuilder {
		
		private SildeBarContentModel content;
		private SildeBarAttributeModel attribute;
		public SildeBarContentModel getContent() {
			return content;
		}
		public SildeBarConfigBuilder setContent(SildeBarContentModel content) {
			this.content = content;
			return this;
		}
		public SildeBarAttributeModel getAttribute() {
			return attribute;
		}
		public SildeBarConfigBuilder setAttribute(SildeBarAttributeModel attribute) {
			this.attribute = attribute;
			return this;
		}
		
		/**
		 * 创建配置 
		 */
		public void build(){
			mSildeBarConfigBuilder = this;
		}
		
	}
	
	/**
	 * Sizes, spacings and colours for both thumbs. Each left or min setter also writes its right
	 * or max twin, so a right setter must be called after its left one to give the sides different
	 * values.
	 */
	public class SildeBarAttributeModel {
		
		private int leftSpacing;
		private int leftSecondarySpacing;
		
		private int rightSpacing;
		private int rightSecondarySpacing;
		
		private int topLeftTextSize;
		private int topRightTextSize;
		
		private int topLeftTextColor;
		private int topRightTextColor;
		
		private int sildeLineColor;
		private int sildeLineHeight;
		
		private int minCentreIconWidth;
		private int minCentreIconHeight;
		
		
		private int maxCentreIconWidth;
		private int maxCentreIconHeight;
		
		private int minBottomIconWidth;
		private int minBottomIconHeight;
		
		private int maxBottomIconWidth;
		private int maxBottomIconHeight;
		
		public int getLeftSpacing() {
			return leftSpacing;
		}
		public SildeBarAttributeModel setLeftSpacing(int leftSpacing) {
			this.leftSpacing = leftSpacing;
			setRightSpacing(leftSpacing);
			return this;
		}
		public int getLeftSecondarySpacing() {
			return leftSecondarySpacing;
		}
		public SildeBarAttributeModel setLeftSecondarySpacing(int leftSecondarySpacing) {
			this.leftSecondarySpacing = leftSecondarySpacing;
			setRightSecondarySpacing(leftSecondarySpacing);
			return this;
		}
		public int getRightSpacing() {
			return rightSpacing;
		}
		public SildeBarAttributeModel setRightSpacing(int rightSpacing) {
			this.rightSpacing = rightSpacing;
			return this;
		}
		public int getRightSecondarySpacing() {
			return rightSecondarySpacing;
		}
		public SildeBarAttributeModel setRightSecondarySpacing(int rightSecondarySpacing) {
			this.rightSecondarySpacing = rightSecondarySpacing;
			return this;
		}
		public int getTopLeftTextSize() {
			return topLeftTextSize;
		}
		public SildeBarAttributeModel setTopLeftTextSize(int topLeftTextSize) {
			this.topLeftTextSize = topLeftTextSize;
			setTopRightTextSize(topLeftTextSize);
			return this;
		}
		public int getTopRightTextSize() {
			return topRightTextSize;
		}
		public SildeBarAttributeModel setTopRightTextSize(int topRightTextSize) {
			this.topRightTextSize = topRightTextSize;
			return this;
		}
		public int getTopLeftTextColor() {
			return topLeftTextColor;
		}
		public SildeBarAttributeModel setTopLeftTextColor(int topLeftTextColor) {
			this.topLeftTextColor = topLeftTextColor;
			setTopRightTextColor(topLeftTextColor);
			return this;
		}
		public int getTopRightTextColor() {
			return topRightTextColor;
		}
		public SildeBarAttributeModel setTopRightTextColor(int topRightTextColor) {
			this.topRightTextColor = topRightTextColor;
			return this;
		}
		public int getSildeLineColor() {
			return sildeLineColor;
		}
		public SildeBarAttributeModel setSildeLineColor(int sildeLineColor) {
			this.sildeLineColor = sildeLineColor;
			return this;
		}
		public int getSildeLineHeight() {
			return sildeLineHeight;
		}
		public SildeBarAttributeModel setSildeLineHeight(int sildeLineHeight) {
			this.sildeLineHeight = sildeLineHeight;
			return this;
		}
		public int getMinCentreIconWidth() {
			return minCentreIconWidth;
		}
		public SildeBarAttributeModel setMinCentreIconWidth(int minCentreIconWidth) {
			this.minCentreIconWidth = minCentreIconWidth;
			setMaxCentreIconWidth(minCentreIconWidth);
			return this;
		}
		public int getMinCentreIconHeight() {
			return minCentreIconHeight;
		}
		public SildeBarAttributeModel setMinCentreIconHeight(int minCentreIconHeight) {
			this.minCentreIconHeight = minCentreIconHeight;
			setMaxCentreIconHeight(minCentreIconHeight);
			return this;
		}
		public int getMaxCentreIconWidth() {
			return maxCentreIconWidth;
		}
		public SildeBarAttributeModel setMaxCentreIconWidth(int maxCentreIconWidth) {
			this.maxCentreIconWidth = maxCentreIconWidth;
			return this;
		}
		public int getMaxCentreIconHeight() {
			return maxCentreIconHeight;
		}
		public SildeBarAttributeModel setMaxCentreIconHeight(int maxCentreIconHeight) {
			this.maxCentreIconHeight = maxCentreIconHeight;
			return this;
		}
		public int getMinBottomIconWidth() {
			return minBottomIconWidth;
		}
		public SildeBarAttributeModel setMinBottomIconWidth(int minBottomIconWidth) {
			this.minBottomIconWidth = minBottomIconWidth;
			setMaxBottomIconWidth(minBottomIconWidth);
			return this;
		}
		public int getMinBottomIconHeight() {
			return minBottomIconHeight;
		}
		public SildeBarAttributeModel setMinBottomIconHeight(int minBottomIconHeight) {
			this.minBottomIconHeight = minBottomIconHeight;
			setMaxBottomIconHeight(minBottomIconHeight);
			return this;
		}
		public int getMaxBottomIconWidth() {
			return maxBottomIconWidth;
		}
		public SildeBarAttributeModel setMaxBottomIconWidth(int maxBottomIconWidth) {
			this.maxBottomIconWidth = maxBottomIconWidth;
			return this;
		}
		public int getMaxBottomIconHeight() {
			return maxBottomIconHeight;
		}
		public SildeBarAttributeModel setMaxBottomIconHeight(int maxBottomIconHeight) {
			this.maxBottomIconHeight = maxBottomIconHeight;
			return this;
		}
	}
	
	/**
	 * Bounds, label suffixes and drawable ids. The suffixes start as empty strings, so the labels
	 * show the bare number unless a suffix is set.
	 */
	public class SildeBarContentModel {
		private String additionalText = "";
		
		private String additionalRightText = "";
		private int minValue;
		private int maxValue;
		
		private int minCentreIconResourceId;
		private int maxCentreIconResourceId;
		
		private int minBottomIconResourceId;
		private int maxBottomIconResourceId;
		
		public int getMinValue() {
			return minValue;
		}
		public SildeBarContentModel setMinValue(int minValue) {
			this.minValue = minValue;
			return this;
		}
		public int getMaxValue() {
			return maxValue;
		}
		
		public String getAdditionalRightText() {
			return additionalRightText;
		}
		
		public SildeBarContentModel setAdditionalRightText(String additionalRightText) {
			this.additionalRightText = additionalRightText;
			return this;
		}
		
		public SildeBarContentModel setMaxValue(int maxValue) {
			this.maxValue = maxValue;
			return this;
		}
		public String getAdditionalText() {
			return additionalText;
		}
		public SildeBarContentModel setAdditionalText(String additionalText) {
			this.additionalText = additionalText;
			return this;
		}
		public int getMinCentreIconResourceId() {
			return minCentreIconResourceId;
		}
		/**
		 * Also overwrites the max centre id, so a distinct right drawable has to be set after this
		 * call.
		 */
		public SildeBarContentModel setMinCentreIconResourceId(int minCentreIconResourceId) {
			this.minCentreIconResourceId = minCentreIconResourceId;
			setMaxCentreIconResourceId(minCentreIconResourceId);
			return this;
		}
		public int getMaxCentreIconResourceId() {
			return maxCentreIconResourceId;
		}
		public SildeBarContentModel setMaxCentreIconResourceId(int maxCentreIconResourceId) {
			this.maxCentreIconResourceId = maxCentreIconResourceId;
			return this;
		}
		public int getMinBottomIconResourceId() {
			return minBottomIconResourceId;
		}
		public SildeBarContentModel setMinBottomIconResourceId(int minBottomIconResourceId) {
			this.minBottomIconResourceId = minBottomIconResourceId;
			setMaxBottomIconResourceId(minBottomIconResourceId);
			return this;
		}
		public int getMaxBottomIconResourceId() {
			return maxBottomIconResourceId;
		}
		public SildeBarContentModel setMaxBottomIconResourceId(int maxBottomIconResourceId) {
			this.maxBottomIconResourceId = maxBottomIconResourceId;
			return this;
		}
		
	}
	
}
