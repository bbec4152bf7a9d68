/*
 * Gives typed access to the two buttons and the list in the activity_history_data layout. inflate
 * builds the layout and forwards its root to bind. bind looks up each view by id and builds the
 * binding only when all three are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.alexl.dvceicd.R;

public final class ActivityHistoryDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSelectTime;

  @NonNull
  public final AppCompatButton btSend;

  @NonNull
  public final RecyclerView rvHistory;

  /**
   * Reachable only from bind, so the fields are never null.
   */
  private ActivityHistoryDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSelectTime, @NonNull AppCompatButton btSend,
      @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.btSelectTime = btSelectTime;
    this.btSend = btSend;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, and attaching separately
    // keeps that root for bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_history_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDataBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.bt_select_time;
      AppCompatButton btSelectTime = rootView.findViewById(id);
      if (btSelectTime == null) {
        break missingId;
      }

      id = R.id.bt_send;
      AppCompatButton btSend = rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      return new ActivityHistoryDataBinding((ConstraintLayout) rootView, btSelectTime, btSend,
          rvHistory);
    }
    // Example: a layout lacking bt_send passes the bt_select_time check, breaks at bt_send, and
    // reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
