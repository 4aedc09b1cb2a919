/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.a;

/** An ad request, made from its builder. */
public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
