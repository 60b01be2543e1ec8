/*
 * Runs the phone-number sign-in screen. Sending a code calls loginWithMobile, and a successful
 * result starts a resend countdown whose deadline is kept in shared preferences. The login button
 * sends the typed code to checkVerificationCode. If that check fails with "customerExist", the
 * screen flips to a registration form that calls register instead. A verified login or a
 * successful registration calls fetchAppInfo on the activity-scoped MainViewModel, and that view
 * model's success result replaces this screen with the request screen, or with request and history
 * panes side by side on large screens.
 */
package ir.cybevik.wholesaler.fragment.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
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
import ir.cybevik.wholesaler.app.SharedPreference.activationRemainingTime
import ir.cybevik.wholesaler.app.SharedPreference.repetitionTime
import ir.cybevik.wholesaler.databinding.FragmentLoginWithMobileBinding
import ir.cybevik.wholesaler.dialog.LoaderDialog
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.request.RequestViewModelFactory
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.helper.StringHelper
import ir.cybevik.wholesaler.model.LoginRequestBody
import java.util.Calendar

class LoginWithMobileFragment : Fragment() {
    lateinit var binding: FragmentLoginWithMobileBinding
    private lateinit var viewModel: LoginViewModel
    private lateinit var mainViewModel: MainViewModel
    /**
     * Read once when the fragment is constructed; decides whether navigation after login fills one
     * container or two.
     */
    private val isTablet = MyApplication.context.resources.getBoolean(R.bool.is_large_screen)
    /**
     * Held so the countdown can be cancelled on login, on an existing customer and when the view
     * is destroyed; a new timer is created on each successful code request.
     */
    private var timer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // Scoped to the host activity, so appInfoResponse is shared with it and other fragments;
        // the cast requires the host to be a FragmentActivity.
        mainViewModel = ViewModelProvider(context as FragmentActivity)[MainViewModel::class.java]

