/*
 * Gathers a dozen unrelated callback interfaces into one class with no instance fields, each
 * method answering one of them on its own. It turns binders for the IAssetModuleService descriptor
 * into client objects and compares Kotlin type constructors. It checks that a function has no
 * vararg or default-valued parameters, registers encoder objects with a config builder, and gates
 * messages by level. Because no method touches instance state, the eager static instances and the
 * lazily created one behave alike. Only getInstance synchronizes.
 */
package recognition;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import b.e_2;

import inject.w_2;

import com.google.android.gms.internal.clearcut.j_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ik;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.lm;

import logging.c_2;
import logging.f_2;
import logging.i_2;
import logging.k_2;
import logging.m_2;
import logging.n_2;
import logging.p_2;
import logging.q_2;
import logging.s_2;
import logging.t_2;
import logging.u_2;
import logging.x_2;

import app.collect.pb_2;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks;
import kotlin.reflect.jvm.internal.impl.util.Check;

import app.coroutines.g_2;

import u0.a0_2;
import u0.b0_2;
import u0.c0_2;
import u0.d_2;

public final class TypeCheckerCallbacksImpl implements j_2, e_2, pb_2, ik, ReceiverValue, TypeCheckingProcedureCallbacks, c1.e_2, Check, d_2,
        g_2, xg.a, z.a {
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference before construction is visible.
     */
    public static volatile TypeCheckerCallbacksImpl instance;
    /**
     * Each of these is a distinct object, separate from the lazily created instance.
     */
    public static final TypeCheckerCallbacksImpl instanceF = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceG = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceH = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceI = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceJ = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceK = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceL = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceM = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceN = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceO = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceP = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceQ = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceR = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceS = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceT = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceU = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceV = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceW = new TypeCheckerCallbacksImpl();
    public static final TypeCheckerCallbacksImpl instanceX = new TypeCheckerCallbacksImpl();

    @Override
    public Object a(IBinder iBinder) {
        int stubMarker = b0_2.b;
        c0_2 service;
        // A null binder yields null rather than a client.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetModuleService");
            // A same-process object already of type c0_2 is reused; any other binder is wrapped in
            // a new a0_2.
            service = iInterface instanceof c0_2 ? (c0_2) iInterface : new a0_2(iBinder);
        }
        return service;
    }

    @Override
    public boolean assertEqualTypeConstructors(TypeConstructor first, TypeConstructor second) {
        if (first == null) {
            // Index 3 makes the helper report parameter "a" of assertEqualTypeConstructors; it
            // always throws, so the throw null below is never reached.
            TypeCheckerCallbacksImpl.throwNullParameterError(3);
            throw null;
        }
        if (second == null) {
            // Index 4 maps to parameter "b" of the same method.
            TypeCheckerCallbacksImpl.throwNullParameterError(4);
            throw null;
        }
        return first.equals(second);
    }

    @Override
    public Object b(Object object) {
        // Throws ClassCastException when the argument is not an e2.e_2; the same holds for lm in
        // c.
        return ((e2.e_2)object).a();
    }

    @Override
    public String c(Object object) {
        return ((lm)object).e;
    }

    @Override
    public boolean check(FunctionDescriptor functionDescriptor) {
        b0.a.g(functionDescriptor, "functionDescriptor");
        List<ValueParameterDescriptor> valueParameters = functionDescriptor.getValueParameters();
        b0.a.f(valueParameters, "functionDescriptor.valueParameters");
        Iterable<ValueParameterDescriptor> parameters = valueParameters;
        // A function with no parameters passes at once.
        if (parameters instanceof Collection && ((Collection<?>)parameters).isEmpty()) {
            return true;
        }
        for (ValueParameterDescriptor it : parameters) {
            b0.a.f(it, "it");
            // A parameter that declares or inherits a default value, or has a vararg element type,
            // fails the whole check; for f(x: Int = 0) this returns false, as getDescription
            // states.
            if (DescriptorUtilsKt.declaresOrInheritsDefaultValue(it) || it.getVarargElementType() != null) {
                return false;
            }
        }
        return true;
    }

    public void registerEncoders(f1.a config) {
        c_2 batchedLogRequestEncoder = c_2.a;
        // The cast means any config not of type g1.e_2 fails with ClassCastException.
        g1.e_2 builder = (g1.e_2)config;
        // Each of the six encoders is registered under two classes, so both types in a pair share
        // one encoder.
        builder.a(q_2.class, batchedLogRequestEncoder);
        builder.a(d.j_2.class, batchedLogRequestEncoder);
        f_2 logRequestEncoder = f_2.a;
        builder.a(u_2.class, logRequestEncoder);
        builder.a(n_2.class, logRequestEncoder);
        d.d_2 clientInfoEncoder = d.d_2.a;
        builder.a(s_2.class, clientInfoEncoder);
        builder.a(k_2.class, clientInfoEncoder);
        d.b_2 androidClientInfoEncoder = d.b_2.a;
        builder.a(d.a.class, androidClientInfoEncoder);
        builder.a(i_2.class, androidClientInfoEncoder);
        d.e_2 logEventEncoder = d.e_2.a;
        builder.a(t_2.class, logEventEncoder);
        builder.a(m_2.class, logEventEncoder);
        d.g_2 networkInfoEncoder = d.g_2.a;
        builder.a(x_2.class, networkInfoEncoder);
        builder.a(p_2.class, networkInfoEncoder);
    }

    public void reportWarning(String msg) {
        b0.a.g(msg, "msg");
        // Level 1 gives 4 - 1 = 3 in log, so the body there is skipped.
        log(1, msg);
    }

    @Override
    public String getDescription() {
        return "should not have varargs or parameters with default values";
    }

    @Override
    public KotlinType getType() {
        // Always throws IllegalStateException.
        throw new IllegalStateException("This method should not be called");
    }

    public void log(int level, String msg) {
        if (level == 0) {
            // Level 0 throws NullPointerException through throw null.
            throw null;
        }
        // Holds only for level 4 or higher; lower levels fall through and return having done
        // nothing.
        if (4 - level <= 0) {
            ag.b_2.w(level, "level");
            b0.a.g(msg, "msg");
        }
    }

    @Override
    public String invoke(FunctionDescriptor functionDescriptor) {
        return Check.DefaultImpls.invoke(this, functionDescriptor);
    }

    @Override
    public Object j(w_2 container) {
        // Gathers the set of r1.b_2 entries from the container and wraps it in a new r1.c_2.
        Set set = container.i(r1.b_2.class);
        return new r1.c_2(set);
    }

    public boolean isLoggable(int lvl) {
        ag.b_2.w(lvl, "lvl");
        if (lvl == 0) {
            throw null;
        }
        // Same threshold as log: lvl 4 gives 0 and returns true, lvl 1 gives 3 and returns false.
        return 4 - lvl <= 0;
    }

    public void logLazy(ze.a msg) {
        ag.b_2.w(1, "lvl");
        // The message supplier runs only when the check passes, so the string is built only then.
        if (isLoggable(1)) {
            log(1, (String)msg.invoke());
        }
    }

    public static void throwNullParameterError(int index) {
        // Parameter name by index: 1 or 4 gives "b", 2 or 7 "typeCheckingProcedure", 5 or 10
        // "subtype", 6 or 11 "supertype", 8 "type", 9 "typeProjection", any other "a".
        String parameterName = index == 1 || index == 4 ? "b" : (index == 2 || index == 7 ? "typeCheckingProcedure" : (index == 5 || index == 10 ? "subtype" : (index == 6 || index == 11 ? "supertype" : (index == 8 ? "type" : (index == 9 ? "typeProjection" : "a")))));
        // Method name by index: 3 or 4 gives assertEqualTypeConstructors, 5 to 7 assertSubtype, 8
        // or 9 capture, 10 or 11 noCorrespondingSupertype, any other assertEqualTypes.
        String methodName = index != 3 && index != 4 ? (index == 5 || index == 6 || index == 7 ? "assertSubtype" : index != 8 && index != 9 ? index != 10 && index != 11 ? "assertEqualTypes" : "noCorrespondingSupertype" : "capture") : "assertEqualTypeConstructors";
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{parameterName, "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl", methodName});
        throw new IllegalArgumentException(message);
    }

    public static void logAtLevel(int priority, String tag, String message) {
        // Android's lowest standard priority, VERBOSE, is 2, so every standard level prints and
        // only smaller values are dropped.
        boolean loggable = priority >= 2;
        if (loggable) {
            Log.println(priority, tag, message);
        }
    }

    public static yh.b_2 getProvider() {
        return zh.a.e;
    }

    public static TypeCheckerCallbacksImpl getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TypeCheckerCallbacksImpl.class) {
                if (instance == null) {
                    instance = new TypeCheckerCallbacksImpl();
                }
            }
        }
        return instance;
    }
}
