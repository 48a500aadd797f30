/*
 * Base type for controllers that can be started and stopped.
 */
package com.motorola.mya;

public abstract class UserActivityController {

    public abstract void start();

    public abstract void stop();
}
