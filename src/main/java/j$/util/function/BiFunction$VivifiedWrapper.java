/*
 * Adapts a platform java.util.function.BiFunction to the j$ BiFunction interface by forwarding
 * each call to the held delegate; instances come only from convert.
 */
package j$.util.function;

@SuppressWarnings("AndroidJdkLibsChecker")
// Wrap java.util.function.BiFunction to j$.util.function.BiFunction.
public final class BiFunction$VivifiedWrapper implements BiFunction {

    final java.util.function.BiFunction delegate;

    private BiFunction$VivifiedWrapper(java.util.function.BiFunction delegate) {
        this.delegate = delegate;
    }

    public static BiFunction convert(java.util.function.BiFunction delegate) {
        // Null maps to null, not to a wrapper around null.
        if (delegate == null) return null;
        return new BiFunction$VivifiedWrapper(delegate);
    }

    @Override
    public BiFunction andThen(Function function) {
        // The platform composition result is wrapped again so callers stay within j$ types.
        return convert(
                delegate.andThen(k_2.a(function)));
    }

    @Override
    public Object apply(Object t, Object u) {
        return delegate.apply(t, u);
    }
}
