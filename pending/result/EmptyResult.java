/*
 * Final subclass of be.b_2 that declares no fields or methods.
 */
package result;

public final class EmptyResult extends be.b_2 {
}
