/*
 * Event context that holds the user's interests as an array. A UserInterestPredicate update runs
 * through userInterestCE, which maps known codes and drops unknown ones, and the result is cached
 * before EventContext handles the update. addExtras sends the cached array with the attribute
 * class. A learning write on an enter transition stores the "user_interest" predicate's raw array
 * as a comma-separated extra on the inserted row.
 */
package com.motorola.mya.engine.service.context.odp;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserInterestPredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * UserInterestContext
 */
public class UserInterestContext extends EventContext {

    private static String TAG = "com.motorola.mya.aiservices-CE-" + UserInterestContext.class.getSimpleName();

    public UserInterestContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    /**
     * Starts empty, so intents built before the first update carry a zero-length array rather than
     * null.
     */
    private int[] mUserInterests = new int[0];

    /**
     * Input must be non-null, since the loop throws on null. Output can be shorter than input: for
     * example, [0, 1, 9] gives [2, USER_INTEREST_EXTRA_TRAVEL] plus one warning for 9. Kept codes
     * stay in their input order.
     */
    public static int[] userInterestCE(int[] userInterestPredicate) {
        ArrayList<Integer> temp = new ArrayList<>();
        for (int userInterest : userInterestPredicate) {
            switch (userInterest) {
                case 0:
                    temp.add(2); //unknown
                    break;
                case 1:
                    temp.add(CEConstants.USER_INTEREST_EXTRA_TRAVEL);
                    break;
                case 2:
                    temp.add(CEConstants.USER_INTEREST_EXTRA_EXCERCISE);
                    break;
                default:
                    Log.w(TAG, "Unknown Interest Type "
                        + userInterest + " detected.");
                    break;
            }
        }
        return temp.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public void addExtras(Intent contextIntent) {
        contextIntent.putExtra("extra_user_interests", mUserInterests);
        contextIntent.putExtra("context_class", CEConstants.CLASS_ODP_ATTRIBUTE);
    }

    public int getContextClass() {
        return CEConstants.CLASS_ODP_ATTRIBUTE;
    }

    public int[] getUserInterests() {
        // Returns the cached array itself, so a caller writing into it alters what addExtras sends
        // next.
        return mUserInterests;
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        if (predicate instanceof UserInterestPredicate) {
            mUserInterests = userInterestCE(((UserInterestPredicate) predicate).getUserInterests());
            super.onPredicateUpdate(predicate);
        }
    }

    @Override
    public Uri writeLearningData(int event_type) {
        Uri newUri = super.writeLearningData(event_type);
        if (newUri != null) {
           long contextId = ContentUris.parseId(newUri);
           Predicate predicate = PredicateManager.getInstance().getPredicate("user_interest");
           if (predicate != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
               BaseBundle predicateExtras = predicate.getPredicateData();
               if (predicateExtras != null) {
                   int[] userInterests = predicateExtras.getIntArray("extra_user_interests");
                   ArrayList<ContextExtraTuple> extras = new ArrayList<>();
                   // Skipped for a missing or empty array. For example, raw [3, 7] is stored as
                   // "3, 7". An empty list is still handed to addContextExtras.
                   if (userInterests != null && userInterests.length != 0) {
                       String userInterestsCSV = Arrays.stream(userInterests).mapToObj(String::valueOf).collect(Collectors.joining(", "));
                       extras.add(new ContextExtraTuple(contextId, "extra_user_interests", userInterestsCSV));
                   }
                   CEUtils.addContextExtras(mContext, extras);
               }
           }
        }
        // Always null; the inserted Uri is used only to key the extra.
        return null;
    }
}
