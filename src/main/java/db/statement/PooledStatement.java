package db.statement;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import x0.d_2;
import x0.e_2;

/**
 * Holds a statement's SQL and its bound parameters, pooled by capacity so the value arrays get
 * reused. Every access to statementPool synchronizes on the map itself.
 */
public class PooledStatement implements e_2, d_2 {
   private volatile String sql;
   int bindCount;
   final int capacity;
   // Bound type per index: 1 null, 2 long, 3 double, 4 string, 5 blob
   private final int[] types;
   final long[] longValues;
   final double[] doubleValues;
   final String[] stringValues;
   final byte[][] blobValues;
   static final TreeMap<Integer, PooledStatement> statementPool = new TreeMap();

   private PooledStatement(int capacity) {
      this.capacity = capacity;
      // Parameter indices start at 1, so slot 0 is never used and each array needs capacity + 1
      // entries.
      int size = capacity + 1;
      this.types = new int[size];
      this.longValues = new long[size];
      this.doubleValues = new double[size];
      this.stringValues = new String[size];
      this.blobValues = new byte[size][];
   }

   public static PooledStatement acquire(String sql, int argCount) {
      synchronized(statementPool) {
         // Takes the smallest pooled statement whose capacity is at least argCount. A larger one
         // also works, because only indices up to bindCount are replayed.
         Map.Entry<Integer, PooledStatement> entry = statementPool.ceilingEntry(argCount);
         if (entry != null) {
            statementPool.remove(entry.getKey());
            PooledStatement statement = (PooledStatement)entry.getValue();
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
         // With 16 entries, 6 are removed: the six largest capacities.
         int toRemove = statementPool.size() - 10;

         for(Iterator iterator = statementPool.descendingKeySet().iterator(); iterator.hasNext() && toRemove-- > 0; iterator.remove()) {
            iterator.next();
         }
      }

   }

   @Override
   public void t(int index) {
      this.types[index] = 1;
   }

   @Override
   public void I(int index, long value) {
      this.types[index] = 2;
      this.longValues[index] = value;
   }

   @Override
   public void u(int index, double value) {
      this.types[index] = 3;
      this.doubleValues[index] = value;
   }

   @Override
   public void o(int index, String value) {
      this.types[index] = 4;
      this.stringValues[index] = value;
   }

   @Override
   public void N(int index, byte[] value) {
      this.types[index] = 5;
      this.blobValues[index] = value;
   }

   @Override
   public String e() {
      return this.sql;
   }

   @Override
   public void a(d_2 binder) {
      // Passes each slot from 1 to bindCount to binder, using the call that matches its recorded
      // type. Type 0 matches no case and is skipped.
      for(int index = 1; index <= this.bindCount; ++index) {
         switch (this.types[index]) {
            case 1:
               binder.t(index);
               break;
            case 2:
               binder.I(index, this.longValues[index]);
               break;
            case 3:
               binder.u(index, this.doubleValues[index]);
               break;
            case 4:
               binder.o(index, this.stringValues[index]);
               break;
            case 5:
               binder.N(index, this.blobValues[index]);
         }
      }

   }

   void init(String sql, int bindCount) {
      this.sql = sql;
      this.bindCount = bindCount;
   }

   public void release() {
      synchronized(statementPool) {
         // The pool is keyed by capacity, so releasing a second statement of the same capacity
         // replaces the first.
         statementPool.put(this.capacity, this);
         trimPool();
      }
   }

   @Override
   public void close() {
   }
}
