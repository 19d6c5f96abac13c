package notes.notebook.todolist.notepad.checklist.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Frame that paints a soft shadow behind its content: a rounded rectangle over the area inside the
 * padding (less the top and bottom offsets), drawn with a blurred shadow layer. The padding leaves
 * room for the blur. A radius of 0 turns the shadow off.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowBounds = new RectF();
    private float shadowRadius;
    private int shadowColor;
    private float dx;
    private float dy;
    private float cornerRadius;
    private float topOffset;
    private float bottomOffset;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        try {
            shadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius,
                    getResources().getDimension(R.dimen.default_shadow_radius));
            shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor,
                    ContextCompat.getColor(context, R.color.default_shadow_color));
            dx = a.getDimension(R.styleable.ShadowLayout_sl_dx, 0f);
            dy = a.getDimension(R.styleable.ShadowLayout_sl_dy, 0f);
            cornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius,
                    getResources().getDimension(R.dimen.default_corner_radius));
            topOffset = a.getDimension(R.styleable.ShadowLayout_sl_topOffset, 0f);
            bottomOffset = a.getDimension(R.styleable.ShadowLayout_sl_bottomOffset, 0f);
        } finally {
            a.recycle();
        }
        // Blurred shadow layers on shapes need software rendering before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        invalidateShadow();
    }

    /**
     * Sets the blur radius of the shadow in dp; 0 removes the shadow. Takes effect with
     * invalidateShadow().
     */
    public void setRadius(float radiusDp) {
        shadowRadius = radiusDp * getResources().getDisplayMetrics().density;
    }

    /**
     * Applies the current shadow settings and redraws.
     */
    public void invalidateShadow() {
        shadowPaint.setColor(shadowColor);
        if (shadowRadius > 0f) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        } else {
            shadowPaint.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowRadius > 0f) {
            shadowBounds.set(getPaddingLeft(), getPaddingTop() + topOffset,
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - bottomOffset);
            canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, shadowPaint);
        }
        // The children draw over the shape, so only its blurred edge stays visible.
        super.dispatchDraw(canvas);
    }
}
