/*
 * Holds typed references to the four views of the fragment_profile layout: a button, a city
 * AutoCompleteTextView, its TextInputLayout and a text label. inflate builds the layout and hands
 * the root to bind. bind resolves the ids in order and throws a NullPointerException naming the
 * first one it cannot find. The binding sets no text or adapter on these views.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ir.cybevik.wholesaler.R;

/**
 * Binding for fragment_profile, rooted at a LinearLayout.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final AutoCompleteTextView cityList;

  @NonNull
  public final TextInputLayout textInputCity;

  @NonNull
  public final TextView txtVersionName;

  /**
   * Private: only bind creates a binding, and only with four non-null views.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull AutoCompleteTextView cityList, @NonNull TextInputLayout textInputCity,
      @NonNull TextView txtVersionName) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cityList = cityList;
    this.textInputCity = textInputCity;
    this.txtVersionName = txtVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind always gets the layout's root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    // Lookups run in this order, so with both cityList and txtVersionName missing, the message
    // names cityList.
    missingId: {
      id = R.id.btnRegister;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than being treated as missing.
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cityList;
      AutoCompleteTextView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      TextInputLayout textInputCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.txtVersionName;
      TextView txtVersionName = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionName == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new FragmentProfileBinding((LinearLayout) rootView, btnRegister, cityList,
          textInputCity, txtVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
