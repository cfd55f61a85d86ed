// Stand-in for the LrcView library: shows LRC lyrics ("[mm:ss.xx]text", several time tags per line) with
// the current line centred; a tap on a line seeks to it through the g_2 listener.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {
    public static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    public final List<Long> times = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public int current = -1;
    public String label = "";
    public boolean seekEnabled;
    public g_2 listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float lineHeight;

    public interface g_2 {
        boolean a(long time);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is fixed at 16sp here and attrs are ignored, unlike the library, which
        // reads the size from its own attributes.
        float size = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        lineHeight = size * 2;
    }

    public void loadLrc(String lrcText) {
        TreeMap<Long, String> lines = new TreeMap<>();
        for (String line : (lrcText == null ? "" : lrcText).split("\\r?\\n")) {
            Matcher m = TAG.matcher(line);
            List<Long> tags = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                tags.add(Long.parseLong(m.group(1)) * 60000 + Math.round(Double.parseDouble(m.group(2)) * 1000));
                end = m.end();
            }
            for (Long time : tags) {
                lines.put(time, line.substring(end).trim());
            }
        }
        times.clear();
        texts.clear();
        times.addAll(lines.keySet());
        texts.addAll(lines.values());
        current = -1;
        invalidate();
    }

    public boolean hasLrc() {
        return !texts.isEmpty();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void updateTime(long time) {
        int line = -1;
        while (line + 1 < times.size() && times.get(line + 1) <= time) {
            line++;
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    /**
     * In this stub a tap on a line seeks at once; in the library the user drags the lyrics and
     * seeks with its play button.
     */
    public void a(boolean enabled, g_2 listener) {
        seekEnabled = enabled;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (!hasLrc()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(TextUtils.isEmpty(label) ? "" : label, x, y, paint);
            return;
        }
        int center = Math.max(current, 0);
        for (int i = 0; i < texts.size(); i++) {
            float lineY = y + (i - center) * lineHeight;
            if (lineY > -lineHeight && lineY < getHeight() + lineHeight) {
                paint.setColor(i == current ? Color.WHITE : Color.GRAY);
                canvas.drawText(texts.get(i), x, lineY, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekEnabled || listener == null || !hasLrc()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int line = Math.max(current, 0) + Math.round((event.getY() - getHeight() / 2f) / lineHeight);
            line = Math.min(Math.max(line, 0), times.size() - 1);
            if (listener.a(times.get(line))) {
                current = line;
                invalidate();
            }
            performClick();
        }
        return true;
    }
}
