/*
 * Converts network models into display models for two lists. transfer maps each ScoreNetModel
 * field by field into a MoneyAndScore, and tranferHistory wraps each MyIntegralNetModel in a
 * MyIntegralModel through setBindModel alone.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.MyIntegralModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.MyIntegralNetModel;

import java.util.ArrayList;
import java.util.List;

public class ScoreTransfer {
    /**
     * Output keeps input order, one item per element; an empty list gives an empty result, and a
     * null list throws NullPointerException in the for-each.
     */
    public static List<MoneyAndScore> transfer(List<ScoreNetModel> list){
        List<MoneyAndScore> moneyAndScoreList = new ArrayList<>();
        for (ScoreNetModel model : list) {
            MoneyAndScore moneyAndScore = new MoneyAndScore();
            // Concatenating with an empty string turns the denomination into text, so a
            // denomination of 50 becomes "50".
            moneyAndScore.setPay_money(model.getDenomination() + "");
            moneyAndScore.setPay_jifen(model.getIntegral());
            moneyAndScore.setPay_more_jifen(model.getGift());
            // Keeps the source model reachable so later code can read fields that were not copied.
            moneyAndScore.setBindModel(model);
            moneyAndScoreList.add(moneyAndScore);
        }
        return moneyAndScoreList;
    }

    /***
     * 转化细则
     */
    public static List<MyIntegralModel> tranferHistory(List<MyIntegralNetModel> integralNetModel){
        // No fields are copied here; each MyIntegralModel reads its data only through the bound
        // network model.
        List<MyIntegralModel> modelList = new ArrayList<>();
        for (MyIntegralNetModel model : integralNetModel) {
            MyIntegralModel myIntegralModel = new MyIntegralModel();
            myIntegralModel.setBindModel(model);
            modelList.add(myIntegralModel);
        }
        return modelList;
    }
}
