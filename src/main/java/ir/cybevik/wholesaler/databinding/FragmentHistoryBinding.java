/*
 * Holds typed references to the fifteen views of the fragment_history layout: a search field,
 * image buttons, three LinearLayout rows with their labels, a RecyclerView and a ViewFlipper.
 * inflate produces the view tree and bind resolves every id inside it. If any lookup fails, no
 * binding is returned and a NullPointerException names the id. The binding only holds the views;
 * it sets no adapter, listener or text.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cybevik.wholesaler.R;

/**
 * Binding for fragment_history, rooted at a LinearLayout.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearchValue;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgDate;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgSearchType;

  @NonNull
  public final ImageView imgServiceStatus;

  @NonNull
  public final RecyclerView listHistory;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llSearchType;

  @NonNull
  public final LinearLayout llServiceStatus;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSearchType;

  @NonNull
  public final TextView txtServiceStatus;

  @NonNull
  public final ViewFlipper vfHistory;

  /**
   * Private: bind is the only path that creates a binding, and it calls this only once all fifteen
   * lookups have returned non-null views.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearchValue,
      @NonNull ImageView imgBack, @NonNull ImageView imgClear, @NonNull ImageView imgDate,
      @NonNull ImageView imgSearch, @NonNull ImageView imgSearchType,
      @NonNull ImageView imgServiceStatus, @NonNull RecyclerView listHistory,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llSearchType,
      @NonNull LinearLayout llServiceStatus, @NonNull TextView txtDate,
      @NonNull TextView txtSearchType, @NonNull TextView txtServiceStatus,
      @NonNull ViewFlipper vfHistory) {
    this.rootView = rootView;
    this.edtSearchValue = edtSearchValue;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.imgDate = imgDate;
    this.imgSearch = imgSearch;
    this.imgSearchType = imgSearchType;
    this.imgServiceStatus = imgServiceStatus;
    this.listHistory = listHistory;
    this.llDate = llDate;
    this.llSearchType = llSearchType;
    this.llServiceStatus = llServiceStatus;
    this.txtDate = txtDate;
    this.txtSearchType = txtSearchType;
    this.txtServiceStatus = txtServiceStatus;
    this.vfHistory = vfHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are dropped; the caller must add
   * the returned root wherever it belongs.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params generated for that
    // parent. Attaching by hand below keeps the layout's root as the view handed to bind;
    // inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // Requires a non-null parent; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as that view is a LinearLayout and holds all
   * fifteen ids among its descendants.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    missingId: {
      // Lookups run in field order, and the first missing id wins. For example, with both imgDate
      // and txtDate absent, the message names imgDate, and txtDate is never looked up.
      id = R.id.edtSearchValue;
      // findChildViewById returns null rather than throwing, so each result is checked before the
      // next lookup. A view found under the id but of another class throws ClassCastException here
      // instead.
      EditText edtSearchValue = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchValue == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgDate;
      ImageView imgDate = ViewBindings.findChildViewById(rootView, id);
      if (imgDate == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgSearchType;
      ImageView imgSearchType = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchType == null) {
        break missingId;
      }

      id = R.id.imgServiceStatus;
      ImageView imgServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgServiceStatus == null) {
        break missingId;
      }

      id = R.id.listHistory;
      // The list is only located here; its adapter and layout manager are left for the caller to
      // set.
      RecyclerView listHistory = ViewBindings.findChildViewById(rootView, id);
      if (listHistory == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llSearchType;
      LinearLayout llSearchType = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType == null) {
        break missingId;
      }

      id = R.id.llServiceStatus;
      LinearLayout llServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llServiceStatus == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtSearchType;
      TextView txtSearchType = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchType == null) {
        break missingId;
      }

      id = R.id.txtServiceStatus;
      TextView txtServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceStatus == null) {
        break missingId;
      }

      id = R.id.vfHistory;
      ViewFlipper vfHistory = ViewBindings.findChildViewById(rootView, id);
      if (vfHistory == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the LinearLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new FragmentHistoryBinding((LinearLayout) rootView, edtSearchValue, imgBack, imgClear,
          imgDate, imgSearch, imgSearchType, imgServiceStatus, listHistory, llDate, llSearchType,
          llServiceStatus, txtDate, txtSearchType, txtServiceStatus, vfHistory);
    }
    // The error path only runs after a break, so id still holds the failed lookup's id;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
