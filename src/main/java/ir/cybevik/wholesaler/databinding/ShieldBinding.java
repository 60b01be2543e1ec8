/*
 * Binds the shield layout: a FrameLayout root containing a ShimmerFrameLayout. inflate creates the
 * view tree and passes it to bind. bind reuses the root as shieldLayout and looks up only the
 * shimmer child by id. As a result, shieldLayout and getRoot return the same view.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ir.cybevik.wholesaler.R;

public final class ShieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout shieldLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShieldBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout shieldLayout,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.shieldLayout = shieldLayout;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the shield's own root, so bind receives the
    // FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.shield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShieldBinding bind(@NonNull View rootView) {
    // shieldLayout is the root view itself, cast rather than looked up; a root that is not a
    // FrameLayout throws ClassCastException here, before the shimmer lookup runs.
    FrameLayout shieldLayout = (FrameLayout) rootView;

    // Only shimmer needs a lookup; if it is absent, the exception names its resource.
    int id = R.id.shimmer;
    ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
    if (shimmer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ShieldBinding((FrameLayout) rootView, shieldLayout, shimmer);
  }
}
