/*
 * Wraps one row of the item_code layout: a RelativeLayout holding two ImageViews and two
 * TextViews. inflate creates the row and delegates to bind, which fetches the four children by id
 * and throws naming the first one that is absent, so every binding holds a full set of non-null
 * views. bind can also be called on an already inflated row to wrap it without inflating again.
 */
package com.github.zentavan.netcodeflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.zentavan.netcodeflix.R;

public final class ItemCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconOpen;

  @NonNull
  public final TextView itemCode;

  @NonNull
  public final TextView itemName;

  /**
   * Private; reached only through bind, after all four lookups succeed.
   */
  private ItemCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconFavorite,
      @NonNull ImageView iconOpen, @NonNull TextView itemCode, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.iconFavorite = iconFavorite;
    this.iconOpen = iconOpen;
    this.itemCode = itemCode;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent set to false still gives the row that parent's layout
    // params without adding it. Passing true adds the row by hand below, so bind still receives
    // the row root.
    View root = inflater.inflate(R.layout.item_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Looked up in this order, so with several ids missing the error names the earliest,
      // iconFavorite first.
      id = R.id.iconFavorite;
      ImageView iconFavorite = rootView.findViewById(id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.iconOpen;
      ImageView iconOpen = rootView.findViewById(id);
      if (iconOpen == null) {
        break missingId;
      }

      id = R.id.itemCode;
      TextView itemCode = rootView.findViewById(id);
      if (itemCode == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // The cast requires item_code's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ItemCodeBinding((RelativeLayout) rootView, iconFavorite, iconOpen, itemCode,
          itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
