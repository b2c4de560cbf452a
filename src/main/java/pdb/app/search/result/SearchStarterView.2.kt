/*
 * Renders the search start screen as a three-column lazy grid inside a Compose-hosting view.
 * Callers push a SearchStarterState through state or updateState, and because it lives in a
 * Compose mutable state, Content rebuilds the grid from it: a context search card, recent and hot
 * searches, recommended category headers and tiles, personality types, then planet rows. Scroll
 * starts and card clicks go out through the nullable callback properties, and planet taps go
 * straight to the router. The file-level composables draw the planet title, planet rows and the
 * search card.
 */
package pdb.app.search.result

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.compose.WrapperComposeView
import pdb.app.personality.api.Planet
import pdb.app.personality.api.PlanetsData
import pdb.app.repo.category.RecommendCategory

import unnamed.Category
import unnamed.CategorySection
import unnamed.DisplayUtils
import unnamed.PlantsRow
import unnamed.SearchStarterState
import unnamed.ViewAllCategory
import unnamed.getCpuFirst
import unnamed.onClick
import pdb.app.wording.R as WordingR

/**
 * 搜索首页视图
 * 显示搜索开始界面，包括最近搜索、热门搜索、性格类型、分类等
 */
class SearchStarterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WrapperComposeView(context, attrs, defStyleAttr) {
    
    // 组件状态
    private val stateHolder = mutableStateOf(SearchStarterState())
    /**
     * Reading this inside Content subscribes the grid to it, so every assignment that changes the
     * value redraws the screen; reads outside composition just return the current object.
     */
    var state: SearchStarterState
        get() = stateHolder.value
        set(value) {
            // The whole state object is replaced; with the default structural equality of
            // mutableStateOf, assigning a value equal to the current one triggers no
            // recomposition.
            stateHolder.value = value
        }

    /**
     * 更新状态的方便方法
     */
    fun updateState(update: (SearchStarterState) -> SearchStarterState) {
        // Read-modify-write on the holder: the lambda gets the current state and its result
        // replaces it entirely, so the lambda must return a complete state, not just the changed
        // fields.
        stateHolder.value = update(stateHolder.value)
    }

    // 回调函数
    var onTypeSelected: ((String) -> Unit)? = null
    var onRecordClick: ((String) -> Unit)? = null
    var onRequestClearRecent: (() -> Unit)? = null
    var onCategoryClick: ((Category) -> Unit)? = null
    /**
     * Invoked at most once per scroll gesture; see the flag handling in Content.
     */
    var onScroll: (() -> Unit)? = null
    /**
     * Receives state.mbti when the starter card is clicked; while null, clicks on the card do
     * nothing.
     */
    var onMBTISearch: ((String) -> Unit)? = null

