/*
 * Gives typed access to the fourteen views of the settings layout under its ScrollView root: eight
 * TextViews, two ImageViews, three plain View separators and a Switch. The inflate overloads build
 * the view tree and pass it to bind, which looks the children up by id in declaration order and
 * stops at the first absent one, throwing with its resource name. A binding is therefore only ever
 * built with every field set, and it holds references without adding behaviour.
 */
package com.github.zentavan.netcodeflix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.zentavan.netcodeflix.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appInfoDescription;

  @NonNull
  public final ImageView appInfoFeedback;

  /**
   * Typed only as View, so any widget class may back this id; the binding uses nothing but the
   * reference.
   */
  @NonNull
  public final View appInfoSeparator;

  @NonNull
  public final TextView appInfoTitle;

  @NonNull
  public final TextView reloadDataDescription;

  @NonNull
  public final TextView reloadDataLastUpdateDescription;

  @NonNull
  public final View reloadDataSeparator;

  @NonNull
  public final TextView reloadDataTitle;

  @NonNull
  public final ImageView reloadDataView;

  @NonNull
  public final TextView switchThemeDescription;

  @NonNull
  public final View switchThemeSeparator;

  @NonNull
  public final TextView switchThemeTitle;

  /**
   * This is the framework android.widget.Switch. The layout must use that class or a subclass for
   * this id, otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch switchThemeView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind passes in only views it has already checked to be non-null.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView appInfoDescription, @NonNull ImageView appInfoFeedback,
      @NonNull View appInfoSeparator, @NonNull TextView appInfoTitle,
      @NonNull TextView reloadDataDescription, @NonNull TextView reloadDataLastUpdateDescription,
      @NonNull View reloadDataSeparator, @NonNull TextView reloadDataTitle,
      @NonNull ImageView reloadDataView, @NonNull TextView switchThemeDescription,
      @NonNull View switchThemeSeparator, @NonNull TextView switchThemeTitle,
      @NonNull Switch switchThemeView, @NonNull TextView title) {
    this.rootView = rootView;
    this.appInfoDescription = appInfoDescription;
    this.appInfoFeedback = appInfoFeedback;
    this.appInfoSeparator = appInfoSeparator;
    this.appInfoTitle = appInfoTitle;
    this.reloadDataDescription = reloadDataDescription;
    this.reloadDataLastUpdateDescription = reloadDataLastUpdateDescription;
    this.reloadDataSeparator = reloadDataSeparator;
    this.reloadDataTitle = reloadDataTitle;
    this.reloadDataView = reloadDataView;
    this.switchThemeDescription = switchThemeDescription;
    this.switchThemeSeparator = switchThemeSeparator;
    this.switchThemeTitle = switchThemeTitle;
    this.switchThemeView = switchThemeView;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView, narrower than the View the interface requires, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when requested, so bind receives the layout root itself;
    // inflating with attach set to true would hand back the parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked in field order; the first failed lookup breaks out of the block, so the views
      // after it are not searched.
      id = R.id.appInfoDescription;
      TextView appInfoDescription = rootView.findViewById(id);
      if (appInfoDescription == null) {
        break missingId;
      }

      id = R.id.appInfoFeedback;
      ImageView appInfoFeedback = rootView.findViewById(id);
      if (appInfoFeedback == null) {
        break missingId;
      }

      id = R.id.appInfoSeparator;
      View appInfoSeparator = rootView.findViewById(id);
      if (appInfoSeparator == null) {
        break missingId;
      }

      id = R.id.appInfoTitle;
      TextView appInfoTitle = rootView.findViewById(id);
      if (appInfoTitle == null) {
        break missingId;
      }

      id = R.id.reloadDataDescription;
      TextView reloadDataDescription = rootView.findViewById(id);
      if (reloadDataDescription == null) {
        break missingId;
      }

      id = R.id.reloadDataLastUpdateDescription;
      TextView reloadDataLastUpdateDescription = rootView.findViewById(id);
      if (reloadDataLastUpdateDescription == null) {
        break missingId;
      }

      id = R.id.reloadDataSeparator;
      View reloadDataSeparator = rootView.findViewById(id);
      if (reloadDataSeparator == null) {
        break missingId;
      }

      id = R.id.reloadDataTitle;
      TextView reloadDataTitle = rootView.findViewById(id);
      if (reloadDataTitle == null) {
        break missingId;
      }

      id = R.id.reloadDataView;
      ImageView reloadDataView = rootView.findViewById(id);
      if (reloadDataView == null) {
        break missingId;
      }

      id = R.id.switchThemeDescription;
      TextView switchThemeDescription = rootView.findViewById(id);
      if (switchThemeDescription == null) {
        break missingId;
      }

      id = R.id.switchThemeSeparator;
      View switchThemeSeparator = rootView.findViewById(id);
      if (switchThemeSeparator == null) {
        break missingId;
      }

      id = R.id.switchThemeTitle;
      TextView switchThemeTitle = rootView.findViewById(id);
      if (switchThemeTitle == null) {
        break missingId;
      }

      id = R.id.switchThemeView;
      Switch switchThemeView = rootView.findViewById(id);
      if (switchThemeView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires fragment_settings to have a ScrollView root.
      return new FragmentSettingsBinding((ScrollView) rootView, appInfoDescription, appInfoFeedback,
          appInfoSeparator, appInfoTitle, reloadDataDescription, reloadDataLastUpdateDescription,
          reloadDataSeparator, reloadDataTitle, reloadDataView, switchThemeDescription,
          switchThemeSeparator, switchThemeTitle, switchThemeView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, which identifies exactly which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
