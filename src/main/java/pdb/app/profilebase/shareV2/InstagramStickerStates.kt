package pdb.app.profilebase.shareV2

/** A sticker laid over the Instagram story background; [StickerContent] draws each kind. */
interface IInstagramStorySticker

/** A profile's sticker: its picture, its name and the line under the name. */
data class ProfileInstagramStickerState(
    val imageModel: Any?,
    val title: String,
    val subtitle: String,
) : IInstagramStorySticker

/** A personality's sticker: the covers of its types, each with its type, then its name. */
data class PersonalityIGStickerState(
    val covers: List<Cover>,
    val name: String,
) : IInstagramStorySticker {
    data class Cover(val imageModel: Any?, val mbti: String)
}
