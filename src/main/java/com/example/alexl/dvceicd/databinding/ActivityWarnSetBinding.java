/*
 * Keeps typed references to the activity_warn_set layout: a submit Button, a TitleBar and five
 * SettingBar rows under a ConstraintLayout root. inflate creates the layout and gives the root to
 * bind. bind looks up the seven ids in turn and builds the instance only if all are present;
 * otherwise it throws a NullPointerException that names the missing id. The activity_warn_set2
 * binding requires the same seven ids, in the same order.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.alexl.dvceicd.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;

public final class ActivityWarnSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submit;

  @NonNull
  public final TitleBar tbResourceWarnSet;

  @NonNull
  public final SettingBar warnSetCount;

  @NonNull
  public final SettingBar warnSetMode;

  @NonNull
  public final SettingBar warnSetRule;

  @NonNull
  public final SettingBar warnSetTime;

  @NonNull
  public final SettingBar warnSetTiming;

  /**
   * Private: instances come only from bind, so the fields hold no nulls.
   */
  private ActivityWarnSetBinding(@NonNull ConstraintLayout rootView, @NonNull Button submit,
      @NonNull TitleBar tbResourceWarnSet, @NonNull SettingBar warnSetCount,
      @NonNull SettingBar warnSetMode, @NonNull SettingBar warnSetRule,
      @NonNull SettingBar warnSetTime, @NonNull SettingBar warnSetTiming) {
    this.rootView = rootView;
    this.submit = submit;
    this.tbResourceWarnSet = tbResourceWarnSet;
    this.warnSetCount = warnSetCount;
    this.warnSetMode = warnSetMode;
    this.warnSetRule = warnSetRule;
    this.warnSetTime = warnSetTime;
    this.warnSetTiming = warnSetTiming;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarnSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and its layout attributes have no container to
    // produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarnSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches, so its result is the layout root, which bind needs; the optional
    // addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_warn_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarnSetBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tb_resource_warn_set;
      TitleBar tbResourceWarnSet = rootView.findViewById(id);
      if (tbResourceWarnSet == null) {
        break missingId;
      }

      id = R.id.warn_set_count;
      SettingBar warnSetCount = rootView.findViewById(id);
      if (warnSetCount == null) {
        break missingId;
      }

      id = R.id.warn_set_mode;
      SettingBar warnSetMode = rootView.findViewById(id);
      if (warnSetMode == null) {
        break missingId;
      }

      id = R.id.warn_set_rule;
      SettingBar warnSetRule = rootView.findViewById(id);
      if (warnSetRule == null) {
        break missingId;
      }

      id = R.id.warn_set_time;
      SettingBar warnSetTime = rootView.findViewById(id);
      if (warnSetTime == null) {
        break missingId;
      }

      id = R.id.warn_set_timing;
      SettingBar warnSetTiming = rootView.findViewById(id);
      if (warnSetTiming == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the child
      // lookups have succeeded.
      return new ActivityWarnSetBinding((ConstraintLayout) rootView, submit, tbResourceWarnSet,
          warnSetCount, warnSetMode, warnSetRule, warnSetTime, warnSetTiming);
    }
    // Example: a layout with every view but warn_set_timing breaks at the last check, so id equals
    // R.id.warn_set_timing and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
