/*
 * For an array class this gives its element class; for any other class it gives null.
 */
package app.reflect

public val ComponentTypeFunction: (Class<*>) -> Class<*>? = Class<*>::getComponentType
