/*
 * Handles the two buttons of a MainActivity dialog. Action 0 dismisses it and asks again for
 * contact permission with request code 103. Action 1 dismisses it and finishes the activity, and
 * any other action throws.
 */
package com.ralrovo.speakcallername.activity

import android.content.DialogInterface

class ButtonClickListener(private val action: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface, i: Int
    ) {
        when (action) {
            0 -> {
                di.dismiss()
                (target as MainActivity).requestContactPermissions(103)
            }
            1 -> {
                di.dismiss()
                (target as MainActivity).finish()
            }
            else -> throw NullPointerException()
        }
    }
}
