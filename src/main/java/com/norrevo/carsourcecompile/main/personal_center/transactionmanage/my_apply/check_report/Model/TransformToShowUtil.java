/*
 * Turns a flat JSON object string into key/value pairs and uses them in two ways. It copies each
 * value into check items whose tag contains the key and whose option, input or image key equals
 * it, or it selects the application's point entities whose value is not "1". The private parser is
 * the first step of every public method. The two filling methods change the given items in place
 * and return the same list.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransformToShowUtil {

    /**
     * Reads every top-level key in the iterator's order, taking its value through getString. If
     * parsing or a read fails, the trace is printed and the pairs gathered so far are returned, so
     * bad input gives an empty or partial list instead of an exception.
     */
    private static List<TransformEntity> getKeyValue(String result) {
        List<TransformEntity> transformEntityList = new ArrayList<>();
        try {
            Iterator iterator;
            JSONObject jsonObject;

            jsonObject = NBSJSONObjectInstrumentation.init(result);
            String key;
            String value;
            TransformEntity transformEntity;
            for (iterator = jsonObject.keys(); iterator.hasNext(); ) {
                key = iterator.next().toString();
                value = jsonObject.getString(key);
                transformEntity = new TransformEntity(key, value);
                transformEntityList.add(transformEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformEntityList;
    }

    /**
     * Matching has two steps: the item's tag must contain the key as a substring, then each of the
     * option, input and image keys that equals it exactly gets the value. Example: tag
     * "color,size" with pair ("size","L") sets the option's select value to "L" when its option
     * key is "size". Every item needs a non-null tag, extend, option, input and img here.
     */
    public static List<ChackItem> transformBaseInfo(List<ChackItem> chackItemList, String result) {
        List<TransformEntity> transformEntityList = getKeyValue(result);
        for (ChackItem chackItem : chackItemList) {
            for (TransformEntity transformEntity : transformEntityList) {
                if (chackItem.getTag().contains(transformEntity.getKey())) {
                    if (TextUtils.equals(chackItem.getExtend().getOption().getOptionkey(), transformEntity.getKey())) {
                        chackItem.getExtend().getOption().setSelect_value(transformEntity.getValue());
                    }
                    if (TextUtils.equals(chackItem.getExtend().getInput().getInputkey(), transformEntity.getKey())) {
                        chackItem.getExtend().getInput().setInputvalue(transformEntity.getValue());
                    }
                    if (TextUtils.equals(chackItem.getExtend().getImg().getImagkey(), transformEntity.getKey())) {
                        chackItem.getExtend().getImg().setImgvalue(transformEntity.getValue());
                    }
                }
            }
        }
        return chackItemList;
    }

    /**
     * Uses the same matching as transformBaseInfo, except that items with a null tag are skipped
     * rather than dereferenced.
     */
    public static List<ChackItem> transformInfo(List<ChackItem> chackItemList, String result) {
        List<TransformEntity> transformEntityList = getKeyValue(result);
        for (ChackItem chackItem : chackItemList) {
            for (TransformEntity transformEntity : transformEntityList) {
                if (chackItem.getTag() != null) {
                    if (chackItem.getTag().contains(transformEntity.getKey())) {
                        if (TextUtils.equals(chackItem.getExtend().getOption().getOptionkey(), transformEntity.getKey())) {
                            chackItem.getExtend().getOption().setSelect_value(transformEntity.getValue());
                        }
                        if (TextUtils.equals(chackItem.getExtend().getInput().getInputkey(), transformEntity.getKey())) {
                            chackItem.getExtend().getInput().setInputvalue(transformEntity.getValue());
                        }
                        if (TextUtils.equals(chackItem.getExtend().getImg().getImagkey(), transformEntity.getKey())) {
                            chackItem.getExtend().getImg().setImgvalue(transformEntity.getValue());
                        }
                    }
                }

            }
        }
        return chackItemList;
    }

    /**
     * @param result 获取检测中有问题的点
     * @return
     */
    public static List<PointEntity> transformWaiGuanPointList(String result) {
        // For each pair in JSON order, every application point with an equal key is added when the
        // value is not exactly the string "1". Example: {"a":"1","b":"2"} yields only the point
        // keyed "b"; a key with no matching point adds nothing.
        List<PointEntity> pointEntityList = new ArrayList<>();
        List<TransformEntity> transformEntityList = getKeyValue(result);
        for (TransformEntity transformEntity : transformEntityList) {
            for (PointEntity pointEntity : CarSourceApplication.getApplication().getPointList()) {
                if (TextUtils.equals(transformEntity.getKey(), pointEntity.getKey())) {
                    if (!TextUtils.equals(transformEntity.getValue(), "1")) {
                        pointEntityList.add(pointEntity);
                    }
                }
            }
        }
        return pointEntityList;
    }

}
