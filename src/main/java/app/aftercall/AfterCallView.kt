/*
 * Builds the custom after-call screen shown by the CalldoradoCustomView host and wires up its
 * three buttons. getRootView inflates the layout into the host's relative view group and attaches
 * the listeners. The first and third buttons go through AfterCallClickListener, which reads the
 * view's deeplink field at click time. The middle button opens an SMS to the caller. Every path
 * ends with finishCallerIdActivity, so the host screen closes once the app takes over.
 */
package app.aftercall

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.AdRequestFactory
import app.ui2.AppUtils
import com.calldorado.android.ui.CallerIdActivity
import com.calldorado.android.ui.views.custom.CalldoradoCustomView
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.activity.AppSetting
import com.ralrovo.speakcallername.activity.MainActivity

class AfterCallView(context: Context) :
    CalldoradoCustomView(context) {
    var deeplink: String? = null
    private var blockTextView: TextView? = null

    override fun getRootView(): View {
        // Set before any listener is attached, so every click sends the value "deeplink" as the
        // click_type extra.
        deeplink = "deeplink"
        val rootView: RelativeLayout =
            inflate(getContext(), R.layout.callrado_fragment_aftercall, getRelativeViewGroup()) as RelativeLayout
        blockTextView = rootView.findViewById<TextView>(R.id.blockTV)
        // The number is read once here and captured by the SMS listener, so a later click uses the
        // number known when the view was inflated.
        val num = getPhoneNumber()
        rootView.findViewById<View>(R.id.cv1)
                .setOnClickListener(
                    AfterCallClickListener(
                    0,
                    this
                )
            )
        rootView.findViewById<View>(R.id.cv2)
                .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppUtils.sendSms(
                    getContext(),
                    num,
                    ""
                )
                finishCallerIdActivity(this@AfterCallView)
            }
        })
        rootView.findViewById<View>(R.id.cv3)
                .setOnClickListener(
                    AfterCallClickListener(
                    1,
                    this
                )
            )
        return rootView
    }

    /**
     * Shared listener for the first and third buttons. Type 0 opens MainActivity on the contact
     * page, type 1 opens AppSetting, and any other type does nothing.
     */
    class AfterCallClickListener(
        var type: Int,
        val view: AfterCallView
    ) : OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    val i = Intent(view.getContext(), MainActivity::class.java)
                    // NEW_TASK lets startActivity run from a context that is not an activity, and
                    // CLEAR_TASK clears whatever that task held before the new activity starts.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.putExtra("click_type", view.deeplink)
                    i.putExtra("click_value", "DL_CONTACT_PAGE")
                    i.putExtra("PARAM_FROM_CALL_DORADO", true)
                    view.getContext().startActivity(i)
                    // Only the contact-page path stores this boolean preference; the settings path
                    // leaves it untouched.
                    AdRequestFactory.putBoolean(
                        view.getContext(),
                        "PREF_CALLORADO_FIRST_LUANCH",
                        true
                    )
                    finishCallerIdActivity(view)
                }

                1 -> {
                    val intent2 = Intent(view.getContext(), AppSetting::class.java)
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent2.putExtra("click_type", view.deeplink)
                    intent2.putExtra("click_value", "DL_APP_SETTING_PAGE")
                    intent2.putExtra("PARAM_FROM_CALL_DORADO", true)
                    view.getContext().startActivity(intent2)
                    finishCallerIdActivity(view)
                }
            }
        }
    }

    companion object {
        fun finishCallerIdActivity(calldoradoAftercallView: AfterCallView) {


            // The host is finished only when the view's Calldorado context is a CallerIdActivity;
            // in any other context this call does nothing and the host stays open.
            if (calldoradoAftercallView.getCalldoradoContext() is CallerIdActivity) {
                (calldoradoAftercallView.getCalldoradoContext() as CallerIdActivity).finish()
            }
        }
    }
}
