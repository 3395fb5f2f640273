/*
 * Converts network series and brand responses into local entity lists, filters series and models
 * by parent id, and builds the group and child lists that feed expandable list adapters. The group
 * builders add an entry only when it differs from the previous item, so their input must already
 * be sorted by the grouping key (for brands, for example with FirstLetterCompare). The child
 * builders then scan the full list once per group.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;

import java.util.ArrayList;
import java.util.List;

public class ProduceEntityListUtil {
    public static List<SeriesEntity> getSeriesList(NetSeriesEntity netSeriesEntity) {
        List<SeriesEntity> seriesEntityList = new ArrayList<>();
        // Copies ids and names field by field; output order follows the response order.
        for (NetSeries netSeries : netSeriesEntity.getSeries()) {
            SeriesEntity seriesEntity = new SeriesEntity();
            seriesEntity.setSeries_id(netSeries.getSeries_id());
            seriesEntity.setSeries(netSeries.getSeries_name());
            seriesEntity.setBrand_id(netSeries.getBrand_id());
            seriesEntity.setBrand(netSeries.getBrand_name());
            seriesEntityList.add(seriesEntity);
        }
        return seriesEntityList;
    }
    public static List<BrandEntity> getBrandList(NetBrandsEntity entity) {
        List<BrandEntity> brandEntityList = new ArrayList<>();
        for (NetBrandEntity netBrandEntity : entity.getBrands()) {
            BrandEntity brandEntity = new BrandEntity();
            brandEntity.setBrand_id(netBrandEntity.getBrand_id());
            brandEntity.setBrand(netBrandEntity.getBrand_name());
            // The network logo is stored in the brand icon field.
            brandEntity.setBrand_icon(netBrandEntity.getBrand_logo());
            brandEntity.setFirst_letter(netBrandEntity.getFirst_letter());
            brandEntityList.add(brandEntity);
        }
        return brandEntityList;
    }


    public static List<SeriesEntity> getSeriesListInBrand(List<SeriesEntity> seriesEntityList, String brand_id) {
        List<SeriesEntity> series = new ArrayList<>();
        for (SeriesEntity seriesEntity : seriesEntityList) {
            // TextUtils.equals treats two nulls as equal, so a null brand_id selects series whose
            // brand id is null; the input order is preserved.
            if (TextUtils.equals(seriesEntity.getBrand_id(), brand_id)) {
                series.add(seriesEntity);
            }
        }
        return series;
    }

    public static List<NetModelEntity> getModelListInSeries(List<NetModelEntity> netModelEntityList, String series_id) {
        List<NetModelEntity> netModelEntities = new ArrayList<>();
        for (NetModelEntity netModelEntity : netModelEntityList) {
            if (TextUtils.equals(netModelEntity.getSeries_id(), series_id)) {
                netModelEntities.add(netModelEntity);
            }
        }
        return netModelEntities;
    }
    /**
     * 获取Group首字母的列表
     */
    public static List<String> getGroupList(List<BrandEntity> brandEntityList) {
        List<String> groupList = new ArrayList<>();
        String fristStr = "";
        for (BrandEntity b : brandEntityList) {
            String nextStr = b.getFirst_letter();
            // Compares only with the previous item: letters A, A, B give [A, B], but unsorted A,
            // B, A give [A, B, A].
            if (!TextUtils.equals(fristStr, nextStr)) {
                groupList.add(nextStr);
            }
            fristStr = nextStr;
        }
        return groupList;
    }

    /**
     * 获取child的列表
     */
    public static List<List<BrandEntity>> getChildList(List<String> groupList, List<BrandEntity> brandEntityList) {
        List<List<BrandEntity>> childList = new ArrayList<>();
        for (String g : groupList) {
            List<BrandEntity> child = new ArrayList<>();
            // Scans every brand for every group, so the cost is groups times brands; repeated
            // group entries produce repeated child lists.
            for (BrandEntity b : brandEntityList) {
                String two = b.getFirst_letter();
                if (TextUtils.equals(g, two)) {
                    child.add(b);
                }
            }
            childList.add(child);
        }
        return childList;
    }

    public static List<String> getModelGroupList(List<NetModelEntity> modelList) {
        List<String> list = new ArrayList<>();
        // An empty list yields an empty group list; otherwise the first model's prefix always
        // starts the list.
        if (modelList.size()!=0) {
            // The group key is the first five characters of the model name, so every name must be
            // at least five characters long or substring throws.
            list.add(modelList.get(0).getModel_name().substring(0, 5));
            for (int i = 1; i < modelList.size(); i++) {
                NetModelEntity netModelEntity = modelList.get(i);
                String temp = netModelEntity.getModel_name().substring(0, 5);
                // As with brands, only consecutive prefixes merge: abcdeX, abcdeY, fghijZ give
                // [abcde, fghij].
                if (!TextUtils.equals(list.get(list.size() - 1), temp)) {
                    list.add(temp);
                }
            }
        }
        return list;
    }

    public static List<List<NetModelEntity>> getModelChildList(List<String> groupList, List<NetModelEntity> modelList) {
        List<List<NetModelEntity>> modelChildLists = new ArrayList<>();
        for (String group : groupList) {
            List<NetModelEntity> netModelEntityList = new ArrayList<>();
            for (NetModelEntity netModelEntity : modelList) {
                // Recomputes each model's five-character prefix for every group; a child list
                // holds all models with that prefix, not only the consecutive ones.
                if (TextUtils.equals(group, netModelEntity.getModel_name().substring(0, 5))) {
                    netModelEntityList.add(netModelEntity);
                }
            }
            modelChildLists.add(netModelEntityList);
        }
        return modelChildLists;
    }

}