        val repository = RequestRepository()
        val factory = RequestViewModelFactory(repository)
        // A factory is needed because RequestViewModel is built with a repository argument; the
        // instance is scoped to this fragment.
        requestViewModel = ViewModelProvider(this, factory)[RequestViewModel::class.java]
    }
    /**
     * Assigned in onCreate, so it is unusable before that point.
     */
    lateinit var requestViewModel: RequestViewModel

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {
        // Inflated from the fragment's own layoutInflater without the container; the passed
        // inflater and container are unused.
        binding = FragmentLoginWithMobileBinding.inflate(layoutInflater)
        // Tapping the rules checkbox also opens the rules page in a browser through the current
        // activity, while the box still toggles as usual.
        binding.chbAcceptRule.setOnClickListener {
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://company.example/rules/operator")
                )
            MyApplication.currentActivity.startActivity(browserIntent)
        }
        // Safe calls are used because these views are nullable in the generated binding, and a
        // missing view makes its listener or update silently do nothing.
        binding.btnRegister?.setOnClickListener {
            if(binding.edtNameFamily?.text?.trim().toString().isEmpty()){
                Snackbar.make(binding.root,"نام و نام خانوادگی را وارد کنید",Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(binding.edtPassword?.text?.trim().toString().isEmpty()){
                Snackbar.make(binding.root,"لطفا رمز عبور را وارد کنید",Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Child 1 is shown while the request runs; the register observer switches back to
            // child 0 whatever the outcome.
            binding.vfRegister?.displayedChild = 1
            viewModel.register(
                LoginRequestBody(
                    password = binding.edtPassword?.text?.trim().toString(),
                    mobile = binding.edtMobile.text.toString(),
                    domain = MyApplication.context.packageName,
                    code = binding.edtCode.text?.trim().toString(),
                    name = binding.edtNameFamily?.text?.trim().toString(),
                )
            )
        }
        // Login requires both a non-blank code and the accepted rules checkbox before the request
        // is sent with the "customerPanel" scope.
        binding.btnLogin.setOnClickListener {
            if(binding.edtCode.text.toString().trim().isEmpty()) {
                Snackbar.make(binding.root, "لطفا کد را وارد کنید", Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(!binding.chbAcceptRule.isChecked) {
                Snackbar.make(
                    binding.root,
                    "لطفا تیک قبول قوانین و مقررات را ثبت کنید",
                    Snackbar.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Reset to child 0 by the checkVerificationCode observer.
            binding.vfLogin?.displayedChild = 1
            viewModel.checkVerificationCode(
                loginRequestBody = LoginRequestBody(
                    mobile = binding.edtMobile.text.toString(),
                    domain = MyApplication.context.packageName,
                    code = binding.edtCode.text.toString(),
                    scope = "customerPanel"
                )
            )
        }
        binding.txtLoginWithUserName?.setOnClickListener {
            timer?.cancel()
        }
        // Child 1 of vfSendCode stays shown until getVerificationCodeResult reports back.
        binding.btnSendCode?.setOnClickListener {
            binding.vfSendCode?.displayedChild = 1
            viewModel.loginWithMobile(
                loginRequestBody = LoginRequestBody(
                    mobile = binding.edtMobile.text.toString(),
                    domain = MyApplication.context.packageName
                )
            )
        }
        // Resend leaves vfSendCode as it is, but a success still passes through startWaitingTime
        // and creates a new timer.
        binding.llResendCode?.setOnClickListener {
            viewModel.loginWithMobile(
                loginRequestBody = LoginRequestBody(
                    mobile = binding.edtMobile.text.toString(),
                    domain = MyApplication.context.packageName
                )
            )
        }
        binding.txtLoginWithUserName?.setOnClickListener {
            FragmentHelper.toFragment(activity, LoginFragment())
                .setAddToBackStack(false).replace()
        }
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if the view is recreated.
        initObservers()
    }

    private fun initObservers() {
        viewModel.register.observe(viewLifecycleOwner) {
            binding.vfRegister?.displayedChild = 0
            when (it) {
                is LoginResult.Error -> Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                is LoginResult.Success -> {
                    // A successful registration follows the same fetchAppInfo path as a verified
                    // login, so navigation happens in one place.
                    mainViewModel.fetchAppInfo()
                }
            }
        }
        viewModel.loginResult.observe(viewLifecycleOwner) {
            when (it) {
                is LoginResult.Error -> Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                is LoginResult.Success -> {
                    // Looks up the fragment registered under TAG and removes it.
                    FragmentHelper.taskFragment(requireActivity(), TAG).remove()
                }
            }
        }
        viewModel.getVerificationCodeResult.observe(viewLifecycleOwner) {
            binding.vfSendCode?.displayedChild = 0
            when (it) {
                is LoginResult.Error -> Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                is LoginResult.Success -> {
                    binding.vfTime?.visibility = View.VISIBLE
                    binding.vfLoginStatus?.displayedChild = 1
                    startWaitingTime()
                }
            }
        }
        viewModel.checkVerificationCode.observe(viewLifecycleOwner) {
            binding.vfLogin?.displayedChild = 0
            when (it) {
                is LoginResult.Error -> {
                    // The "customerExist" error is handled as a flow change rather than a failure:
                    // the countdown stops and the second child of vfLoginOrRegister is shown
                    // instead of a snackbar.
                    if (it.message == "customerExist") {
                        timer?.cancel()
                        binding.vfLoginOrRegister?.displayedChild = 1
                    } else
                        Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                }

                is LoginResult.Success -> {
                    timer?.cancel()
                    mainViewModel.fetchAppInfo()
                }
            }
        }
        // The LiveData belongs to the activity-scoped view model, so this observer reacts to
        // fetchAppInfo results however they were triggered.
        mainViewModel.appInfoResponse.observe(viewLifecycleOwner) {
            when (it) {
                is AppIntoResource.Success -> {
                    binding.vfLoginStatus?.displayedChild = 0
                    requestViewModel.getAddress()
                    // The large-screen branch fills mainContainer and secondContainer. Only the
                    // second call turns off the back stack, so the mainContainer replace keeps
                    // FragmentHelper's default back-stack setting.
                    if (isTablet) {
                        FragmentHelper.toFragment(
                            MyApplication.currentActivity,
                            RegisterRequestFragment()
                        )
                            .setFrame(R.id.mainContainer).replace()
                        FragmentHelper.toFragment(
                            MyApplication.currentActivity,
                            HistoryFragment()
                        )
                            .setFrame(R.id.secondContainer)
                            .setAddToBackStack(false).replace()

                    } else
                        FragmentHelper.toFragment(
                            MyApplication.currentActivity,
                            RegisterRequestFragment()
                        )
                            .setFrame(R.id.mainContainer)
                            .setAddToBackStack(false).replace()
                    // Closes the loader dialog only after navigation has been requested on
                    // success; the loading and error branches leave it as it is.
                    LoaderDialog.dismiss()
                }

                is AppIntoResource.Loading -> {
                    binding.vfLoginStatus?.displayedChild = 1
                }

                is AppIntoResource.Error -> {
                    binding.vfLoginStatus?.displayedChild = 0
                }
            }
        }
    }

    private fun startWaitingTime() {
        // The deadline is renewed only once the stored one has passed, so reopening the screen
        // within the window resumes the old countdown. For example, with repetitionTime 60 and a
        // past deadline, the new deadline is now plus 60000 ms.
        if (MyApplication.sharedPreference.activationRemainingTime < Calendar.getInstance().timeInMillis) {
            MyApplication.sharedPreference.activationRemainingTime = Calendar.getInstance().timeInMillis +
                    MyApplication.sharedPreference.repetitionTime * 1000
        }
        countDownTimer()
    }

    private fun countDownTimer() {
        var timerEnd =
            MyApplication.sharedPreference.activationRemainingTime
        // Turns the absolute deadline into the milliseconds still remaining, which CountDownTimer
        // expects.
        timerEnd -= Calendar.getInstance().timeInMillis
        timer = object : CountDownTimer(timerEnd, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.vfTime?.displayedChild = 0
                // For example, 45000 ms remaining gives "45", converted to Persian digits and
                // padded with a space on each side.
                binding.txtResendCode?.text =
                    " " + StringHelper.convertToPersianDigits((millisUntilFinished / 1000).toString()) + " "
            }

            override fun onFinish() {
                // When the countdown ends, the second child of vfTime replaces the ticking text.
                binding.vfTime?.displayedChild = 1
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onTick and onFinish from touching the binding after the view is
        // gone.
        timer?.cancel()
    }

    companion object {
        /**
         * Used as the lookup key when this fragment removes itself after a successful loginResult.
         */
        val TAG = "LoginWithMobileFragment"
    }
}
