/*
 * Adapts a platform java.util.function.UnaryOperator to the j$ UnaryOperator interface, forwarding
 * apply and building andThen and compose on the delegate's own versions; instances come only from
 * convert.
 */
package j$.util.function;

@SuppressWarnings("AndroidJdkLibsChecker")
// Wrap java.util.function.UnaryOperator to j$.util.function.UnaryOperator.
public final class UnaryOperator$VivifiedWrapper implements UnaryOperator {

    final java.util.function.UnaryOperator delegate;

    private UnaryOperator$VivifiedWrapper(java.util.function.UnaryOperator delegate) {
        this.delegate = delegate;
    }

    public static UnaryOperator convert(java.util.function.UnaryOperator delegate) {
        // Null maps to null, so callers must handle a null result.
        if (delegate == null) return null;
        return new UnaryOperator$VivifiedWrapper(delegate);
    }

    @Override
    public Function andThen(Function after) {
        // Platform andThen returns a plain Function, so the result is wrapped as a j$ Function,
        // not a UnaryOperator.
        return Function$VivifiedWrapper.convert(delegate.andThen(k_2.a(after)));
    }

    @Override
    public Object apply(Object t) {
        return delegate.apply(t);
    }

    @Override
    public Function compose(Function before) {
        return Function$VivifiedWrapper.convert(delegate.compose(k_2.a(before)));
    }
}
