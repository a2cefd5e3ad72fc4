/*
 * Dialogs driven by state holders. LoadingDialog reads a Boolean state that showLoadingDialog and
 * dismissLoadingDialog flip. AlertDialogState keeps the title, message, buttons and visibility as
 * snapshot state, so calling showAlert or dismiss from a click handler recomposes NewsAlertDialog.
 * Each alert button dismisses the alert before it runs its own action.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenbevex.newsapps.R

/**
 * A modal progress dialog shown while [showDialogState] is true; it cannot be dismissed by the
 * user.
 */
@Composable
fun LoadingDialog(showDialogState: MutableState<Boolean>) {
    // Returning early removes the Dialog from the composition, which closes its window.
    if (!showDialogState.value) return
    // The empty onDismissRequest and both dismiss flags set to false mean that only
    // dismissLoadingDialog, or setting the state to false, closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(colorResource(R.color.color_primary), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            LoadingView()
        }
    }
}

/**
 * A plain setter, callable from code that is not composable.
 */
fun showLoadingDialog(showDialogState: MutableState<Boolean>) {
    showDialogState.value = true
}

fun dismissLoadingDialog(showDialogState: MutableState<Boolean>) {
    showDialogState.value = false
}

/** A dialog button: tapping it closes the dialog, then runs [onClick] if there is one. */
class NewsDialogButton(val title: String, val onClick: (() -> Unit)? = null)

/**
 * What [NewsAlertDialog] shows: nothing until [showAlert] is called, until a button or a tap
 * outside dismisses it.
 */
class AlertDialogState {
    /**
     * The setters are private, so content and visibility change only through showAlert and
     * dismiss.
     */
    var isShowing by mutableStateOf(false)
        private set
    var title by mutableStateOf<String?>(null)
        private set
    var message by mutableStateOf<String?>(null)
        private set
    var buttons by mutableStateOf(emptyList<NewsDialogButton>())
        private set

    /** Shows an alert; with no buttons it gets a single Close button. */
    fun showAlert(title: String? = null, message: String? = null, buttons: List<NewsDialogButton> = emptyList()) {
        // The previous title, message and buttons are replaced, not merged; a null title or
        // message leaves that slot empty.
        this.title = title
        this.message = message
        this.buttons = buttons
        isShowing = true
    }

    /**
     * Title, message and buttons are left in place; the next showAlert overwrites them.
     */
    fun dismiss() {
        isShowing = false
    }
}

@Composable
fun NewsAlertDialog(alertDialogState: AlertDialogState) {
    if (!alertDialogState.isShowing) return
    val textColor = colorResource(R.color.color_on_primary)
    // The fallback is built during composition so that its label comes from string resources;
    // showAlert(message = "x") gets a single Close button that only dismisses.
    val buttons = alertDialogState.buttons.ifEmpty {
        listOf(NewsDialogButton(stringResource(R.string.dialog_option_close)))
    }
    // Back or a tap outside only dismisses; it runs no button's onClick.
    AlertDialog(
        onDismissRequest = { alertDialogState.dismiss() },
        title = alertDialogState.title?.let {
            { NewsText(text = it, color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        },
        text = alertDialogState.message?.let {
            { NewsText(text = it, color = textColor, fontSize = 15.sp) }
        },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // The buttons are right-aligned in list order. Dismissing before onClick means
                // that an onClick which calls showAlert again leaves the new alert showing.
                buttons.forEach { button ->
                    TextButton(onClick = {
                        alertDialogState.dismiss()
                        button.onClick?.invoke()
                    }) {
                        NewsText(
                            text = button.title,
                            color = colorResource(R.color.color_accent),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        },
        backgroundColor = colorResource(R.color.color_primary),
        contentColor = textColor
    )
}
