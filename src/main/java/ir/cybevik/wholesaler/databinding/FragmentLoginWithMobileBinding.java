/*
 * Holds typed references to the seventeen views of the fragment_login_with_mobile layout: buttons,
 * a checkbox, four text inputs, text labels, a LinearLayout row and six ViewFlippers. The inflate
 * overloads build the view tree and hand its root to bind. bind finds every id below the root in a
 * fixed order and fails on the first one missing. No listener, text or displayed child is set
 * here; callers drive all of that through the public fields.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cybevik.wholesaler.R;

/**
 * Binding for fragment_login_with_mobile, rooted at a LinearLayout.
 */
public final class FragmentLoginWithMobileBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which narrows the type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final CheckBox chbAcceptRule;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtMobile;

  @NonNull
  public final EditText edtNameFamily;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final LinearLayout llResendCode;

  @NonNull
  public final TextView txtLoginWithUserName;

  @NonNull
  public final TextView txtResendCode;

  /**
   * vfLogin through vfTime are the six ViewFlippers; the binding does not change which child any
   * of them shows.
   */
  @NonNull
  public final ViewFlipper vfLogin;

  @NonNull
  public final ViewFlipper vfLoginOrRegister;

  @NonNull
  public final ViewFlipper vfLoginStatus;

  @NonNull
  public final ViewFlipper vfRegister;

  @NonNull
  public final ViewFlipper vfSendCode;

  @NonNull
  public final ViewFlipper vfTime;

  /**
   * Private: every argument comes from bind after a null check, so each public field is non-null
   * for the life of the binding.
   */
  private FragmentLoginWithMobileBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull Button btnSendCode, @NonNull CheckBox chbAcceptRule,
      @NonNull EditText edtCode, @NonNull EditText edtMobile, @NonNull EditText edtNameFamily,
      @NonNull EditText edtPassword, @NonNull LinearLayout llResendCode,
      @NonNull TextView txtLoginWithUserName, @NonNull TextView txtResendCode,
      @NonNull ViewFlipper vfLogin, @NonNull ViewFlipper vfLoginOrRegister,
      @NonNull ViewFlipper vfLoginStatus, @NonNull ViewFlipper vfRegister,
      @NonNull ViewFlipper vfSendCode, @NonNull ViewFlipper vfTime) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnSendCode = btnSendCode;
    this.chbAcceptRule = chbAcceptRule;
    this.edtCode = edtCode;
    this.edtMobile = edtMobile;
    this.edtNameFamily = edtNameFamily;
    this.edtPassword = edtPassword;
    this.llResendCode = llResendCode;
    this.txtLoginWithUserName = txtLoginWithUserName;
    this.txtResendCode = txtResendCode;
    this.vfLogin = vfLogin;
    this.vfLoginOrRegister = vfLoginOrRegister;
    this.vfLoginStatus = vfLoginStatus;
    this.vfRegister = vfRegister;
    this.vfSendCode = vfSendCode;
    this.vfTime = vfTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's root, which is
    // what bind and the LinearLayout cast expect. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_login_with_mobile, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so a parent is
    // required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root with all seventeen ids somewhere among its descendants; the root
   * itself is not searched.
   */
  @NonNull
  public static FragmentLoginWithMobileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // Lookups follow field order, so the first absent id is the one reported. For example, with
      // edtCode and vfTime both missing, the message names edtCode.
      id = R.id.btnLogin;
      // The generic return is cast to Button at this assignment, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.chbAcceptRule;
      CheckBox chbAcceptRule = ViewBindings.findChildViewById(rootView, id);
      if (chbAcceptRule == null) {
        break missingId;
      }

      id = R.id.edtCode;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      EditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtNameFamily;
      EditText edtNameFamily = ViewBindings.findChildViewById(rootView, id);
      if (edtNameFamily == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.llResendCode;
      LinearLayout llResendCode = ViewBindings.findChildViewById(rootView, id);
      if (llResendCode == null) {
        break missingId;
      }

      id = R.id.txtLoginWithUserName;
      TextView txtLoginWithUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginWithUserName == null) {
        break missingId;
      }

      id = R.id.txtResendCode;
      TextView txtResendCode = ViewBindings.findChildViewById(rootView, id);
      if (txtResendCode == null) {
        break missingId;
      }

      // The six ViewFlipper lookups come last, so a missing flipper is only reported after the
      // first eleven views have all been found.
      id = R.id.vfLogin;
      ViewFlipper vfLogin = ViewBindings.findChildViewById(rootView, id);
      if (vfLogin == null) {
        break missingId;
      }

      id = R.id.vfLoginOrRegister;
      ViewFlipper vfLoginOrRegister = ViewBindings.findChildViewById(rootView, id);
      if (vfLoginOrRegister == null) {
        break missingId;
      }

      id = R.id.vfLoginStatus;
      ViewFlipper vfLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (vfLoginStatus == null) {
        break missingId;
      }

      id = R.id.vfRegister;
      ViewFlipper vfRegister = ViewBindings.findChildViewById(rootView, id);
      if (vfRegister == null) {
        break missingId;
      }

      id = R.id.vfSendCode;
      ViewFlipper vfSendCode = ViewBindings.findChildViewById(rootView, id);
      if (vfSendCode == null) {
        break missingId;
      }

      id = R.id.vfTime;
      ViewFlipper vfTime = ViewBindings.findChildViewById(rootView, id);
      if (vfTime == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; a root that is not a LinearLayout still
      // fails here with ClassCastException.
      return new FragmentLoginWithMobileBinding((LinearLayout) rootView, btnLogin, btnRegister,
          btnSendCode, chbAcceptRule, edtCode, edtMobile, edtNameFamily, edtPassword, llResendCode,
          txtLoginWithUserName, txtResendCode, vfLogin, vfLoginOrRegister, vfLoginStatus,
          vfRegister, vfSendCode, vfTime);
    }
    // id still holds the value from the lookup that broke out of the block; its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
