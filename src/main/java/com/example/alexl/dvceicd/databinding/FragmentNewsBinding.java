/*
 * Binds the fragment_news layout, whose root is a LinearLayout rather than a ConstraintLayout, to
 * four SettingBar rows and a TitleBar. inflate creates the layout and passes the root to bind.
 * bind finds the five ids in order and returns an immutable binding, or throws a
 * NullPointerException naming the first id that is missing.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.alexl.dvceicd.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar sbBatchPlatform;

  @NonNull
  public final SettingBar sbNewsNews;

  @NonNull
  public final SettingBar sbNewsPlatform;

  @NonNull
  public final SettingBar sbNewsWarn;

  @NonNull
  public final TitleBar tbNewsTitle;

  /**
   * Private; bind constructs it only after all five lookups have returned views.
   */
  private FragmentNewsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar sbBatchPlatform, @NonNull SettingBar sbNewsNews,
      @NonNull SettingBar sbNewsPlatform, @NonNull SettingBar sbNewsWarn,
      @NonNull TitleBar tbNewsTitle) {
    this.rootView = rootView;
    this.sbBatchPlatform = sbBatchPlatform;
    this.sbNewsNews = sbNewsNews;
    this.sbNewsPlatform = sbNewsPlatform;
    this.sbNewsWarn = sbNewsWarn;
    this.tbNewsTitle = tbNewsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the result is the root, not the parent; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.sb_batch_platform;
      SettingBar sbBatchPlatform = rootView.findViewById(id);
      if (sbBatchPlatform == null) {
        break missingId;
      }

      id = R.id.sb_news_news;
      SettingBar sbNewsNews = rootView.findViewById(id);
      if (sbNewsNews == null) {
        break missingId;
      }

      id = R.id.sb_news_platform;
      SettingBar sbNewsPlatform = rootView.findViewById(id);
      if (sbNewsPlatform == null) {
        break missingId;
      }

      id = R.id.sb_news_warn;
      SettingBar sbNewsWarn = rootView.findViewById(id);
      if (sbNewsWarn == null) {
        break missingId;
      }

      id = R.id.tb_news_title;
      TitleBar tbNewsTitle = rootView.findViewById(id);
      if (tbNewsTitle == null) {
        break missingId;
      }

      // Casts to LinearLayout; a root of any other type fails here with ClassCastException.
      return new FragmentNewsBinding((LinearLayout) rootView, sbBatchPlatform, sbNewsNews,
          sbNewsPlatform, sbNewsWarn, tbNewsTitle);
    }
    // If sb_news_platform is missing, the first lookup passes, id holds R.id.sb_news_platform, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
