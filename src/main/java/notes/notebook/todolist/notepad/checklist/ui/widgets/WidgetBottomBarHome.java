/*
 * A horizontal LinearLayout that paints a filled background with a rounded cutout near its end
 * edge. It sizes its children to fit the space left of that cutout. XML attributes supply the
 * cutout size, radius, scale, stroke, colors, offsets and gap once, in init. onMeasure passes the
 * measured size to setCutout, which recomputes the background and cutout rectangles. It then gives
 * each child an equal square size and shifts it by the gap. onDraw builds a path from both
 * rectangles, clips to it, then fills and strokes it.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.util.helpers.DisplayUnitsHelper;

public class WidgetBottomBarHome extends LinearLayout {

	/**
	 * Both rectangles start empty and are set by setCutout, which onMeasure calls on every measure
	 * pass.
	 */
	private final RectF backgroundRect = new RectF(0f, 0f, 0f, 0f);
	private final RectF cutoutRect = new RectF(0f, 0f, 0f, 0f);
	float cutoutScale = 1f;
	float cutoutWidth = 0;
	float cutoutHeight = 0;
	float cutoutRadius = 0;
	int cutoutStrokeColor = 0;
	float cutoutStrokeWidth = 0;
	int backgroundColor = 0;
	float offsetEnd = 0;
	float offsetStart = 0;
	/**
	 * Scaled cutout edges, recomputed in setCutout.
	 */
	float cutoutLeft;
	float cutoutTop;
	float cutoutRight;
	float cutoutBottom;
	float scaledWidthDiff;
	private Paint paint;
	private Paint paintStroke;
	private Path path;

	/**
	 * Pixel gap placed before the first child and between children.
	 */
	int horizontalGap = 0;

	public WidgetBottomBarHome(Context context) {
		super(context);
		init(null);
	}

	public WidgetBottomBarHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public WidgetBottomBarHome(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(@Nullable AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetBottomBarHome, 0, 0);

		cutoutHeight = attributes.getDimension(R.styleable.WidgetBottomBarHome_wbb_cutout_height, 0f);
		cutoutWidth = attributes.getDimension(R.styleable.WidgetBottomBarHome_wbb_cutout_width, 0f);
		cutoutRadius = attributes.getDimension(R.styleable.WidgetBottomBarHome_wbb_cutout_radius, 0f);
		cutoutScale = attributes.getFloat(R.styleable.WidgetBottomBarHome_wbb_cutout_scale, 1f);
		cutoutStrokeColor = attributes.getColor(R.styleable.WidgetBottomBarHome_wbb_cutout_stroke_color, 0);
		cutoutStrokeWidth = attributes.getDimension(R.styleable.WidgetBottomBarHome_wbb_cutout_stroke_width, 0f);
		backgroundColor = attributes.getColor(R.styleable.WidgetBottomBarHome_wbb_background_color, 0);
		offsetEnd = attributes.getDimension(R.styleable.WidgetBottomBarHome_wbb_offset_end, 0);
		offsetStart = attributes.getDimension(R.styleable.WidgetBottomBarHome_wbb_offset_start, 0);

		horizontalGap = attributes.getDimensionPixelSize(R.styleable.WidgetBottomBarHome_wbb_horizontal_gap, 0);

		attributes.recycle();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintStroke.setColor(cutoutStrokeColor);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setStrokeWidth(cutoutStrokeWidth);
		path = new Path();

		// A LinearLayout skips onDraw by default, so drawing has to be turned back on for the
		// background to appear.
		setWillNotDraw(false);
	}

	/**
	 * cx is the full width, which puts the cutout against the end edge. Example: cx=1000, width
	 * 100, scale 1.2, radius 20, height 80, offsetEnd 10 gives cutoutLeft 880, top -24, bottom 96,
	 * scaledWidthDiff 10. cutoutRect then runs from 880-10+10=880 to 1000.
	 */
	public void setCutout(float cx, float cy) {
		cutoutLeft = cx - cutoutWidth * cutoutScale;
		// The top is negative, so the rounded top corners sit above the view's top edge and only
		// the lower part of the cutout shows.
		cutoutTop = -cutoutRadius * cutoutScale;
		cutoutRight = cutoutLeft + cutoutWidth * cutoutScale;
		cutoutBottom = cutoutHeight * cutoutScale;
		scaledWidthDiff = (cutoutWidth * cutoutScale - cutoutWidth) / 2;

		backgroundRect.right = cx;
		// The background extends 2dp below the measured height.
		backgroundRect.bottom = cy + DisplayUnitsHelper.dpToPx(2);
		cutoutRect.left = cutoutLeft - offsetEnd + scaledWidthDiff;
		cutoutRect.top = cutoutTop;
		cutoutRect.right = cutoutRight - offsetEnd + scaledWidthDiff;
		cutoutRect.bottom = cutoutBottom;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		setCutout(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

		// Children share the space left of the cutout after all the gaps. With cutoutRect.left
		// 880, a gap of 16 and 3 children, each gets (880-64)/3 = 272 pixels.
		int width = ((int) cutoutRect.left - (horizontalGap * (getChildCount() + 1))) / getChildCount();

		for (int i = 0; i < getChildCount(); i++) {
			// The same size is used for both width and height, so every child is square.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));

			// Translation does not affect layout, so each child is drawn gap*(i+1) pixels to the
			// right of where the LinearLayout placed it.
			getChildAt(i).setTranslationX(horizontalGap * (i + 1));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The rectangle is added clockwise and the rounded cutout counter-clockwise. Under the
		// path's default winding fill, that makes the cutout a hole in the filled area.
		path.reset();
		path.addRect(backgroundRect, Path.Direction.CW);
		path.addRoundRect(cutoutRect, cutoutRadius, cutoutRadius, Path.Direction.CCW);

		// Because of the clip, the fill below leaves the cutout empty. The stroke traces both
		// outlines, and only the half of it inside the clip shows.
		canvas.clipPath(path);
		canvas.drawRect(backgroundRect, paint);
		canvas.drawPath(path, paintStroke);
	}
}
