/*
 * Renders a user summary card with a tappable avatar and status badges on the left. On the right
 * it shows the username, an MBTI line, a behaviour prompt or bio, and a strip of recent image
 * thumbnails. The inRevealMode flag runs through every part: it blurs the avatar and thumbnails,
 * and it turns every tap handler into a no-op. The irl flag chooses between IRL and post images,
 * their aspect ratio, and the flag passed to Router.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.billing.UsernameView
import pdb.app.repo.post.PostImage
import pdb.app.repo.user.UserItem
import unnamed.BlurTransformation as BlurEffect

/**
 * Only the two bottom corners of the background are rounded, by 12dp. All three tap targets
 * (avatar, username view and image strip) check inRevealMode before navigating.
 */
@Composable
fun UserInfoHeader(user: UserItem, inRevealMode: Boolean, irl: Boolean) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.content_bg),
                shape = RoundedCornerShape(topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 12.dp,
                    bottomStart = 12.dp)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            Modifier
                .clickable {
                    // In reveal mode the clickable still consumes the tap but skips navigation.
                    if (!inRevealMode) {
                        Router.toUser(user.id)
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // In reveal mode the avatar is blurred in two ways: a 10dp Compose blur modifier, and
            // a BlurEffect with radius 3 and sampling 6 that the request builder adds inside
            // blurCompat. Outside reveal mode the modifier radius is 0dp and the builder adds
            // nothing.
            AsyncImage(
                model = user.coverUrl(),
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape)
                    .blur(if (inRevealMode) 10.dp else 0.dp),
                placeholder = ColorPainter(colorResource(R.color.gray_06)),
                builder = {
                    if (inRevealMode) {
                        blurCompat {
                            transformations(
                                BlurEffect(
                                    radius = 3.0f,
                                    sampling = 6.0f,
                                )
                            )
                        }
                    }
                },
            )
            // The 2dp border uses the card background colour, which draws a ring that separates
            // the green dot from the photo.
            if (UserFlags.isOnline(user)) {
                Spacer(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .size(14.dp)
                        .background(colorResource(R.color.pbdgreen_04), CircleShape)
                        .border(2.dp, colorResource(R.color.content_bg), CircleShape)
                )
            }
            // The voice badge sits at bottom-start, opposite the online dot, so both can show at
            // once without overlapping.
            if (UserFlags.hasVoice(user)) {
                Image(
                    painter = painterResource(R.drawable.ic_avatar_voice),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val context = LocalContext.current
            // remember has no keys, so one UsernameView is built on the first composition and the
            // same instance is reused on every recomposition.
            val view = remember {
                UsernameView(context).apply {
                    textView.setTextSize(15.0f)
                    setTextColor(getColorCompat(context, R.color.gray_02))
                }
            }
            // The listener, the user binding and the reveal mode are reapplied on each
            // recomposition. This keeps the remembered view in step with the current user and
            // inRevealMode rather than the values from its creation.
            view.setOnClickListener {
                if (!inRevealMode) {
                    Router.toUser(user.id)
                }
            }
            AndroidView(factory = { view })
            view.bindBasicItem(user)
            view.setInRevealMode(inRevealMode)

            val mbti = user.mbti()

            if (mbti != null) {
                val mbtiBuilder = AnnotatedString.Builder()
                mbtiBuilder.append(mbti)
                // If mbtiCompatibility returns null, only the MBTI shows, all in gray_04. If mbti
                // is null, the whole line is omitted.
                ChatCompatibilityUtils.mbtiCompatibility(mbti)?.let { compatibility ->
                    mbtiBuilder.append(" ")
                    // start is taken after the space is appended, so the styled range begins at
                    // the space. Example: "INTJ" has length 4 and the space makes it 5, so start
                    // is 4. With a 3-character compatibility, the purple semibold span covers 4 to
                    // 8.
                    val start = mbtiBuilder.length - 1
                    mbtiBuilder.append(compatibility)
                    mbtiBuilder.addStyle(
                        SpanStyle(
                            color = colorResource(R.color.purple_04),
                            fontWeight = FontWeight.SemiBold,
                        ),
                        start = start,
                        end = mbtiBuilder.length,
                    )
                }
                val mbtiStr = mbtiBuilder.toAnnotatedString()

                Text(
                    text = mbtiStr,
                    color = colorResource(R.color.gray_04),
                    fontSize = 12.sp,
                )
            }

            val behavior = user.behaviour()
            val prompt = behavior?.prompt

            if (prompt != null) {
                // isCommon is true only when a behaviour exists and its flag is exactly true. A
                // common prompt is drawn green on a 5%-alpha green background, and any other
                // prompt is drawn gray on a transparent one.
                val isCommon = user.behaviour()?.isCommon == true
                val promptColor = if (isCommon) {
                    colorResource(R.color.pbdgreen_05)
                } else {
                    colorResource(R.color.gray_04)
                }
                val promptBg = if (isCommon) {
                    colorResource(R.color.pbdgreen_04).copy(alpha = 0.05f)
                } else {
                    Color.Transparent
                }
                Text(
                    text = prompt,
                    modifier = Modifier.background(promptBg),
                    color = promptColor,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // The bio is shown only when there is no behaviour prompt
            if (prompt == null) {
                user.bio()?.let { bio ->
                    Text(
                        text = bio,
                        color = colorResource(R.color.gray_04),
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            val images: List<PostImage>? = if (irl) {
                user.latestIRLImages()
            } else {
                user.latestPostImages()
            }

            // Only a null list hides the strip. An empty list still composes an empty, clickable
            // Row.
            if (images != null) {
                Row(
                    Modifier
                        .clickable {
                            if (!inRevealMode) {
                                Router.toUser(
                                    userId = user.id,
                                    previewIRLFlag = irl,
                                )
                            }
                        },
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each thumbnail is 72dp wide. The IRL ratio of 10:18 makes it 72 × 18 / 10 =
                    // 129.6dp tall; otherwise it is a 72dp square. A failed load shows the same
                    // gray_06 fill as the placeholder.
                    images.forEach { image ->
                        AsyncImage(
                            model = image.safeThumbUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .width(72.dp)
                                .aspectRatio(if (irl) (10f / 18f) else 1f)
                                .clip(RoundedCornerShape(8.dp))
                                .blur(if (inRevealMode) 10.dp else 0.dp),
                            placeholder = ColorPainter(colorResource(R.color.gray_06)),
                            error = ColorPainter(colorResource(R.color.gray_06)),
                            builder = {
                                if (inRevealMode) {
                                    blurCompat {
                                        transformations(
                                            BlurEffect(
                                                radius = 3.0f,
                                                sampling = 6.0f,
                                            )
                                        )
                                    }
                                }
                            },
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
