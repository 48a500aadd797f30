/*
 * Keeps one TypeMapper2 in a final field set at construction.
 */
package app.mapping2;

public final class TypeMapperHolder {
    public final TypeMapper2 typeMapper;

    public TypeMapperHolder(TypeMapper2 typeMapper) {
        b0.a.g(typeMapper, "typeMapper");
        this.typeMapper = typeMapper;
    }
}
