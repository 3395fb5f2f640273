package com.easemob.redpacketui.utils;

/**
 * Number of pages of a list loaded 12 rows at a time.
 */
public class PageCalculator {
    public static final int PAGE_SIZE = 12;
    private static PageCalculator instance;

    private PageCalculator() {
    }

    public static synchronized PageCalculator getInstance() {
        if (instance == null) {
            instance = new PageCalculator();
        }
        return instance;
    }

    /** Pages for totalCount rows, e.g. 0 gives 0, 12 gives 1, 13 gives 2. */
    public int calculatePageCount(int totalCount) {
        if (totalCount <= 0) {
            return 0;
        }
        // Adding PAGE_SIZE - 1 rounds up. For 13 rows, (13 + 11) / 12 = 2.
        return (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * This is the same result as calculatePageCount.
     */
    public int calculatePages(int totalCount) {
        return calculatePageCount(totalCount);
    }

    /**
     * This is the same result as calculatePageCount.
     */
    public int getPageCount(int totalCount) {
        return calculatePageCount(totalCount);
    }
}
