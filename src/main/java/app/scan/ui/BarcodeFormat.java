/*
 * Defines the fixed catalogue of barcode formats, each pairing a display name with a bit flag, and
 * turns per-format on/off choices into an array of flags. A static block builds thirteen formats,
 * sorts them and freezes them in ALL_FORMATS. NAMES and ENABLED are then filled so that index i in
 * all three refers to the same format, and every format starts enabled. toIds reads a flag array
 * laid out in that same index order.
 */
package app.scan.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class BarcodeFormat {
    /**
     * Orders by name with the case-sensitive String.compareTo. Only equal names fall through to
     * the bit values, larger first, so two entries with the same name and flags 0x0001 and 0x0010
     * sort 0x0010 first.
     */
    public static Comparator<BarcodeFormat> SORT_ORDER = new Comparator<BarcodeFormat>() {
        public int compare(BarcodeFormat lhs, BarcodeFormat rhs) {
            int cName = lhs.name.compareTo(rhs.name);
            if (cName < 0) {
                return -1;
            } else if (cName > 0) {
                return 1;
            }
            // Both Integers are unboxed here, so a null bitValue throws.
            return rhs.bitValue - lhs.bitValue;
        }
    };
    public static final List<BarcodeFormat> ALL_FORMATS;
    public static final String[] NAMES;
    public static final boolean[] ENABLED;

    public Integer bitValue;
    public String name;

    static {
        ArrayList<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(new BarcodeFormat(0x1000, "AZTEC"));
        formats.add(new BarcodeFormat(0x0008, "Codabar"));
        formats.add(new BarcodeFormat(0x0001, "Code 128"));
        formats.add(new BarcodeFormat(0x0002, "Code 39"));
        formats.add(new BarcodeFormat(0x0004, "Code 93"));
        formats.add(new BarcodeFormat(0x0010, "Data Matrix"));
        formats.add(new BarcodeFormat(0x0020, "EAN-13"));
        formats.add(new BarcodeFormat(0x0040, "EAN-8"));
        formats.add(new BarcodeFormat(0x0080, "Interleaved Two-of-Five"));
        formats.add(new BarcodeFormat(0x0800, "PDF-417"));
        formats.add(new BarcodeFormat(0x0100, "QR Code"));
        formats.add(new BarcodeFormat(0x0200, "UPC-A"));
        formats.add(new BarcodeFormat(0x0400, "UPC-E"));
        // Sorting must come before NAMES and ENABLED are built, because it fixes the index they
        // share. All names differ, so the bit-value tie-break never decides anything in this list.
        Collections.sort(formats, SORT_ORDER);
        ALL_FORMATS = Collections.unmodifiableList(formats);

        NAMES = new String[ALL_FORMATS.size()];
        ENABLED = new boolean[ALL_FORMATS.size()];
        for (int x = 0; x < ALL_FORMATS.size(); x++) {
            NAMES[x] = ALL_FORMATS.get(x).name;
            ENABLED[x] = true;
        }

        HashMap<Integer, String> codeTypes = new HashMap<Integer, String>();
        codeTypes.put(3, "ISBNs");
        codeTypes.put(5, "product codes");
        codeTypes.put(6, "SMS details");
        codeTypes.put(7, "plain text");
        codeTypes.put(2, "email message details");
        codeTypes.put(8, "URLs/bookmarks");
        codeTypes.put(1, "contact information");
        codeTypes.put(4, "phone numbers");
        codeTypes.put(10, "geographic coordinates");
        codeTypes.put(9, "WiFi access point details");
        codeTypes.put(11, "calendar events");
        codeTypes.put(12, "driver's license data");
        Collections.unmodifiableMap(codeTypes);
    }

    public BarcodeFormat(Integer value, String name) {
        this.bitValue = value;
        this.name = name;
    }

    // Collects the bit values of the enabled formats.
    public static int[] toIds(boolean[] enable) {
        // Works in two passes: the first counts true entries to size the result exactly, and the
        // second copies flags in ALL_FORMATS order. enable needs at least ALL_FORMATS.size()
        // entries or indexing throws. Example: with only indexes 0 and 2 true, the result is
        // {0x1000, 0x0001}.
        int size = 0;
        for (int i = 0; i < ALL_FORMATS.size(); i++) {
            if (enable[i]) {
                size++;
            }
        }
        int[] ids = new int[size];
        int index = 0;
        for (int i = 0; i < ALL_FORMATS.size(); i++) {
            if (enable[i]) {
                ids[index++] = ALL_FORMATS.get(i).bitValue;
            }
        }
        return ids;
    }
}
