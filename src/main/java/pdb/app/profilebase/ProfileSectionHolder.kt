/*
 * Shows a section header as plain text taken from the SectionItem's content and ignores payloads;
 * any other item type throws on the cast.
 */
package pdb.app.profilebase

import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import unnamed.ProfileItem
import unnamed.SectionItem

class ProfileSectionHolder(private val textView: PBDTextView, private val adapter: ProfileAdapter) :
    BaseViewHolder<ProfileItem>(textView, adapter) {

    override fun bindDataWithPayloads(data: ProfileItem, position: Int, payloads: MutableList<Any>?) {
        textView.text = (data as SectionItem).content
    }
}
