/*
 * Tests the bindings a PooledStatement records and its shared pool of released statements. In that
 * pool, acquire takes the smallest capacity that fits, and release caps the pool's size.
 */
package db.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class PooledStatementTest {

    @Before
    public void emptyPool() {
        // The pool is static and shared by all tests, so each test starts it empty.
        PooledStatement.statementPool.clear();
    }

    @Test
    public void replaysItsBindingsIntoAProgramUntilCleared() {
        ArrayList<String> calls = new ArrayList<>();
        SupportSQLiteProgram program = new SupportSQLiteProgram() {
            public void bindNull(int i) { calls.add(i + ":null"); }
            public void bindLong(int i, long v) { calls.add(i + ":" + v); }
            public void bindDouble(int i, double v) { calls.add(i + ":" + v); }
            public void bindString(int i, String v) { calls.add(i + ":'" + v + "'"); }
            public void bindBlob(int i, byte[] v) { calls.add(i + ":" + Arrays.toString(v)); }
            public void clearBindings() { }
            public void close() { }
        };
        PooledStatement statement = PooledStatement.acquire("SELECT ?, ?, ?, ?, ?", 5);
        statement.bindString(1, "x");
        statement.bindLong(2, 7L);
        statement.bindDouble(3, 1.5);
        statement.bindBlob(4, new byte[]{1, 2});
        statement.bindNull(5);
        statement.bindTo(program);
        // Each binding is replayed once, with its 1-based index and its value.
        assertEquals(Arrays.asList("1:'x'", "2:7", "3:1.5", "4:[1, 2]", "5:null"), calls);

        calls.clear();
        statement.clearBindings();
        statement.bindTo(program);
        assertEquals(0, calls.size());
    }

    @Test
    public void acquireReusesTheSmallestReleasedStatementThatIsLargeEnough() {
        PooledStatement two = PooledStatement.acquire("a", 2);
        PooledStatement eight = PooledStatement.acquire("b", 8);
        two.release();
        eight.release();

        // The pool holds capacities 2 and 8. Only 8 fits 3 arguments, and it comes back with the
        // new SQL and argument count.
        PooledStatement forThree = PooledStatement.acquire("c", 3);
        assertSame(eight, forThree);
        assertEquals("c", forThree.getSql());
        assertEquals(3, forThree.getArgCount());
        // Now only the 2 is pooled, and it fits 1; after that the pool is empty, so a new
        // statement is made.
        assertSame(two, PooledStatement.acquire("d", 1));
        assertNotSame(two, PooledStatement.acquire("e", 1));
    }

    @Test
    public void releasePastFifteenDropsTheLargestDownToTen() {
        PooledStatement[] byCapacity = new PooledStatement[17];
        for (int n = 1; n <= 16; n++) {
            byCapacity[n] = PooledStatement.acquire("s", n);
        }
        for (int n = 1; n <= 15; n++) {
            byCapacity[n].release();
        }
        // Fifteen statements are pooled; taking 15 back leaves 14.
        assertSame(byCapacity[15], PooledStatement.acquire("s", 15));
        byCapacity[15].release();
        // Releasing 15 and 16 makes 16 pooled, which is above fifteen, so the largest are dropped
        // until 10 remain: capacities 1 to 10.
        byCapacity[16].release();

        assertSame(byCapacity[10], PooledStatement.acquire("s", 10));
        // Nothing of 11 or more is left, so a new statement is built.
        assertNotSame(byCapacity[11], PooledStatement.acquire("s", 11));
    }
}
