package pdb.app.user

import pdb.app.repo.user.Interest
import unnamed.InterestTag
import unnamed.localized

/**
 * Interest → InterestTag 单条映射器
 *
 * tag 字段直接取原 tag，title 优先取 i18n 文本，取不到时回退到原 tag。
 */
internal object InterestTagMapper : Function1<Interest, InterestTag> {
    /**
     * When there is no i18n text, the raw tag is shown as the title.
     */
    override fun invoke(x: Interest): InterestTag = InterestTag(
        tag = x.tag,
        title = x.tagI18n?.localized() ?: x.tag,
        isCommon = x.isCommon,
    )
}
