/*
 * Wraps the fragment_register_request layout so a fragment can reach its buttons, checkboxes, text
 * inputs, dropdown-style AutoCompleteTextViews, progress bars and row containers through typed
 * final fields instead of repeated findViewById calls. Callers either inflate the layout through
 * one of the two inflate methods, both of which end in bind, or pass an already inflated view
 * straight to bind. bind looks up each view by id under the root and throws a NullPointerException
 * naming the first required id it cannot find. Only when every required view is present does it
 * build an instance through the private constructor. An instance holds nothing but references into
 * that one view hierarchy, so it never outlives or re-reads the views it was bound to.
 */
package ir.cybevik.wholesaler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.cybevik.wholesaler.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private and both inflate methods delegate to bind, so bind is the only way an instance comes
 * into existence.
 */
public final class FragmentRegisterRequestBinding implements ViewBinding {
    /**
     * Root of the bound layout, kept private and reachable only through getRoot; bind casts the
     * view it receives to LinearLayout, so the layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each Button field is required by bind, so a constructed binding never holds null in any of
     * them.
     */
    @NonNull
    public final Button btnAddDestination;

    @NonNull
    public final Button btnCallCompany;

    @NonNull
    public final Button btnCallSupport;

    @NonNull
    public final Button btnHistory;

    @NonNull
    public final Button btnRegister;

    @NonNull
    public final Button btnRemoveDestination2;

    @NonNull
    public final Button btnRemoveDestination3;

    /**
     * Required like the buttons; the CheckBox type is enforced where bind assigns the lookup
     * result, so a view carrying this id but of another class fails there with a
     * ClassCastException.
     */
    @NonNull
    public final CheckBox chbDefaultCarClass;

    @NonNull
    public final CheckBox chbDefaultCarType;

    @NonNull
    public final CheckBox chbDefaultCargo;

    @NonNull
    public final CheckBox chbDefaultCheckout;

    @NonNull
    public final CheckBox chbDefaultReturnBack;

    @NonNull
    public final CheckBox chbDefaultValue;

    @NonNull
    public final CheckBox chbDriverHelp;

    @NonNull
    public final CheckBox chbReturnOrigin;

    /**
     * The edt-prefixed fields mix two classes: the three destinations and the origin address are
     * AutoCompleteTextView, while discount and both descriptions are TextInputEditText, and code
     * reading them must use the matching type.
     */
    @NonNull
    public final AutoCompleteTextView edtDestination1;

    @NonNull
    public final AutoCompleteTextView edtDestination2;

    @NonNull
    public final AutoCompleteTextView edtDestination3;

    @NonNull
    public final TextInputEditText edtDiscount;

    @NonNull
    public final TextInputEditText edtFixedDescription;

    @NonNull
    public final TextInputEditText edtNormalDescription;

    @NonNull
    public final AutoCompleteTextView edtOriginAddress;

    @NonNull
    public final ImageView imgProfile;

    /**
     * The list-prefixed fields are AutoCompleteTextView as well, so they accept typed text and
     * show suggestions only from an adapter the caller attaches; this class attaches none.
     */
    @NonNull
    public final AutoCompleteTextView listCarClass;

    @NonNull
    public final AutoCompleteTextView listCarType;

    @NonNull
    public final AutoCompleteTextView listCargoType;

    @NonNull
    public final AutoCompleteTextView listCheckout;

    @NonNull
    public final AutoCompleteTextView listCheckoutSide;

    @NonNull
    public final AutoCompleteTextView listCount;

    @NonNull
    public final AutoCompleteTextView listStopTime;

    @NonNull
    public final AutoCompleteTextView listValue;

    @NonNull
    public final AutoCompleteTextView listWeight;

    /**
     * Containers for the second and third destination rows; unlike the cargo option rows below,
     * bind treats them as required.
     */
    @NonNull
    public final LinearLayout ll2ndDestination;

    @NonNull
    public final LinearLayout ll3rdDestination;

    /**
     * May be null: bind looks this row up without the missing-id check, so any code touching it
     * must test for null first.
     */
    @Nullable
    public final LinearLayout llCargoOption1;

    /**
     * Same nullable contract as the first option row; each of the three rows is looked up on its
     * own, so any combination of present and absent rows is accepted.
     */
    @Nullable
    public final LinearLayout llCargoOption2;

