// Stand-in for the AndroidProject base library's BaseDialog: written from this app's callers.
package com.hjq.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends AppCompatDialog implements HandlerAction, DialogInterface.OnDismissListener {

    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeCallbacks();
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) listener.onDismiss(this);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ClickAction {

        private final Context mContext;
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private View mContentView;
        private int mGravity;
        private BaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        @Override
        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public BaseDialog create() {
            // Uses the default AppCompat dialog theme with no animation or size settings; the
            // library's Builder applies its own dialog theme.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            if (mGravity != 0 && mDialog.getWindow() != null) mDialog.getWindow().setGravity(mGravity);
            for (OnDismissListener listener : mDismissListeners) mDialog.addOnDismissListener(listener);
            return mDialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) create();
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) mDialog.dismiss();
        }
    }
}
