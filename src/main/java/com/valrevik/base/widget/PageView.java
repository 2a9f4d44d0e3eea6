/*
 * Renders two text pages into offscreen bitmaps and shows a page-curl turn driven by touch.
 * onTouch picks the corner nearest the press, asks the PageTurnListener whether that direction may
 * turn, and moves the touch point. On release a Scroller carries the point off the page, and
 * computeScroll feeds each step back into touch. On every frame onDraw derives the fold from touch
 * and corner, then layers the unlifted current page, the next page under the lifted corner, crease
 * shadows and a dimmed mirror of the flap. Setting changes rebuild the bitmaps or theme and set
 * needsRedraw.
 */
package com.valrevik.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.valrevik.core.reader.LineQueue;
import com.valrevik.core.reader.TextLine;
import com.valrevik.core.settings.ColorTheme;
import com.valrevik.core.settings.DisplaySettings;
import com.valrevik.core.settings.ScreenSettings;
import com.valrevik.core.settings.SettingListener;

import java.util.Iterator;

public class PageView extends View implements View.OnTouchListener, SettingListener {
	
	private final String tag = this.getClass().getSimpleName();
	
	/**
	 * Set whenever pages, theme or text settings change; onDraw then re-renders the text into both
	 * bitmaps once and clears it, otherwise it reuses them each frame.
	 */
	private boolean needsRedraw = false;		// 是否重绘
	private LineQueue curPage, nextPage; 		// 最前及最后绘制的页面
	private int cornerX = 0;					// 拖拽点对应的页脚
	private int cornerY = 0;
	
	PointF touch = new PointF();
    PointF bottomPoint = new PointF(); 
    PointF bottomControl = new PointF(); 
    PointF bottomMidPoint = new PointF();
    PointF bottomIntersect = new PointF();
    PointF rightPoint = new PointF();
    PointF rightControl = new PointF(); 
    PointF rightMidPoint = new PointF();
    PointF rightIntersect = new PointF();
    /**
     * Set on finger release so that computeScroll reports exactly one onPageTurned once the scroll
     * animation stops.
     */
    boolean dragFinish;
    /**
     * Straight-line distance from touch to the dragged corner, recomputed each frame; a quarter of
     * it is the width of the shadow along the fold.
     */
    float dragDistance;
    
    float angle;
    /**
     * Length of the view's diagonal, used as the length of every shadow strip so it spans the page
     * at any angle.
     */
    float diagonal;
    
    // 计算绘制区域的中点坐标
 	float midX;
 	float midY;
 	
 	/**
 	 * Row-major 3x3 matrix for reflectMatrix; onDraw overwrites only the four linear slots,
 	 * leaving translation zero and the last row as 0, 0, 1.
 	 */
 	float[] matrixValues = {0, 0, 0 ,0 ,0 , 0, 0, 0, 1.0f};
 	
 	// 背景资源及行距
 	private int backgroundRes, lineSpacing;		
 	
 	/**
 	 * frontBitmap holds curPage and backBitmap holds nextPage, each drawn through its own canvas.
 	 */
 	private Bitmap frontBitmap, backBitmap;
	private Canvas frontCanvas, backCanvas;
    
    private Path pagePath;
    private Path shadowPath;
    
    GradientDrawable leftShadow;
    GradientDrawable rightShadow;
    int[] mBackShadowColors;
    GradientDrawable foldShadowRight;
    GradientDrawable foldShadowLeft;
    int[] mFolderShadowColors;
    
    GradientDrawable bottomEdgeLight;
    GradientDrawable bottomEdgeDark; 
    
    GradientDrawable rightEdgeLight;
    GradientDrawable rightEdgeDark;
    
    private Paint fillPaint;
    private Paint textPaint;
    
    ColorMatrixColorFilter dimFilter;
    
    Matrix reflectMatrix;
    
    private Scroller scroller;
    
	/**
	 * Called without a null check in onTouch and computeScroll, so it must be set before the first
	 * touch.
	 */
	private PageTurnListener pageTurnListener;
	private SizeChangedListener sizeListener;
	

