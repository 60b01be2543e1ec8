/*
 * Holds typed references to the views of the dialog_register_complaint layout, so callers need no
 * findViewById calls of their own. Both inflate overloads inflate the layout, optionally add it to
 * a parent, and pass the root to bind. bind looks up each required child by id. It then either
 * builds the binding or throws an exception naming the first id it could not find. The fields are
 * final, so a binding never changes once built.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ir.cybevik.wholesaler.R;

/**
 * Binding for dialog_register_complaint, rooted at a LinearLayout.
 */
public final class DialogRegisterComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDontCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AutoCompleteTextView list;

  @NonNull
  public final ViewFlipper viewFlipper;

  private DialogRegisterComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDontCancel, @NonNull Button btnSubmit,
      @NonNull TextInputLayout inputLayout, @NonNull AutoCompleteTextView list,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnDontCancel = btnDontCancel;
    this.btnSubmit = btnSubmit;
    this.inputLayout = inputLayout;
    this.list = list;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the layout_ attributes on the layout's root
    // element, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies the
    // layout params and bind gets the layout's own root rather than the parent. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_register_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterComplaintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    // The lookups run in this order, so when several views are absent the message names the
    // earliest. For example, with both btnSubmit and list missing, it reports btnSubmit.
    missingId: {
      id = R.id.btnDontCancel;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing. A view found under the id but of another class fails with
      // ClassCastException at this assignment.
      Button btnDontCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDontCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.list;
      AutoCompleteTextView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout, even when
      // all five children were found.
      return new DialogRegisterComplaintBinding((LinearLayout) rootView, btnDontCancel, btnSubmit,
          inputLayout, list, viewFlipper);
    }
    // Turns the int id into its full package:type/entry resource name, so the message shows which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
