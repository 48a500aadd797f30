/*
 * Reports a ringer-volume change when the integer "volume" in new extras differs from the value
 * kept in the stored predicate data.
 */
package com.motorola.mya.engine.service.predicates.semantic.volume;

import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public class RingerVolumeSettingPredicate extends SemanticPredicate {

    public RingerVolumeSettingPredicate(String id, PredicateMgrCallback predicateMgrCallback) {
        super(id, predicateMgrCallback);
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // -1 marks an absent value on both sides: null extras give -1 against -1, so false; with
        // no stored data, any new volume other than -1, such as 3, reads as changed.
        int ringerVolume = -1;
        int previousRingerVolume = -1;
        if (extras != null) {
            ringerVolume =
                    extras.getInt("volume", -1);
            BaseBundle previousPredicateData = getPredicateData();
            if (previousPredicateData != null) {
                previousRingerVolume = previousPredicateData.getInt(
                        "volume",
                        -1);
            }
        }
        return ringerVolume != previousRingerVolume;
    }
}
