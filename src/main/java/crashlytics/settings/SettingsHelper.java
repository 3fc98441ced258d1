/*
 * Groups small stateless static helpers with a task continuation for a settings fetch: packing an
 * int into a long, reverse map lookup, making and clearing object arrays, and logging a failed
 * task; the shared instance serves as the Continuation.
 */
package crashlytics.settings;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsHelper implements Continuation {

    public static final SettingsHelper instance = new SettingsHelper();

    /**
     * Only the value goes in the high 32 bits; the low 32 bits are always zero, so packIntPair(3)
     * gives 0x0000000300000000.
     */
    public static final long packIntPair(int value) {
        return ((long) value << 32) | ((long) 0 & 0xffffffffL);
    }

    /**
     * Scans entries in the map's iteration order and returns the key of the first whose value
     * equals the given one, null-safely; null when none matches.
     */
    public static final Float findKeyByValue(Object value, Map map) {
        Object match;
        Iterator iterator = map.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (Intrinsics.areEqual(((Map.Entry) candidate).getValue(), value)) {
                    match = candidate;
                    break;
                }
            } else {
                match = null;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) match;
        if (entry != null) {
            return (Float) entry.getKey();
        }
        return null;
    }

    public static final Object[] newArray(int capacity) {
        // Zero is allowed and gives an empty array.
        if (!(capacity >= 0)) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return new Object[capacity];
    }

    /**
     * Clears from inclusive to to exclusive, so clearRange(2, 5, a) nulls a[2], a[3] and a[4];
     * nothing happens when from >= to.
     */
    public static final void clearRange(int from, int to, Object[] objArr) {
        while (from < to) {
            objArr[from] = null;
            from++;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // A failure is only logged, and null is returned either way.
        if (!task.isSuccessful()) {
            SentryLogcatAdapter.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }
}