	public PageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.i(tag, "PageView constructor");
		DisplaySettings.load(context);
		ScreenSettings.load(context);
		DisplaySettings.addListener(this);
		ScreenSettings.addListener(this);
		
		pagePath = new Path();
		shadowPath = new Path();
		
		int[] shadowColor = { 0x333333, 0xb0333333 };
		leftShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadowColor);
		leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		rightShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColor);
		rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		mFolderShadowColors = new int[] { 0xff111111, 0x00111111 };
		foldShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mFolderShadowColors);
		foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		foldShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFolderShadowColors);
		foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// 背页折角投影
		mBackShadowColors = new int[] { 0x80111111, 0x111111};
		bottomEdgeLight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
		bottomEdgeLight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		bottomEdgeDark = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mBackShadowColors);
		bottomEdgeDark.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		rightEdgeLight = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mBackShadowColors);
		rightEdgeLight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		rightEdgeDark = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mBackShadowColors);
		rightEdgeDark.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// 文字区域填充
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		
		// 文字
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);
		
		// 反光板属性
		ColorMatrix colorMatrix = new ColorMatrix();
		// Each color channel c becomes 0.55·c + 80 and alpha becomes 0.2 of its value, so a
		// channel of 0 turns 80 and 255 turns about 220.
		float array[] = { 0.55f, 0, 0, 0, 80.0f, 
						  0, 0.55f, 0, 0, 80.0f, 
						  0, 0, 0.55f, 0, 80.0f, 
						  0, 0, 0, 0.2f, 0 };
		colorMatrix.set(array);
		dimFilter = new ColorMatrixColorFilter(colorMatrix);

		reflectMatrix = new Matrix();
		scroller = new Scroller(getContext());
		// A start slightly off the (0, 0) corner keeps cornerX - midX and cornerY - midY nonzero,
		// since onDraw divides by both before any touch arrives.
		touch.x = 0.01f;
		touch.y = 0.01f;
		
		this.setOnTouchListener(this);
		// The view has no size yet in the constructor, so this first call creates 1x1 bitmaps.
		initBitmaps();
		applyTheme();
	}
	
    /**
	 * 获取两条直线的交点
	 */
    private static PointF intersect(PointF p1, PointF p2, PointF p3, PointF p4) {    
    	PointF ret = new PointF(); 
        // Intersects the infinite lines p1–p2 and p3–p4 in slope–intercept form; neither line may
        // be vertical and they must not be parallel, or the divisions give infinity or NaN.
        float a1 = (p2.y - p1.y) / (p2.x - p1.x); 
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x); 
        float a2 = (p4.y - p3.y) / (p4.x - p3.x); 
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x); 
        ret.x = (b2 - b1) / (a1 - a2); 
        ret.y = a1 * ret.x + b1; 
        return ret; 
    } 

	private void applyTheme() {
		if (textPaint == null) {
			textPaint = new Paint();
		}

		// Takes background and text color from the current theme and flags the bitmaps for
		// re-rendering; setBackgroundResource also redraws the view.
		ColorTheme theme = ScreenSettings.getTheme();
		backgroundRes = theme.background;
		textPaint.setColor(theme.fontColor);
		needsRedraw = true;
		this.setBackgroundResource(backgroundRes);
	}
	
    /**
     * 计算拖拽点对应的拖拽脚
     */
	private void updateCorner(float x, float y) {
		if (x <= getWidth() / 2) {
			// 左侧
			cornerX = 0;
		} else {
			// 右侧
			cornerX = getWidth();
		}

		if (y <= getHeight() / 2) {
			cornerY = 0;
		} else {
			cornerY = getHeight();
		}
		
		// Example on a 480x800 view: a press at (400, 100) picks corner (480, 0), so
		// isRightTopOrLeftBottom is true; a press at (400, 700) picks (480, 800) and leaves it
		// false.
		if ((cornerX == 0 && cornerY == getHeight()) || (cornerX == getWidth() && cornerY == 0)) {
			isRightTopOrLeftBottom = true;		// 是否从左下角，或右上角开始拖拽
		}
		else {
			isRightTopOrLeftBottom = false;
		}
	}
	
	/**
	 * 绘制单页
	 */
	private void drawPage(LineQueue page, Canvas canvas) {
		// The view background is painted into the page bitmap first, so the bitmap is a complete
		// page image on its own.
		Drawable background = getBackground();
		if (background != null) {
			background.draw(canvas);
		}
		
		// A null or empty page leaves only the background.
		if (page == null || page.lineCount() <= 0) {
			return;
		}
		
		float textSize = textPaint.getTextSize();
		Iterator iterator = page.getLines().iterator();
		// Lines start 10 px from the left; baselines begin at 10 + textSize and advance by
		// textSize + lineSpacing, e.g. size 20 and spacing 6 give 30, 56, 82.
		float y = 10.0f + textSize;
		boolean flag = true;
		while (iterator.hasNext()) {
			TextLine line = (TextLine) iterator.next();
			canvas.drawText(line.text, 10.0f, y, textPaint);
			y += (textSize + lineSpacing);	// 加上行间距
			if (flag) {
				flag = false;
				Log.e("txt", line.text);
			}
		}
	}
	
	/**
	 * 初始化bitmap
	 */
	private void initBitmaps() {
		if (textPaint == null) {
			 textPaint = new Paint();
		}
		
		// Reads the current font size and line spacing, then recreates both bitmaps at the view's
		// size and asks for a full re-render.
		lineSpacing = DisplaySettings.getLineSpace();
		textPaint.setTextSize(DisplaySettings.getFontSize());
		
		diagonal = (float) Math.hypot(getWidth(), getHeight());
		if (getWidth() > 0 && getHeight() > 0) {
			frontBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			backBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		} else {
			frontBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			backBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}

		frontCanvas = new Canvas(frontBitmap);
		backCanvas = new Canvas(backBitmap);
		needsRedraw = true;
		postInvalidate();
	}
	
	@Override
	public final void onChanged(int what) {
		// EVENT_DRAW reloads font size and spacing and rebuilds the bitmaps. LISTENER_SCREEN
		// reapplies the theme. Other codes are ignored.
		if (what == DisplaySettings.EVENT_DRAW) {
			initBitmaps();
		} else if (what == ScreenSettings.LISTENER_SCREEN) {
			applyTheme();
		}
	}
	
	/**
     * 设置翻页回调. <br />
     */
    public final void setPageTurnListener(PageTurnListener listener) {
    	this.pageTurnListener = listener;
    }
    
    /**
     * 设置尺寸变化回调. <br />
     */
    public final void setSizeListener(SizeChangedListener listener) {
    	this.sizeListener = listener;
    }
    
    /**
     * 设置单一页面. <br />
     */
    public final void setPage(LineQueue page) {
    	// Uses the same queue as both front and back page, so a turn reveals the same content.
    	this.curPage = page;
    	this.nextPage = page;
    	this.needsRedraw = true;
    	this.postInvalidate();
    }

	/**
	 * 设置要显示的页面 <br />
	 */
	public final void setPages(LineQueue curPage, LineQueue nextPage) {
		this.curPage = curPage;
		this.nextPage = nextPage;
		this.needsRedraw = true;
		this.pageOffset = 0;
		postInvalidate();
	}
	
	int pageOffset;
	public final void setPageOffset(int offset) {
		this.pageOffset = offset;
	}
	
    boolean isRightTopOrLeftBottom;
    /**
     * True when the drag started in the left half of the view; callers map this to direction 1,
     * otherwise 0.
     */
    private boolean isLeftCorner() {
    	return (cornerX <= 0);
    }
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the scroller runs, each step moves the touch point and posts another frame, which
		// calls back here until the animation ends.
		if (scroller.computeScrollOffset()) {
			float x = scroller.getCurrX();
			float y = scroller.getCurrY();
			touch.x = x;
			touch.y = y;
			postInvalidate();
		} else {
			// Reached once the scroll has ended; clearing dragFinish first makes the page-turn
			// report happen only once per release.
			if (dragFinish) {
				Log.e("txt", "drag_finish:" + touch.x + "," + touch.y);
				dragFinish = false;
			    pageTurnListener.onPageTurned(isLeftCorner() ? 1 : 0);
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Unregisters from both settings listener lists that the constructor joined.
		DisplaySettings.removeListener(this);
		ScreenSettings.removeListener(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Text is rendered into the bitmaps only when flagged; the curl below is recomputed every
		// frame.
		if (needsRedraw) {
			needsRedraw = false;
			drawPage(curPage, frontCanvas);
			drawPage(nextPage, backCanvas);
		}
		
		// The fold is the perpendicular bisector of touch and corner; the control points are where
		// it meets the corner's horizontal and vertical edges, and the curve ends lie half that
		// gap farther out. Example: corner (480, 800), touch (400, 700) gives mid (440, 750),
		// bottomControl.x = 440 - 2500/40 = 377.5, rightControl.y = 750 - 1600/50 = 718,
		// bottomPoint.x = 326.25.
		midX = (touch.x + cornerX) / 2;
		midY = (touch.y + cornerY) / 2;
		bottomControl.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
		bottomControl.y = cornerY;
		rightControl.x = cornerX;
		rightControl.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);
		bottomPoint.x = bottomControl.x - (cornerX - bottomControl.x) / 2;
		bottomPoint.y = cornerY;
		
		// If the fold would begin outside the page, touch is pulled toward the corner along the
		// same line, both offsets scaled by width / bottomPoint.x, and the fold points are
		// computed again. A negative bottomPoint.x is first mirrored past the width so the ratio
		// stays below one.
		if (touch.x > 0 && touch.x < getWidth()) {
			if (bottomPoint.x < 0 || bottomPoint.x > getWidth()) {
				Log.e("txt", "限制");
				if (bottomPoint.x < 0) {
					bottomPoint.x = getWidth() - bottomPoint.x;
				}
				
				float f1 = Math.abs(cornerX - touch.x);
				float f2 = getWidth() * f1 / bottomPoint.x;
				touch.x = Math.abs(cornerX - f2);
				float f3 = Math.abs(cornerX - touch.x) * Math.abs(cornerY - touch.y) / f1;
				touch.y = Math.abs(cornerY - f3);

				midX = (touch.x + cornerX) / 2;
				midY = (touch.y + cornerY) / 2;
				bottomControl.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
				bottomControl.y = cornerY;
				rightControl.x = cornerX;
				rightControl.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);
				bottomPoint.x = bottomControl.x - (cornerX - bottomControl.x) / 2;
			}
		}
		
		rightPoint.x = cornerX;
		// Mirrors bottomPoint on the vertical edge; in the example above rightPoint.y = 718 - 82/2
		// = 677.
		rightPoint.y = rightControl.y - (cornerY - rightControl.y) / 2;

		dragDistance = (float) Math.hypot((touch.x - cornerX), (touch.y - cornerY));
		
		// Where the flap's edges from touch to each control point meet the straight line between
		// the two curve ends.
		bottomIntersect = intersect(touch, bottomControl, bottomPoint, rightPoint);
		rightIntersect = intersect(touch, rightControl, bottomPoint, rightPoint);
		
		// (P0 + 2·P1 + P2) / 4 is the quadratic Bezier point at t = 0.5, the middle of each fold
		// curve.
		bottomMidPoint.x = (bottomPoint.x + 2 * bottomControl.x + bottomIntersect.x) / 4;
		bottomMidPoint.y = (2 * bottomControl.y + bottomPoint.y + bottomIntersect.y) / 4;
		
		rightMidPoint.x = (rightPoint.x + 2 * rightControl.x + rightIntersect.x) / 4;
		rightMidPoint.y = (2 * rightControl.y + rightPoint.y + rightIntersect.y) / 4;
		
		// ---绘制当前页未翻起的部分---
		// pagePath outlines the lifted corner. XOR against the full clip draws the current page
		// everywhere except there.
		pagePath.reset();
		pagePath.moveTo(bottomPoint.x, bottomPoint.y);
		pagePath.quadTo(bottomControl.x, bottomControl.y, bottomIntersect.x, bottomIntersect.y);
		pagePath.lineTo(touch.x, touch.y);
		pagePath.lineTo(rightIntersect.x, rightIntersect.y);
		pagePath.quadTo(rightControl.x, rightControl.y, rightPoint.x, rightPoint.y);
		pagePath.lineTo(cornerX, cornerY);
		pagePath.close();
		canvas.save();
		canvas.clipPath(pagePath, Region.Op.XOR);
		if(frontBitmap != null)
		{
		canvas.drawBitmap(frontBitmap, 0, 0, null);
		}
		canvas.restore();

		// ---下一页调用---
		shadowPath.reset();
		// This region, bounded by the two curve midpoints, is where the next page shows beneath
		// the lifted corner.
		shadowPath.moveTo(bottomPoint.x, bottomPoint.y);
		shadowPath.lineTo(bottomMidPoint.x, bottomMidPoint.y);
		shadowPath.lineTo(rightMidPoint.x, rightMidPoint.y);
		shadowPath.lineTo(rightPoint.x, rightPoint.y);
		shadowPath.lineTo(cornerX, cornerY);
		shadowPath.close();

		// Rotating by this angle about bottomPoint turns a downward vertical strip onto the
		// direction from bottomPoint to rightPoint, so the shadow runs along the fold line.
		angle = (float) Math.toDegrees(Math.atan2(bottomControl.x - cornerX, rightControl.y - cornerY));
		GradientDrawable mFolderShadowDrawable;
		int left;
		int right;
		// The fold shadow is a strip a quarter of dragDistance wide, on the side of bottomPoint
		// chosen by which diagonal the corner lies on.
		if (isRightTopOrLeftBottom) {
			left = (int) (bottomPoint.x);
			right = (int) (bottomPoint.x + dragDistance / 4);
			mFolderShadowDrawable = foldShadowLeft;
		} else {
			left = (int) (bottomPoint.x - dragDistance / 4);
			right = (int) bottomPoint.x;
			mFolderShadowDrawable = foldShadowRight;
		}

		canvas.save();
		canvas.clipPath(pagePath);
		canvas.clipPath(shadowPath, Region.Op.INTERSECT);
		canvas.drawBitmap(backBitmap, 0, 0, null);
		canvas.rotate(angle, bottomPoint.x, bottomPoint.y);
		mFolderShadowDrawable.setBounds(left, (int) (bottomPoint.y), right,
				(int) (bottomPoint.y + diagonal));
		mFolderShadowDrawable.draw(canvas);
		canvas.restore();

		double alpha;
		float point1x, point1y;
		double TOUCH_OFFSET_3 = 35.35;
		
		// ---折痕阴影---
		if (isRightTopOrLeftBottom) {
			alpha = Math.PI / 4 - Math.atan2(bottomControl.y - touch.y, touch.x - bottomControl.x);
		} else {
			alpha = Math.PI / 4- Math.atan2(touch.y - bottomControl.y, touch.x - bottomControl.x);
		}

		// 折痕阴影区域在触摸点外侧的顶点
		double d1 = TOUCH_OFFSET_3 * Math.cos(alpha);
		double d2 = TOUCH_OFFSET_3 * Math.sin(alpha);
		// point1 lies TOUCH_OFFSET_3 from the touch point at angle alpha and closes the
		// crease-shadow shapes beyond the flap tip.
		point1x = (float) (d1 + touch.x);
		if (isRightTopOrLeftBottom) {
			point1y = (float) (d2 + touch.y);
		} else {
			point1y = (float) (touch.y - d2);
		}

		// Region along the flap's lower edge; drawn only outside pagePath, it shadows the current
		// page beside that edge.
		shadowPath.reset();
		shadowPath.moveTo(point1x, point1y);
		shadowPath.lineTo(touch.x, touch.y);
		shadowPath.lineTo(bottomControl.x, bottomControl.y);
		shadowPath.lineTo(bottomPoint.x, bottomPoint.y);
		shadowPath.close();
		
		canvas.save();
		canvas.clipPath(pagePath, Region.Op.XOR);
		canvas.clipPath(shadowPath, Region.Op.INTERSECT);
		
		GradientDrawable foldDrawable;
		if (isRightTopOrLeftBottom) {
			left = (int) (bottomControl.x);
			right = (int) bottomControl.x + 25;
			foldDrawable = bottomEdgeLight;
		} else {
			left = (int) (bottomControl.x - 25);
			right = (int) bottomControl.x + 1;
			foldDrawable = bottomEdgeDark;
		}
		
		// Turns the 25 px strip, which extends upward from bottomControl, to point from
		// bottomControl toward touch.
		double angle2 = Math.atan2(touch.x - bottomControl.x, bottomControl.y - touch.y);
		canvas.rotate((float) Math.toDegrees(angle2), bottomControl.x, bottomControl.y);
		foldDrawable.setBounds(left, (int) (bottomControl.y - diagonal), right,
				(int) (bottomControl.y));
		foldDrawable.draw(canvas);
		canvas.restore();

		shadowPath.reset();
		shadowPath.moveTo(point1x, point1y);
		shadowPath.lineTo(touch.x, touch.y);
		shadowPath.lineTo(rightControl.x, rightControl.y);
		shadowPath.lineTo(rightPoint.x, rightPoint.y);
		shadowPath.close();
		
		canvas.save();
		canvas.clipPath(pagePath, Region.Op.XOR);
		canvas.clipPath(shadowPath, Region.Op.INTERSECT);
		
		if (isRightTopOrLeftBottom) {
			left = (int) (rightControl.y);
			right = (int) (rightControl.y + 25);
			foldDrawable = rightEdgeLight;
		} else {
			left = (int) (rightControl.y - 25);
			right = (int) (rightControl.y + 1);
			foldDrawable = rightEdgeDark;
		}
		// Turns the horizontal strip, which ends at rightControl, to point from rightControl
		// toward touch.
		double angle3 = Math.atan2(rightControl.y - touch.y, rightControl.x - touch.x);
		canvas.rotate((float) Math.toDegrees(angle3), rightControl.x, rightControl.y);
		float temp1;
		if (rightControl.y < 0) {
			temp1 = rightControl.y - getHeight();
		} else {
			temp1 = rightControl.y;
		}
		
		// hmg2 is rightControl's distance from the origin, with a negative y first shifted by the
		// height; beyond the diagonal the strip bounds are shifted left by hmg2.
		int hmg2 = (int) Math.hypot(rightControl.x, temp1);
		if (hmg2 > diagonal) {
			foldDrawable.setBounds((int) (rightControl.x - 25) - hmg2, left, (int) (rightControl.x + diagonal) - hmg2, right);
		} else {
			foldDrawable.setBounds((int) (rightControl.x - diagonal), left, (int) (rightControl.x), right);
		}
		foldDrawable.draw(canvas);
		canvas.restore();

		// f6, the smaller of the half-gaps between each curve end and its control point, sets the
		// width of the shadow on the flap.
		float f4 = (int) (bottomPoint.x + bottomControl.x) / 2;
		float f5 = (int) (rightPoint.y + rightControl.y) / 2;
		float f6 = Math.min(Math.abs(f4 - bottomControl.x), Math.abs(f5 - rightControl.y));

		// Outline of the visible flap between the fold midpoints and the tip.
		shadowPath.reset();
		shadowPath.moveTo(rightMidPoint.x, rightMidPoint.y);
		shadowPath.lineTo(bottomMidPoint.x, bottomMidPoint.y);
		shadowPath.lineTo(bottomIntersect.x, bottomIntersect.y);
		shadowPath.lineTo(touch.x, touch.y);
		shadowPath.lineTo(rightIntersect.x, rightIntersect.y);
		shadowPath.close();

		GradientDrawable mCurrentPageShadow;
		if (isRightTopOrLeftBottom) {
			left = (int) (bottomPoint.x - 1);
			right = (int) (bottomPoint.x + f6 + 1);
			mCurrentPageShadow = rightShadow;
		} else {
			left = (int) (bottomPoint.x - f6 - 1);
			right = (int) (bottomPoint.x + 1);
			mCurrentPageShadow = leftShadow;
		}
		
		canvas.save();
		canvas.clipPath(pagePath);
		canvas.clipPath(shadowPath, Region.Op.INTERSECT);
		// The dim filter is set only for the mirrored bitmap and removed right after it is drawn.
		fillPaint.setColorFilter(dimFilter);
		// (p_cos, p_sin) is the unit vector from the corner toward the two control offsets, the
		// fold direction; [1 - 2s², 2cs; 2cs, 1 - 2c²] reflects across it. Translating to
		// bottomControl and back puts the mirror line through that point, so the front page
		// appears flipped on the flap.
		float cosa = (float) Math.hypot(cornerX - (bottomControl.x), rightControl.y - cornerY);
		
		float p_cos = (cornerX - (bottomControl.x)) / cosa;
		float p_sin = (rightControl.y - cornerY) / cosa;
		float p00 = 1 - 2 * p_sin * p_sin;
		float p01 = 2 * p_cos * p_sin;
		float p10 = p01;
		float p11 = 1 - 2 * p_cos * p_cos;
		
		matrixValues[0] = p00;
		matrixValues[1] = p01;
		matrixValues[3] = p10;
		matrixValues[4] = p11;
		
		reflectMatrix.reset();
		reflectMatrix.setValues(matrixValues);
		reflectMatrix.preTranslate(-bottomControl.x, -bottomControl.y);
		reflectMatrix.postTranslate(bottomControl.x, bottomControl.y);
		
		canvas.drawBitmap(frontBitmap, reflectMatrix, fillPaint);		// 画反射区域
		fillPaint.setColorFilter(null);
		
		// Same rotation as the fold shadow, so the flap's own shadow of width f6 lies along the
		// fold.
		canvas.rotate(angle, bottomPoint.x, bottomPoint.y);
		mCurrentPageShadow.setBounds(left, (int) (bottomPoint.y), right, (int) (bottomPoint.y + diagonal));
		mCurrentPageShadow.draw(canvas);
		canvas.restore();
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// A zero width or height is ignored; otherwise a redraw is posted and the size listener,
    	// if set, gets the new size.
    	if (w == 0 | h == 0) {
    		return;
    	}
    	
    	postInvalidate();
    	if (sizeListener != null) {
    		sizeListener.onViewSizeChanged(w, h);
    	}
    }
	

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// A new press cancels any running turn animation, then picks the corner and asks the
		// listener; returning false leaves the gesture unconsumed and the page untouched.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			updateCorner(e.getX(), e.getY());
			if (isLeftCorner()) {
				if (!pageTurnListener.canTurnPage(1))
					return false;
			} else {
				if (!pageTurnListener.canTurnPage(0))
					return false;
			}
		}

		// Dragging just moves the touch point; the next onDraw recomputes the fold from it.
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			touch.x = e.getX();
			touch.y = e.getY();
			postInvalidate();
		} else if (e.getAction() == MotionEvent.ACTION_DOWN) {
			touch.x = e.getX();
			touch.y = e.getY();
			
			updateCorner(touch.x, touch.y);
			postInvalidate();
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			int dx, dy;
			
			// Release animates the touch point past the far side so the page finishes turning;
			// computeScroll reports the turn when the scroll ends.
			dragFinish = true;

			// Right corners end at x = -width, left corners at 2·width - 1. Example: width 480,
			// touch (400, 700) from corner (480, 800): dx = -880, dy = 800 - 700 - 1 = 99, ending
			// at (-480, 799).
			if (cornerX > 0) {
				dx = (int) -(getWidth() + touch.x);
			} else {
				dx = (int) (getWidth() - touch.x + getWidth()) - 1;
			}
			
			// The end y stays one pixel off the corner's edge because onDraw divides by cornerY -
			// midY, which would be zero if touch.y equalled cornerY.
			if (cornerY > 0) {
				dy = (int) (getHeight() - touch.y) - 1;
			} else {
				dy = (int) (1 - touch.y);// 防止touch.y最终变为0
			}
			
			Log.e("txt", "dx:" + dx + ",dy:" + dy);
			Log.e("txt", ((int) touch.x + dx) + ", " + ((int) touch.y + dy));
			// The turn animation lasts 1200 ms.
			scroller.startScroll((int) touch.x, (int) touch.y, dx, dy, 1200);
			pageTurnListener.onAnimationStart();
			postInvalidate();
		}
		// Every event except a refused press is consumed.
		return true;
	}
    
}
