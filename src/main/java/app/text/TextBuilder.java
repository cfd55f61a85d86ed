/*
 * A single StringBuilder sits behind a private constructor, so create is the only way in; append
 * returns this for chaining and writes null as the text "null".
 */
package app.text;

// Chained text: create(start).append(..)...toString().
public final class TextBuilder {
    public final StringBuilder builder;

    private TextBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static TextBuilder create(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
