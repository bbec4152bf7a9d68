// Stand-in for the hjq widget library's SettingBar: written from this app's callers.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A settings row: left text and right text, set with app:leftText and app:rightText or in code. */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 3);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        mLeftView.setText(attrText(attrs, "leftText"));
        mRightView.setText(attrText(attrs, "rightText"));
    }

    private TextView addText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * Matches an attribute by its bare name in any namespace and reads no style or theme; the
     * library reads its own declared attributes through obtainStyledAttributes.
     */
    private CharSequence attrText(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            int id = attrs.getAttributeResourceValue(i, 0);
            return id != 0 ? getResources().getText(id) : attrs.getAttributeValue(i);
        }
        return null;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    public void setLeftText(CharSequence text) {
        mLeftView.setText(text);
    }

    public TextView getRightView() {
        return mRightView;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }
}
