/*
 * Converts an album's network moments into display entries, one AlbuModel for each AlbumNetModel,
 * kept in the same order.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ImgsNetModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumTransUtil {
    /**
     * The list must not be null, and an empty list gives an empty result. Each time label comes
     * from setTime, which throws if t1 is null or shorter than eight characters.
     */
    public static List<AlbuModel> transformEntry(List<AlbumNetModel> list){
        List<AlbuModel> albuModelList = new ArrayList<>();
        for (AlbumNetModel model : list) {
            AlbuModel albuModel = new AlbuModel();
            albuModel.setContent(model.getContent());
            albuModel.setImgs(setSmallImg(model.getImgs()));
            albuModel.setBigImgs(setBigImg(model.getImgs()));
            albuModel.setItem_time(TimeChangeUtils.setTime(model.getT1()));
            setImgNum(model,albuModel);
            albuModel.setBindModel(model);
            albuModelList.add(albuModel);
        }
        return albuModelList;
    }


    /**
     * Collects each image's small string in order, returning null instead of an empty list when
     * the source is null or empty; setBigImg does the same with the big strings.
     */
    private static List<String> setSmallImg(List<ImgsNetModel> iamges){
        List<String> imgsList = new ArrayList<>();
        if (iamges!=null&&iamges.size()>0){
            for (int i = 0; i < iamges.size(); i++) {
                imgsList.add(iamges.get(i).getSmall_img());
            }
        }else {
            imgsList = null;
        }
        return imgsList;
    }

    private static List<String> setBigImg(List<ImgsNetModel> iamges){
        List<String> imgsList = new ArrayList<>();
        if (iamges!=null&&iamges.size()>0){
            for (int i = 0; i < iamges.size(); i++) {
                imgsList.add(iamges.get(i).getBig_img());
            }
        }else {
            imgsList = null;
        }
        return imgsList;
    }

    /**
     * The count is the size of imgs, or 0 when imgs is null or empty, so it matches the length of
     * the small and big lists whenever those are non-null.
     */
    private static void setImgNum(AlbumNetModel model, AlbuModel albuModel) { if (model.getImgs()!=null&&model.getImgs().size()>0){
        albuModel.setImg_num(model.getImgs().size());
    }else {
        albuModel.setImg_num(0);
    }
    }

}
