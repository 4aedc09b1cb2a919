/*
 * One scanned text with its timestamp and an uploaded flag. BY_DATE_DESC sorts newest first by
 * swapping the operands, and throws if either date is null.
 */
package app.scan.ui;

import java.util.Comparator;
import java.util.Date;

public class ScanRecord {
    public static Comparator<ScanRecord> BY_DATE_DESC = new Comparator<ScanRecord>() {
        @Override
        public int compare(ScanRecord lhs, ScanRecord rhs) {
            return rhs.date.compareTo(lhs.date);
        }
    };
    public String text = null;
    public Date date = null;
    public boolean uploaded = false;

    public ScanRecord(String text, Date date) {
        this.text = text;
        this.date = date;
    }
}
