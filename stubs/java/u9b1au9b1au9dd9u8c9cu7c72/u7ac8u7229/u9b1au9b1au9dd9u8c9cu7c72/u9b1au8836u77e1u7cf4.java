// Stand-in for the null-check helpers that compiled Kotlin code calls: each throws on null, naming the expression.
package u9b1au9b1au9dd9u8c9cu7c72.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72;

public final class u9b1au8836u77e1u7cf4 {

    private u9b1au8836u77e1u7cf4() {
    }

    public static void 鬚鬚鷙貜籲(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void 蠶鱅鼕(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void 貜齇蠶癵鼕蠶籲龘(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
