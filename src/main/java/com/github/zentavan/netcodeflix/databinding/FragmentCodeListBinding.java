/*
 * Gives typed access to the code list screen's seven views under a ConstraintLayout root: a
 * RecyclerView, an ImageView, a fast scroller view and its thumb view, two ProgressBars and a
 * SearchView. inflate builds the layout and hands it to bind, which resolves the views by id in a
 * fixed order and throws with the name of the first one that is missing. Once a binding exists,
 * each public field is non-null for its whole lifetime.
 */
package com.github.zentavan.netcodeflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.zentavan.netcodeflix.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class FragmentCodeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView codesRv;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final FastScrollerView fastscroller;

  @NonNull
  public final FastScrollerThumbView fastscrollerThumb;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final SearchView searchView;

  /**
   * Private; only bind creates instances, after all seven lookups succeed.
   */
  private FragmentCodeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView codesRv, @NonNull ImageView emptyView,
      @NonNull FastScrollerView fastscroller, @NonNull FastScrollerThumbView fastscrollerThumb,
      @NonNull ProgressBar loadingSpinner, @NonNull ProgressBar searchProgress,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.codesRv = codesRv;
    this.emptyView = emptyView;
    this.fastscroller = fastscroller;
    this.fastscrollerThumb = fastscrollerThumb;
    this.loadingSpinner = loadingSpinner;
    this.searchProgress = searchProgress;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added manually. This keeps the
    // binding's root this layout rather than the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.fragment_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which id gets reported: if both codesRv and searchView are
      // absent, the error names codesRv.
      id = R.id.codesRv;
      RecyclerView codesRv = rootView.findViewById(id);
      if (codesRv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ImageView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fastscroller;
      FastScrollerView fastscroller = rootView.findViewById(id);
      if (fastscroller == null) {
        break missingId;
      }

      id = R.id.fastscrollerThumb;
      FastScrollerThumbView fastscrollerThumb = rootView.findViewById(id);
      if (fastscrollerThumb == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = rootView.findViewById(id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires fragment_code_list to have a ConstraintLayout root.
      return new FragmentCodeListBinding((ConstraintLayout) rootView, codesRv, emptyView,
          fastscroller, fastscrollerThumb, loadingSpinner, searchProgress, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a layout that lacks any of these ids fails at
    // binding time, not later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
