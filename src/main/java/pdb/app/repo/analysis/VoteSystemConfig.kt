/*
 * Adapts a VoteSystemConfigData to the OptionPickerListView.Option contract, exposing its id and
 * system name and offering its personalities as sub-options. It also tracks which sub-option is
 * picked, and addPickedOption keeps at most one. Parceling writes the config first, then a
 * presence flag, a count and each picked option. createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package pdb.app.repo.analysis

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pdb.app.base.wigets.OptionPickerListView

@Keep
data class VoteSystemConfig(
    val config: VoteSystemConfigData,
    private var pickedOptions: ArrayList<OptionPickerListView.Option>? = null,
) : OptionPickerListView.Option {
    override fun id(): String {
        return config.id
    }

    override fun name(): String {
        return config.system
    }

    override fun system(): String {
        return config.system
    }

    override fun subOptions(): List<OptionPickerListView.Option> {
        return config.personalities as List<OptionPickerListView.Option>
    }

    override fun addPickedOption(option: OptionPickerListView.Option) {
        // The list is created lazily, so a config that was never picked keeps pickedOptions null,
        // and writeToParcel records that as flag 0.
        if (pickedOptions == null) {
            pickedOptions = arrayListOf()
        }
        val list = pickedOptions ?: return
        // Clearing before adding keeps a single pick: picking A and then B leaves only B.
        list.clear()
        list.add(option)
    }

    override fun removePickedOption(option: OptionPickerListView.Option) {
        // Matches by id rather than by equality, so another instance with the same id is removed;
        // it does nothing when nothing was ever picked.
        pickedOptions?.removeIf {
            it.id() == option.id()
        }
    }

    override fun clearPicked() {
        pickedOptions?.clear()
    }

    override fun pickedOption(): List<OptionPickerListView.Option>? {
        return pickedOptions
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        config.writeToParcel(parcel, flags)

        // Flag 1 marks a present list, even an empty one, so the reader can tell a null list from
        // an empty one.
        parcel.writeInt(if (pickedOptions == null) 0 else 1)
        if (pickedOptions != null) {
            val list = pickedOptions ?: arrayListOf()
            parcel.writeInt(list.count())
            list.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VoteSystemConfig> {
        override fun createFromParcel(parcel: Parcel): VoteSystemConfig {
            val config = VoteSystemConfigData.createFromParcel(parcel)
            // Must follow the order writeToParcel used: config, flag, count, then the options.
            val hasPick = parcel.readInt() != 0
            var pickedOptions: ArrayList<OptionPickerListView.Option>? = null
            if (hasPick) {
                val count = parcel.readInt()
                pickedOptions = arrayListOf()
                for (index in 0 until count) {
                    // Entries that read back as null are skipped, so the list can end up shorter
                    // than count.
                    parcel.readParcelable<OptionPickerListView.Option>(VoteSystemConfig::class.java.classLoader)
                        ?.let {
                            pickedOptions?.add(it)
                        }
                }
            }
            return VoteSystemConfig(config, pickedOptions)
        }

        override fun newArray(size: Int): Array<VoteSystemConfig?> {
            return arrayOfNulls(size)
        }
    }
}
