/*
 * Pairs each column name with the Java class of its values. The constructor is private, so
 * descriptors come only from the four typed factories, which keep the type argument and the class
 * in step.
 */
package app.attribute;

/**
 * Column descriptors of the local database's tables.
 */
public class DbModel {

    public static final class Column<T> {
        public final String name;
        public final Class<T> type;

        private Column(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        /**
         * For example longColumn("nShopID") yields a Column<Long> holding Long.class.
         */
        public static Column<Long> longColumn(String name) {
            return new Column<>(name, Long.class);
        }

        public static Column<Integer> intColumn(String name) {
            return new Column<>(name, Integer.class);
        }

        public static Column<Double> doubleColumn(String name) {
            return new Column<>(name, Double.class);
        }

        public static Column<String> stringColumn(String name) {
            return new Column<>(name, String.class);
        }
    }
}