    /**
     * Third nullable option row; a null here says nothing about whether the other two option rows
     * were found.
     */
    @Nullable
    public final LinearLayout llCargoOption3;

    @NonNull
    public final LinearLayout llCargoType;

    @NonNull
    public final LinearLayout llCheckout;

    @NonNull
    public final LinearLayout llCheckoutSide;

    @NonNull
    public final LinearLayout llDefaultCargo;

    @NonNull
    public final LinearLayout llDefaultCheckout;

    @NonNull
    public final LinearLayout llDefaultReturnBack;

    @NonNull
    public final LinearLayout llDefaultValue;

    @NonNull
    public final LinearLayout llValue;

    @NonNull
    public final LinearLayout llWeight;

    /**
     * One progress indicator per address input, three for destinations and one for the origin, all
     * required by bind.
     */
    @NonNull
    public final LinearProgressIndicator progressDestination1;

    @NonNull
    public final LinearProgressIndicator progressDestination2;

    @NonNull
    public final LinearProgressIndicator progressDestination3;

    @NonNull
    public final LinearProgressIndicator progressOrigin;

    @NonNull
    public final LinearLayout rlActionBar;

    /**
     * Required like the other children; because the lookup only searches below rootView, this
     * ScrollView can never be the root itself.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * TextInputLayout is the Material wrapper that carries a field's hint and error display, while
     * the text itself lives in the matching edt or list field, so both objects are bound
     * separately.
     */
    @NonNull
    public final TextInputLayout textInputCarClass;

    @NonNull
    public final TextInputLayout textInputCarType;

    @NonNull
    public final TextInputLayout textInputCargoType;

    @NonNull
    public final TextInputLayout textInputCheckout;

    @NonNull
    public final TextInputLayout textInputCheckoutSide;

    @NonNull
    public final TextInputLayout textInputCount;

    @NonNull
    public final TextInputLayout textInputDestination1;

    @NonNull
    public final TextInputLayout textInputDestination2;

    @NonNull
    public final TextInputLayout textInputDestination3;

    @NonNull
    public final TextInputLayout textInputDiscount;

    @NonNull
    public final TextInputLayout textInputFixedDescription;

    @NonNull
    public final TextInputLayout textInputNormalDescription;

    @NonNull
    public final TextInputLayout textInputOriginAddress;

    @NonNull
    public final TextInputLayout textInputStopTime;

    @NonNull
    public final TextInputLayout textInputValue;

    @NonNull
    public final TextInputLayout textInputWeight;

    /**
     * Plain TextViews for the customer name and the six default labels; all seven are required by
     * bind.
     */
    @NonNull
    public final TextView txtCustomerName;

    @NonNull
    public final TextView txtDefaultCarClass;

    @NonNull
    public final TextView txtDefaultCarType;

    @NonNull
    public final TextView txtDefaultCargo;

    @NonNull
    public final TextView txtDefaultCheckout;

    @NonNull
    public final TextView txtDefaultReturnBack;

    @NonNull
    public final TextView txtDefaultValue;

