/*
 * Builds a dialog_message dialog, finds its four text views once in the constructor and routes
 * both buttons to onClick. Setters fill the views and return the builder for chaining. A click
 * closes the dialog first, then calls onConfirm for the confirm view and onCancel for any other
 * view.
 */
package com.example.alexl.dvceicd.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.alexl.dvceicd.R;
import com.hjq.base.BaseDialog;

/** A question with a title, a message and confirm / cancel buttons; either button closes it and tells the listener. */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mConfirmView;
        private final TextView mCancelView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            mCancelView = findViewById(R.id.tv_message_cancel);
            setOnClickListener(mConfirmView, mCancelView);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // An empty or null title hides the title view, so the message is shown alone.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            // With no listener set, a button only closes the dialog.
            if (mListener == null) return;
            // Compares by view identity, not id. Only the two buttons are registered, so any other
            // view here is the cancel button.
            if (view == mConfirmView) mListener.onConfirm(getDialog());
            else mListener.onCancel(getDialog());
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        /**
         * The default does nothing, so a listener need only implement onConfirm.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
