/*
 * Shows a username and password login form, checks its input and sends it to LoginViewModel, with
 * the app package name as the domain. A successful login does not navigate by itself: it asks the
 * activity-scoped MainViewModel to fetch app info, and the appInfoResponse observer moves on once
 * that fetch succeeds. On success it loads addresses and replaces the screen with
 * RegisterRequestFragment, and on large screens also puts HistoryFragment in a second container.
 * Child 1 of vfLogin is shown only while app info loads; every other result returns to child 0,
 * the form.
 */
package ir.cybevik.wholesaler.fragment.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.FragmentLoginBinding
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.request.RequestViewModelFactory
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.helper.KeyboardHelper
import ir.cybevik.wholesaler.model.LoginRequestBody

class LoginFragment : Fragment() {
    /**
     * Read once, when the fragment is constructed, from the application context's resources; it
     * chooses one-pane or two-pane navigation after app info loads.
     */
    private val isTablet = MyApplication.context.resources.getBoolean(R.bool.is_large_screen)

    companion object {
        val TAG = "LoginFragment"
    }

    private lateinit var viewModel: LoginViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var binding: FragmentLoginBinding
    lateinit var requestViewModel: RequestViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login view model is scoped to this fragment, so a login screen shown again (changed
        // password, refused refresh) does not replay an earlier login's result. The main view model
        // is scoped to the host activity; the cast throws if the host is not a FragmentActivity.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        mainViewModel =
            ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java)

        // The repository and factory are built fresh for each fragment, and the resulting
        // RequestViewModel is scoped to this fragment, not to the activity.
        val repository = RequestRepository()
        val viewModelFactory = RequestViewModelFactory(repository)
        requestViewModel =
            ViewModelProvider(this, viewModelFactory)[RequestViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and from the context's inflater, not the supplied one, so layout
        // params from container are not applied to the root.
        binding = FragmentLoginBinding.inflate(LayoutInflater.from(context))
        mainViewModel.appInfoResponse.observe(viewLifecycleOwner) {
            when (it) {
                is AppIntoResource.Loading -> binding.vfLogin.displayedChild = 1
                is AppIntoResource.Success -> {
                    binding.vfLogin.displayedChild = 0
                    requestViewModel.getAddress()
                    // On tablets RegisterRequestFragment fills mainContainer with FragmentHelper's
                    // default back-stack setting, and HistoryFragment fills secondContainer
                    // without one; phones get only mainContainer, without back stack.
                    if (isTablet) {
                        FragmentHelper.toFragment(
                            MyApplication.currentActivity,
                            RegisterRequestFragment()
                        )
                            .setFrame(R.id.mainContainer)
                            .replace()
                        FragmentHelper
                            .toFragment(MyApplication.currentActivity, HistoryFragment())
                            .setFrame(R.id.secondContainer)
                            .setAddToBackStack(false)
                            .replace()
                    } else {
                        FragmentHelper
                            .toFragment(MyApplication.currentActivity, RegisterRequestFragment())
                            .setFrame(R.id.mainContainer)
                            .setAddToBackStack(false)
                            .replace()
                    }
                }
                is AppIntoResource.Error -> {
                    binding.vfLogin.displayedChild = 0
                }
            }
        }

        viewModel.loginResult.observe(viewLifecycleOwner) {
            // The keyboard is hidden for every result, before either branch runs.
            KeyboardHelper.hideKeyboard(binding.root)
            when (it) {
                is LoginResult.Success -> {
                    binding.vfLogin.displayedChild = 0
                    // Navigation waits for the appInfoResponse observer above to see Success from
                    // this fetch.
                    mainViewModel.fetchAppInfo()
                }
                is LoginResult.Error -> {
                    // An error returns to the form and shows the view model's message.
                    binding.vfLogin.displayedChild = 0
                    Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        binding.edtUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Clears the inline error set by the login click as soon as the user edits, so it
                // disappears on the first keystroke.
                binding.textInputUsername.error = null
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.textInputPassword.error = null
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        binding.btnLogin.setOnClickListener {
            // Both fields are trimmed, so whitespace-only input counts as empty, and the trimmed
            // password is the one sent.
            val username = binding.edtUsername.text.toString().trim()
            val password = binding.edtPassword.text.toString().trim()
            // Checks run in order, username, password, then rules checkbox, and the first failure
            // stops; with both fields empty only the username error appears.
            if (username.isEmpty()) {
                binding.textInputUsername.error = getString(R.string.login_username_error)
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                binding.textInputPassword.error = getString(R.string.login_password_error)
                return@setOnClickListener
            }
            if (!binding.chbAcceptRule.isChecked) {
                // A fixed message in a Snackbar, not an inline field error.
                Snackbar.make(binding.root, "لطفا تیک قبول قوانین و مقررات را ثبت کنید", Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The domain is the app's package name, not a user input.
            viewModel.loginWithUsernameAndPassword(
                LoginRequestBody(username, password, domain = MyApplication.context.packageName)
            )
        }

        binding.txtRules.setOnClickListener {
            // Opens the rules page with ACTION_VIEW in whatever app handles it, started from
            // MyApplication.currentActivity rather than this fragment.
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data =
                Uri.parse("https://app.example/rules/operator")
            MyApplication.currentActivity.startActivity(openURL)
        }

        binding.txtLoginWithPhone.setOnClickListener {
            // Switches to phone login without back stack; unlike the other navigations, no frame
            // is set here.
            FragmentHelper.toFragment(activity, LoginWithMobileFragment())
                .setAddToBackStack(false)
                .replace()
        }
        return binding.root
    }

    override fun onStart() {
        // Only calls super.
        super.onStart()
    }
}
