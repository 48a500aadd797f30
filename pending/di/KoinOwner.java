/*
 * Declares one accessor, getKoin, that returns a Z6.a instance.
 */
package di;

public interface KoinOwner {
    Z6.a getKoin();
}
