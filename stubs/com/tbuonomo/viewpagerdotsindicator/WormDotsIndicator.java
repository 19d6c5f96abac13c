// Stand-in for com.tbuonomo:dotsindicator's WormDotsIndicator: the served 4.2 has no
// attachTo(ViewPager2) and later versions are not served here. A row of dots for the pages of a
// ViewPager2, with a worm that stretches from the current dot towards the next while the pager
// scrolls, in the theme's accent colour.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class WormDotsIndicator extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dotSize;
    private final float spacing;
    private ViewPager2 pager;
    private int position;
    private float offset;

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 16 * density;
        spacing = 8 * density;
        TypedValue accent = new TypedValue();
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : 0xFF2196F3;
        wormPaint.setColor(color);
        dotPaint.setColor(color);
        dotPaint.setAlpha(0x55);
    }

    public void attachTo(ViewPager2 pager) {
        this.pager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                WormDotsIndicator.this.position = position;
                offset = positionOffset;
                invalidate();
            }
        });
        position = pager.getCurrentItem();
        requestLayout();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count() * (dotSize + spacing)) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float step = dotSize + spacing;
        float left = (getWidth() - count * step) / 2 + spacing / 2;
        float top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawOval(left + i * step, top, left + i * step + dotSize, top + dotSize, dotPaint);
        }
        if (count == 0) {
            return;
        }
        // The worm's head runs ahead in the first half of a scroll, its tail catches up in the second.
        float start = left + position * step + Math.max(0, offset * 2 - 1) * step;
        float end = left + position * step + dotSize + Math.min(1, offset * 2) * step;
        rect.set(start, top, end, top + dotSize);
        canvas.drawRoundRect(rect, dotSize / 2, dotSize / 2, wormPaint);
    }
}
