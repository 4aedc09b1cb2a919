/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

/** A feature flag with its default value. */
public class ou<T> {
    public final T a;

    public ou(T defaultValue) {
        a = defaultValue;
    }
}
