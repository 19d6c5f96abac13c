/*
 * A custom view that draws a single stroked arc. Each of the three setters stores its value or
 * colour and calls invalidate. onDraw then recomputes the bounds and sweep from the current
 * fields, width, height and padding, so no measuring logic is needed.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Countdown ring: an arc that starts at 12 o'clock and runs clockwise, covering progress / max of
 * the full circle inside the view's padding.
 */
public class CircularProgressBar extends View {

    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int maxProgress = 100;
    private int progress = 0;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts 3 dp to pixels: at density 2.0 the stroke is 6 px wide.
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative maximum would divide by zero or reverse the fraction, so nothing is
        // drawn.
        if (maxProgress <= 0) {
            return;
        }
        // Half the stroke is inset so the ring is not clipped at the view's edges.
        float inset = paint.getStrokeWidth() / 2f;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Clamped to 0..1. With max 100, progress 25 gives fraction 0.25 and a 90 degree sweep,
        // progress 150 draws a full ring, and progress -10 gives an empty sweep.
        float fraction = Math.max(0f, Math.min(1f, progress / (float) maxProgress));
        // In Android's angles, 0 is 3 o'clock and positive angles go clockwise, so -90 starts the
        // arc at the top.
        canvas.drawArc(arcBounds, -90f, 360f * fraction, false, paint);
    }
}
