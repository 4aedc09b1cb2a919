/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.h.a;

/** The mediation adapter creator. */
public class c50 {
}
