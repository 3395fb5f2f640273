package com.norrevo.carsourcecompile.common.view.brandview;

import java.util.List;

/**
 * The server's series list.
 */
public class NetSeriesEntity {
    private List<NetSeries> series;

    public List<NetSeries> getSeries() {
        return series;
    }
}
