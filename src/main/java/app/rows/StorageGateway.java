package app.rows;

import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * Stores rows by table name. load builds one object per row (column name to value) through
 * factory, leaving out null results; a selection with ? takes its values from fieldsAsArray. save
 * writes rows through serializer. append adds rows that already are column maps. delete runs one
 * SQL statement.
 */
public interface StorageGateway {
    <T> List<T> load(String prefName, Function1<Map<String, Object>, T> factory, String delimiter, String[] fieldsAsArray);

    default <T> List<T> load(String prefName, Function1<Map<String, Object>, T> factory) {
        return load(prefName, factory, null, null);
    }

    <T> void save(String name, List<T> rows, Function1<T, Map<String, Object>> serializer);

    void append(String name, List<Map<String, Object>> rows);

    void delete(String name);

    abstract class LoadDefaults {
        // Calls load with null for each optional argument whose bit is set in mask.
        public static <T> List<T> load(StorageGateway gateway, String prefName, Function1<Map<String, Object>, T> factory,
                String delimiter, String[] fieldsAsArray, int mask, Object marker) {
            // A non-null marker means a super call with defaults, which is not supported and
            // throws.
            if (marker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: load");
            }
            // Bit 4 clears delimiter and bit 8 clears fieldsAsArray, so mask 12 passes null for
            // both. Bits 1 and 2 are ignored.
            return gateway.load(
                    prefName,
                    factory,
                    (mask & 4) != 0 ? null : delimiter,
                    (mask & 8) != 0 ? null : fieldsAsArray);
        }
    }
}
