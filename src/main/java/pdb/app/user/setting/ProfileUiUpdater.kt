/*
 * Turns one combined triple into the fragment's profile state. It toggles the entry view, then
 * gathers personalities, pronouns, region and age into one tag list and builds a language summary.
 * It copies these, with other user fields, into the current state. Nothing happens when the user
 * info is null, and a null state stays null.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.UserRegion
import pdb.app.wording.R
import unnamed.orElse
import unnamed.countryFlagEmoji

class ProfileUiUpdater(
    private val fragment: UserProfileSettingFragment
) : FlowCollector<Triple<Boolean?, IRLTrack?, UserInfo?>> {

    @Suppress("RedundantSuspendModifier")
    override suspend fun emit(value: Triple<Boolean?, IRLTrack?, UserInfo?>) {
        val (b, t, u) = value
        val info = u ?: return
        // The entry shows only when the flag is true and no track exists. A null flag counts as
        // false.
        fragment.binding().irlEntry.setVisible(b == true && t == null, true)
        val list = ArrayList<CharSequence>()
        info.personalities?.forEach { list.add(it.personality) }
        info.genderStatus?.let { gs -> gs.pronouns?.forEach { list.add(it) } }
        val specific = info.region()?.takeIf { it.shown }
        specific?.let {
            // Uses the region wording, or the region code as a flag emoji from formatRegionCode.
            // An empty result adds no tag.
            var r: CharSequence? = it.wording.orElse { formatRegionCode(it) }
            if (r?.isEmpty() == true) r = null
            r?.let(list::add)
            it.displayDivision.takeIf { dv -> !dv.isNullOrEmpty() }?.let(list::add)
        }
        val age = info.ageStatus?.takeIf { it.shown }
        age?.let { ageStatus ->
            buildString {
                ageStatus.ageWording?.let {
                    append(it)
                    append(" ")
                }
                append(ageStatus.age)
            }.let(list::add)
        }

        val finalList = list.toList()
        val sd = fragment.profileStateData()
        val cur = sd.value
        sd.value = cur?.copy(
            username = info.username,
            personality = finalList,
            bio = info.bio(),
            language = info.selectedLanguages
                ?.takeIf { !it.isNotSet }
                ?.let { ls ->
                    buildString {
                        ls.speaking?.takeIf { it.isNotEmpty() }
                            ?.let { sl ->
                                append(
                                    fragment.getString(
                                        R.string.speaking_languages_x,
                                        sl.joinToString { it.display })
                                )
                            }
                        ls.learning?.takeIf { it.isNotEmpty() }?.let { ll ->
                            if (length > 0) append(";")
                            append(
                                fragment.getString(
                                    R.string.learning_languages_x,
                                    ll.joinToString { it.display })
                            )
                        }
                    }
                },
            coverUrl = info.coverUrl(),
            backgroundCoverUrl = info.backgroundCover(),
            audio = info.audioOf(),
            canEditVoiceMessage = info.canEditVoiceMessage,
            isAddPersonality = (b == true && finalList.isEmpty()).toVisibility(),
            isBioEmpty = (b == true && info.bio().isNullOrEmpty()).toVisibility(),
            showLanguageRightArrow = (!(info.selectedLanguages?.isNotSet == false)).toVisibility(),
            isInstitutionEmpty = (b == true && info.institution()?.display.isNullOrEmpty()).toVisibility(),
            showAddImaginaryRoleCard = !(info.userSimilarRoleCards()?.cards?.let { it.size > 1 }
                ?: false)
        )
    }

    private fun formatRegionCode(region: UserRegion): String {
        return countryFlagEmoji(region.regionCode)
    }
}
