/*
 * Shows one page of the reset flow: two masked inputs with labels, and a submit button whose
 * clicks go to ResetPasswordClickListener. The page type, user id and email arrive through the
 * arguments bundle and are saved and restored with the instance state. The page type decides
 * between numeric PIN input and text password input, and sets the labels. The view binding lives
 * from onCreateView until onDestroyView. The static handleResponse and handleError turn a
 * RespResetPwd result or a Throwable into loading, message and input-clearing updates on a given
 * fragment.
 */
package app.dispatch2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.response.RespResetPwd
import app.binding.InputFormBinding2
import mapping.BaseFragment

class ResetPasswordFragment : BaseFragment() {
    var userId: String? = null
    var email: String? = null
    var pageType: String? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; every member that reads it with !! throws
     * if called outside that window.
     */
    var binding: InputFormBinding2? = null

    /**
     * Writes the same keys used in the arguments bundle, so onViewCreated reads either source with
     * one set of names.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("PAGE_TYPE", pageType)
        outState.putString("USER_ID", userId)
        outState.putString("EMAIL", email)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("USER_ID")) {
                userId = savedInstanceState.getString("USER_ID")
            }
            if (savedInstanceState.containsKey("EMAIL")) {
                email = savedInstanceState.getString("EMAIL")
            }
            if (savedInstanceState.containsKey("PAGE_TYPE")) {
                pageType = savedInstanceState.getString("PAGE_TYPE")
            }
        }
        // Arguments are read after the saved state, so any key present in them wins. A bundle from
        // ResetPagerAdapter always holds all three keys, even with null values, and so replaces
        // the restored ones.
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("USER_ID")) {
                userId = arguments.getString("USER_ID")
            }
            if (arguments.containsKey("EMAIL")) {
                email = arguments.getString("EMAIL")
            }
            if (arguments.containsKey("PAGE_TYPE")) {
                pageType = arguments.getString("PAGE_TYPE")
            }
        }
        // Only the PIN page rewrites the labels; other page types keep the layout's label text and
        // get text password inputs.
        if (pageType == getString(R.string.reset_pin)) {
            binding!!.secondText.text = getString(R.string.new_pin)
            binding!!.firstText.text = getString(R.string.confirm_new_pin)
            binding!!.firstInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            binding!!.secondInput.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else {
            binding!!.firstInput.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding!!.secondInput.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        binding!!.button.setOnClickListener(ResetPasswordClickListener(this))
    }

    /**
     * Focus moves to the second input before both fields are emptied, so the next entry starts
     * there.
     */
    fun clearInputs() {
        binding!!.secondInput.requestFocus()
        binding!!.secondInput.setText("")
        binding!!.firstInput.setText("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_reset_password, container, false)
        // id of the view looked up last, reported if it is missing
        var missingId = R.id.btnSubmit
        val btnSubmit = ViewBindings.findChildViewById<Button>(rootView, R.id.btnSubmit)
        if (btnSubmit != null) {
            missingId = R.id.c_new_password
            val cNewPassword = ViewBindings.findChildViewById<EditText>(rootView, R.id.c_new_password)
            if (cNewPassword != null) {
                missingId = R.id.lbl_confirm_new
                val lblConfirmNew = ViewBindings.findChildViewById<TextView>(rootView, R.id.lbl_confirm_new)
                if (lblConfirmNew != null) {
                    missingId = R.id.lbl_new
                    val lblNew = ViewBindings.findChildViewById<TextView>(rootView, R.id.lbl_new)
                    if (lblNew != null) {
                        missingId = R.id.new_password
                        val newPassword = ViewBindings.findChildViewById<EditText>(rootView, R.id.new_password)
                        if (newPassword != null) {
                            // All five child views were found, so the root is cast to
                            // RelativeLayout; a layout with a different root type would throw
                            // here.
                            val rootView2 = rootView as RelativeLayout
                            binding = InputFormBinding2(
                                rootView2,
                                btnSubmit,
                                cNewPassword,
                                lblConfirmNew,
                                lblNew,
                                newPassword
                            )
                            return rootView2
                        }
                    }
                }
            }
        }
        // Reaching this line means a lookup returned null, and missingId holds the id of that
        // view. For example, a missing lbl_new reports the resource name of lbl_new.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views while the fragment object itself may
        // live on.
        binding = null
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun handleResponse(fragment: ResetPasswordFragment, response: RespResetPwd) {
            fragment.hideLoading()
            if (!fragment.isDetached) {
                val flag = response.flag
                if (flag != null) {
                    // Only a flag of "1" counts as success: the inputs are cleared and a success
                    // message for the page type is shown. Any other flag shows the server's msg
                    // when it is non-empty, and a null flag shows nothing.
                    if ("1" == flag) {
                        fragment.clearInputs()
                        if (fragment.pageType == fragment.getString(R.string.reset_pin)) {
                            fragment.showMessage(
                                true,
                                fragment.getString(R.string.succees_pin_changed)
                            )
                        } else {
                            fragment.showMessage(
                                true, fragment.getString(R.string.success_password_changed)
                            )
                        }
                    } else {
                        val msg = response.msg
                        if (msg != null && msg.length > 0) {
                            fragment.showMessage(false, msg)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun handleError(fragment: ResetPasswordFragment, error: Throwable) {
            error.printStackTrace()
            if (!fragment.isDetached) {
                fragment.hideLoading()
                fragment.showMessage(false, "Failed to connect to server, please try again later.")
                fragment.clearInputs()
            }
        }
    }
}
