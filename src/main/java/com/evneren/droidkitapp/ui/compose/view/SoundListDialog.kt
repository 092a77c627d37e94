package com.evneren.droidkitapp.ui.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evneren.droidkit.model.DroidCommand
import com.evneren.droidkitapp.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.listItemsSingleChoice
import com.vanpra.composematerialdialogs.title

@Composable
fun SoundListDialog(
    dialogState: MaterialDialogState,
    initialSelection: Int,
    onChoiceChange: (Int) -> Unit,
    onClickPositiveButton: () -> Unit
) {
    // Each sound is an object subclass of the sealed PlaySound command
    val sounds = DroidCommand.PlaySound::class.sealedSubclasses.mapNotNull { it.objectInstance }
        .sortedBy { it.type }
    // Labels come from each object's type, in type order (sealedSubclasses comes sorted by name),
    // so the Int passed to onChoiceChange, an index into this list, is also the chosen sound's
    // type; non-object subclasses are dropped, so it counts objects only.
    val soundTypes = sounds.map { sound -> sound.type.toString() }

    // Only the positive button reports back; the negative button just closes the dialog.
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            positiveButton(stringResource(id = R.string.positive_button_label), onClick = onClickPositiveButton)
            negativeButton(stringResource(id = R.string.negative_button_label))
        },
        content = {
            title(res = R.string.sound_section_title)
            listItemsSingleChoice(
                items = soundTypes,
                initialSelection = initialSelection,
                onChoiceChange = onChoiceChange
            )
        }
    )
}
