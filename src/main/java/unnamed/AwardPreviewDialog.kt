package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import pdb.app.repo.award.Award

/** Shows an award sent in a chat: its picture and name. */
class AwardPreviewDialog(private val context: Context, private val award: Award) {

    fun show() {
        val image = ImageView(context)
        Glide.with(context).load(award.preview).into(image)
        AlertDialog.Builder(context).setTitle(award.title.ifBlank { award.name }).setView(image).show()
    }
}
