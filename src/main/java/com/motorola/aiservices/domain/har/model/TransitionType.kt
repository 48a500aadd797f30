/*
 * Two transition directions, EXIT and ENTER, each given an integer code.
 */
package com.motorola.aiservices.domain.har.model

enum class TransitionType(code:Int) {
    EXIT(0),
    ENTER(1);
}
