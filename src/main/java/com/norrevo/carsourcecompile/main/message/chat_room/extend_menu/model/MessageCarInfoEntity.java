/*
 * Holds a car listing's id, description and image path, and converts lists of these entities to
 * and from strings. modelToList stores each entity as its toString text. stringToModelList parses
 * that text back through a JSON object. The key names carId, desc and imagePath must therefore
 * match in toString and in the parser.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCarInfoEntity {

    private String carId;//车源id
    private String desc;//车辆描述
    private String imagePath;//图片service_path

    public MessageCarInfoEntity() {
    }

    public MessageCarInfoEntity(String carId, String desc, String imagePath) {
        this.carId = carId;
        this.desc = desc;
        this.imagePath = imagePath;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        // This output must stay parseable as JSON by stringToModelList; each value is written as
        // a quoted, escaped JSON string so any character inside it survives the parse.
        return "{" +
                "carId=" + JSONObject.quote(String.valueOf(carId)) +
                ", desc=" + JSONObject.quote(String.valueOf(desc)) +
                ", imagePath=" + JSONObject.quote(String.valueOf(imagePath)) +
                '}';
    }

    /**
     * Keeps the order and size of the input, and an empty input gives an empty list. For example,
     * an entity with carId "7" becomes the text {carId="7", desc=..., imagePath=...}.
     */
    public static ArrayList<String> modelToList(List<MessageCarInfoEntity> modelList) {
        ArrayList<String> list = new ArrayList<>();
        for (MessageCarInfoEntity entity : modelList) {
            list.add(entity.toString());
        }
        return list;
    }

    public static List<MessageCarInfoEntity> stringToModelList(List<String> modelList) {
        List<MessageCarInfoEntity> arrayList = new ArrayList<>();
        for (String string : modelList) {
            // getString throws on a missing key, so an entry fails if it can't be parsed or lacks
            // any of the three keys. A failed entry is printed and skipped, so the result can be
            // shorter than the input and later positions shift down.
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(string);
                String carId = object.getString("carId");
                String desc = object.getString("desc");
                String imagePath = object.getString("imagePath");
                MessageCarInfoEntity entity = new MessageCarInfoEntity(carId, desc, imagePath);
                arrayList.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

}
