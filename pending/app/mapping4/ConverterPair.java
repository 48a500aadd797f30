/*
 * Holds a TypeMapper and a ListMapper in final fields, each passed with its parameter name to
 * b0.a.g before it is stored.
 */
package app.mapping4;

public final class ConverterPair {
    public final TypeMapper typeMapper;
    public final ListMapper listMapper;

    public ConverterPair(TypeMapper typeMapper, ListMapper listMapper) {
        b0.a.g(typeMapper, "typeMapper");
        b0.a.g(listMapper, "listMapper");
        this.typeMapper = typeMapper;
        this.listMapper = listMapper;
    }
}
