package com.motorola.aiservices.ixnolix;

public final class R {
    private R() {

    }
}
