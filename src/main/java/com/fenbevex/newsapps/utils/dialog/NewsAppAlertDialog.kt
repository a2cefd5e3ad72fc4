package com.fenbevex.newsapps.utils.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.fenbevex.newsapps.activity.base.isLightMode

/**
 * The app's alert dialogs: a MaterialDialog builder in the light or dark theme the context is in.
 */
object NewsAppAlertDialog {

    /**
     * Throws on a null context. The theme follows that context's light or dark mode.
     */
    fun themedDialog(context: Context?): MaterialDialog.Builder =
        MaterialDialog.Builder(context!!).theme(if (context.isLightMode()) Theme.LIGHT else Theme.DARK)
}
