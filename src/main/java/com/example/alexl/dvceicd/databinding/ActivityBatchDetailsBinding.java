/*
 * Holds typed references to the views of the activity_batch_details layout, so callers need no
 * lookups of their own. Either inflate overload creates the layout and hands its root to bind.
 * bind finds six required child views by id, casts the root to ConstraintLayout and builds one
 * immutable instance. bind can also be called on a root that was inflated elsewhere. A missing
 * view stops binding with a NullPointerException naming the absent id, so a partly filled binding
 * never exists.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;
import com.example.alexl.dvceicd.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;

public final class ActivityBatchDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageRefreshLayout prlBatchPlatformPage;

  @NonNull
  public final RecyclerView rvBatchDetail;

  @NonNull
  public final SettingBar tbBatchAddTime;

  @NonNull
  public final SettingBar tbBatchGroupName;

  @NonNull
  public final TitleBar tbBatchPlatformTitle;

  @NonNull
  public final SettingBar tbBatchTemplateName;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private ActivityBatchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageRefreshLayout prlBatchPlatformPage, @NonNull RecyclerView rvBatchDetail,
      @NonNull SettingBar tbBatchAddTime, @NonNull SettingBar tbBatchGroupName,
      @NonNull TitleBar tbBatchPlatformTitle, @NonNull SettingBar tbBatchTemplateName) {
    this.rootView = rootView;
    this.prlBatchPlatformPage = prlBatchPlatformPage;
    this.rvBatchDetail = rvBatchDetail;
    this.tbBatchAddTime = tbBatchAddTime;
    this.tbBatchGroupName = tbBatchGroupName;
    this.tbBatchPlatformTitle = tbBatchPlatformTitle;
    this.tbBatchTemplateName = tbBatchTemplateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach forced to false makes the return value the layout root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand afterwards.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_batch_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.prl_batch_platform_page;
      PageRefreshLayout prlBatchPlatformPage = rootView.findViewById(id);
      if (prlBatchPlatformPage == null) {
        break missingId;
      }

      id = R.id.rv_batch_detail;
      RecyclerView rvBatchDetail = rootView.findViewById(id);
      if (rvBatchDetail == null) {
        break missingId;
      }

      id = R.id.tb_batch_addTime;
      SettingBar tbBatchAddTime = rootView.findViewById(id);
      if (tbBatchAddTime == null) {
        break missingId;
      }

      id = R.id.tb_batch_groupName;
      SettingBar tbBatchGroupName = rootView.findViewById(id);
      if (tbBatchGroupName == null) {
        break missingId;
      }

      id = R.id.tb_batch_platform_title;
      TitleBar tbBatchPlatformTitle = rootView.findViewById(id);
      if (tbBatchPlatformTitle == null) {
        break missingId;
      }

      id = R.id.tb_batch_templateName;
      SettingBar tbBatchTemplateName = rootView.findViewById(id);
      if (tbBatchTemplateName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, after all children were found.
      return new ActivityBatchDetailsBinding((ConstraintLayout) rootView, prlBatchPlatformPage,
          rvBatchDetail, tbBatchAddTime, tbBatchGroupName, tbBatchPlatformTitle,
          tbBatchTemplateName);
    }
    // Reached only through a break, so id still holds the resource id whose lookup failed. For a
    // missing rv_batch_detail the message ends in a name of the form package:id/rv_batch_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
