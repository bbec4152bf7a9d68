/*
 * Wraps the activity_new_warn layout in an object whose fields point at its seven required views,
 * among them a nested ConstraintLayout, a RegexEditText and a PageRefreshLayout. Both inflate
 * overloads create the layout and delegate to bind, and bind can also be used on a root inflated
 * elsewhere. bind resolves the ids in a fixed order and either returns a fully populated binding
 * or throws a NullPointerException for the first id it cannot find.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.brv.PageRefreshLayout;
import com.example.alexl.dvceicd.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.view.RegexEditText;

public final class ActivityNewWarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceSearch;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final PageRefreshLayout prlNewsWarnPage;

  @NonNull
  public final RecyclerView rvNewsWarn;

  /**
   * A ConstraintLayout found among the descendants, distinct from rootView, which is the layout
   * root itself.
   */
  @NonNull
  public final ConstraintLayout searchNewswarn;

  @NonNull
  public final RegexEditText searchWarn;

  @NonNull
  public final TitleBar tbNewsWarnTitle;

  /**
   * Private: bind is the only path, and it passes no null views.
   */
  private ActivityNewWarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceSearch, @NonNull ImageView imageView9,
      @NonNull PageRefreshLayout prlNewsWarnPage, @NonNull RecyclerView rvNewsWarn,
      @NonNull ConstraintLayout searchNewswarn, @NonNull RegexEditText searchWarn,
      @NonNull TitleBar tbNewsWarnTitle) {
    this.rootView = rootView;
    this.deviceSearch = deviceSearch;
    this.imageView9 = imageView9;
    this.prlNewsWarnPage = prlNewsWarnPage;
    this.rvNewsWarn = rvNewsWarn;
    this.searchNewswarn = searchNewswarn;
    this.searchWarn = searchWarn;
    this.tbNewsWarnTitle = tbNewsWarnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the return value is the inflated root, which bind
    // expects. Attaching is done afterwards with addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWarnBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.device_search;
      TextView deviceSearch = rootView.findViewById(id);
      if (deviceSearch == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.prl_news_warn_page;
      PageRefreshLayout prlNewsWarnPage = rootView.findViewById(id);
      if (prlNewsWarnPage == null) {
        break missingId;
      }

      id = R.id.rv_news_warn;
      RecyclerView rvNewsWarn = rootView.findViewById(id);
      if (rvNewsWarn == null) {
        break missingId;
      }

      id = R.id.search_newswarn;
      ConstraintLayout searchNewswarn = rootView.findViewById(id);
      if (searchNewswarn == null) {
        break missingId;
      }

      id = R.id.search_warn;
      RegexEditText searchWarn = rootView.findViewById(id);
      if (searchWarn == null) {
        break missingId;
      }

      id = R.id.tb_news_warn_title;
      TitleBar tbNewsWarnTitle = rootView.findViewById(id);
      if (tbNewsWarnTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityNewWarnBinding((ConstraintLayout) rootView, deviceSearch, imageView9,
          prlNewsWarnPage, rvNewsWarn, searchNewswarn, searchWarn, tbNewsWarnTitle);
    }
    // id still holds the last value looked up. For example, it is R.id.search_warn if the edit
    // text was the first missing view, and getResourceName turns that into a name of the form
    // package:id/search_warn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
