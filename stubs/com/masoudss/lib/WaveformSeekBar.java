// Stand-in for com.masoudss.lib.WaveformSeekBar (waveformSeekBar, JitPack-only, not served here): a
// bar that draws the waveform of an audio file, coloured up to the progress. The samples are decoded
// with MediaExtractor and MediaCodec off the main thread; each bar shows the peak of its share of
// them. Its attributes are the app's R.styleable.WaveformSeekBar ones.
package com.masoudss.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.R;

import timber.log.Timber;

/**
 * Unlike the library's seek bar, this stub handles no touch events, so dragging over it does not
 * change the progress. Only setProgress and setMaxProgress move it.
 */
public class WaveformSeekBar extends View {

    /** Samples are kept as the peak of each chunk of this many. */
    private static final int CHUNK = 512;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float waveWidth;
    private final float waveGap;
    private final float cornerRadius;
    private final float minHeight;
    private float maxProgress = 100;
    private float progress;
    private int[] peaks = new int[0];

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveformSeekBar, defStyleAttr, 0);
        backgroundPaint.setColor(a.getColor(R.styleable.WaveformSeekBar_wave_background_color, Color.LTGRAY));
        progressPaint.setColor(a.getColor(R.styleable.WaveformSeekBar_wave_progress_color, Color.DKGRAY));
        waveWidth = a.getDimension(R.styleable.WaveformSeekBar_wave_width, 5 * density);
        waveGap = a.getDimension(R.styleable.WaveformSeekBar_wave_gap, 2 * density);
        cornerRadius = a.getDimension(R.styleable.WaveformSeekBar_wave_corner_radius, 2 * density);
        minHeight = a.getDimension(R.styleable.WaveformSeekBar_wave_min_height, waveWidth);
        a.recycle();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Reads the file's samples in the background and draws them when done. */
    public void setSampleFrom(String path) {
        new Thread(() -> {
            int[] read = readPeaks(path);
            post(() -> {
                peaks = read;
                invalidate();
            });
        }, "waveform").start();
    }

    private static int[] readPeaks(String path) {
        List<Integer> found = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat track = extractor.getTrackFormat(i);
                String mime = track.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = track;
                }
            }
            if (format == null) {
                return new int[0];
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int peak = 0;
            int count = 0;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10_000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10_000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    if (buffer != null && info.size > 0) {
                        buffer.position(info.offset).limit(info.offset + info.size);
                        ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        while (pcm.hasRemaining()) {
                            peak = Math.max(peak, Math.abs((int) pcm.get()));
                            if (++count == CHUNK) {
                                found.add(peak);
                                peak = 0;
                                count = 0;
                            }
                        }
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            if (count > 0) {
                found.add(peak);
            }
        } catch (Exception e) {
            Timber.w(e, "Cannot read samples of %s", path);
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = found.get(i);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float top = getPaddingTop();
        float height = getHeight() - top - getPaddingBottom();
        int bars = (int) ((width + waveGap) / (waveWidth + waveGap));
        if (bars <= 0 || peaks.length == 0) {
            return;
        }
        int max = 1;
        for (int peak : peaks) {
            max = Math.max(max, peak);
        }
        float progressX = left + width * (maxProgress > 0 ? Math.min(progress / maxProgress, 1f) : 0f);
        for (int i = 0; i < bars; i++) {
            int from = i * peaks.length / bars;
            int to = Math.max(from + 1, (i + 1) * peaks.length / bars);
            int peak = 0;
            for (int j = from; j < to && j < peaks.length; j++) {
                peak = Math.max(peak, peaks[j]);
            }
            float barHeight = Math.max(minHeight, height * peak / max);
            float x = left + i * (waveWidth + waveGap);
            float y = top + (height - barHeight) / 2;
            bar.set(x, y, x + waveWidth, y + barHeight);
            canvas.drawRoundRect(bar, cornerRadius, cornerRadius, x < progressX ? progressPaint : backgroundPaint);
        }
    }
}
