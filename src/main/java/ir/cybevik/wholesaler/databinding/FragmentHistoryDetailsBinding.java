/*
 * Holds typed references to the views of the fragment_history_details layout so callers reach them
 * without their own id lookups. Either inflate overload builds the layout and passes its root to
 * bind, and bind looks up every required view by id. If all are found, it hands them to the
 * private constructor, which stores them in final fields. If any is missing, bind stops at the
 * first absent id and throws with that id's resource name. A caller gets a usable instance only
 * from bind or inflate, and every public field then refers to a view under getRoot().
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cybevik.wholesaler.R;

/**
 * Implements ViewBinding, so code that accepts any ViewBinding can call getRoot() on it and attach
 * that view. Instances are immutable: every field is final and set once.
 */
public final class FragmentHistoryDetailsBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout. It is kept private and exposed only through
   * getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelTrip;

  @NonNull
  public final Button btnComplaint;

  @NonNull
  public final Button btnDriverLocation;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgDriverHelp;

  @NonNull
  public final ImageView imgReturnBack;

  @NonNull
  public final LinearLayout llAttentionCost;

  @NonNull
  public final LinearLayout llCargoOptions1;

  @NonNull
  public final LinearLayout llCargoOptions2;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final LinearLayout llDestThree;

  @NonNull
  public final LinearLayout llDestTwo;

  @NonNull
  public final LinearLayout llDriverCarType;

  @NonNull
  public final LinearLayout llDriverHelp;

  @NonNull
  public final LinearLayout llLicencePlate;

  @NonNull
  public final LinearLayout llNormalDesc;

  @NonNull
  public final LinearLayout llReturnBack;

  @NonNull
  public final LinearLayout llServiceType;

  /**
   * Declared as a RelativeLayout even though its name starts like the LinearLayout fields, so
   * callers must use RelativeLayout APIs and layout params on it.
   */
  @NonNull
  public final RelativeLayout llStatus;

  @NonNull
  public final TextView txtAttentionCost;

  @NonNull
  public final TextView txtCarClass;

  @NonNull
  public final TextView txtCarType;

  @NonNull
  public final TextView txtCargoCost;

  @NonNull
  public final TextView txtCargoPaymentType;

  @NonNull
  public final TextView txtCargoType;

  @NonNull
  public final TextView txtDestAddress;

  @NonNull
  public final TextView txtDestAddressThree;

  @NonNull
  public final TextView txtDestAddressTwo;

  @NonNull
  public final TextView txtDiscount;

  @NonNull
  public final TextView txtDriverCarType;

  @NonNull
  public final TextView txtDriverCode;

  @NonNull
  public final TextView txtDriverMob;

  @NonNull
  public final TextView txtDriverName;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtLicencePlate;

  @NonNull
  public final TextView txtNormalComment;

  @NonNull
  public final TextView txtPaymentSide;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSaveDate;

  @NonNull
  public final TextView txtSendDate;

  @NonNull
  public final TextView txtServiceComment;

  @NonNull
  public final TextView txtServiceType;

  @NonNull
  public final TextView txtSourceAddress;

  @NonNull
  public final TextView txtStatusDesc;

  @NonNull
  public final TextView txtStopTime;

  @NonNull
  public final TextView txtWeight;

  /**
   * A ViewFlipper displays one of its children at a time, so callers switch what this area shows
   * by changing the displayed child rather than by toggling visibility on each child.
   */
  @NonNull
  public final ViewFlipper vfCancel;

  private FragmentHistoryDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelTrip,
      @NonNull Button btnComplaint, @NonNull Button btnDriverLocation, @NonNull ImageView imgBack,
      @NonNull ImageView imgCall, @NonNull ImageView imgDriverHelp, @NonNull ImageView imgReturnBack,
      @NonNull LinearLayout llAttentionCost, @NonNull LinearLayout llCargoOptions1,
      @NonNull LinearLayout llCargoOptions2, @NonNull LinearLayout llDesc, @NonNull LinearLayout llDestThree,
      @NonNull LinearLayout llDestTwo, @NonNull LinearLayout llDriverCarType, @NonNull LinearLayout llDriverHelp,
      @NonNull LinearLayout llLicencePlate, @NonNull LinearLayout llNormalDesc, @NonNull LinearLayout llReturnBack,
      @NonNull LinearLayout llServiceType, @NonNull RelativeLayout llStatus, @NonNull TextView txtAttentionCost,
      @NonNull TextView txtCarClass, @NonNull TextView txtCarType, @NonNull TextView txtCargoCost,
      @NonNull TextView txtCargoPaymentType, @NonNull TextView txtCargoType, @NonNull TextView txtDestAddress,
      @NonNull TextView txtDestAddressThree, @NonNull TextView txtDestAddressTwo, @NonNull TextView txtDiscount,
      @NonNull TextView txtDriverCarType, @NonNull TextView txtDriverCode, @NonNull TextView txtDriverMob,
      @NonNull TextView txtDriverName, @NonNull TextView txtEndTime, @NonNull TextView txtLicencePlate,
      @NonNull TextView txtNormalComment, @NonNull TextView txtPaymentSide, @NonNull TextView txtPrice,
      @NonNull TextView txtSaveDate, @NonNull TextView txtSendDate, @NonNull TextView txtServiceComment,
      @NonNull TextView txtServiceType, @NonNull TextView txtSourceAddress, @NonNull TextView txtStatusDesc,
      @NonNull TextView txtStopTime, @NonNull TextView txtWeight, @NonNull ViewFlipper vfCancel) {
    // Plain field assignment with no checks or copying. The order follows the parameter list and
    // has no effect on behavior.
    this.rootView = rootView;
    this.btnCancelTrip = btnCancelTrip;
    this.btnComplaint = btnComplaint;
    this.btnDriverLocation = btnDriverLocation;
    this.imgBack = imgBack;
    this.imgCall = imgCall;
    this.imgDriverHelp = imgDriverHelp;
    this.imgReturnBack = imgReturnBack;
    this.llAttentionCost = llAttentionCost;
    this.llCargoOptions1 = llCargoOptions1;
    this.llCargoOptions2 = llCargoOptions2;
    this.llDesc = llDesc;
    this.llDestThree = llDestThree;
    this.llDestTwo = llDestTwo;
    this.llDriverCarType = llDriverCarType;
    this.llDriverHelp = llDriverHelp;
    this.llLicencePlate = llLicencePlate;
    this.llNormalDesc = llNormalDesc;
    this.llReturnBack = llReturnBack;
    this.llServiceType = llServiceType;
    this.llStatus = llStatus;
    this.txtAttentionCost = txtAttentionCost;
    this.txtCarClass = txtCarClass;
    this.txtCarType = txtCarType;
    this.txtCargoCost = txtCargoCost;
    this.txtCargoPaymentType = txtCargoPaymentType;
    this.txtCargoType = txtCargoType;
    this.txtDestAddress = txtDestAddress;
    this.txtDestAddressThree = txtDestAddressThree;
    this.txtDestAddressTwo = txtDestAddressTwo;
    this.txtDiscount = txtDiscount;
    this.txtDriverCarType = txtDriverCarType;
    this.txtDriverCode = txtDriverCode;
    this.txtDriverMob = txtDriverMob;
    this.txtDriverName = txtDriverName;
    this.txtEndTime = txtEndTime;
    this.txtLicencePlate = txtLicencePlate;
    this.txtNormalComment = txtNormalComment;
    this.txtPaymentSide = txtPaymentSide;
    this.txtPrice = txtPrice;
    this.txtSaveDate = txtSaveDate;
    this.txtSendDate = txtSendDate;
    this.txtServiceComment = txtServiceComment;
    this.txtServiceType = txtServiceType;
    this.txtSourceAddress = txtSourceAddress;
    this.txtStatusDesc = txtStatusDesc;
    this.txtStopTime = txtStopTime;
    this.txtWeight = txtWeight;
    this.vfCancel = vfCancel;
  }

  /**
   * Returns the same LinearLayout on every call. The return type is narrowed from the interface's
   * View, so callers get LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent and no layout params from
   * one. The caller must add getRoot() to a container itself, for example by returning it from a
   * fragment's view-creation callback.
   */
  @NonNull
  public static FragmentHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand only when asked, so bind always
   * receives the layout root itself and not the parent. Passing true with a null parent reaches
   * parent.addView and fails with a NullPointerException.
   */
  @NonNull
  public static FragmentHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is passed only so the inflater can create layout params suited to that
    // parent. The false flag keeps the returned View as the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_history_details, parent, false);
    // The view is added only after inflation is complete. bind below runs on the same root either
    // way, so its lookups do not depend on whether the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree with these ids, not only one from inflate, such as a view a fragment
   * already holds. rootView itself must be a LinearLayout, because the final cast would throw a
   * ClassCastException otherwise.
   */
  @NonNull
  public static FragmentHistoryDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    // The labeled block is the only way out other than the return at its end. Reaching the code
    // after the block therefore means some lookup failed, and no flag variable is needed.
    missingId: {
      // Lookups run in field order. The id reported is the first one missing in this order, even
      // when several are missing. Example: if btnCancelTrip is found but btnComplaint and imgBack
      // are both absent, the block exits with id equal to R.id.btnComplaint and the message names
      // only that id.
      id = R.id.btnCancelTrip;
      // The found view's type is inferred from the variable it is assigned to. A view with this id
      // but of an incompatible class fails with a ClassCastException here instead of returning
      // null.
      Button btnCancelTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTrip == null) {
        break missingId;
      }

      id = R.id.btnComplaint;
      Button btnComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaint == null) {
        break missingId;
      }

      id = R.id.btnDriverLocation;
      Button btnDriverLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnDriverLocation == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgDriverHelp;
      ImageView imgDriverHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgDriverHelp == null) {
        break missingId;
      }

      id = R.id.imgReturnBack;
      ImageView imgReturnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgReturnBack == null) {
        break missingId;
      }

      id = R.id.llAttentionCost;
      LinearLayout llAttentionCost = ViewBindings.findChildViewById(rootView, id);
      if (llAttentionCost == null) {
        break missingId;
      }

      id = R.id.llCargoOptions1;
      LinearLayout llCargoOptions1 = ViewBindings.findChildViewById(rootView, id);
      if (llCargoOptions1 == null) {
        break missingId;
      }

      id = R.id.llCargoOptions2;
      LinearLayout llCargoOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (llCargoOptions2 == null) {
        break missingId;
      }

      id = R.id.llDesc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.llDestThree;
      LinearLayout llDestThree = ViewBindings.findChildViewById(rootView, id);
      if (llDestThree == null) {
        break missingId;
      }

      id = R.id.llDestTwo;
      LinearLayout llDestTwo = ViewBindings.findChildViewById(rootView, id);
      if (llDestTwo == null) {
        break missingId;
      }

      id = R.id.llDriverCarType;
      LinearLayout llDriverCarType = ViewBindings.findChildViewById(rootView, id);
      if (llDriverCarType == null) {
        break missingId;
      }

      id = R.id.llDriverHelp;
      LinearLayout llDriverHelp = ViewBindings.findChildViewById(rootView, id);
      if (llDriverHelp == null) {
        break missingId;
      }

      id = R.id.llLicencePlate;
      LinearLayout llLicencePlate = ViewBindings.findChildViewById(rootView, id);
      if (llLicencePlate == null) {
        break missingId;
      }

      id = R.id.llNormalDesc;
      LinearLayout llNormalDesc = ViewBindings.findChildViewById(rootView, id);
      if (llNormalDesc == null) {
        break missingId;
      }

      id = R.id.llReturnBack;
      LinearLayout llReturnBack = ViewBindings.findChildViewById(rootView, id);
      if (llReturnBack == null) {
        break missingId;
      }

      id = R.id.llServiceType;
      LinearLayout llServiceType = ViewBindings.findChildViewById(rootView, id);
      if (llServiceType == null) {
        break missingId;
      }

      // Looked up as a RelativeLayout to match the field type. If the layout used another
      // container class under this id, this assignment would throw rather than break out.
      id = R.id.llStatus;
      RelativeLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.txtAttentionCost;
      TextView txtAttentionCost = ViewBindings.findChildViewById(rootView, id);
      if (txtAttentionCost == null) {
        break missingId;
      }

      id = R.id.txtCarClass;
      TextView txtCarClass = ViewBindings.findChildViewById(rootView, id);
      if (txtCarClass == null) {
        break missingId;
      }

      id = R.id.txtCarType;
      TextView txtCarType = ViewBindings.findChildViewById(rootView, id);
      if (txtCarType == null) {
        break missingId;
      }

      id = R.id.txtCargoCost;
      TextView txtCargoCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCargoCost == null) {
        break missingId;
      }

      id = R.id.txtCargoPaymentType;
      TextView txtCargoPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtCargoPaymentType == null) {
        break missingId;
      }

      id = R.id.txtCargoType;
      TextView txtCargoType = ViewBindings.findChildViewById(rootView, id);
      if (txtCargoType == null) {
        break missingId;
      }

      id = R.id.txtDestAddress;
      TextView txtDestAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtDestAddress == null) {
        break missingId;
      }

      id = R.id.txtDestAddressThree;
      TextView txtDestAddressThree = ViewBindings.findChildViewById(rootView, id);
      if (txtDestAddressThree == null) {
        break missingId;
      }

      id = R.id.txtDestAddressTwo;
      TextView txtDestAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtDestAddressTwo == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtDriverCarType;
      TextView txtDriverCarType = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverCarType == null) {
        break missingId;
      }

      id = R.id.txtDriverCode;
      TextView txtDriverCode = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverCode == null) {
        break missingId;
      }

      id = R.id.txtDriverMob;
      TextView txtDriverMob = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverMob == null) {
        break missingId;
      }

      id = R.id.txtDriverName;
      TextView txtDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverName == null) {
        break missingId;
      }

      id = R.id.txtEndTime;
      TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txtLicencePlate;
      TextView txtLicencePlate = ViewBindings.findChildViewById(rootView, id);
      if (txtLicencePlate == null) {
        break missingId;
      }

      id = R.id.txtNormalComment;
      TextView txtNormalComment = ViewBindings.findChildViewById(rootView, id);
      if (txtNormalComment == null) {
        break missingId;
      }

      id = R.id.txtPaymentSide;
      TextView txtPaymentSide = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentSide == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtSaveDate;
      TextView txtSaveDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveDate == null) {
        break missingId;
      }

      id = R.id.txtSendDate;
      TextView txtSendDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSendDate == null) {
        break missingId;
      }

      id = R.id.txtServiceComment;
      TextView txtServiceComment = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceComment == null) {
        break missingId;
      }

      id = R.id.txtServiceType;
      TextView txtServiceType = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceType == null) {
        break missingId;
      }

      id = R.id.txtSourceAddress;
      TextView txtSourceAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtSourceAddress == null) {
        break missingId;
      }

      id = R.id.txtStatusDesc;
      TextView txtStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusDesc == null) {
        break missingId;
      }

      id = R.id.txtStopTime;
      TextView txtStopTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStopTime == null) {
        break missingId;
      }

      id = R.id.txtWeight;
      TextView txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      // The last required lookup. Passing this check means every view was found, so the
      // constructor call below receives no nulls.
      id = R.id.vfCancel;
      ViewFlipper vfCancel = ViewBindings.findChildViewById(rootView, id);
      if (vfCancel == null) {
        break missingId;
      }

      // The cast applies to rootView itself, not to a child, so it depends on the layout's root
      // element being a LinearLayout. The arguments must stay in the constructor's parameter
      // order, because many share the same type and a swap would still compile.
      return new FragmentHistoryDetailsBinding((LinearLayout) rootView, btnCancelTrip, btnComplaint,
          btnDriverLocation, imgBack, imgCall, imgDriverHelp, imgReturnBack, llAttentionCost,
          llCargoOptions1, llCargoOptions2, llDesc, llDestThree, llDestTwo, llDriverCarType,
          llDriverHelp, llLicencePlate, llNormalDesc, llReturnBack, llServiceType, llStatus,
          txtAttentionCost, txtCarClass, txtCarType, txtCargoCost, txtCargoPaymentType, txtCargoType,
          txtDestAddress, txtDestAddressThree, txtDestAddressTwo, txtDiscount, txtDriverCarType,
          txtDriverCode, txtDriverMob, txtDriverName, txtEndTime, txtLicencePlate, txtNormalComment,
          txtPaymentSide, txtPrice, txtSaveDate, txtSendDate, txtServiceComment, txtServiceType,
          txtSourceAddress, txtStatusDesc, txtStopTime, txtWeight, vfCancel);
    }
    // Reached only through a break, with id still holding the failing lookup's id. getResourceName
    // turns it into a readable name for the message. If id had no resource entry, this call would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so a caller never receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
