/*
 * Shows a user's profile card inside the chat list. Taps on the card row open the user's page, and
 * taps on the image strip open it with the IRL preview flag. Each bind fills the compatibility
 * text, personality label and cover (blurred when revealed). It also sets the voice flag, name
 * with badges, online dot and a strip of recent IRL or post images. The strip's preview views are
 * borrowed from and handed back to the adapter's shared pool. The description comes from a prompt
 * or the bio, and every branch resets its styling so recycled cards carry nothing over.
 */
package pdb.app.chat.message.holder

import android.view.View
import androidx.core.view.isVisible
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.chat.databinding.ItemChatUserInfoCardBinding
import pdb.app.chat.message.ChatMassageAdapter
import unnamed.DisplayUtils
import unnamed.MessageModel
import unnamed.UserFlags
import unnamed.getColorCompat
import unnamed.loadWithBlur
import unnamed.roundCornersDp
import unnamed.roundCornersOffsetTop
import unnamed.setPronoun
import unnamed.setTextOrHide
import unnamed.withAlpha
import pdb.app.chat.R as ChatR

class ChatUserInfoCardViewHolder(private val binding: ItemChatUserInfoCardBinding, private val adapter: ChatMassageAdapter) : BaseViewHolder<MessageModel>(binding.root, adapter) {
    /**
     * The item is fetched again by position; if it is not a UserInfo, the click does nothing.
     */
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        when (view.id) {
            ChatR.id.layoutItemUser -> {
                (adapter.getItemAt(position) as? MessageModel.UserInfo)?.let {
                    Router.toUser(it.user.id)
                }
            }
            ChatR.id.imagesContainer -> {
                (adapter.getItemAt(position) as? MessageModel.UserInfo)?.let {
                    Router.toUser(it.user.id, previewIRLFlag = it.isIrl)
                }
            }
        }
    }

    /**
     * Mirrors the last bound data.isRevealed and is written only through setRevealState.
     */
    private var isRevealed: Boolean = false
    init {
        attachClickListener(binding.root)
        attachClickListener(binding.userStateView)
        attachClickListener(binding.imagesContainer)

        binding.imageBlur.roundCornersDp(4)
        // The card is drawn 12 dp above its laid-out spot, and the same 12 dp is passed as the top
        // offset for its rounded corners.
        binding.root.translationY = DisplayUtils.dpToPxSystem(-12)
        binding.root.roundCornersOffsetTop(DisplayUtils.dpToPxSystem(12))
    }

    /**
     * A null from the pool passes through; any non-null object that is not a PDBImageView makes
     * the cast throw.
     */
    private fun acquireImageView(holder: ChatUserInfoCardViewHolder) = holder.adapter.viewHolderPool.acquire() as PDBImageView?
    private fun releaseImageView(holder: ChatUserInfoCardViewHolder, view: View) {
        // Only PDBImageView instances go back to the shared pool; other views are ignored.
        if (view is PDBImageView) {
            holder.adapter.viewHolderPool.release(view)
        }
    }

    /**
     * A disabled root does not fire clicks, so the card cannot be tapped while revealed.
     */
    private fun setRevealState(value: Boolean) {
        binding.root.isEnabled = !value
        isRevealed = value
    }

    /**
     * Any other MessageModel subtype makes the cast throw. The compatibility type is passed as
     * pronoun content only when the relation's shown flag is true, and null otherwise. Its link is
     * passed whenever a relation exists.
     */
    override fun bindDataWithPayloads(data: MessageModel, position: Int, payloads: MutableList<Any>?) {
        data as MessageModel.UserInfo
        val item = data.user

        // 1. 关注状态 弱化处理
        binding.userStateView.setVisibility(View.GONE)

        // 2. 自定义代词 +
        // 2.1 这里性格默认为空
        binding.tvMBTI.setPronoun(null)
        // 2.2 接入后端配置
        binding.tvMBTI.setPronounText(
            content = item.compatibilityRelation()?.type.takeIf { item.compatibilityRelation()?.shown == true },
            routeUrl = item.compatibilityRelation()?.link
        )

        binding.tvMBTI.setTextEmptyGone(item.personalities())

        // 3. avatar
        // 3.1 封面 + 模糊
        binding.ivCover.isEnabled = !data.isRevealed
        binding.tvTitle.setInRevealMode(data.isRevealed)

        setRevealState(data.isRevealed)
        if (data.isRevealed) {
            // Revealed cards load the cover through loadWithBlur; the others load it plainly with
            // the same placeholder.
            adapter.imageRequest.load(item.coverUrl()).placeholder(R.drawable.ic_default_avatar)
                .loadWithBlur(this@ChatUserInfoCardViewHolder.binding.ivCover.cover, 8, true)
                .into(binding.ivCover.cover)
        } else {
            adapter.imageRequest.load(item.coverUrl()).placeholder(R.drawable.ic_default_avatar).into(binding.ivCover.cover)
        }
        // 3.2 语音标识
        binding.ivCover.hasVoice = UserFlags.hasVoice(item)

        // 4. 名称
        binding.tvTitle.bindUsername(item.name(), item.roleBadges())

        // 5. 在线状态
        binding.viewOnline.setVisibility(if (UserFlags.showsLastSeen(item)) View.VISIBLE else View.GONE)

        // 6. 图片 支持 Post Irl 图片
        // 6.1 缓存
        val images = if (data.isIrl) item.latestIRLImages() else item.latestPostImages()
        // owner pins this holder for the lambdas. Each preview image view is taken from the
        // adapter's pool, and the lambda passed as previewImageClick hands the view back. IRL
        // images use a 1.8 preview ratio, post images 1.
        val owner = this
        binding.imagesContainer.setImages(
            images = images,
            imageLoader = adapter.avatarRequest.placeholder(R.color.common_placeholder_color),
            previewImage = { acquireImageView(owner) },
            previewImageClick = { view -> releaseImageView(owner, view) },
            previewImagesRatio = if (data.isIrl) 1.8f else 1f /* 1:1 */
        )
        // 6.3 模糊蒙板
        binding.imageBlur.setVisibility(if (data.isRevealed && binding.imagesContainer.isVisible) View.VISIBLE else View.GONE)

        // 7. 描述
        // 7.1 优先使用 Prompt 1. common 2. custom
        // 7.2. 如果无 Prompt 则使用 Bio
        val prompt = item.behaviour()?.prompt
        val desc = binding.tvDesc
        // A non-empty prompt wins over the bio. Common prompts get green text on a 5% alpha green
        // background with 4 dp left padding. Custom prompts and the bio get gray text, no
        // background and no left padding.
        if (!prompt.isNullOrEmpty()) {
            desc.setTextOrHide(prompt)
            if (item.behaviour()?.isCommon == true) {
                desc.setBackgroundColor(itemContext.getColorCompat(R.color.pbdgreen_04).withAlpha(0.05f))
                desc.setTextColor(itemContext.getColorCompat(R.color.pbdgreen_05))

                desc.setPadding(DisplayUtils.dpToPxSystemRounded(4), desc.paddingTop, desc.paddingRight, desc.paddingBottom)
            } else {
                desc.background = null
                desc.setTextColor(itemContext.getColorCompat(R.color.gray_04))

                desc.setPadding(0, desc.paddingTop, desc.paddingRight, desc.paddingBottom)
            }
        } else {
            desc.setTextOrHide(item.bio())
            desc.background = null
            desc.setTextColor(itemContext.getColorCompat(R.color.gray_04))

            desc.setPadding(0, desc.paddingTop, desc.paddingRight, desc.paddingBottom)
        }
    }
}
