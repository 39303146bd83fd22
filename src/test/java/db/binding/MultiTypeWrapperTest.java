/*
 * Checks MultiTypeWrapper through three constructors against a shared log. An SQL text with kind 0
 * and arguments is bound into a recording SqlStatement. A supplier gives the text that toString
 * returns. A pair of callbacks is one the test expects c and r to reach, in that order. A last
 * test feeds the wrapper ad-related test doubles and checks which adapter method each input
 * reaches.
 */
package db.binding;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.internal.ads.k31;
import com.google.android.gms.internal.ads.rc0;
import com.google.android.gms.internal.ads.y41;
import com.google.android.gms.internal.ads.zi1;

import dynamic.ObjectHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sqlite.SqlStatement;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeWrapperTest {
    final List<String> log = new ArrayList<>();

    /**
     * Records every bind as index, type and value. bindDouble and bindString take the value first,
     * yet they are logged in the same order as the rest.
     */
    final SqlStatement statement = new SqlStatement() {
        public void bindNull(int i) { log.add(i + " null"); }
        public void bindBlob(int i, byte[] v) { log.add(i + " blob " + Arrays.toString(v)); }
        public void bindDouble(double v, int i) { log.add(i + " double " + v); }
        public void bindLong(int i, long v) { log.add(i + " long " + v); }
        public void bindString(String v, int i) { log.add(i + " string " + v); }
    };

    @Test
    public void kind0BindsByTypeAtOneBasedIndexes() {
        new MultiTypeWrapper("q", 0, new Object[] {null, new byte[] {7}, 1.5f, 2.5, 3L, 4,
                (short) 5, (byte) 6, "s", true, false}).bindTo(statement);
        // Worked mapping: null binds as null and a byte array as a blob. Float and double bind as
        // double. Long, int, short and byte bind as long, and true and false as long 1 and 0.
        // Indexes start at 1.
        assertEquals(List.of("1 null", "2 blob [7]", "3 double 1.5", "4 double 2.5", "5 long 3",
                "6 long 4", "7 long 5", "8 long 6", "9 string s", "10 long 1", "11 long 0"), log);

        log.clear();
        try {
            new MultiTypeWrapper("q", 0, new Object[] {"a", 'c'}).bindTo(statement);
            fail();
        } catch (IllegalArgumentException expected) {
            // The char is rejected only when reached, after "a" is already bound, so binding stops
            // part way.
            assertEquals(List.of("1 string a"), log);
        }
    }

    @Test
    public void kind1ShowsInfoAndKind2ReachesHandlers() {
        assertEquals("info", new MultiTypeWrapper(() -> "info").toString());

        MultiTypeWrapper handlers = new MultiTypeWrapper(r -> log.add("ok " + r), () -> log.add("failed"));
        handlers.c("result");
        handlers.r(new Exception());
        assertEquals(List.of("ok result", "failed"), log);
    }

    @Test
    public void showsInterstitialByAdapterVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        zi1 adapter = new zi1(new zi1.Adapter() {
            public void m1() { log.add("m1"); }
            public void W2(ObjectHolder<?> holder) { log.add("W2 " + (holder.value == context)); }
        });
        new MultiTypeWrapper(new y41(new rc0(0)), 0, new k31(adapter)).g(true, context, null);
        new MultiTypeWrapper(new y41(new rc0(1)), 0, new k31(adapter)).g(true, context, null);
        // The two wrappers differ only in the rc0 argument: 0 leads to m1, and 1 leads to W2 with
        // a holder whose value is the same context.
        assertEquals(List.of("m1", "W2 true"), log);
        assertTrue(adapter.immersive);
    }
}
