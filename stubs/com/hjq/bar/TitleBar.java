// Stand-in for the TitleBar library's TitleBar view: written from this app's callers.
package com.hjq.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A bar with a left action, a centred title and a right action; layouts set app:title, app:leftTitle, app:rightTitle. */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 4);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding, 14);
        mTitleView = addText(Gravity.CENTER, padding, 17);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding, 14);
        setLeftTitle(attrText(attrs, "leftTitle"));
        setTitle(attrText(attrs, "title"));
        setRightTitle(attrText(attrs, "rightTitle"));
    }

    private TextView addText(int gravity, int padding, int sp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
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

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) return;
        if (view == mLeftView) mListener.onLeftClick(view);
        else if (view == mTitleView) mListener.onTitleClick(view);
        else mListener.onRightClick(view);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        mLeftView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
        mRightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
