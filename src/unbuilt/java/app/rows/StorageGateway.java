package app.rows;

import app.action.Action2;
import java.util.List;

/**
 * Stores rows by name. load builds rows through factory. save writes them through serializer.
 * append adds rows.
 */
public interface StorageGateway {
    List load(String prefName, Action2 factory, String delimiter, String[] fieldsAsArray);

    void save(String name, List rows, Action2 serializer);

    void append(String name, List rows);

    void delete(String name);

    abstract class LoadDefaults {
        // Calls load with null for each optional argument whose bit is set in mask.
        public static List load(StorageGateway gateway, String prefName, Action2 factory,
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
