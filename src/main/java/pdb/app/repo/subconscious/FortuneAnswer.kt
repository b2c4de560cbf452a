package pdb.app.repo.subconscious

import androidx.annotation.Keep

// FortuneAnswer 是带版本号的信封；真正的回答内容嵌套在 data 里。
@Keep
data class FortuneAnswer(
    val schema_version: String,
    val data: Answer,
)
