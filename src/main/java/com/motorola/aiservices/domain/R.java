package com.motorola.aiservices.domain;

public final class R {
    private R() {

    }
}
