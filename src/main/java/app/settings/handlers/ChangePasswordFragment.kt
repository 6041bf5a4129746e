/*
 * Shows a three-field form for changing either a password or a PIN, with the mode picked by the
 * "PAGE_TYPE" string. onCreateView inflates the layout and builds an InputFormBinding, throwing
 * when any child view is absent. onViewCreated then restores pageType, relabels the fields, sets
 * their input types and attaches ChangePasswordClickListener to the submit button. The binding
 * exists only from a successful onCreateView until onDestroyView, so every binding!! access must
 * fall inside that window. showConnectionError reports a failed request and resets the inputs
 * while the view still exists.
 */
package app.settings.handlers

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
import app.binding.InputFormBinding
import com.evmenex.mystock.activities.R
import mapping.BaseFragment

class ChangePasswordFragment : BaseFragment() {

    /**
     * Compared with the change_pin string to choose PIN mode; any other non-null value selects
     * password mode, and null leaves the layout's own labels and input types untouched.
     */
    var pageType: String? = null

    /**
     * Null outside the view lifecycle; assigned only once every child view has been found, and
     * cleared in onDestroyView.
     */
    var binding: InputFormBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.changepassword_fragment, container, false)

        // Every child view is required; the first one missing is reported by its id.
        var missingId = R.id.btnSubmit
        // Each lookup first records its id in missingId, so an early return@bind leaves missingId
        // naming the view that was not found, and control falls through to the throw below.
        run bind@{
            val btnSubmit = ViewBindings.findChildViewById<Button>(rootView, missingId) ?: return@bind
            missingId = R.id.c_new_password
            val cnewPassword = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@bind
            missingId = R.id.lbl_confirm_new
            val lblConfirmNew = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = R.id.lbl_new
            val lblNew = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = R.id.lbl_old
            val lblOld = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = R.id.new_password
            val newPassword = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@bind
            missingId = R.id.old_password
            val oldPassword = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@bind
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind

            // Arguments are positional, so their order decides which view each binding field
            // holds; the cast requires the layout root to be a RelativeLayout.
            binding = InputFormBinding(
                rootView as RelativeLayout,
                btnSubmit,
                cnewPassword,
                lblConfirmNew,
                lblNew,
                lblOld,
                newPassword,
                oldPassword,
                title
            )
            // Returns from onCreateView itself, because run is inline, so the throw below is
            // reached only through return@bind.
            return binding!!.root
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored even when null; onViewCreated restores it only when the key is present.
        outState.putString("PAGE_TYPE", pageType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (null != savedInstanceState && savedInstanceState.containsKey("PAGE_TYPE")) {
            pageType = savedInstanceState.getString("PAGE_TYPE")
        }
        // Arguments are read after saved state, so a PAGE_TYPE argument overrides the restored
        // value.
        val bundleArgument = arguments
        if (null != bundleArgument && bundleArgument.containsKey("PAGE_TYPE")) {
            pageType = bundleArgument.getString("PAGE_TYPE")
        }

        pageType?.let {
            // PIN mode also retitles label4; password mode leaves label4 with its layout text.
            if (it == getString(R.string.change_pin)) {
                binding!!.label4.text = getString(R.string.enter_pin)
                binding!!.label3.text = getString(R.string.old_pin)
                binding!!.label2.text = getString(R.string.new_pin)
                binding!!.label.text = getString(R.string.confirm_new_pin)
                // Numeric password input: digits only, with the characters masked.
                binding!!.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                binding!!.input2.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                binding!!.input3.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else {
                binding!!.label3.text = getString(R.string.old_password)
                binding!!.label2.text = getString(R.string.new_password)
                binding!!.label.text = getString(R.string.confirm_new_password)
                binding!!.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding!!.input2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding!!.input3.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }


        binding!!.button.setOnClickListener(ChangePasswordClickListener(this))
    }

    fun showConnectionError(throwable: Throwable) {
        throwable.printStackTrace()
        if (!isDetached) {
            hideLoading()
            showMessage(false, "Failed to connect to server, please try again later.")
            // clearFields dereferences binding with !!, so it runs only while the view exists.
            if (binding != null) clearFields()
        }
    }

    fun clearFields() {
        // input3 takes focus before all three fields are emptied.
        binding!!.input3.requestFocus()
        binding!!.input3.setText("")
        binding!!.input2.setText("")
        binding!!.input.setText("")
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
