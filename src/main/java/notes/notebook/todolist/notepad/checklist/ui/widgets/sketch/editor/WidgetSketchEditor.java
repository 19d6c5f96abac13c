/*
 * A drawing surface on which touch input either adds smooth freehand strokes or removes whole
 * strokes near the finger, depending on the mode. Finished strokes go into paths, each with its
 * own copy of the paint used at that moment, while the stroke in progress lives in path. Strokes
 * removed by undo or erasing are pushed onto undonePaths, from which redo restores them. onDraw
 * and getBitmap paint the same layers in the same order: an optional background scaled to fit and
 * centred, then finished strokes, then the current stroke. getBitmap also clears everything, so it
 * works as a one-shot export.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WidgetSketchEditor extends View {

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final List<PathWithPaint> paths = new ArrayList<>();
    private final List<PathWithPaint> undonePaths = new ArrayList<>();
    private Mode currentMode = Mode.DRAW;
    /**
     * The previous touch sample, used as the control point of the next curve segment.
     */
    private final PointF lastPoint = new PointF();
    private final RectF src = new RectF();
    private final RectF dest = new RectF();
    private final Matrix matrix = new Matrix();

    private Bitmap background;

    public WidgetSketchEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            src.set(0, 0, background.getWidth(), background.getHeight());
            dest.set(0, 0, getWidth(), getHeight());
            // CENTER scales the whole background to fit inside the view while keeping its aspect
            // ratio, so it may leave margins on two sides.
            matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(background, matrix, null);
        }
        for (PathWithPaint pathWithPaint : paths) {
            if (!pathWithPaint.isErased) {
                canvas.drawPath(pathWithPaint.path, pathWithPaint.paint);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        return switch (currentMode) {
            case DRAW -> handleDrawEvent(event, x, y);
            case ERASE -> handleEraseEvent(x, y);
        };
    }

    private boolean handleDrawEvent(MotionEvent event, float x, float y) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastPoint.set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each segment curves toward the midpoint between samples, with the previous
                // sample as the control point, so consecutive curves join smoothly. For example, a
                // last point of (0,0) and a new point of (10,4) give a curve to (5,2) controlled
                // by (0,0).
                float cx = (lastPoint.x + x) / 2;
                float cy = (lastPoint.y + y) / 2;
                path.quadTo(lastPoint.x, lastPoint.y, cx, cy);
                lastPoint.set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Closes the stroke with a straight line to the final touch point, which no curve
                // has reached yet.
                path.lineTo(x, y);
                // The stored stroke copies both the path and the paint, so the reset below and
                // later colour or width changes leave it unchanged.
                paths.add(new PathWithPaint(new Path(path), paint, false));
                path.reset();
                invalidate();
                return true;
            default:
                return false;
        }
    }

    private boolean handleEraseEvent(float x, float y) {
        // The eraser is a 40 by 40 pixel square centred on the touch point.
        Region eraseRegion = new Region((int) x - 20, (int) y - 20, (int) x + 20, (int) y + 20);
        // Scanning from the end hits the most recently added stroke first, and at most one stroke
        // is removed per touch event.
        for (int i = paths.size() - 1; i >= 0; i--) {
            final var p = paths.get(i);
            Region pathRegion = new Region();
            Path strokePath = new Path();
            // Turns the stroke into its filled outline so the stroke width counts when testing for
            // a hit; setPath needs a clip region, which is given by the outline's bounds.
            p.paint.getFillPath(p.path, strokePath);
            RectF rectF = new RectF();
            strokePath.computeBounds(rectF, true);
            pathRegion.setPath(strokePath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            // quickReject is a cheap bounds test; op replaces pathRegion with the intersection and
            // returns true only if that intersection is not empty.
            if (!pathRegion.quickReject(eraseRegion) && pathRegion.op(eraseRegion, Region.Op.INTERSECT)) {
                // Erased strokes go onto the redo stack, so redo brings them back.
                undonePaths.add(new PathWithPaint(paths.get(i).path, paths.get(i).paint, false));
                paths.remove(i);
                invalidate();
                return true;
            }
        }
        // Returns true even without a hit so that later move events keep arriving, letting a drag
        // erase strokes along its way.
        return true;
    }

    public void setMode(Mode mode) {
        currentMode = mode;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            // Undo removes the last entry in paths. Because redo appends to the end, a restored
            // stroke is drawn on top of strokes that were added after it.
            PathWithPaint lastPath = paths.remove(paths.size() - 1);
            undonePaths.add(lastPath);
            invalidate();
        }
    }

    public void redo() {
        if (!undonePaths.isEmpty()) {
            PathWithPaint pathToRestore = undonePaths.remove(undonePaths.size() - 1);
            paths.add(pathToRestore);
            invalidate();
        }
    }

    /**
     * Only strokes started later use the new colour, because stored strokes keep their own paint
     * copies.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float strokeWidth) {
        // Picking a stroke width also switches back to drawing.
        setMode(Mode.DRAW);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setSketch(String sketchPath) {
        if (sketchPath != null) {
            // Any failure while decoding or copying the file is swallowed, leaving the previous
            // background in place.
            try {
                Bitmap decoded = BitmapFactory.decodeFile(getContext().getFileStreamPath(sketchPath).getAbsolutePath());
                background = Bitmap.createBitmap(decoded);
                background.setHasAlpha(true);
                invalidate();
            } catch (Exception ignored) {}
        }
    }

    public Bitmap getBitmap() {
        // With no strokes, this returns null and keeps all state, even when a background is
        // loaded.
        if (paths.isEmpty() && path.isEmpty())
            return null;
        // The bitmap has the view's current size, with the background fitted the same way as on
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (background != null) {
            src.set(0, 0, background.getWidth(), background.getHeight());
            dest.set(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(background, matrix, null);
        }
        for (PathWithPaint pathWithPaint : paths) {
            if (!pathWithPaint.isErased) {
                canvas.drawPath(pathWithPaint.path, pathWithPaint.paint);
            }
        }
        canvas.drawPath(path, paint);
        // The editor is reset only after the bitmap has been fully drawn, so the returned image
        // keeps its content.
        clearCanvas();
        return bitmap;
    }

    public void clearCanvas() {
        path.reset();
        paths.clear();
        undonePaths.clear();
        // Dropping the background means the next export contains only newly drawn strokes unless
        // setSketch is called again.
        background = null;
        invalidate();
    }

    public enum Mode {
        DRAW,
        ERASE
    }

    /**
     * A stroke paired with copies of its path and paint, taken in the constructor, so later
     * changes to the originals do not affect it.
     */
    private class PathWithPaint {
        Path path;
        Paint  paint;
        boolean isErased;

        PathWithPaint(Path path, Paint paint, boolean isErased) {
            this.path = new Path(path);
            this.paint = new Paint(paint);
            this.isErased = isErased;
        }
    }
}
