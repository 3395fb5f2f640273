/*
 * Withdrawal form. initData shows the available balance taken from the "money" extra, and the
 * button checks the typed amount against that balance before calling depositfetchMoney. When the
 * request succeeds, skipActivity opens the success screen and closes this one.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositfetch;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

/**
 * 保证金提取
 */
public class DepositfetchMoneyActivity_UI extends DepositfetchMoneyActivity_Data {

    private FontEditView mEdit_cashView;
    private FontTextView mAll_cash_view;
    /**
     * Balance as passed in by the caller's intent, kept as text and compared as text before any
     * parsing.
     */
    private String money;
    private FontButtonView mCash_button;

    @Override
    public void findView() {
        setTitleViewText("保证金提取");
        setContentView(R.layout.acy_depositfetch_money_layout);
        mEdit_cashView = findFontEdit(R.ViewIds.edit_cashView);
        mAll_cash_view = findFontTextView(R.ViewIds.all_cash_view);
        mCash_button = findFontButton(R.ViewIds.cash_button);
    }

    @Override
    public void setEvent() {
        mCash_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String cash = mEdit_cashView.getText().toString().trim();
                if (TextUtils.isEmpty(cash)) {
                    showToast("请输入要提取的金额");
                } else if (TextUtils.isEmpty(money)) {
                    showToast("保证金余额不足，无法提取");
                } else if (TextUtils.equals(money, "0")) {
                    showToast("保证金余额不足，无法提取");
                } else if (TextUtils.equals(cash, "0")) {
                    showToast("请输入要提取的金额");
                } else if (cash.length() > money.length()) {
                    showToast("保证金余额不足，无法提取");
                } else {
                    // Reaching here, both strings are non-empty and cash has no more digits than
                    // money; a cash amount that is not a whole number asks for a multiple of 2000.
                    int ismoney = Integer.parseInt(money);
                    int cashs;
                    try {
                        cashs = Integer.parseInt(cash);
                    } catch (NumberFormatException e) {
                        showToast("请输入2000整数倍");
                        return;
                    }
                    // Example: money 6000 and cash 4000 give num 2000, and 4000 % 2000 is 0, so
                    // the request is sent. Cash 3000 gives num 3000 but leaves a remainder, so it
                    // asks for a multiple of 2000.
                    int num = ismoney - cashs;
                    Log.e("ws", "--num- =" + num + "---money--" + ismoney + "--cash==" + cashs);
                    if (num >= 0) {
                        if (cashs % 2000 == 0) {
                            // The trimmed text is sent as typed, not the parsed number.
                            depositfetchMoney(cash);
                        } else {
                            showToast("请输入2000整数倍");
                        }
                    } else {
                        showToast("您提取的保证金多于余额");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        // Without extras, money stays null, and the click handler then reports an insufficient
        // balance.
        if (intent.getExtras() != null) {
            money = intent.getStringExtra("money");
        }
        mAll_cash_view.setText("可用余额" + money + "元");
    }

    @Override
    protected void skipActivity(String result) {
        startActivity(new Intent(DepositfetchMoneyActivity_UI.this, Depositfetch_Success_Activity_UI.class));
        // Finishing here means going back from the success screen skips this form.
        finish();
    }

}
