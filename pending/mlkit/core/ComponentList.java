/*
 * Wraps a q.c_2 array given at construction and returns that same array from r.i_2's a() method.
 */
package mlkit.core;

public final class ComponentList implements r.i_2
{
    public final q.c_2[] components;

    public ComponentList(q.c_2[] components) {
        this.components = components;
    }

    @Override
    public final q.c_2[] a()
    {
        q.c_2[] defaults = ComponentDefaults.COMPONENTS;
        return this.components;
    }
}
