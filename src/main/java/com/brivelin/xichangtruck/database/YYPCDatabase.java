/*
 * Table and column names for the t_city city table, used by YYPCDatabaseActivity to insert rows;
 * the helper's CREATE TABLE spells the same names.
 */
package com.brivelin.xichangtruck.database;

import android.provider.BaseColumns;

public final class YYPCDatabase {

    private YYPCDatabase() {
    }

    public static final class City implements BaseColumns {

        private City() {
        }

        /**
         * Sorts by the city's own id column, not by the _id row key from BaseColumns.
         */
        public static final String DEFAULT_SORT_ORDER = "id ASC";

        public static final String CITY_TABLE_NAME = "t_city";

        public static final String CITY_ID = "id";

        public static final String CITY_NAME = "name";

        public static final String CITY_PRO_ID = "pro_id";

        // 邮政编码
        public static final String CITY_ZIP_CODE = "zip_code";

    }

}
