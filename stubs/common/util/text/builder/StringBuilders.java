// Small utility of the attribution service's code base, written here from its callers.
package common.util.text.builder;

public final class StringBuilders {
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
