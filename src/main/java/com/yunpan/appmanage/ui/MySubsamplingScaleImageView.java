package com.yunpan.appmanage.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** The zoomable image view of the file rows and the image viewer. */
public class MySubsamplingScaleImageView extends SubsamplingScaleImageView {
    public MySubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySubsamplingScaleImageView(Context context) {
        super(context);
    }
}
