package com.motorola.aiservices.peoplenatureclassifier;

public final class R {
    private R() {
    }
}
