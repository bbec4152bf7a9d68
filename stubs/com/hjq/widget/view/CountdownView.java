// Stand-in for the hjq widget library's CountdownView: written from this app's callers.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** start() disables the view and counts down 60 seconds on it, then restores its text. */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(this);
        if (mSecond == 0) mRecordText = getText();
        mSecond = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    public void stop() {
        removeCallbacks(this);
        mSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mSecond == 0) {
            stop();
            return;
        }
        setText(mSecond + " 秒");
        mSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
