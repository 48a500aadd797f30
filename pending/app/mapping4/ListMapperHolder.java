/*
 * Wraps one ListMapper in a final field, passing it to b0.a.g first.
 */
package app.mapping4;

public final class ListMapperHolder {
    public final ListMapper listMapper;

    public ListMapperHolder(ListMapper listMapper) {
        b0.a.g(listMapper, "listMapper");
        this.listMapper = listMapper;
    }
}
