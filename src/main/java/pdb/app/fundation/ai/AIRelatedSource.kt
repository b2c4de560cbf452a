/*
 * Carries a search result and a list of parcelable personalities, and is passed to
 * ManageAIFriendsActivity as an Intent extra. writeToParcel writes the source, then the list size,
 * then each element. RelatedSourceCreator reads them back in that same order.
 */
package pdb.app.fundation.ai

import android.os.Parcel
import android.os.Parcelable
import pdb.app.base.router.Router

data class AIRelatedSource(val source: Router.SearchResult, val personalities: MutableList<Parcelable>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(source, flags)
        dest.writeInt(personalities.size)
        personalities.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    class RelatedSourceCreator : Parcelable.Creator<AIRelatedSource>{
        override fun createFromParcel(parcel: Parcel): AIRelatedSource {
            // The !! throws if the parcel held a null source.
            val s = parcel.readParcelable<Router.SearchResult>(AIRelatedSource::class.java.classLoader)!!
            val size = parcel.readInt()
            val p = mutableListOf<Parcelable>()
            // Null elements are dropped, so the rebuilt list can be shorter than the written size.
            // The loop still reads size entries, which keeps the parcel position aligned.
            for (i in 0 until  size){
                parcel.readParcelable<Parcelable>(AIRelatedSource::class.java.classLoader)?.let { p.add(it) }
            }
            return AIRelatedSource(s, p)
        }

        override fun newArray(size: Int): Array<AIRelatedSource?> {
            return arrayOfNulls(size)
        }

    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<AIRelatedSource> = RelatedSourceCreator()
    }
}
