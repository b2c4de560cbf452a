/*
 * Immutable pair of text and colour, built through a builder that insists on a non-empty colour.
 * Equality and hashing combine both fields, with text allowed to be null.
 */
package unnamed;

import android.text.TextUtils;

public class TextModel {
    public final String text;
    public final String color;

    public TextModel(String text, String color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return this.text;
    }

    public String getColor() {
        return this.color;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextModel)) {
            return false;
        }
        TextModel textModel = (TextModel) obj;
        // Comparing hashes first rejects most unequal pairs cheaply; equal hashes still go through
        // the field checks.
        if (hashCode() != textModel.hashCode()) {
            return false;
        }
        // Passes when both texts are null, or both are non-null and equal. The colour comparison
        // relies on a non-null colour, which build guarantees.
        if ((this.text != null || textModel.text == null) && (this.text == null || this.text.equals(textModel.text))) {
            return this.color.equals(textModel.color);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.text != null) {
            return this.text.hashCode() + this.color.hashCode();
        }
        return this.color.hashCode();
    }

    public static class Builder {
        public String text;
        public String color;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public TextModel build() {
            // isEmpty rejects both null and empty colours, while text may stay null.
            if (TextUtils.isEmpty(this.color)) {
                throw new IllegalArgumentException("Text model must have a color");
            }
            return new TextModel(this.text, this.color);
        }
    }
}
