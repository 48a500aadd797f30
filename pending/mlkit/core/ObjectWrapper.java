/*
 * Wraps a single value and implements several unrelated interfaces, each method casting the value
 * to the type it needs. These types are a SQLite holder for a transport query, a ByteBuffer for
 * size and digests, a Matrix for a transform, and an i_2 record for forwarding calls. Methods that
 * cast the value work only when the object was built with a matching type. The no-argument
 * constructor stores a string.
 */
package mlkit.core;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_mediapipe.n2_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.q3;

import app.collect.kb_2;
import app.collect.pb_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

public final class ObjectWrapper implements k.b_2, com.google.android.gms.internal.mlkit_vision_mediapipe.i_2, u0.n_2, l1.o_2, pb_2 {
    public final Object value;

    public ObjectWrapper(Object obj) {
        this.value = obj;
    }

    public ObjectWrapper() {
        this.value = "#vk ";
    }

    /**
     * The slice has its own position and limit over the same bytes, starting at the caller's
     * current position, so f's limit and position changes leave the caller's buffer untouched.
     */
    public ObjectWrapper(ByteBuffer byteBuffer) {
        this.value = byteBuffer.slice();
    }

    @Override // k.b_2
    public final Object execute() {
        // Reads every transport context that has at least one event inside a transaction, then
        // passes each one to holder.c.
        i.m_2 holder = (i.m_2) this.value;
        SQLiteDatabase database = ((j.g_2) holder.b).a();
        database.beginTransaction();
        List list;
        try {
            // Joining on events keeps only contexts that some event references, and distinct drops
            // repeats when a context has several events.
            list = (List) j.g_2.f(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), j.d_2.e_3);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally always closes the transaction, which commits only if
            // setTransactionSuccessful was reached.
            database.endTransaction();
        }
        // The loop runs after the transaction has ended, so the calls on holder.c happen outside
        // it.
        for (e.k_2 transportContext : (List<e.k_2>) list) {
            ((i.d_2) holder.c).a(transportContext, 1, false);
        }
        return null;
    }

    @Override // u0.n_2
    public final long a() {
        // Size is the slice's capacity, which is the bytes that remained when this wrapper was
        // built; for example, a 100-byte buffer at position 40 gives 60.
        return ((ByteBuffer) this.value).capacity();
    }

    @Override // j0.pb_2
    public final Object b(Object obj) {
        Matrix matrix = (Matrix) this.value;
        kb_2 input = (kb_2) obj;
        return new e2.a(input, matrix);
    }

    /**
     * Feeds the byte range starting at j7 with length i4 to every digest; for example, j7 = 10 and
     * i4 = 5 give limit 15, position 10 and a 5-byte slice.
     */
    @Override // u0.n_2
    public final void f(MessageDigest[] messageDigestArr, long j7, int i4) {
        ByteBuffer byteBufferSlice;
        // Locking the shared buffer stops concurrent callers from interleaving their limit and
        // position changes before slicing; limit goes first because position may not exceed the
        // current limit.
        synchronized (((ByteBuffer) this.value)) {
            ((Buffer) (ByteBuffer) this.value).limit(((int) j7) + i4);
            ((Buffer) (ByteBuffer) this.value).position((int) j7);
            byteBufferSlice = ((ByteBuffer) this.value).slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            ((Buffer) byteBufferSlice).position(0);
            messageDigest.update(byteBufferSlice);
        }
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final Level c() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).c();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final long d() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).d();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final q3 e() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).e();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final com.google.android.gms.internal.mlkit_vision_mediapipe.r_2 i() {
        return null;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final Object j() {
        // When the wrapped record has an r_2 value, only that value's b field is returned after a
        // (REDACTED) prefix, in place of the record's own j value.
        com.google.android.gms.internal.mlkit_vision_mediapipe.r_2 context = ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).i();
        if (context != null) {
            String strValueOf = String.valueOf(context.b);
            return strValueOf.length() != 0 ? "(REDACTED) ".concat(strValueOf) : new String("(REDACTED) ");
        }
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).j();
    }

    @Override // l1.o_2
    public final Object g() {
        // Each call supplies a new, empty LinkedHashMap, which keeps insertion order.
        return new LinkedHashMap();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final boolean k() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).k();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_mediapipe.i_2
    public final n2_2 l() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) this.value).l();
    }

    @Override
    public final Object[] h() {
        return null;
    }
}
