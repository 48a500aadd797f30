/*
 * Maps a predicate id to a new predicate object, each wired to the predicate manager's shared
 * callback so that registration success or failure is reported back to it. Ids that the utility
 * class calls semantic go through a large switch. In it the ODP flag picks between ODP-backed and
 * local variants for some ids, custom POI ids are tested next, and anything unmatched becomes a
 * generic semantic predicate. Other ids go through a short switch whose unknown ids give null, so
 * callers must check the result.
 */
package com.motorola.mya.engine.service.predicates;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.app.PeriodicAppUsagePredicate;
import com.motorola.mya.engine.service.predicates.btactivity.BtActivityContextPredicate;
import com.motorola.mya.engine.service.predicates.modality.DrivingPredicate;
import com.motorola.mya.engine.service.predicates.periodic.TimeChangePredicate;
import com.motorola.mya.engine.service.predicates.semantic.LearningPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;
import com.motorola.mya.engine.service.predicates.semantic.battery.BatteryLevelPredicate;
import com.motorola.mya.engine.service.predicates.semantic.bluetooth.BluetoothSetting;
import com.motorola.mya.engine.service.predicates.semantic.bluetooth.ConnectedToBluetooth;
import com.motorola.mya.engine.service.predicates.semantic.inference_engine.PersonaPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.CustomPOIPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.MotionBasedLocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PeriodicLocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PoiPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.OdpActivityPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.OdpLearningPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.OdpLocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.OdpPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserAgePredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserFitnessPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserIntentPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserInterestPredicate;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserLocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.timezone.TimezonePredicate;
import com.motorola.mya.engine.service.predicates.semantic.useractivity.UserActivityPredicate;
import com.motorola.mya.engine.service.predicates.semantic.volume.RingerVolumeSettingPredicate;
import com.motorola.mya.semantic.odp.OdpController;

/**
 * Stateless holder for the static factory method; nothing is cached, so each call builds a fresh
 * predicate.
 */
