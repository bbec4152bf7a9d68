/*
 * Binds the activity_batch_platform layout. inflate creates it and passes the root to bind, which
 * resolves three child views by id in a fixed order and wraps them, with the root, in one
 * immutable instance. The first id that cannot be found stops binding with a NullPointerException,
 * so every public field is non-null once an instance exists.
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

public final class ActivityBatchPlatformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageRefreshLayout prlBatchPlatformPage;

  @NonNull
  public final RecyclerView rvBatchPlatform;

  @NonNull
  public final TitleBar tbBatchPlatformTitle;

  /**
   * Private: the only caller is bind, after each view has been found.
   */
  private ActivityBatchPlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageRefreshLayout prlBatchPlatformPage, @NonNull RecyclerView rvBatchPlatform,
      @NonNull TitleBar tbBatchPlatformTitle) {
    this.rootView = rootView;
    this.prlBatchPlatformPage = prlBatchPlatformPage;
    this.rvBatchPlatform = rvBatchPlatform;
    this.tbBatchPlatformTitle = tbBatchPlatformTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root, which bind needs; with true it
    // would return the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_batch_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchPlatformBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.prl_batch_platform_page;
      PageRefreshLayout prlBatchPlatformPage = rootView.findViewById(id);
      if (prlBatchPlatformPage == null) {
        break missingId;
      }

      id = R.id.rv_batch_platform;
      RecyclerView rvBatchPlatform = rootView.findViewById(id);
      if (rvBatchPlatform == null) {
        break missingId;
      }

      id = R.id.tb_batch_platform_title;
      TitleBar tbBatchPlatformTitle = rootView.findViewById(id);
      if (tbBatchPlatformTitle == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout; the cast fails otherwise, even though all
      // three children exist.
      return new ActivityBatchPlatformBinding((ConstraintLayout) rootView, prlBatchPlatformPage,
          rvBatchPlatform, tbBatchPlatformTitle);
    }
    // If only the title bar is absent, id still holds R.id.tb_batch_platform_title and that
    // resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
