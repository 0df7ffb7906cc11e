/*
 * Process-wide singleton that passes finished conversion results to the screen that displays them.
 * ConvertedFragment checks it and drains it on each resume.
 */
package app.convert.ui;

import com.ixrerix.converter.ConvertResult;

import java.util.ArrayList;

public class ConvertResultStore {

    /**
     * Holder is loaded only on the first getInstance() call, so the single store is created
     * lazily.
     */
    private static class Holder {

        private static final ConvertResultStore INSTANCE = new ConvertResultStore();

        static ConvertResultStore getInstance() {
            return INSTANCE;
        }
    }

    public static ConvertResultStore getInstance() {
        return Holder.getInstance();
    }

    private ConvertResultStore() {
    }

    private final ArrayList<ConvertResult> results = new ArrayList<>();
    private boolean pending = false;

    public void addResults(ArrayList<ConvertResult> results) {
        // pending becomes true even for a null or empty list, so the next drain still runs and
        // returns an empty copy.
        pending = true;
        if (results != null && results.size() > 0) {
            this.results.addAll(results);
        }
    }

    public ArrayList<ConvertResult> takeResults() {
        ArrayList<ConvertResult> copy = new ArrayList<>(results);
        results.clear();
        pending = false;
        return copy;
    }

    public boolean hasResults() {
        return pending;
    }
}
