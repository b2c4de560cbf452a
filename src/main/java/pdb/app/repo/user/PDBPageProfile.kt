package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as aua

@Keep
data class PDBPageProfile constructor(
    @aua("catIcon")
    val catIcon: CatIcon?,

    @aua("id")
    val id: String,

    @aua("image")
    val image: Image?
)
