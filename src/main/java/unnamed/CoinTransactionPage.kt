/*
 * Shows a paged list of coin transactions from the pager held by transactionsInfo, and shows
 * nothing while that model is null. The refresh load state picks a status box drawn above the
 * list: a loading indicator, an error view whose action retries the load, or an empty view when
 * loading finished with no items. The LazyColumn comes after the status box in every state. Each
 * transaction row shows its description, its formatted date and its signed coin amount, and one
 * footer item follows the last row.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import pdb.app.base.R
import pdb.app.repo.user.CoinTransaction

@Composable
fun CoinTransactionPage(transactionsInfo: TransactionsInfo?) {
    // Nothing to list before the model holds its pager.
    val pager = (transactionsInfo ?: return).transactionPager.flow.collectAsLazyPagingItems()

    // Only the source's refresh state is checked, so errors from appending later pages do not pick
    // a status box here.
    when (pager.loadState.source.refresh) {
        is LoadState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                loadingView(Modifier.align(Alignment.Center), colorResource(R.color.gray_02))
            }
        }
        is LoadState.Error -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                errorView(Modifier.align(Alignment.Center)) {
                    // Retrying asks the paging library to reload whatever failed, and the refresh
                    // state then moves back through Loading.
                    pager.retry()
                }
            }
        }
        is LoadState.NotLoading -> {
            // An empty view appears only after a refresh has finished with zero items. While the
            // list has items, this branch draws nothing.
            if (pager.itemCount <= 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    emptyView(Modifier.align(Alignment.Center))
                }
            }
        }
    }

    LazyColumn {
        // The LazyColumn's receiver scope is passed on explicitly, so the helper can add items to
        // this column.
        transactionList(pager, this)
    }
}

private fun transactionList(
    pager: LazyPagingItems<CoinTransaction>,
    scope: LazyListScope
) {
    scope.apply {
        items(
            count = pager.itemCount,
            key = { pager[it]?.id ?: "" },
        ) { index ->
            val item = pager[index]!!
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // If the description is empty, the row shows only the date.
                    if (item.description.isNotEmpty()) {
                        Text(
                            text = item.description,
                            color = colorResource(id = R.color.gray_01),
                            fontSize = 16.sp
                        )
                    }
                    Text(
                        text = DateFormatter.formatDate(item.createDate),
                        modifier = Modifier.padding(top = 4.dp),
                        color = colorResource(id = R.color.gray_04),
                        fontSize = 12.sp
                    )
                }
                // Only amounts above zero get a leading "+" and the green color. For example, 5
                // becomes "+" followed by the formatted 5, while 0 and negative amounts are shown
                // as formatted, in gray.
                Text(
                    text = if (item.coins > 0) "+${CoinCountFormatter.format(item.coins)}" else CoinCountFormatter.format(item.coins),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 12.dp),
                    color = if (item.coins > 0) colorResource(id = R.color.pbdgreen_04) else colorResource(
                        id = R.color.gray_04
                    ),
                    fontSize = 14.sp
                )
            }
            Divider(
                modifier = Modifier.padding(start = 12.dp),
                thickness = Dp.Hairline,
                color = colorResource(id = R.color.gray_06)
            )
        }
    }
    // The footer is added as one last item after all the transactions, whatever the load state.
    scope.item(content = LazyKeyProvider.instance.footer())
}
