/*
 * Immutable Lottie content model for a rectangle with a name, two animatable values, an animatable
 * float and a boolean flag. toContent copies all five, in constructor order, into the library's
 * own RectangleShape model. It wraps that model in a RectangleContent bound to the given drawable
 * and layer.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ContentModel {
    public final AnimatableFloatValue brush;
    public final AnimatableValue fill;
    public final boolean filled;
    public final String name;
    public final AnimatableValue size;

    public RectangleShape(String str, AnimatableValue fillVar, AnimatableValue size, AnimatableFloatValue brushVar, boolean z) {
        this.name = str;
        this.fill = fillVar;
        this.size = size;
        this.brush = brushVar;
        this.filled = z;
    }

    @Override
    public Content toContent(LottieDrawable drawable, LottieComposition uv, BaseLayer layer) {
        // Values pass in this class's constructor order, so reordering them here changes which
        // property the library model gives each one. A new library model is created on every call.
        return new RectangleContent(drawable, layer, new com.airbnb.lottie.model.content.RectangleShape(this.name, this.fill, this.size, this.brush, this.filled));
    }

    public AnimatableFloatValue getBrush() {
        return this.brush;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the second constructor argument, the value toString labels as position.
     */
    public AnimatableValue getPosition() {
        return this.fill;
    }

    public AnimatableValue getSize() {
        return this.size;
    }

    public boolean isFilled() {
        return this.filled;
    }

    @Override
    public String toString() {
        // Only the second and third values appear; name, brush and the flag are left out of the
        // string.
        return "RectangleShape{position=" + this.fill + ", size=" + this.size + '}';
    }
}