    /**
     * Stores each argument as given and performs no lookup or check of its own, relying on bind to
     * have rejected null for every required view while passing the three cargo option rows through
     * even when they are null.
     */
    private FragmentRegisterRequestBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAddDestination, @NonNull Button btnCallCompany,
            @NonNull Button btnCallSupport, @NonNull Button btnHistory, @NonNull Button btnRegister,
            @NonNull Button btnRemoveDestination2, @NonNull Button btnRemoveDestination3,
            @NonNull CheckBox chbDefaultCarClass, @NonNull CheckBox chbDefaultCarType,
            @NonNull CheckBox chbDefaultCargo, @NonNull CheckBox chbDefaultCheckout,
            @NonNull CheckBox chbDefaultReturnBack, @NonNull CheckBox chbDefaultValue,
            @NonNull CheckBox chbDriverHelp, @NonNull CheckBox chbReturnOrigin,
            @NonNull AutoCompleteTextView edtDestination1,
            @NonNull AutoCompleteTextView edtDestination2,
            @NonNull AutoCompleteTextView edtDestination3, @NonNull TextInputEditText edtDiscount,
            @NonNull TextInputEditText edtFixedDescription,
            @NonNull TextInputEditText edtNormalDescription,
            @NonNull AutoCompleteTextView edtOriginAddress, @NonNull ImageView imgProfile,
            @NonNull AutoCompleteTextView listCarClass, @NonNull AutoCompleteTextView listCarType,
            @NonNull AutoCompleteTextView listCargoType, @NonNull AutoCompleteTextView listCheckout,
            @NonNull AutoCompleteTextView listCheckoutSide, @NonNull AutoCompleteTextView listCount,
            @NonNull AutoCompleteTextView listStopTime, @NonNull AutoCompleteTextView listValue,
            @NonNull AutoCompleteTextView listWeight, @NonNull LinearLayout ll2ndDestination,
            @NonNull LinearLayout ll3rdDestination, @Nullable LinearLayout llCargoOption1,
            @Nullable LinearLayout llCargoOption2, @Nullable LinearLayout llCargoOption3,
            @NonNull LinearLayout llCargoType, @NonNull LinearLayout llCheckout,
            @NonNull LinearLayout llCheckoutSide, @NonNull LinearLayout llDefaultCargo,
            @NonNull LinearLayout llDefaultCheckout, @NonNull LinearLayout llDefaultReturnBack,
            @NonNull LinearLayout llDefaultValue, @NonNull LinearLayout llValue,
            @NonNull LinearLayout llWeight,
            @NonNull LinearProgressIndicator progressDestination1,
            @NonNull LinearProgressIndicator progressDestination2,
            @NonNull LinearProgressIndicator progressDestination3,
            @NonNull LinearProgressIndicator progressOrigin, @NonNull LinearLayout rlActionBar,
            @NonNull ScrollView scrollView, @NonNull TextInputLayout textInputCarClass,
            @NonNull TextInputLayout textInputCarType, @NonNull TextInputLayout textInputCargoType,
            @NonNull TextInputLayout textInputCheckout, @NonNull TextInputLayout textInputCheckoutSide,
            @NonNull TextInputLayout textInputCount, @NonNull TextInputLayout textInputDestination1,
            @NonNull TextInputLayout textInputDestination2,
            @NonNull TextInputLayout textInputDestination3,
            @NonNull TextInputLayout textInputDiscount,
            @NonNull TextInputLayout textInputFixedDescription,
            @NonNull TextInputLayout textInputNormalDescription,
            @NonNull TextInputLayout textInputOriginAddress,
            @NonNull TextInputLayout textInputStopTime, @NonNull TextInputLayout textInputValue,
            @NonNull TextInputLayout textInputWeight, @NonNull TextView txtCustomerName,
            @NonNull TextView txtDefaultCarClass, @NonNull TextView txtDefaultCarType,
            @NonNull TextView txtDefaultCargo, @NonNull TextView txtDefaultCheckout,
            @NonNull TextView txtDefaultReturnBack, @NonNull TextView txtDefaultValue) {
        // Assignments run in declaration order and have no dependencies on one another, so their
        // order carries no meaning.
        this.rootView = rootView;
        this.btnAddDestination = btnAddDestination;
        this.btnCallCompany = btnCallCompany;
        this.btnCallSupport = btnCallSupport;
        this.btnHistory = btnHistory;
        this.btnRegister = btnRegister;
        this.btnRemoveDestination2 = btnRemoveDestination2;
        this.btnRemoveDestination3 = btnRemoveDestination3;
        this.chbDefaultCarClass = chbDefaultCarClass;
        this.chbDefaultCarType = chbDefaultCarType;
        this.chbDefaultCargo = chbDefaultCargo;
        this.chbDefaultCheckout = chbDefaultCheckout;
        this.chbDefaultReturnBack = chbDefaultReturnBack;
        this.chbDefaultValue = chbDefaultValue;
        this.chbDriverHelp = chbDriverHelp;
        this.chbReturnOrigin = chbReturnOrigin;
        this.edtDestination1 = edtDestination1;
        this.edtDestination2 = edtDestination2;
        this.edtDestination3 = edtDestination3;
        this.edtDiscount = edtDiscount;
        this.edtFixedDescription = edtFixedDescription;
        this.edtNormalDescription = edtNormalDescription;
        this.edtOriginAddress = edtOriginAddress;
        this.imgProfile = imgProfile;
        this.listCarClass = listCarClass;
        this.listCarType = listCarType;
        this.listCargoType = listCargoType;
        this.listCheckout = listCheckout;
        this.listCheckoutSide = listCheckoutSide;
        this.listCount = listCount;
        this.listStopTime = listStopTime;
        this.listValue = listValue;
        this.listWeight = listWeight;
        this.ll2ndDestination = ll2ndDestination;
        this.ll3rdDestination = ll3rdDestination;
        // These three assignments are the only ones that may store null, matching the Nullable
        // annotations on their fields.
        this.llCargoOption1 = llCargoOption1;
        this.llCargoOption2 = llCargoOption2;
        this.llCargoOption3 = llCargoOption3;
        this.llCargoType = llCargoType;
        this.llCheckout = llCheckout;
        this.llCheckoutSide = llCheckoutSide;
        this.llDefaultCargo = llDefaultCargo;
        this.llDefaultCheckout = llDefaultCheckout;
        this.llDefaultReturnBack = llDefaultReturnBack;
        this.llDefaultValue = llDefaultValue;
        this.llValue = llValue;
        this.llWeight = llWeight;
        this.progressDestination1 = progressDestination1;
        this.progressDestination2 = progressDestination2;
        this.progressDestination3 = progressDestination3;
        this.progressOrigin = progressOrigin;
        this.rlActionBar = rlActionBar;
        this.scrollView = scrollView;
        this.textInputCarClass = textInputCarClass;
        this.textInputCarType = textInputCarType;
        this.textInputCargoType = textInputCargoType;
        this.textInputCheckout = textInputCheckout;
        this.textInputCheckoutSide = textInputCheckoutSide;
        this.textInputCount = textInputCount;
        this.textInputDestination1 = textInputDestination1;
        this.textInputDestination2 = textInputDestination2;
        this.textInputDestination3 = textInputDestination3;
        this.textInputDiscount = textInputDiscount;
        this.textInputFixedDescription = textInputFixedDescription;
        this.textInputNormalDescription = textInputNormalDescription;
        this.textInputOriginAddress = textInputOriginAddress;
        this.textInputStopTime = textInputStopTime;
        this.textInputValue = textInputValue;
        this.textInputWeight = textInputWeight;
        this.txtCustomerName = txtCustomerName;
        this.txtDefaultCarClass = txtDefaultCarClass;
        this.txtDefaultCarType = txtDefaultCarType;
        this.txtDefaultCargo = txtDefaultCargo;
        this.txtDefaultCheckout = txtDefaultCheckout;
        this.txtDefaultReturnBack = txtDefaultReturnBack;
        this.txtDefaultValue = txtDefaultValue;
    }

    /**
     * Returns the very LinearLayout bind received, not a copy, so callers can attach it to a
     * hierarchy or hand it back as a fragment's view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root's layout_ attributes get no LayoutParams from
        // a container; the caller must supply or accept default layout parameters when attaching
        // it later.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws a NullPointerException before bind runs.
     */
    @NonNull
    public static FragmentRegisterRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false even when attaching, because LayoutInflater returns the
        // parent rather than the new view when it attaches; inflating detached keeps root pointing
        // at the layout's own top view, while a non-null parent still supplies the right
        // LayoutParams type.
        View root = inflater.inflate(R.layout.fragment_register_request, parent, false);
        if (attachToParent) {
            // Attaching after inflation gives the same hierarchy as attachToRoot true, yet bind
            // still receives the inflated root instead of the parent.
            parent.addView(root);
        }
        // The view is already in parent by this point, so a missing required view makes bind throw
        // after the layout has been added.
        return bind(root);
    }

    /**
     * Accepts a view already inflated from this layout. A rootView that is not a ViewGroup has no
     * children to search, so the very first lookup returns null and the error names
     * btnAddDestination; a LinearLayout check happens only at the end, when the instance is built.
     */
    @NonNull
    public static FragmentRegisterRequestBinding bind(@NonNull View rootView) {
        // Every required view must be present; otherwise the first missing id is reported.
        int id;
        // The labeled block lets each failed check jump past the return straight to the error code
        // after it. id is set before each lookup, so after the jump it still holds the id that was
        // not found; for example, if btnAddDestination and btnCallCompany are found but
        // btnCallSupport is not, id equals R.id.btnCallSupport at the break.
        missingId: {
            // Lookups follow the constructor's argument order, and that order only decides which
            // id is reported when several required views are missing at once.
            id = R.id.btnAddDestination;
            // findChildViewById searches the subtrees of rootView's direct children in order and
            // returns the first match, so rootView itself is never matched and, with duplicate
            // ids, the view in the earliest child subtree wins.
            Button btnAddDestination = ViewBindings.findChildViewById(rootView, id);
            if (btnAddDestination == null) {
                break missingId;
            }

            id = R.id.btnCallCompany;
            Button btnCallCompany = ViewBindings.findChildViewById(rootView, id);
            if (btnCallCompany == null) {
                break missingId;
            }

            id = R.id.btnCallSupport;
            Button btnCallSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnCallSupport == null) {
                break missingId;
            }

            id = R.id.btnHistory;
            Button btnHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnHistory == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.btnRemoveDestination2;
            Button btnRemoveDestination2 = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveDestination2 == null) {
                break missingId;
            }

            id = R.id.btnRemoveDestination3;
            Button btnRemoveDestination3 = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveDestination3 == null) {
                break missingId;
            }

            id = R.id.chbDefaultCarClass;
            // Assigning the generic lookup result to a CheckBox variable is where the type is
            // checked; a different widget with this id would throw ClassCastException here rather
            // than reach the missing-id error.
            CheckBox chbDefaultCarClass = ViewBindings.findChildViewById(rootView, id);
            if (chbDefaultCarClass == null) {
                break missingId;
            }

            id = R.id.chbDefaultCarType;
            CheckBox chbDefaultCarType = ViewBindings.findChildViewById(rootView, id);
            if (chbDefaultCarType == null) {
                break missingId;
            }

            id = R.id.chbDefaultCargo;
            CheckBox chbDefaultCargo = ViewBindings.findChildViewById(rootView, id);
            if (chbDefaultCargo == null) {
                break missingId;
            }

            id = R.id.chbDefaultCheckout;
            CheckBox chbDefaultCheckout = ViewBindings.findChildViewById(rootView, id);
            if (chbDefaultCheckout == null) {
                break missingId;
            }

            id = R.id.chbDefaultReturnBack;
            CheckBox chbDefaultReturnBack = ViewBindings.findChildViewById(rootView, id);
            if (chbDefaultReturnBack == null) {
                break missingId;
            }

            id = R.id.chbDefaultValue;
            CheckBox chbDefaultValue = ViewBindings.findChildViewById(rootView, id);
            if (chbDefaultValue == null) {
                break missingId;
            }

            id = R.id.chbDriverHelp;
            CheckBox chbDriverHelp = ViewBindings.findChildViewById(rootView, id);
            if (chbDriverHelp == null) {
                break missingId;
            }

            id = R.id.chbReturnOrigin;
            CheckBox chbReturnOrigin = ViewBindings.findChildViewById(rootView, id);
            if (chbReturnOrigin == null) {
                break missingId;
            }

            id = R.id.edtDestination1;
            AutoCompleteTextView edtDestination1 = ViewBindings.findChildViewById(rootView, id);
            if (edtDestination1 == null) {
                break missingId;
            }

            // The second and third destination fields are required even when their rows are hidden
            // at runtime, because a view set to GONE stays in the hierarchy and is still found.
            id = R.id.edtDestination2;
            AutoCompleteTextView edtDestination2 = ViewBindings.findChildViewById(rootView, id);
            if (edtDestination2 == null) {
                break missingId;
            }

            id = R.id.edtDestination3;
            AutoCompleteTextView edtDestination3 = ViewBindings.findChildViewById(rootView, id);
            if (edtDestination3 == null) {
                break missingId;
            }

            id = R.id.edtDiscount;
            TextInputEditText edtDiscount = ViewBindings.findChildViewById(rootView, id);
            if (edtDiscount == null) {
                break missingId;
            }

            id = R.id.edtFixedDescription;
            TextInputEditText edtFixedDescription = ViewBindings.findChildViewById(rootView, id);
            if (edtFixedDescription == null) {
                break missingId;
            }

            id = R.id.edtNormalDescription;
            TextInputEditText edtNormalDescription = ViewBindings.findChildViewById(rootView, id);
            if (edtNormalDescription == null) {
                break missingId;
            }

            id = R.id.edtOriginAddress;
            AutoCompleteTextView edtOriginAddress = ViewBindings.findChildViewById(rootView, id);
            if (edtOriginAddress == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.listCarClass;
            AutoCompleteTextView listCarClass = ViewBindings.findChildViewById(rootView, id);
            if (listCarClass == null) {
                break missingId;
            }

            id = R.id.listCarType;
            AutoCompleteTextView listCarType = ViewBindings.findChildViewById(rootView, id);
            if (listCarType == null) {
                break missingId;
            }

            id = R.id.listCargoType;
            AutoCompleteTextView listCargoType = ViewBindings.findChildViewById(rootView, id);
            if (listCargoType == null) {
                break missingId;
            }

            id = R.id.listCheckout;
            AutoCompleteTextView listCheckout = ViewBindings.findChildViewById(rootView, id);
            if (listCheckout == null) {
                break missingId;
            }

            id = R.id.listCheckoutSide;
            AutoCompleteTextView listCheckoutSide = ViewBindings.findChildViewById(rootView, id);
            if (listCheckoutSide == null) {
                break missingId;
            }

            id = R.id.listCount;
            AutoCompleteTextView listCount = ViewBindings.findChildViewById(rootView, id);
            if (listCount == null) {
                break missingId;
            }

            id = R.id.listStopTime;
            AutoCompleteTextView listStopTime = ViewBindings.findChildViewById(rootView, id);
            if (listStopTime == null) {
                break missingId;
            }

            id = R.id.listValue;
            AutoCompleteTextView listValue = ViewBindings.findChildViewById(rootView, id);
            if (listValue == null) {
                break missingId;
            }

            id = R.id.listWeight;
            AutoCompleteTextView listWeight = ViewBindings.findChildViewById(rootView, id);
            if (listWeight == null) {
                break missingId;
            }

            // Both extra destination row containers must exist, in addition to the destination
            // inputs and remove buttons checked earlier.
            id = R.id.ll2ndDestination;
            LinearLayout ll2ndDestination = ViewBindings.findChildViewById(rootView, id);
            if (ll2ndDestination == null) {
                break missingId;
            }

            id = R.id.ll3rdDestination;
            LinearLayout ll3rdDestination = ViewBindings.findChildViewById(rootView, id);
            if (ll3rdDestination == null) {
                break missingId;
            }

            // The cargo option rows are optional and may be absent from the layout.
            LinearLayout llCargoOption1 = ViewBindings.findChildViewById(rootView, R.id.llCargoOption1);

            // No id assignment here because these lookups never break; id still holds
            // R.id.ll3rdDestination and is overwritten by the next required lookup.
            LinearLayout llCargoOption2 = ViewBindings.findChildViewById(rootView, R.id.llCargoOption2);

            // A null result from any of the three option rows is passed on unchanged to the
            // constructor.
            LinearLayout llCargoOption3 = ViewBindings.findChildViewById(rootView, R.id.llCargoOption3);

            // Required checks resume here; a missing llCargoType is reported even if all three
            // optional option rows were found.
            id = R.id.llCargoType;
            LinearLayout llCargoType = ViewBindings.findChildViewById(rootView, id);
            if (llCargoType == null) {
                break missingId;
            }

            id = R.id.llCheckout;
            LinearLayout llCheckout = ViewBindings.findChildViewById(rootView, id);
            if (llCheckout == null) {
                break missingId;
            }

            id = R.id.llCheckoutSide;
            LinearLayout llCheckoutSide = ViewBindings.findChildViewById(rootView, id);
            if (llCheckoutSide == null) {
                break missingId;
            }

            id = R.id.llDefaultCargo;
            LinearLayout llDefaultCargo = ViewBindings.findChildViewById(rootView, id);
            if (llDefaultCargo == null) {
                break missingId;
            }

            id = R.id.llDefaultCheckout;
            LinearLayout llDefaultCheckout = ViewBindings.findChildViewById(rootView, id);
            if (llDefaultCheckout == null) {
                break missingId;
            }

            id = R.id.llDefaultReturnBack;
            LinearLayout llDefaultReturnBack = ViewBindings.findChildViewById(rootView, id);
            if (llDefaultReturnBack == null) {
                break missingId;
            }

            id = R.id.llDefaultValue;
            LinearLayout llDefaultValue = ViewBindings.findChildViewById(rootView, id);
            if (llDefaultValue == null) {
                break missingId;
            }

            id = R.id.llValue;
            LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
            if (llValue == null) {
                break missingId;
            }

            id = R.id.llWeight;
            LinearLayout llWeight = ViewBindings.findChildViewById(rootView, id);
            if (llWeight == null) {
                break missingId;
            }

            // Each progress indicator is checked as a LinearProgressIndicator, so a plain
            // ProgressBar with this id would fail with a ClassCastException rather than a
            // missing-id error.
            id = R.id.progressDestination1;
            LinearProgressIndicator progressDestination1 = ViewBindings.findChildViewById(rootView, id);
            if (progressDestination1 == null) {
                break missingId;
            }

            id = R.id.progressDestination2;
            LinearProgressIndicator progressDestination2 = ViewBindings.findChildViewById(rootView, id);
            if (progressDestination2 == null) {
                break missingId;
            }

            id = R.id.progressDestination3;
            LinearProgressIndicator progressDestination3 = ViewBindings.findChildViewById(rootView, id);
            if (progressDestination3 == null) {
                break missingId;
            }

            id = R.id.progressOrigin;
            LinearProgressIndicator progressOrigin = ViewBindings.findChildViewById(rootView, id);
            if (progressOrigin == null) {
                break missingId;
            }

            id = R.id.rlActionBar;
            LinearLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
            if (rlActionBar == null) {
                break missingId;
            }

            // The ScrollView must sit below rootView in the hierarchy, since the child search
            // never returns the root.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // TextInputLayout extends LinearLayout, so a plain LinearLayout with this id would be
            // found but rejected by the typed assignment.
            id = R.id.textInputCarClass;
            TextInputLayout textInputCarClass = ViewBindings.findChildViewById(rootView, id);
            if (textInputCarClass == null) {
                break missingId;
            }

            id = R.id.textInputCarType;
            TextInputLayout textInputCarType = ViewBindings.findChildViewById(rootView, id);
            if (textInputCarType == null) {
                break missingId;
            }

            id = R.id.textInputCargoType;
            TextInputLayout textInputCargoType = ViewBindings.findChildViewById(rootView, id);
            if (textInputCargoType == null) {
                break missingId;
            }

            id = R.id.textInputCheckout;
            TextInputLayout textInputCheckout = ViewBindings.findChildViewById(rootView, id);
            if (textInputCheckout == null) {
                break missingId;
            }

            id = R.id.textInputCheckoutSide;
            TextInputLayout textInputCheckoutSide = ViewBindings.findChildViewById(rootView, id);
            if (textInputCheckoutSide == null) {
                break missingId;
            }

            id = R.id.textInputCount;
            TextInputLayout textInputCount = ViewBindings.findChildViewById(rootView, id);
            if (textInputCount == null) {
                break missingId;
            }

            id = R.id.textInputDestination1;
            TextInputLayout textInputDestination1 = ViewBindings.findChildViewById(rootView, id);
            if (textInputDestination1 == null) {
                break missingId;
            }

            id = R.id.textInputDestination2;
            TextInputLayout textInputDestination2 = ViewBindings.findChildViewById(rootView, id);
            if (textInputDestination2 == null) {
                break missingId;
            }

            id = R.id.textInputDestination3;
            TextInputLayout textInputDestination3 = ViewBindings.findChildViewById(rootView, id);
            if (textInputDestination3 == null) {
                break missingId;
            }

            id = R.id.textInputDiscount;
            TextInputLayout textInputDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textInputDiscount == null) {
                break missingId;
            }

            id = R.id.textInputFixedDescription;
            TextInputLayout textInputFixedDescription = ViewBindings.findChildViewById(rootView, id);
            if (textInputFixedDescription == null) {
                break missingId;
            }

            id = R.id.textInputNormalDescription;
            TextInputLayout textInputNormalDescription = ViewBindings.findChildViewById(rootView, id);
            if (textInputNormalDescription == null) {
                break missingId;
            }

            id = R.id.textInputOriginAddress;
            TextInputLayout textInputOriginAddress = ViewBindings.findChildViewById(rootView, id);
            if (textInputOriginAddress == null) {
                break missingId;
            }

            id = R.id.textInputStopTime;
            TextInputLayout textInputStopTime = ViewBindings.findChildViewById(rootView, id);
            if (textInputStopTime == null) {
                break missingId;
            }

            id = R.id.textInputValue;
            TextInputLayout textInputValue = ViewBindings.findChildViewById(rootView, id);
            if (textInputValue == null) {
                break missingId;
            }

            id = R.id.textInputWeight;
            TextInputLayout textInputWeight = ViewBindings.findChildViewById(rootView, id);
            if (textInputWeight == null) {
                break missingId;
            }

            // Last group of required views; if only txtDefaultValue is absent, every lookup above
            // has already run before the break reports it.
            id = R.id.txtCustomerName;
            TextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (txtCustomerName == null) {
                break missingId;
            }

            id = R.id.txtDefaultCarClass;
            TextView txtDefaultCarClass = ViewBindings.findChildViewById(rootView, id);
            if (txtDefaultCarClass == null) {
                break missingId;
            }

            id = R.id.txtDefaultCarType;
            TextView txtDefaultCarType = ViewBindings.findChildViewById(rootView, id);
            if (txtDefaultCarType == null) {
                break missingId;
            }

            id = R.id.txtDefaultCargo;
            TextView txtDefaultCargo = ViewBindings.findChildViewById(rootView, id);
            if (txtDefaultCargo == null) {
                break missingId;
            }

            id = R.id.txtDefaultCheckout;
            TextView txtDefaultCheckout = ViewBindings.findChildViewById(rootView, id);
            if (txtDefaultCheckout == null) {
                break missingId;
            }

            id = R.id.txtDefaultReturnBack;
            TextView txtDefaultReturnBack = ViewBindings.findChildViewById(rootView, id);
            if (txtDefaultReturnBack == null) {
                break missingId;
            }

            id = R.id.txtDefaultValue;
            TextView txtDefaultValue = ViewBindings.findChildViewById(rootView, id);
            if (txtDefaultValue == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded. The cast of rootView happens
            // here, after all lookups, so a root that holds all the ids but is not a LinearLayout
            // fails with a ClassCastException instead of the missing-view error.
            return new FragmentRegisterRequestBinding((LinearLayout) rootView, btnAddDestination,
                    btnCallCompany, btnCallSupport, btnHistory, btnRegister, btnRemoveDestination2,
                    btnRemoveDestination3, chbDefaultCarClass, chbDefaultCarType, chbDefaultCargo,
                    chbDefaultCheckout, chbDefaultReturnBack, chbDefaultValue, chbDriverHelp,
                    chbReturnOrigin, edtDestination1, edtDestination2, edtDestination3,
                    edtDiscount, edtFixedDescription, edtNormalDescription, edtOriginAddress,
                    imgProfile, listCarClass, listCarType, listCargoType, listCheckout,
                    listCheckoutSide, listCount, listStopTime, listValue, listWeight,
                    ll2ndDestination, ll3rdDestination, llCargoOption1, llCargoOption2,
                    llCargoOption3, llCargoType, llCheckout, llCheckoutSide, llDefaultCargo,
                    llDefaultCheckout, llDefaultReturnBack, llDefaultValue, llValue, llWeight,
                    progressDestination1, progressDestination2, progressDestination3, progressOrigin,
                    rlActionBar, scrollView, textInputCarClass, textInputCarType, textInputCargoType,
                    textInputCheckout, textInputCheckoutSide, textInputCount, textInputDestination1,
                    textInputDestination2, textInputDestination3, textInputDiscount,
                    textInputFixedDescription, textInputNormalDescription, textInputOriginAddress,
                    textInputStopTime, textInputValue, textInputWeight, txtCustomerName,
                    txtDefaultCarClass, txtDefaultCarType, txtDefaultCargo, txtDefaultCheckout,
                    txtDefaultReturnBack, txtDefaultValue);
        }
        // Reached only through a break; getResourceName turns the numeric id into a name of the
        // form package:type/entry, so the earlier example reports an entry ending in
        // id/btnCallSupport.
        String missingId = rootView.getResources().getResourceName(id);
        // bind has no null-returning path, so a caller that wants to survive a mismatched layout
        // must catch this NullPointerException itself.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
