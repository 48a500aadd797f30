package com.motorola.aiservices.dortanor;

public final class R {
    private R() {
    }
}
