/*
 * Runs block history lookups, inserts and deletes off the main thread as three AsyncTask
 * subclasses and reports each outcome through a BlockNumberListener. Each task's constructor gets
 * the DAO from BlockNumberDatabase and stores it in the static historyDao field, which all three
 * tasks read, so the most recently constructed task decides which DAO running tasks use.
 * doInBackground hands its arguments to process, and onPostExecute passes the boolean to the
 * listener on the main thread. The singleton accessor creates an instance with no fields of its
 * own; the shared state is the static DAO.
 */
package app.blocklist;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralrovo.speakcallername.database.BlockNumberDatabase;

import java.util.Iterator;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class BlockNumberManager {

    /**
     * Created lazily by getInstance and never cleared in this code.
     */
    public static BlockNumberManager instance;
    /**
     * Every task constructor overwrites this field, and a running task re-reads it before its
     * database calls, so constructing another task can change the DAO an earlier task uses while
     * it runs.
     */
    public static BlockHistoryDao historyDao;


    /**
     * Checks for an instance without locking, then re-checks under the class lock (and a second
     * lock on the Kotlin class object) before creating one, so two threads racing past the first
     * check do not both create an instance.
     */
    public  static final BlockNumberManager getInstance(){
        if(instance == null){
            synchronized (BlockNumberManager.class){
                if(instance == null){
                    synchronized (Reflection.getOrCreateKotlinClass(BlockNumberManager.class)){
                        instance = new BlockNumberManager();
                    }
                }
            }
        }
        return instance;
    }


    /**
     * Looks up whether a number has any block history rows; the listener receives true when at
     * least one row matches.
     */
    public static final class  LoadHistoryTask extends AsyncTask<Void, Void, Boolean> {
        public final String number;
        public final BlockNumberListener listener;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A null array fails the params check in process.
         */
        @Override
        public Boolean doInBackground(Void... objects) {
            return this.process(objects);
        }

        @Override
        public void onPostExecute(Boolean result) {
            Boolean found = result;
            super.onPostExecute(found);
            BlockNumberListener listener = this.listener;
            // Either null throws NullPointerException before the listener is called; the
            // constructor rejects a null listener, and process returns a non-null Boolean or
            // throws.
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (found == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                listener.onResult(found);
                return;
            }
        }

    /**
     * Reads the rows for the number, logs the id of every row in the table, logs the two counts,
     * and returns whether the number matched anything.
     */
    protected  Boolean process(Void ... params) {
        if (params == null) {
            Intrinsics.checkNotNullParameter(null, "p0");
            throw null;
        } else {
            // A null DAO throws NullPointerException instead of producing a result.
            BlockHistoryDao dao = BlockNumberManager.historyDao;
            if (dao == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                String contactNumber = this.number;
                // The constructor rejects a null number, so the lookup always binds a string.
                List<BlockNumberFilter> trackingList = ((BlockHistoryDaoImpl) dao).findByNumber(contactNumber);
                dao = BlockNumberManager.historyDao;
                if (dao == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    List<BlockNumberFilter> temp = ((BlockHistoryDaoImpl) dao).findAll();
                    // lastIndex is -1 for an empty table, which skips the loop; otherwise the loop
                    // visits indexes 0 through lastIndex and stops after the last one.
                    int lastIndex = temp.size() - 1;
                    if (lastIndex >= 0) {
                        int index = 0;

                        while(true) {
                            BlockNumberFilter item = temp.get(index);
                            String text = "insertTrackNuncTask";
                            if (item == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            item = temp.get(index);
                            if (item == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            item = temp.get(index);
                            if (item == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            // Logs each row's id under the insertTrackNuncTask tag, the same tag
                            // all three tasks log under.
                            Log.d(text, String.valueOf(item.id));
                            if (index == lastIndex) {
                                break;
                            }

                          index++;
                        }
                    }

                    // Example: with 2 rows for the number and 5 rows in total, the log reads "Test
                    // doInBackground track count...2  5"; the total comes from a second findAll
                    // call, not from the earlier list.
                    StringBuilder summary = new StringBuilder("Test doInBackground track count...");
                    int size = trackingList.size();
                    summary.append(size).append("  ");
                    BlockHistoryDao currentDao = historyDao;
                    if (currentDao == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        summary.append(((BlockHistoryDaoImpl) currentDao).findAll().size());
                        Log.d("insertTrackNuncTask", summary.toString());
                        // The result depends only on the lookup by number; the table-wide reads
                        // above serve logging alone.
                        boolean mayBoolService = trackingList.size() > 0;
                        return mayBoolService;
                    }
                }
            }
        }
    }

        /**
         * Rejects null arguments, then fetches the DAO and publishes it to the static field before
         * the task runs, so process finds it set.
         */
        public LoadHistoryTask(Context context, String numberFilter, BlockNumberListener blockNumberListener) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (numberFilter == null) {
                Intrinsics.checkNotNullParameter(null, "numberFilter");
                throw null;
            } else if (blockNumberListener == null) {
                Intrinsics.checkNotNullParameter(null, "blockNumberListener");
                throw null;
            } else {
                // A null database throws NullPointerException here, so no task is built without a
                // database.
                BlockNumberDatabase database = BlockNumberDatabase.getInstance(context);
                if (database == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                BlockHistoryDao dao = database.getBlockHistoryDao();
                BlockNumberManager.historyDao = dao;
                this.number = numberFilter;
                this.listener = blockNumberListener;

            }
        }
    }



      /**
       * Adds a filter to the history only when no row with its number exists yet; the listener
       * receives true when the insert was made and false when the number was already present.
       */
      public static final class  InsertHistoryTask extends AsyncTask<Void, Void, Boolean> {
            public final BlockNumberFilter filter;
            public final BlockNumberListener listener;

            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public Boolean doInBackground(Void... objects) {
                return this.process(objects);
            }

            @Override
            public void onPostExecute(Boolean result) {
                // process returns a non-null Boolean or throws, so this unboxing always has a
                // value to read.
                boolean inserted = result;
                super.onPostExecute(inserted);
                BlockNumberListener listener = this.listener;
                listener.onResult(inserted);
            }

          /**
           * Looks up the filter's number, inserts the filter when the lookup is empty, logs the
           * ids the lookup found, and returns whether it inserted.
           */
          protected Boolean process(Void... params) {
              if (params == null) {
                  Intrinsics.checkNotNullParameter(null, "p0");
                  throw null;
              } else {
                  BlockHistoryDao dao = BlockNumberManager.historyDao;
                  if (dao == null) {
                      Intrinsics.throwNpe();
                      throw null;
                  } else {
                      String contactNumber = this.filter.contactNumber;
                      List<BlockNumberFilter> trackingList = ((BlockHistoryDaoImpl) dao).findByNumber(contactNumber);
                      if (trackingList.size() == 0) {
                          dao = BlockNumberManager.historyDao;
                          if (dao == null) {
                              Intrinsics.throwNpe();
                              throw null;
                          }
                          BlockNumberFilter blockNumberFilter = this.filter;
                          BlockHistoryDaoImpl daoImpl = (BlockHistoryDaoImpl) dao;
                          // insert the entry inside a transaction
                          daoImpl.database.beginTransaction();
                          // The insert commits only if setTransactionSuccessful runs before
                          // endTransaction; if the insert throws, the finally block still ends the
                          // transaction and it is rolled back.
                          try {
                              daoImpl.insertionAdapter.insert(blockNumberFilter);
                              daoImpl.database.setTransactionSuccessful();
                          } finally {
                              daoImpl.database.endTransaction();
                          }
                      }

                      // This loop walks the list read before the insert, so after an insert the
                      // list is empty and nothing is logged; for a number already present it logs
                      // the existing ids.
                      int lastIndex = trackingList.size() - 1;
                      if (lastIndex >= 0) {
                          int index = 0;

                          while(true) {
                              dao = BlockNumberManager.historyDao;
                              if (dao == null) {
                                  Intrinsics.throwNpe();
                                  throw null;
                              }

                              BlockNumberFilter item = trackingList.get(index);
                              String text = "insertTrackNuncTask";
                              if (item == null) {
                                  Intrinsics.throwNpe();
                                  throw null;
                              }

                              item = trackingList.get(index);
                              if (item == null) {
                                  Intrinsics.throwNpe();
                                  throw null;
                              }

                              item = trackingList.get(index);
                              if (item == null) {
                                  Intrinsics.throwNpe();
                                  throw null;
                              }

                              Log.d(text, String.valueOf(item.id));
                              if (index == lastIndex) {
                                  break;
                              }

                              index++;
                          }
                      }

                      // Example: no prior rows gives size 0 and true after the insert; one prior
                      // row gives false and no write.
                      boolean inserted = trackingList.size() > 0 ? false : true;
                      return inserted;
                  }
              }
          }





          /**
           * Same argument checks and static DAO setup as the lookup task, keeping the filter to
           * insert.
           */
          public InsertHistoryTask(Context context, BlockNumberFilter bLockNumberFilter, BlockNumberListener blockNumberListener)  {
                if (context == null) {
                    Intrinsics.checkNotNullParameter(null, "context");
                    throw null;
                } else if (bLockNumberFilter == null) {
                    Intrinsics.checkNotNullParameter(null, "bLockNumberFilter");
                    throw null;
                } else if (blockNumberListener == null) {
                    Intrinsics.checkNotNullParameter(null, "blockNumberListener");
                    throw null;
                } else {
                    BlockNumberDatabase database = BlockNumberDatabase.getInstance(context);
                    if (database == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    BlockHistoryDao dao = database.getBlockHistoryDao();
                    BlockNumberManager.historyDao = dao;

                    this.filter = bLockNumberFilter;
                    this.listener = blockNumberListener;
                }
        }
    }


    /**
     * Deletes every history row whose contactNumber equals the number, then queries the number
     * again; the listener receives true only if matching rows still exist after the deletes.
     */
    public static final class  CheckNumberTask extends AsyncTask<Void, Void, Boolean> {
        public final String number;
        public final BlockNumberListener listener;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... objects) {
            return this.process(objects);
        }

        @Override
        public void onPostExecute(Boolean result) {
            Boolean found = result;
            super.onPostExecute(found);
            BlockNumberListener listener = this.listener;
            if (listener == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (found == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                listener.onResult(found);
                return;
            }
        }


        /**
         * Each matching row is deleted by id in its own transaction, so a failure partway through
         * keeps the earlier deletes committed and rethrows out of process.
         */
        protected Boolean process(Void ... params) {
            if (params == null) {
                Intrinsics.checkNotNullParameter(null, "p0");
                throw null;
            } else {
                BlockHistoryDao dao = BlockNumberManager.historyDao;
                if (dao == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    String number = this.number;
                    List<BlockNumberFilter> trackingList = ((BlockHistoryDaoImpl) dao).findByNumber(number);
                    // An empty lookup skips the delete loop, and the later counts and the result
                    // are then read from an unchanged table.
                    if (trackingList.size() > 0) {
                        Iterator<BlockNumberFilter> iterator = trackingList.iterator();

                        while(iterator.hasNext()) {
                            BlockNumberFilter item = iterator.next();
                            dao = BlockNumberManager.historyDao;
                            if (dao == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            if (item == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            long id = item.id;
                            BlockHistoryDaoImpl daoImpl = (BlockHistoryDaoImpl) dao;
                            // delete the row by id inside a transaction, using the shared statement
                            SupportSQLiteStatement statement = daoImpl.deleteStatement.acquire();
                            daoImpl.database.beginTransaction();
                            try {
                                // The id is bound before each execution, so each pass deletes the
                                // row with that pass's id.
                                statement.bindLong(1, id);
                                statement.executeUpdateDelete();
                                daoImpl.database.setTransactionSuccessful();
                            } catch (Throwable error) {
                                daoImpl.database.endTransaction();
                                daoImpl.deleteStatement.release(statement);
                                throw error;
                            }
                            // The normal path ends and commits the transaction, then releases the
                            // statement, in the same order as the failure path.
                            daoImpl.database.endTransaction();
                            // hand the shared statement back for reuse
                            daoImpl.deleteStatement.release(statement);
                        }
                    }

                    // Logs three counts: rows matched before deleting, rows left in the table, and
                    // rows still matching the number. For example, ids 3 and 7 matched in a table
                    // of 5 gives "Test doInBackground track count deleette...2  3   0".
                    StringBuilder summary = new StringBuilder("Test doInBackground track count deleette...");
                    int size = trackingList.size();
                    summary.append(size).append("  ");
                    BlockHistoryDao currentDao = BlockNumberManager.historyDao;
                    if (currentDao == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        summary.append(((BlockHistoryDaoImpl) currentDao).findAll().size()).append("   ");
                        dao = BlockNumberManager.historyDao;
                        if (dao == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else {
                            String number1 = this.number;
                            List<BlockNumberFilter> listTimes = ((BlockHistoryDaoImpl) dao).findByNumber(number1);
                            size = listTimes.size();
                            summary.append(size);
                            String text = "insertTrackNuncTask";
                            Log.d(text, summary.toString());

                            dao = BlockNumberManager.historyDao;
                            if (dao == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            } else {
                                String nm = this.number;
                                // A fresh lookup, not the earlier list, decides the result, so
                                // rows deleted above no longer count; in the example it returns
                                // false.
                                boolean mayBoolService = ((BlockHistoryDaoImpl) dao).findByNumber(nm).size() > 0;
                                return mayBoolService;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Same argument checks and static DAO setup as the other tasks, keeping the number whose
         * rows are deleted.
         */
        public CheckNumberTask(Context context, String numberFilter, BlockNumberListener blockNumberListener) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (numberFilter == null) {
                Intrinsics.checkNotNullParameter(null, "numberFilter");
                throw null;
            } else if (blockNumberListener == null) {
                Intrinsics.checkNotNullParameter(null, "blockNumberListener");
                throw null;
            } else {
                BlockNumberDatabase database = BlockNumberDatabase.getInstance(context);
                if (database == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                BlockHistoryDao dao = database.getBlockHistoryDao();
                BlockNumberManager.historyDao = dao;
                this.number = numberFilter;
                this.listener = blockNumberListener;
            }
        }
    }


}
