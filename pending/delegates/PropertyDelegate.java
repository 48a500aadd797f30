/*
 * Keeps one property value that getValue returns and that setValue replaces unless a lock check on
 * the concrete delegate blocks the write.
 */
package delegates;

import app.reflect.l_2;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl$property$$inlined$vetoable$1;

public abstract class PropertyDelegate {
    public Object value;

    public PropertyDelegate(Object initialValue) {
        this.value = initialValue;
    }

    public Object getValue(Object thisRef, l_2 property) {
        b0.a.g(property, "property");
        return this.value;
    }

    public void setValue(Object thisRef, l_2 property, Object value) {
        b0.a.g(property, "property");
        // This cast only succeeds on that generated vetoable class, so any other subclass throws
        // ClassCastException here.
        DescriptorRendererOptionsImpl$property$$inlined$vetoable$1 vetoable = (DescriptorRendererOptionsImpl$property$$inlined$vetoable$1) this;
        // If c.isLocked() is true, the throw comes before the assignment, so value stays as it
        // was.
        if (vetoable.c.isLocked()) {
            throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
        }
        this.value = value;
    }
}
