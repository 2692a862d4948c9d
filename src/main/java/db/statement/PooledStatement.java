/*
 * Holds an SQL string and the arguments bound to it by index, kept in parallel typed arrays, and
 * replays them onto another program through bindTo. Callers take an instance with acquire, bind
 * values, hand it over as a query, then return it with release. Idle instances wait in a shared
 * TreeMap keyed by capacity, and every access to it locks on the map.
 */
package db.statement;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
   private volatile String sql;
   int bindCount;
   final int capacity;
   // Bound type per index: 1 null, 2 long, 3 double, 4 string, 5 blob
   private final int[] types;
   final long[] longValues;
   final double[] doubleValues;
   final String[] stringValues;
   final byte[][] blobValues;
   /**
    * Keys are unique, so releasing a second instance of the same capacity replaces the first one
    * in the map.
    */
   static final TreeMap<Integer, PooledStatement> statementPool = new TreeMap();

   private PooledStatement(int capacity) {
      this.capacity = capacity;
      // Bind indices start at 1, as bindTo walks 1..bindCount, so each array gets one spare slot
      // and index 0 stays unused.
      int size = capacity + 1;
      this.types = new int[size];
      this.longValues = new long[size];
      this.doubleValues = new double[size];
      this.stringValues = new String[size];
      this.blobValues = new byte[size][];
   }

   public static PooledStatement acquire(String sql, int argCount) {
      synchronized(statementPool) {
         // Picks the smallest pooled capacity that is at least argCount. With capacities 4 and 10
         // pooled, a request for 6 takes the 10 and removes it from the map. A request for 12
         // finds nothing and falls through to a new instance of capacity 12.
         Map.Entry<Integer, PooledStatement> entry = statementPool.ceilingEntry(argCount);
         if (entry != null) {
            statementPool.remove(entry.getKey());
            PooledStatement statement = entry.getValue();
            statement.init(sql, argCount);
            return statement;
         }
      }

      PooledStatement statement = new PooledStatement(argCount);
      statement.init(sql, argCount);
      return statement;
   }

   // Once the pool holds more than 15 entries, drops the largest ones down to 10.
   private static void trimPool() {
      if (statementPool.size() > 15) {
         int toRemove = statementPool.size() - 10;

         // Walks keys from largest down and removes one per step while toRemove lasts. With 16
         // entries toRemove is 6, so the six largest capacities go.
         for(Iterator iterator = statementPool.descendingKeySet().iterator(); iterator.hasNext() && toRemove-- > 0; iterator.remove()) {
            iterator.next();
         }
      }

   }

   @Override
   public void bindNull(int index) {
      this.types[index] = 1;
   }

   @Override
   public void bindLong(int index, long value) {
      this.types[index] = 2;
      this.longValues[index] = value;
   }

   @Override
   public void bindDouble(int index, double value) {
      this.types[index] = 3;
      this.doubleValues[index] = value;
   }

   @Override
   public void bindString(int index, String value) {
      this.types[index] = 4;
      this.stringValues[index] = value;
   }

   @Override
   public void bindBlob(int index, byte[] value) {
      this.types[index] = 5;
      this.blobValues[index] = value;
   }

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public void bindTo(SupportSQLiteProgram binder) {
      // An index whose type is 0, never bound or reset by clearBindings, matches no case and is
      // passed to the binder as nothing.
      for(int index = 1; index <= this.bindCount; ++index) {
         switch (this.types[index]) {
            case 1:
               binder.bindNull(index);
               break;
            case 2:
               binder.bindLong(index, this.longValues[index]);
               break;
            case 3:
               binder.bindDouble(index, this.doubleValues[index]);
               break;
            case 4:
               binder.bindString(index, this.stringValues[index]);
               break;
            case 5:
               binder.bindBlob(index, this.blobValues[index]);
         }
      }

   }

   @Override
   public int getArgCount() {
      return this.bindCount;
   }

   @Override
   public void clearBindings() {
      Arrays.fill(this.types, 0);
      Arrays.fill(this.stringValues, null);
      Arrays.fill(this.blobValues, null);
   }

   void init(String sql, int bindCount) {
      this.sql = sql;
      this.bindCount = bindCount;
   }

   public void release() {
      synchronized(statementPool) {
         // Keyed by capacity, not bindCount, so later acquire calls see the full array size.
         statementPool.put(this.capacity, this);
         // trimPool does no locking of its own, so it must run inside this synchronized block.
         trimPool();
      }
   }

   @Override
   public void close() {
   }
}
