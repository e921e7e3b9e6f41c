package com.yunpan.appmanage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A flat progress bar: the part current/max of its width is filled. */
public class MyProgressViewTest extends View {
    public final Paint paint = new Paint();
    public float maxCount = 100f;
    public float currentCount;

    public MyProgressViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = Math.min(currentCount, maxCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF55606A);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF4CAF50);
        canvas.drawRect(0, 0, maxCount > 0 ? getWidth() * currentCount / maxCount : 0, getHeight(), paint);
    }
}
