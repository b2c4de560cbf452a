package unnamed

import pdb.app.base.wigets.OptionPickerListView
import pdb.app.repo.Personality

/** A picked option of a typing system's picker as the user's personality in that system. */
fun OptionPickerListView.Option.toPersonality(): Personality = this as? Personality ?: Personality(name(), system())
