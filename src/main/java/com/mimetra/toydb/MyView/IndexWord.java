/*
 * Draws 27 labels in equal horizontal bands of the view's height and turns the finger's vertical
 * position into one of those bands. Drawing and touch handling share touchIndex: onTouchEvent sets
 * it and calls invalidate, and onDraw colours the band at that index as highlighted. The listener
 * hears of a letter only when the band under the finger changes, so sliding within one band never
 * reports the same letter twice.
 */
package com.mimetra.toydb.MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the firm list: "#" and A to Z from top to bottom. Touching or sliding
 * over it hands the letter under the finger to the IndexPressWord listener.
 */
public class IndexWord extends View {

    /**
     * Receives the label of the band now under the finger, which is "#" or a single capital
     * letter.
     */
    public interface IndexPressWord {
        void setWord(String word);
    }

    private static final String[] WORDS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint paint;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchIndex = -1;
    private IndexPressWord indexPressWord;

    public IndexWord(Context context) {
        this(context, null);
    }

    public IndexWord(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexWord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setIndexPressWord(IndexPressWord indexPressWord) {
        this.indexPressWord = indexPressWord;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height, so a height of 540 px gives 20 px per
        // band.
        float cellHeight = (float) getHeight() / WORDS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#FFB400") : Color.parseColor("#666666"));
            // Centres the text vertically in its band. Ascent is negative, so subtracting half of
            // ascent plus descent from the band's middle lowers the baseline until the glyphs
            // straddle that middle.
            float y = cellHeight * i + cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(WORDS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a band. With a height of 540, y = 250 gives 250 / 540 * 27 = 12.5,
                // truncated to 12, which is "L". Sliding above or below the view gives
                // out-of-range values, and these are clamped next.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                if (index < 0) {
                    index = 0;
                } else if (index >= WORDS.length) {
                    index = WORDS.length - 1;
                }
                // A repeat of the same band is ignored, so there is no redraw and no callback
                // until the finger crosses into another band.
                if (index != touchIndex) {
                    touchIndex = index;
                    if (indexPressWord != null) {
                        indexPressWord.setWord(WORDS[index]);
                    }
                    invalidate();
                }
                // Returning true keeps the later MOVE and UP events of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the index removes the highlight on release or cancel. The listener is
                // not told.
                touchIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
