package pdb.app.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.noRippleClickable

/** The round button over the feed that asks for a refresh. */
@Composable
fun RefreshFab(onClick: () -> Unit) {
    Box(
        Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(colorResource(R.color.bg_03))
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Image(painterResource(R.drawable.ic_refresh_arrow), contentDescription = "", modifier = Modifier.size(24.dp))
    }
}
