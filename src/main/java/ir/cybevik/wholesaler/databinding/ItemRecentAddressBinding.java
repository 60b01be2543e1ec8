/*
 * Binds the item_recent_address layout, whose LinearLayout root holds one TextView for an address.
 * inflate builds the layout and hands the root to bind. bind looks up txtAddress and wraps both
 * views in an immutable binding, or throws with the id's resource name if the text view is absent.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cybevik.wholesaler.R;

public final class ItemRecentAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAddress;

  private ItemRecentAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAddress) {
    this.rootView = rootView;
    this.txtAddress = txtAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns this item's root, not the parent; the parent,
    // if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.item_recent_address, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentAddressBinding bind(@NonNull View rootView) {
    int id = R.id.txtAddress;
    TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
    if (txtAddress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a LinearLayout throws
    // ClassCastException here, after txtAddress was found.
    return new ItemRecentAddressBinding((LinearLayout) rootView, txtAddress);
  }
}
