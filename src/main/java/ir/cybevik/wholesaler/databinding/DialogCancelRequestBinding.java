/*
 * Holds typed references to dialog_cancel_request's two buttons, its text input layout, the
 * cancel-reason autocomplete field and the view flipper. inflate builds the tree detached,
 * attaches it only on request and passes the root to bind. bind checks the five ids in a fixed
 * order and returns a binding only when every view is found; otherwise it throws naming the first
 * absent id.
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
 * Binding for dialog_cancel_request, rooted at a LinearLayout.
 */
public final class DialogCancelRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDontCancel;

  /**
   * TextInputLayout comes from Material Components; cancelReason is found by its own id, not
   * through this field.
   */
  @NonNull
  public final TextInputLayout cancel;

  @NonNull
  public final AutoCompleteTextView cancelReason;

  @NonNull
  public final ViewFlipper vfCancel;

  private DialogCancelRequestBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDontCancel, @NonNull TextInputLayout cancel,
      @NonNull AutoCompleteTextView cancelReason, @NonNull ViewFlipper vfCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDontCancel = btnDontCancel;
    this.cancel = cancel;
    this.cancelReason = cancelReason;
    this.vfCancel = vfCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel_request, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelRequestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // The order of checks decides the message: with btnCancel present and btnDontCancel absent,
      // it names btnDontCancel.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDontCancel;
      Button btnDontCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDontCancel == null) {
        break missingId;
      }

      id = R.id.cancel;
      // The generic lookup casts to the variable's type, so a view with this id but of another
      // class throws ClassCastException instead of taking the break path.
      TextInputLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelReason;
      AutoCompleteTextView cancelReason = ViewBindings.findChildViewById(rootView, id);
      if (cancelReason == null) {
        break missingId;
      }

      id = R.id.vfCancel;
      ViewFlipper vfCancel = ViewBindings.findChildViewById(rootView, id);
      if (vfCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogCancelRequestBinding((LinearLayout) rootView, btnCancel, btnDontCancel,
          cancel, cancelReason, vfCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
