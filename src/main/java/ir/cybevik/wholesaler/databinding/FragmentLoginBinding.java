/*
 * Holds typed references to the views of the fragment_login layout, whose root is a CardView.
 * inflate builds the layout and hands the root to bind, which looks up each required view by id in
 * a fixed order. bind then passes them to the private constructor, or throws naming the first id
 * it could not find.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.cybevik.wholesaler.R;

/**
 * Built only through bind, or through inflate, which calls bind. Every public field therefore
 * points to a found view under getRoot().
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the view it was given. A layout whose root is another
   * class fails that cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chbAcceptRule;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtUsername;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final TextInputLayout textInputUsername;

  @NonNull
  public final TextView txtLoginWithPhone;

  @NonNull
  public final TextView txtRules;

  @NonNull
  public final ViewFlipper vfLogin;

  private FragmentLoginBinding(@NonNull CardView rootView, @NonNull Button btnLogin,
      @NonNull CheckBox chbAcceptRule, @NonNull TextInputEditText edtPassword,
      @NonNull TextInputEditText edtUsername, @NonNull TextInputLayout textInputPassword,
      @NonNull TextInputLayout textInputUsername, @NonNull TextView txtLoginWithPhone,
      @NonNull TextView txtRules, @NonNull ViewFlipper vfLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chbAcceptRule = chbAcceptRule;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.textInputPassword = textInputPassword;
    this.textInputUsername = textInputUsername;
    this.txtLoginWithPhone = txtLoginWithPhone;
    this.txtRules = txtRules;
    this.vfLogin = vfLogin;
  }

  /**
   * Narrows ViewBinding's View return type to CardView so callers can use card methods directly.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the caller must place getRoot() into a container itself.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced by addView.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the CardView root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id that fails, in the order below, is the one reported. Example: if edtPassword and
   * vfLogin are both absent, the message names only edtPassword, since its lookup runs first.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    // Leaving this block without returning means a lookup failed, and id holds that lookup's id.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chbAcceptRule;
      CheckBox chbAcceptRule = ViewBindings.findChildViewById(rootView, id);
      if (chbAcceptRule == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.textInputPassword;
      TextInputLayout textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.textInputUsername;
      TextInputLayout textInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (textInputUsername == null) {
        break missingId;
      }

      id = R.id.txtLoginWithPhone;
      TextView txtLoginWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginWithPhone == null) {
        break missingId;
      }

      id = R.id.txtRules;
      TextView txtRules = ViewBindings.findChildViewById(rootView, id);
      if (txtRules == null) {
        break missingId;
      }

      id = R.id.vfLogin;
      ViewFlipper vfLogin = ViewBindings.findChildViewById(rootView, id);
      if (vfLogin == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView must itself be a CardView, or this cast
      // throws a ClassCastException.
      return new FragmentLoginBinding((CardView) rootView, btnLogin, chbAcceptRule, edtPassword,
          edtUsername, textInputPassword, textInputUsername, txtLoginWithPhone, txtRules, vfLogin);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
