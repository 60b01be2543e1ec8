/*
 * Holds direct references to the views of the item_history layout, so callers can fill a history
 * row without repeated lookups. Both inflate overloads build R.layout.item_history and pass its
 * root to bind. bind can also be called on a root that already exists. It resolves all sixteen
 * child views by id and hands them to the private constructor. Every field is final and set once,
 * and bind throws rather than return a binding with any view missing.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ir.cybevik.wholesaler.R;

/**
 * The root is typed as plain View, so bind never casts it; only the child lookups can fail on
 * type.
 */
public final class ItemHistoryBinding implements ViewBinding {
  /**
   * The layout's root itself, reachable only through getRoot; unlike the child fields, it is never
   * searched for by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final LinearLayout llDriverCode;

  @NonNull
  public final LinearLayout llDriverMob;

  @NonNull
  public final LinearLayout llDriverName;

  @NonNull
  public final LinearLayout llHeaderStatus;

  @NonNull
  public final LinearLayout llPlaque;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDestAddress;

  @NonNull
  public final TextView txtDriverCode;

  @NonNull
  public final TextView txtDriverMob;

  @NonNull
  public final TextView txtDriverName;

  @NonNull
  public final TextView txtPlaque;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSourceAddress;

  @NonNull
  public final TextView txtStatusDesc;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor does no checking of its own.
   */
  private ItemHistoryBinding(@NonNull View rootView, @NonNull ImageView imgCall,
      @NonNull LinearLayout llDriverCode, @NonNull LinearLayout llDriverMob,
      @NonNull LinearLayout llDriverName, @NonNull LinearLayout llHeaderStatus,
      @NonNull LinearLayout llPlaque, @NonNull LinearProgressIndicator progress,
      @NonNull TextView txtDate, @NonNull TextView txtDestAddress, @NonNull TextView txtDriverCode,
      @NonNull TextView txtDriverMob, @NonNull TextView txtDriverName, @NonNull TextView txtPlaque,
      @NonNull TextView txtPrice, @NonNull TextView txtSourceAddress,
      @NonNull TextView txtStatusDesc) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.llDriverCode = llDriverCode;
    this.llDriverMob = llDriverMob;
    this.llDriverName = llDriverName;
    this.llHeaderStatus = llHeaderStatus;
    this.llPlaque = llPlaque;
    this.progress = progress;
    this.txtDate = txtDate;
    this.txtDestAddress = txtDestAddress;
    this.txtDriverCode = txtDriverCode;
    this.txtDriverMob = txtDriverMob;
    this.txtDriverName = txtDriverName;
    this.txtPlaque = txtPlaque;
    this.txtPrice = txtPrice;
    this.txtSourceAddress = txtSourceAddress;
    this.txtStatusDesc = txtStatusDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return this item's own root rather than the parent,
    // while a non-null parent still supplies layout params; attaching is then done by addView.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block to the error code below; reaching the
    // return inside it means all sixteen views were found. Lookups run in a fixed order, so only
    // the first missing one is reported. For example, with txtDate and txtPrice both absent, the
    // message names txtDate.
    missingId: {
      id = R.id.imgCall;
      // findChildViewById returns null when nothing under rootView has the id; its generic result
      // is cast on assignment, so a view of another class throws ClassCastException.
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.llDriverCode;
      LinearLayout llDriverCode = ViewBindings.findChildViewById(rootView, id);
      if (llDriverCode == null) {
        break missingId;
      }

      id = R.id.llDriverMob;
      LinearLayout llDriverMob = ViewBindings.findChildViewById(rootView, id);
      if (llDriverMob == null) {
        break missingId;
      }

      id = R.id.llDriverName;
      LinearLayout llDriverName = ViewBindings.findChildViewById(rootView, id);
      if (llDriverName == null) {
        break missingId;
      }

      id = R.id.llHeaderStatus;
      LinearLayout llHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderStatus == null) {
        break missingId;
      }

      id = R.id.llPlaque;
      LinearLayout llPlaque = ViewBindings.findChildViewById(rootView, id);
      if (llPlaque == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDestAddress;
      TextView txtDestAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtDestAddress == null) {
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

      id = R.id.txtPlaque;
      TextView txtPlaque = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaque == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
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

      return new ItemHistoryBinding(rootView, imgCall, llDriverCode, llDriverMob, llDriverName,
          llHeaderStatus, llPlaque, progress, txtDate, txtDestAddress, txtDriverCode, txtDriverMob,
          txtDriverName, txtPlaque, txtPrice, txtSourceAddress, txtStatusDesc);
    }
    // Turns the numeric id into its package:id/name resource form, so the message names the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return contract, since bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
