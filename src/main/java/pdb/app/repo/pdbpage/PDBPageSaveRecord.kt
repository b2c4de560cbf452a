/*
 * Adapts a Gson-parsed save entry, made of a create date and an Author, to the PDBPageRecord
 * interface. Each user property is read from the Author on every access. The id is assigned by
 * IdGenerator when the object is constructed, so it does not come from the JSON.
 */
package pdb.app.repo.pdbpage

import androidx.annotation.Keep
import pdb.app.repo.analysis.Author
import unnamed.IdGenerator
import com.google.gson.annotations.SerializedName
import unnamed.PDBPageRecord

/**
 * Data class equality uses only createDate and user, so two records with the same values compare
 * equal even when their ids differ.
 */
@Keep
data class PDBPageSaveRecord(
    @SerializedName("createDate")
    private val createDate: Long,
    @SerializedName("user")
    val user: Author,
) : PDBPageRecord {
    // Local identifier, not part of the serialized data
    override val id: String = IdGenerator.newId()

    /**
     * Exposes the serialized create date as the PDBPageRecord timestamp.
     */
    override val timestamp: Long
        get() = createDate
    override val userId: String
        get() = user.id
    override val username: String
        get() = user.username
    /**
     * This is nullable because it passes through whatever user.personalities() returns.
     */
    override val mbti: String?
        get() = user.personalities()
    override val bio: String
        get() = user.bio()
    override val userCover: String?
        get() = user.coverUrl()
}
