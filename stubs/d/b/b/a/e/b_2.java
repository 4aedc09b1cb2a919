/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.e;

/** Wraps an object handed to the SDK. */
public class b_2<T> {
    public final T a;

    public b_2(T object) {
        a = object;
    }
}
