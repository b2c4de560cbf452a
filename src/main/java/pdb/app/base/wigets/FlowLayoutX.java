/*
 * Places children in rows from the start edge and wraps to a new row when the next child would
 * pass the end padding, unless singleLine is set. onMeasure runs the same wrapping to find the
 * furthest right edge and the final bottom. onLayout repeats it with the measured sizes, counts
 * rows into rowCount and tags each child with its zero-based row index, or -1 when it is gone.
 * Spacings come from XML attributes; the setters only store a value and do not themselves request
 * a new layout.
 */
package pdb.app.base.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import pdb.app.base.R;

public class FlowLayoutX extends ViewGroup {
    public int lineSpacing;
    public int itemSpacing;
    /**
     * Set by onLayout: 0 with no children, otherwise at least 1 and one more per wrap.
     */
    public int rowCount;
    public boolean singleLine = false;

    public FlowLayoutX(@NonNull Context context) {
        this(context, null);
    }

    public FlowLayoutX(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(context, attrs);
    }

    /**
     * AT_MOST caps the content size: size 300 with content 420 gives 300, and with content 200
     * gives 200. EXACTLY ignores the content, and UNSPECIFIED uses it as is.
     */
    public static int resolveSize(int size, int mode, int childrenEdge) {
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(childrenEdge, size);
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            default:
                return childrenEdge;
        }
    }

    public int getItemSpacing() {
        return this.itemSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public boolean isSingleLine() {
        return this.singleLine;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        if (childCount == 0) {
            this.rowCount = 0;
        } else {
            this.rowCount = 1;
            int startEdge;
            // Direction 1 is right-to-left, where the start padding is the right one.
            boolean isRtl = ViewCompat.getLayoutDirection(this) == 1;
            startEdge = isRtl ? this.getPaddingRight() : this.getPaddingLeft();
            int endEdge = isRtl ? this.getPaddingLeft() : this.getPaddingRight();
            int childBottom = this.getPaddingTop();
            // calcRight is the usable end in this view's own coordinates, since right minus left
            // is the view's width.
            int calcRight = right - left - endEdge;
            int childStart = startEdge;
            int childTop = childBottom;

            for (int i = 0; i < childCount; ++i) {
                View view = this.getChildAt(i);
                if (view.getVisibility() != 8) {
                    LayoutParams layoutParams = view.getLayoutParams();
                    int marginEnd;
                    int marginStart = marginEnd = 0;
                    if (layoutParams instanceof MarginLayoutParams) {
                        marginStart = MarginLayoutParamsCompat.getMarginStart((MarginLayoutParams) layoutParams);
                        marginEnd = MarginLayoutParamsCompat.getMarginEnd((MarginLayoutParams) layoutParams);
                    }

                    // Only the start margin and width are tested, not the end margin. A new row
                    // starts lineSpacing below the bottom of the most recently placed child, not
                    // below the tallest child in the row.
                    if (!this.singleLine && marginStart + childStart + view.getMeasuredWidth() > calcRight) {
                        childTop = this.lineSpacing + childBottom;
                        ++this.rowCount;
                        childStart = startEdge;
                    }

                    // Row tags are zero-based because rowCount already counts the current row.
                    view.setTag(R.id.row_index_key, rowCount - 1);
                    left = childStart + marginStart;
                    right = left + view.getMeasuredWidth();
                    childBottom = childTop + view.getMeasuredHeight();
                    if (isRtl) {
                        // Coordinates are mirrored against calcRight. For example, with calcRight
                        // 500, childStart 10, no margin and width 100, the child spans 390 to 490.
                        view.layout(calcRight - right, childTop, calcRight - childStart - marginStart, childBottom);
                    } else {
                        view.layout(left, childTop, right, childBottom);
                    }

                    // Advances past the child, both of its margins and the item gap.
                    childStart += marginStart + marginEnd + view.getMeasuredWidth() + this.itemSpacing;
                } else {
                    // Children with visibility 8 (gone) get no position and are tagged -1.
                    view.setTag(R.id.row_index_key, -1);
                }
            }

        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without AT_MOST or EXACTLY there is no width limit, so nothing wraps.
        int calcWidth = !(widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) ? Integer.MAX_VALUE : widthSpecSize;
        int left = this.getPaddingLeft();
        int bottom = this.getPaddingTop();
        int calcRight = calcWidth - this.getPaddingRight();
        int rowTop = bottom;
        int maxChildRight = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
                // Each child is measured against the parent's own specs, not ones reduced by
                // padding.
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int marginStart = 0;
                int marginEnd = 0;
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    marginStart = ((MarginLayoutParams) layoutParams).leftMargin;
                    marginEnd = ((MarginLayoutParams) layoutParams).rightMargin;
                }

                if (left + marginStart + child.getMeasuredWidth() > calcRight && !this.isSingleLine()) {
                    rowTop = bottom + this.lineSpacing;
                    left = this.getPaddingLeft();
                }

                int childRight = left + marginStart + child.getMeasuredWidth();
                // bottom follows the last visible child, so the measured height ends at that
                // child's bottom rather than at the tallest child.
                bottom = rowTop + child.getMeasuredHeight();
                if (childRight > maxChildRight) {
                    maxChildRight = childRight;
                }

                left += marginStart + marginEnd + child.getMeasuredWidth() + this.itemSpacing;
                // The end margin is added only when the child at the last index is visible. It is
                // added to the furthest right edge, even when that edge came from another row.
                if (i == this.getChildCount() - 1) {
                    maxChildRight += marginEnd;
                }
            }
        }

        // Right and bottom padding are added back before each edge is resolved against its spec.
        this.setMeasuredDimension(resolveSize(widthSpecSize, widthSpecMode, maxChildRight + this.getPaddingRight()),
                resolveSize(heightSpecSize, heightSpecMode, bottom + this.getPaddingBottom()));
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Reading through the theme lets style values apply. Both spacings default to 0, and the
        // array is recycled once both are read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.FlowLayoutX, 0, 0);
        this.lineSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowLayoutX_lineSpacing, 0);
        this.itemSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowLayoutX_itemSpacing, 0);
        typedArray.recycle();
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }
}
