/*
 * Fragment base class that reapplies ViewHelper's window setup to its host activity each time it
 * starts.
 */
package com.ixsalia.common

import androidx.fragment.app.Fragment
import com.ixsalia.common.util.ViewHelper

open class BaseFragment : Fragment() {

    override fun onStart() {
        super.onStart()

        ViewHelper.setupWindow(activity)
    }
}
