package com.motorola.aiservices.velnono.mapper

import a.a.a.a.m.b.c_2

import com.motorola.aiservices.velnono.model.VelnoNoResult

class VelnoNoResultMapper {
    /**
     * Passes classification and confidence through unchanged, in that order.
     */
    fun toRepo(result: VelnoNoResult): c_2 {
        return c_2(result.classification, result.confidence)
    }
}