public class PredicateFactory {
    /**
     * Get Predicate from the predicate provider
     * @param predicateId  id of the predicate
     * @return predicate
     */
    public static Predicate getPredicate(Context context, String predicateId) {
        // Every branch of both switches assigns this before the return, so the only null result
        // comes from the non-semantic default.
        Predicate predicate;
        // This test decides which switch runs. A listed semantic id that it rejects falls to the
        // non-semantic switch and yields null unless it is one of the five ids there. Matching is
        // by String.equals, so ids are case-sensitive, and a null id that reaches either switch
        // throws NullPointerException.
        if (CEUtils.isSemanticPredicate(predicateId) ) {
            switch (predicateId) {
                case "at_home":
                case "at_work":
                    // The ODP flag is a static read at call time, so predicates built before and
                    // after it changes can be of different classes for the same id.
                    if (OdpController.sIsEnabled) {
                        predicate = new OdpLocationPredicate(predicateId,
                                PredicateManager.getInstance().getPredicateCallback());
                    } else {
                        predicate = new PeriodicLocationPredicate(context, predicateId,
                                PredicateManager.getInstance().getPredicateCallback());
                    }
                    break;
                // Both travel ids use the ODP learning predicate whatever the flag says.
                case "long_travel":
                case "short_travel":
                    predicate = new OdpLearningPredicate(predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // Unlike at_home and at_work, the fallback here is the motion-based class rather
                // than the periodic one.
                case "at_school":
                    if (OdpController.sIsEnabled) {
                        predicate = new OdpLocationPredicate(predicateId,
                                PredicateManager.getInstance().getPredicateCallback());
                    } else {
                        predicate = new MotionBasedLocationPredicate(context, predicateId,
                                PredicateManager.getInstance().getPredicateCallback());
                    }
                    break;
                // There is no flag check here: both ids always get a plain location predicate.
                case "outdoor":
                case "indoor":
                    predicate = new LocationPredicate(predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // in_flight gets a plain ODP predicate and persona an inference-engine one, and
                // neither depends on the flag.
                case "in_flight":
                    predicate = new OdpPredicate(predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "persona":
                    predicate = new PersonaPredicate(predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // Every place id in this list maps to the motion-based location predicate
                // regardless of the ODP flag, the same class at_school uses when the flag is off.
                case "at_hospital":
                case "at_gym":
                case "at_cafe":
                case "at_stadium":
                case "at_car_wash":
                case "at_movieTheater":
                case "at_library":
                case "at_car_rental":
                case "at_movierental":
                case "at_veterinary_care":
                case "at_car_repair":
                case "at_physiotherapist":
                case "at_spa":
                case "at_doctor":
                case "at_park":
                case "at_bar":
                case "at_places_of_worship":
                case "at_subway_station":
                case "at_store":
                case "at_casino":
                case "at_bus_station":
                case "at_taxi_stand":
                case "at_dentist":
                case "at_pharmacy":
                case "at_bakery":
                case "at_bowlingAlley":
                case "at_night_club":
                case "at_train_station":
                case "at_restaurant":
                case "at_airport":
                case "at_parking_lot":
                case "at_shoppingmall":
                    predicate = new MotionBasedLocationPredicate(context, predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // The five user_* ids each get their own ODP-package class, and all of them
                // receive the context as well as the callback.
                case "user_intent":
                    predicate = new UserIntentPredicate(context, predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "user_age":
                    predicate = new UserAgePredicate(context, predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "user_interest":
                    predicate = new UserInterestPredicate(context, predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "user_fitness":
                    predicate = new UserFitnessPredicate(context, predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "user_location":
                    predicate = new UserLocationPredicate(context, predicateId,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // Ids not matched above are first tested as custom POI ids. That test runs before
                // the inner switch, so an id it accepts never reaches the activity or settings
                // cases below.
                default:
                    if (CEUtils.isCustomPOIPredicate(predicateId)) {
                        predicate = new CustomPOIPredicate(predicateId,
                                PredicateManager.getInstance().getPredicateCallback());
                        break;
                    }
                    // A nested switch on the same id handles the remaining fixed names.
                    switch(predicateId) {
                        case "still":
                        case "in_vehicle":
                        case "on_bicycle":
                        case "walking":
                        case "running":
                            // The five activity ids follow the same ODP-or-local choice as the
                            // home and work ids.
                            if (OdpController.sIsEnabled) {
                                predicate = new OdpActivityPredicate(predicateId,
                                        PredicateManager.getInstance().getPredicateCallback());
                            } else {
                                predicate = new UserActivityPredicate(predicateId,
                                        PredicateManager.getInstance().getPredicateCallback());
                            }
                            break;
                        // The settings and device-state ids below each map to one fixed class,
                        // with no flag check.
                        case "connected_to_bluetooth":
                            predicate = new ConnectedToBluetooth(predicateId,
                                    PredicateManager.getInstance().getPredicateCallback());
                            break;
                        case "ringer_volume_setting":
                            predicate = new RingerVolumeSettingPredicate(predicateId,
                                    PredicateManager.getInstance().getPredicateCallback());
                            break;
                        case "battery_change":
                            predicate = new BatteryLevelPredicate(predicateId,
                                    PredicateManager.getInstance().getPredicateCallback());
                            break;
                        case "bluetooth_setting":
                            predicate = new BluetoothSetting(predicateId,
                                    PredicateManager.getInstance().getPredicateCallback());
                            break;
                        case "timezone_setting":
                            predicate = new TimezonePredicate(predicateId,
                                    PredicateManager.getInstance().getPredicateCallback());
                            break;
                        // sleep_pattern is the only id here that builds a learning predicate.
                        case "sleep_pattern":
                            predicate = new LearningPredicate(predicateId,
                                    PredicateManager.getInstance().getPredicateCallback());
                            break;
                        // Any other semantic id falls back to a generic semantic predicate, so the
                        // semantic branch never returns null.
                        default:
                            predicate = new SemanticPredicate(predicateId, PredicateManager.getInstance().getPredicateCallback());
                    }
            }
        } else {
            // Some other non-semantic predicate
            switch (predicateId) {
                // The id is not passed on to these five constructors, and only three of them
                // receive the context.
                case "places_of_interest":
                    predicate = new PoiPredicate(context,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "driving_activity":
                    predicate = new DrivingPredicate(context,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // This is the predicate type that DrivingContext treats as a Bluetooth source.
                case "bt_activity_context":
                    predicate = new BtActivityContextPredicate(
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                case "periodic_app_usage":
                    predicate = new PeriodicAppUsagePredicate(
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // This builds the predicate type that TimeChangeContext reads period and day from.
                case "time_changed":
                    predicate = new TimeChangePredicate(context,
                            PredicateManager.getInstance().getPredicateCallback());
                    break;
                // Unknown non-semantic ids give null instead of an exception, so callers must
                // handle a missing predicate.
                default:
                    predicate = null;
            }
        }
        return predicate;
    }
}
