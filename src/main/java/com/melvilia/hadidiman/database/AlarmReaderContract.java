/*
 * Holds the name and columns of the Alarm table and the SQL that creates and drops it. AlarmDbUtil
 * builds its queries from these names, and AlarmReaderDBHelper runs the SQL.
 */
package com.melvilia.hadidiman.database;

public class AlarmReaderContract {

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private AlarmReaderContract() {
    }

    public static class AlarmFeed {
        public static final String tableName = "Alarm";
        /**
         * These names are not final, but SQL_CREATE_ENTRIES takes their values once, when the
         * class is initialised. Changing one later would make queries name a column that the table
         * lacks.
         */
        public static String colum_name_requestCode = "requestCode";
        public static String colum_name_label = "label";
        public static String colum_name_hour = "hour";
        public static String colum_name_mint = "mint";
        public static String colum_name_isCanceled = "isCanceled";

        /**
         * id INTEGER PRIMARY KEY is filled by SQLite on insert. isCanceled is declared TEXT even
         * though the code reads it back with getInt.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + AlarmFeed.tableName + " (" +
                        "id INTEGER PRIMARY KEY," +
                        AlarmFeed.colum_name_label + " TEXT," +
                        AlarmFeed.colum_name_requestCode + " INTEGER," +
                        AlarmFeed.colum_name_hour + " INTEGER," +
                        AlarmFeed.colum_name_mint + " INTEGER," +
                        AlarmFeed.colum_name_isCanceled + " TEXT)";

        /**
         * IF EXISTS keeps the drop from failing when the table is absent.
         */
        public static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS " + AlarmFeed.tableName;
    }


}
