/*
 * Callbacks from a package car row to the screen that hosts it.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

import android.widget.EditText;

public interface PackageDetailListener {
    void clickInput();
    void clickCommitPrice(EditText et,int pos,String car_id,String price);
}
