/*
 * Looks up the ShapeType whose value equals the given code, falling back to UNKNOWN.
 */
package com.motorola.aiservices.dortanor.mapper

import app.rendarix.ShapeType

class TypeMapper {

    fun toModel(type: Int) = ShapeType.values().find { shapeType -> shapeType.value == type }
        ?: ShapeType.UNKNOWN
}
