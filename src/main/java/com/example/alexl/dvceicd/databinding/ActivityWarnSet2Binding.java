/*
 * Binds the activity_warn_set2 layout: a Button, a TitleBar and nine SettingBar rows are resolved
 * by id and kept as public final fields next to the ConstraintLayout root. inflate creates the
 * layout and hands the root to bind, which returns a complete instance or throws a
 * NullPointerException naming the first id not found. Its first seven lookups use the same ids, in
 * the same order, as the activity_warn_set binding, followed by four more rows. Each of the two
 * layouts must therefore contain those seven ids for its own binding to succeed.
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

public final class ActivityWarnSet2Binding implements ViewBinding {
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

  @NonNull
  public final SettingBar warndown;

  @NonNull
  public final SettingBar warndownDead;

  @NonNull
  public final SettingBar warnup;

  @NonNull
  public final SettingBar warnupDead;

  /**
   * Private constructor taking all eleven views; only bind calls it, once every lookup has
   * succeeded.
   */
  private ActivityWarnSet2Binding(@NonNull ConstraintLayout rootView, @NonNull Button submit,
      @NonNull TitleBar tbResourceWarnSet, @NonNull SettingBar warnSetCount,
      @NonNull SettingBar warnSetMode, @NonNull SettingBar warnSetRule,
      @NonNull SettingBar warnSetTime, @NonNull SettingBar warnSetTiming,
      @NonNull SettingBar warndown, @NonNull SettingBar warndownDead, @NonNull SettingBar warnup,
      @NonNull SettingBar warnupDead) {
    this.rootView = rootView;
    this.submit = submit;
    this.tbResourceWarnSet = tbResourceWarnSet;
    this.warnSetCount = warnSetCount;
    this.warnSetMode = warnSetMode;
    this.warnSetRule = warnSetRule;
    this.warnSetTime = warnSetTime;
    this.warnSetTiming = warnSetTiming;
    this.warndown = warndown;
    this.warndownDead = warndownDead;
    this.warnup = warnup;
    this.warnupDead = warnupDead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarnSet2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarnSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the new root instead of the parent; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_warn_set2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarnSet2Binding bind(@NonNull View rootView) {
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

      // The four rows from here on have no counterpart in the activity_warn_set binding, so a
      // layout holding only that binding's seven views breaks at this lookup.
      id = R.id.warndown;
      SettingBar warndown = rootView.findViewById(id);
      if (warndown == null) {
        break missingId;
      }

      id = R.id.warndown_dead;
      SettingBar warndownDead = rootView.findViewById(id);
      if (warndownDead == null) {
        break missingId;
      }

      id = R.id.warnup;
      SettingBar warnup = rootView.findViewById(id);
      if (warnup == null) {
        break missingId;
      }

      id = R.id.warnup_dead;
      SettingBar warnupDead = rootView.findViewById(id);
      if (warnupDead == null) {
        break missingId;
      }

      // Casts the root, so it must be a ConstraintLayout; all eleven children have been found by
      // this point.
      return new ActivityWarnSet2Binding((ConstraintLayout) rootView, submit, tbResourceWarnSet,
          warnSetCount, warnSetMode, warnSetRule, warnSetTime, warnSetTiming, warndown,
          warndownDead, warnup, warnupDead);
    }
    // Reached only via break. If warnup_dead alone were absent, ten lookups pass, id holds
    // R.id.warnup_dead, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
