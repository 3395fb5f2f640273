package com.norrevo.carsourcecompile.common.view.brandview;

import java.util.List;

/**
 * The server's brand list.
 */
public class NetBrandsEntity {
    private List<NetBrandEntity> brands;

    public List<NetBrandEntity> getBrands() {
        return brands;
    }
}
