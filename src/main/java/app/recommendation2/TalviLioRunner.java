/*
 * Model contract that turns a day, a period and a package map into a TalviLioResult2.
 */
package app.recommendation2;

import java.util.HashMap;

import ai.usecase.MisaRoModel;

import talvilio.TalviLioResult2;

public interface TalviLioRunner extends MisaRoModel {
    TalviLioResult2 runTalviLio(int day, int period, HashMap packageList);
}
