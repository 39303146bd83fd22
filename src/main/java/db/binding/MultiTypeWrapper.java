/*
 * Packs a target, a payload and an integer kind into one object that serves several unrelated
 * callback interfaces, with the kind choosing how most methods read the two fields. The SQL
 * constructor gives kind 0: target is the SQL text and payload an optional argument array to bind.
 * Kind 1 holds info text fetched from an AdInfoProvider, and kind 2 pairs a success handler with a
 * failure handler. The g method ignores kind and always treats target as a y41 and payload as a
 * k31, so callers must build the wrapper from objects that match the interface they use.
 */
package db.binding;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.d50;
import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.e50;
import com.google.android.gms.internal.ads.k31;
import com.google.android.gms.internal.ads.ko0;
import com.google.android.gms.internal.ads.kx1;
import com.google.android.gms.internal.ads.lo0;
import com.google.android.gms.internal.ads.m40;
import com.google.android.gms.internal.ads.oi1;
import com.google.android.gms.internal.ads.ol1;
import com.google.android.gms.internal.ads.tl1;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.y41;
import com.google.android.gms.internal.ads.zi1;

import adsclient.AdInfoProvider;
import adsclient.AdsSettings;
import sqlite.SqlStatement;

public final class MultiTypeWrapper implements SqlBindable, kx1, lo0 {
    /**
     * Meaning depends on the constructor: SQL text, fetched info text, a success handler or a y41
     * request.
     */
    public final Object target;
    public final Object payload;
    /**
     * Set only by the constructors. 0 is the SQL form, 1 the info form and 2 the handler pair.
     */
    public int kind;

    public MultiTypeWrapper(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void bindTo(SqlStatement statement) {
        // Payload must be an Object[] or null. Null binds nothing, and any other payload type
        // fails with ClassCastException at this cast.
        Object[] args = (Object[]) this.payload;
        if (args != null) {
            int length = args.length;
            int index = 0;
            // The index is incremented before binding, so for {null, 5} null goes to parameter 1
            // and 5L to parameter 2.
            while (index < length) {
                Object arg = args[index];
                // arguments are bound with 1-based indices
                index++;
                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // The Float widens to double. bindDouble and bindString take the value before
                    // the index, the reverse of bindLong and bindBlob.
                    statement.bindDouble(((Float) arg).floatValue(), index);
                } else if (arg instanceof Double) {
                    statement.bindDouble((Double) arg, index);
                } else if (arg instanceof Long) {
                    statement.bindLong(index, (Long) arg);
                } else if (arg instanceof Integer) {
                    // Integer, Short and Byte all widen to long, so they bind the same as a Long.
                    statement.bindLong(index, ((Integer) arg).intValue());
                } else if (arg instanceof Short) {
                    statement.bindLong(index, ((Short) arg).shortValue());
                } else if (arg instanceof Byte) {
                    statement.bindLong(index, ((Byte) arg).byteValue());
                } else if (arg instanceof String) {
                    statement.bindString((String) arg, index);
                } else if (arg instanceof Boolean) {
                    // Booleans are stored as 1 for true and 0 for false.
                    statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
                } else {
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                            + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    @Override
    public final void c(Object obj) {
        // Only kind 2 forwards the result to the e50 success handler. Every other kind ignores it.
        switch (this.kind) {
            case 2:
                ((e50) this.target).e(obj);
                return;
            default:
                return;
        }
    }

    @Override
    public final void g(boolean enabled, Context context, dk0 callback)
            throws ko0 {
        y41 request = (y41) this.target;
        k31 adapterHolder = (k31) this.payload;
        // getClass() makes a null target throw NullPointerException before any adapter call.
        request.getClass();
        try {
            zi1 adapter = (zi1) adapterHolder.b;
            adapter.b(enabled);
            int currentValue = request.c.h;
            uk flag = dl.v0;
            int threshold = (Integer) AdsSettings.instance.flags.getValue(flag);

            // The threshold comes from the dl.v0 flag. For example, with request.c.h = 3 and a
            // threshold of 5, m1 is called. At 5 or more, W2 receives the context wrapped in an
            // ObjectHolder.
            if (currentValue < threshold) {
                try {
                    adapter.a.m1();
                    return;
                } catch (Throwable t) {
                    // Both branches wrap any failure in oi1, so the outer catch logs once and
                    // rethrows it as ko0 carrying the original cause.
                    throw new oi1(t);
                }
            } else {
                try {
                    adapter.a.W2(new dynamic.ObjectHolder<>(context));
                    return;
                } catch (Throwable t) {
                    throw new oi1(t);
                }
            }
        } catch (oi1 e) {
            m40.f("Cannot show interstitial.");
            throw new ko0(e.getCause());
        }
    }

    @Override
    public final void r(Throwable error) {
        // Kind 2 notifies the d50 failure handler and drops the error. Every other kind reads
        // target as tl1 and payload as ol1, records the error on the result, calls i0(false), then
        // hands the result to the listener.
        switch (this.kind) {
            case 2:
                ((d50) this.payload).a();
                return;
            default:
                tl1 listener = (tl1) this.target;
                ol1 result = (ol1) this.payload;
                result.k0(error);
                result.i0(false);
                listener.a(result);
                return;
        }
    }

    @Override
    public final String toString() {
        // Kind 1 returns the fetched info text, which is null if getInfo threw.
        switch (this.kind) {
            case 1:
                return (String) this.target;

            default:
                return super.toString();
        }
    }
    public MultiTypeWrapper(e50 successHandler, d50 failureHandler) {
        this.kind = 2;
        this.target = successHandler;
        this.payload = failureHandler;
    }

    /**
     * The info is fetched once, here. A RemoteException is logged and leaves target null.
     */
    public MultiTypeWrapper(AdInfoProvider adInfoProvider) {
        this.kind = 1;
        this.payload = adInfoProvider;
        String info = null;
        try {
            info = adInfoProvider.getInfo();
        } catch (RemoteException e) {
            m40.e("", e);
        }
        this.target = info;
    }

    /**
     * Kind 0 with a null payload, so bindTo binds no arguments for this SQL.
     */
    public MultiTypeWrapper(String sql) {
        this(sql, 0, null);
    }

    @Override
    public final String getSql() {
        return (String) this.target;
    }
}
