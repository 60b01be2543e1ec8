/*
 * Holds typed references to activity_main's two containers and its included shield. inflate builds
 * the layout unattached, adds it to the parent only on request, and passes the root to bind. bind
 * finds each required child by id and throws on the first one that is absent, so a renamed or
 * removed id fails here rather than at a later use.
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

import ir.cybevik.wholesaler.R;

/**
 * Binding for activity_main, rooted at a FrameLayout that holds the two fragment containers and
 * the included shield.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout secondContainer;

  /**
   * Typed as the included layout's own binding; bind wraps the found view with ShieldBinding.bind.
   */
  @NonNull
  public final ShieldBinding shield;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout secondContainer, @NonNull ShieldBinding shield) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.secondContainer = secondContainer;
    this.shield = shield;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // Lookups run in this order, so the error names the first absent id, for example
      // mainContainer when both containers are gone.
      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.shield;
      View shield = ViewBindings.findChildViewById(rootView, id);
      if (shield == null) {
        break missingId;
      }
      ShieldBinding binding_shield = ShieldBinding.bind(shield);

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new ActivityMainBinding((FrameLayout) rootView, mainContainer, secondContainer,
          binding_shield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
