package unnamed

import android.content.Context
import pdb.app.network.IRLPlaceHolders
import pdb.app.repo.user.User

/**
 * Fills the signed-in [user]'s stories row up to its ten slots with add-story cells: each shows the
 * prompt [placeholders] give for that slot (else their default) with [iconRes] on [backgroundColor].
 */
fun MutableList<Any>.addIrlPlaceholders(
    context: Context,
    user: User?,
    iconRes: Int,
    backgroundColor: Int,
    placeholders: IRLPlaceHolders?,
) {
    if (user == null) return
    for (slot in size until 10) {
        val item = placeholders?.results?.getOrNull(slot) ?: placeholders?.default
        add(
            ClickEvent(
                id = "irl_placeholder_$slot",
                title = item?.let { "${it.emoji} ${it.text}" } ?: "${slot + 1}/10",
                backgroundColor = backgroundColor,
                iconRes = iconRes,
                subtitle = "${slot + 1}/10",
                buttonText = item?.button ?: context.getString(pdb.app.wording.R.string.common_add),
                isSelected = item?.highlight == true,
            )
        )
    }
}
