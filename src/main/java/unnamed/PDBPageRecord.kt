package unnamed

/**
 * One entry of a PDB page's activity (a save, a vote): who did it and when. The id is local, for
 * telling list items apart.
 */
interface PDBPageRecord {
    val id: String
    val timestamp: Long
    val userId: String
    val username: String
    val mbti: String?
    val bio: String?
    val userCover: String?
}

/**
 * A vote on a PDB page, with the personality types voted for.
 */
interface PDBPageVote : PDBPageRecord {
    val votes: List<String>
}
