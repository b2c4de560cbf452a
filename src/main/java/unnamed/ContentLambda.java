/*
 * Function2 that captures every argument of one PostComponentKt.PostItemCell call, eighteen values
 * and three ints, and replays that call when invoked. The first argument of invoke supplies the
 * Composer and the second is ignored. The result is Unit.INSTANCE, so the object fits wherever a
 * two-argument function taking a Composer is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.core.util.Pools;

public final class ContentLambda
  implements Function2
{
  public final PostState viewState;
  public final Function0 content;
  public final Function0 header;
  public final Function0 footer;
  public final Function0 background;
  public final Function0 divider;
  public final Function0 button;
  public final Function0 placeholder;
  public final Function0 image;
  public final Function0 leadingContent;
  public final Function1 onItemClick;
  public final Pools.SimplePool pool;
  public final Function2 itemContent;
  public final Function0 trailingContent;
  public final PopupState popupState;
  public final Function1 onItemLongClick;
  public final Function0 overlay;
  public final Function0 emptyContent;
  /**
   * changed, changed1 and defaults are stored as given and passed to PostItemCell unchanged, after
   * the Composer argument.
   */
  public final int changed;
  public final int changed1;
  public final int defaults;

  public ContentLambda(PostState viewState, Function0 content, Function0 header, Function0 footer, Function0 background, Function0 divider, Function0 button, Function0 placeholder, Function0 image, Function0 leadingContent, Function1 onItemClick, Pools.SimplePool pool, Function2 itemContent, Function0 trailingContent, PopupState popupState, Function1 onItemLongClick, Function0 overlay, Function0 emptyContent, int changed, int changed1, int defaults)
  {
    // Arguments are stored without checks, so null values reach PostItemCell as they are.
    this.viewState = viewState;
    this.content = content;
    this.header = header;
    this.footer = footer;
    this.background = background;
    this.divider = divider;
    this.button = button;
    this.placeholder = placeholder;
    this.image = image;
    this.leadingContent = leadingContent;
    this.onItemClick = onItemClick;
    this.pool = pool;
    this.itemContent = itemContent;
    this.trailingContent = trailingContent;
    this.popupState = popupState;
    this.onItemLongClick = onItemLongClick;
    this.overlay = overlay;
    this.emptyContent = emptyContent;
    this.changed = changed;
    this.changed1 = changed1;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    // A first argument that is not a Composer throws ClassCastException. The argument order here
    // must stay in step with PostItemCell's parameter list.
    PostComponentKt.PostItemCell(viewState, content, header, footer, background, divider, button, placeholder, image, leadingContent, onItemClick, pool, itemContent, trailingContent, popupState, onItemLongClick, overlay, emptyContent, (Composer)paramObject1, changed, changed1, defaults);
    return Unit.INSTANCE;
  }
}
