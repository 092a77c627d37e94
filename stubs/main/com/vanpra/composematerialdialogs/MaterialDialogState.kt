// Replacement, not the library: the newer compose-material-dialogs API that the app calls
// (MaterialDialogState, rememberMaterialDialogState, MaterialDialog(dialogState, buttons, content),
// listItemsSingleChoice(items = ...)) is not served, so these members hand on to the served 0.5.1,
// whose MaterialDialog class does the work.
package com.vanpra.composematerialdialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Whether the dialog shows; show() opens it, and its buttons close it.
 */
class MaterialDialogState {
    internal val dialog = MaterialDialog()

    fun show() = dialog.show()
}

/**
 * Takes no argument here, unlike the library's rememberMaterialDialogState, which takes an
 * initialValue, false by default, saying whether the dialog starts shown.
 */
@Composable
fun rememberMaterialDialogState(): MaterialDialogState = remember { MaterialDialogState() }

@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState,
    buttons: @Composable MaterialDialogButtons.() -> Unit,
    content: @Composable MaterialDialog.() -> Unit
) = dialogState.dialog.build(buttons = buttons, content = content)

/**
 * A single-choice list; the choice is reported when the positive button is pressed.
 */
@Composable
fun MaterialDialog.listItemsSingleChoice(
    items: List<String>,
    initialSelection: Int? = null,
    onChoiceChange: (Int) -> Unit
) = listItemsSingleChoice(list = items, initialSelection = initialSelection, onChoiceChange = onChoiceChange)