    /**
     * 主要内容渲染
     */
    @Composable
    override fun Content() {
        // Remembered so the scroll position and scroll-in-progress flag survive recomposition.
        val gridState = rememberLazyGridState()
        
        // 监听滚动状态
        var hasScrolled by remember { mutableIntStateOf(0) }
        val scrollInProgress = gridState.isScrollInProgress
        
        if (scrollInProgress) {
            // Trace: the flag starts at 0, so the first scroll frame sets it to 1 and calls
            // onScroll; later frames of the same drag see 1 and skip; when scrolling stops the
            // effect below resets it to -1, so the next drag fires onScroll again.
            if (hasScrolled <= 0) {
                hasScrolled = 1
                // 开始滚动时通知一次，离开组合后重置标记
                onScroll?.invoke()
            }
            // This effect only exists in composition while isScrollInProgress is true, so its
            // onDispose runs exactly when a scroll ends.
            DisposableEffect(Unit) {
                onDispose {
                    hasScrolled = -1
                }
            }
        }
        
        // 计算item宽度
        val itemWidth = with(LocalDensity.current) {
            ((getCpuFirst() - DisplayUtils.dpToPxSystemRounded(36)) / 3).toDp()
        }
        
        // Every item except category tiles spans all three columns, so only tiles ever share a
        // row.
        LazyVerticalGrid(
            modifier = Modifier.fillMaxWidth(),
            state = gridState,
            userScrollEnabled = state.enableScroll,
            columns = GridCells.Fixed(3),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // 首项 - 占满一行
            item(span = { GridItemSpan(3) }) {
                // Always added as the first item, even when StarterItem returns early and draws
                // nothing.
                StarterItem(this@SearchStarterView)
            }
            
            // 最近搜索 - 占满一行
            if (state.recentSearches.isNotEmpty()) {
                item(
                    span = { GridItemSpan(3) }
                ) {
                    RecentSearchesSection(this@SearchStarterView).recentSection(this)
                }
            }
            
            // 热门搜索 - 占满一行
            if (state.hotSearches.isNotEmpty()) {
                item(
                    span = { GridItemSpan(3) }
                ) {
                    HotSearchesSection(this@SearchStarterView).hotSection(this)
                }
            }
            
            // 推荐分类内容
            if (state.recommendCategories.isNotEmpty()) {
                // List order decides layout: for [section, tile, tile, tile, tile, view-all] the
                // header fills a row, then three tiles fill the next row and the fourth tile and
                // the view-all cell share the row after.
                state.recommendCategories.forEach { recommendCategory ->
                    when (recommendCategory) {
                        is CategorySection -> {
                            item(
                                span = { GridItemSpan(3) }
                            ) {
                                CategoryNameItem(recommendCategory)
                            }
                        }
                        is RecommendCategory -> {
                            // Takes one of the three cells, sized by itemWidth so tiles stay
                            // square-sized to the column width.
                            item {
                                CategoryTileItem(
                                    size = itemWidth,
                                    view = this@SearchStarterView,
                                    category = recommendCategory
                                )
                            }
                        }
                        is ViewAllCategory -> {
                            // Shares the tile size so it lines up with the recommended tiles in
                            // the same row.
                            item {
                                AllCategoriesItem(
                                    size = itemWidth,
                                )
                            }
                        }
                        else -> {
                            // 其他类型的列表项不显示
                        }
                    }
                }
            }
            
            // 性格类型
            if (state.showTypes && state.types.isNotEmpty()) {
                item(span = { GridItemSpan(3) }) {
                    // Needs both the showTypes flag and a non-empty types list; either one alone
                    // shows nothing.
                    GridItemContent(this@SearchStarterView).renderItem(this)
                }
            }
            
            // 星球列表
            if (state.showPlants) {
                // Planet content appears only when showPlants is true and planetsData is non-null;
                // a null results list still adds the title and trailing spacer.
                state.planetsData?.let { planetsData ->
                    // 添加标题项
                    item(
                        span = {
                            GridItemSpan(3)
                        }
                    ) {
                        TitleItem(planetsData)
                    }
                    
                    // 每行 4 个星球
                    planetsData.results?.chunked(4)?.forEach { rowItems ->
                        item(
                            span = {
                                GridItemSpan(3)
                            }
                        ) {
                            // chunked(4) splits results into rows of up to four: 10 planets give
                            // rows of 4, 4 and 2, each a full-width grid item.
                            PlanetRowItem(rowItems)
                        }
                    }
                    
                    // 末尾固定项
                    item(
                        span = {
                            GridItemSpan(3)
                        }
                    ) { Spacer(Modifier.width(8.dp)) }
                }
            }
        }
    }
}

/**
 * 标题item内容
 */
@Composable
private fun TitleItem(planetsData: PlanetsData) {
    // Falls back to the fixed product title when the data carries no title.
    Text(
        text = planetsData.title ?: "Personality Database™",
        style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 19.6.sp,
            fontWeight = FontWeight(600),
            color = colorResource(R.color.gray_02),
            letterSpacing = 0.42.sp,
        ),
        modifier = Modifier.padding(start = 4.dp, top = 16.dp, bottom = 4.dp)
    )
}

/**
 * 星球行item内容
 */
@Composable
private fun PlanetRowItem(planets: List<Planet>) {
    // Every planet in the row routes its click to openPersonality.
    PlantsRow(
        plants = planets,
        onClick = { planet ->
            openPersonality(planet)
        }
    )
}

/**
 * 打开星球人格详情
 */
private fun openPersonality(planet: Planet) {
    // Navigates with the planet's id and personality only; nothing from the view state is
    // involved.
    Router.toPersonality(planet.id, planet.personality)
}

/**
 * The MBTI search card for the current search context, shown only while a context name exists
 * (SearchStarterView.kt's StarterItem): the wording, width-capped to leave room for the arrow,
 * then the tinted arrow; a click runs the search with the state's MBTI.
 */
@Composable
private fun StarterItem(view: SearchStarterView) {
    // Without a context name the card is skipped; the name also fills the second placeholder of
    // the wording.
    val containQuery = view.state.searchContextName ?: return
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .border(1.dp, color = colorResource(id = R.color.pbdgreen_04), RoundedCornerShape(8.dp))
            .padding(12.dp)
            .onClick { view.onMBTISearch?.invoke(view.state.mbti) }
    ) {
        // maxWidth here is measured inside the inner 12dp padding, because that padding comes
        // before the box's content constraints.
        val containerWidth = maxWidth
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The cap keeps long wording from pushing the arrow off the row: with 300dp available
            // the text may use at most 252dp, leaving room for the 16dp arrow and its 2dp gap.
            Text(
                text = stringResource(id = WordingR.string.search_mbti_on_context, view.state.mbti, containQuery),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .widthIn(max = containerWidth - 48.dp),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    fontWeight = FontWeight(400),
                    color = colorResource(id = R.color.pbdgreen_04),
                    letterSpacing = 0.24.sp,
                )
            )
            // Tinted with the same green as the border and text, whatever colors the drawable
            // itself holds.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = "arrow",
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(colorResource(id = R.color.pbdgreen_04))
            )
        }
    }
}
