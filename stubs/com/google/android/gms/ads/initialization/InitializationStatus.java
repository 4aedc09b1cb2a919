/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.a.v;

/** The SDK's initialisation status. */
public interface b_2 {
}
