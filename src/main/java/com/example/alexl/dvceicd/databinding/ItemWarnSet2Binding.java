/*
 * Gives typed access to the item_warn_set2 layout, whose root is a ConstraintLayout holding one
 * SettingBar. inflate builds the tree without attaching it, adds it to the parent only on request,
 * then hands the root to bind. bind finds the bar by id and returns a binding, or throws a
 * NullPointerException naming the missing id.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.alexl.dvceicd.R;
import com.hjq.widget.layout.SettingBar;

public final class ItemWarnSet2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingBar warnSet;

  private ItemWarnSet2Binding(@NonNull ConstraintLayout rootView, @NonNull SettingBar warnSet) {
    this.rootView = rootView;
    this.warnSet = warnSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarnSet2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarnSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters while the add stays
    // under this method's control.
    View root = inflater.inflate(R.layout.item_warn_set2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarnSet2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the error path below; success returns
    // from inside it.
    missingId: {
      id = R.id.warn_set;
      SettingBar warnSet = rootView.findViewById(id);
      if (warnSet == null) {
        break missingId;
      }

      // The cast assumes the passed view is the layout's ConstraintLayout root.
      return new ItemWarnSet2Binding((ConstraintLayout) rootView, warnSet);
    }
    // Turns the numeric id into its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
