/*
 * Collects a bank card number, real name, ID number and phone number, and enables the next-step
 * button only when all four look complete. On submit it either applies for payment or binds the
 * card. The bindFrom argument picks the hint text, the button label and the presenter: value 1
 * goes through ApplyPayPresenter with the charge amount, and every other value goes through
 * BindCardPresenter. Each field gets a text watcher that is given this fragment, and the
 * card-number watcher exposes hasCardLength and cardLength for the card check. Presenter results
 * come back through the callback methods: success returns the card to the calling activity, an SMS
 * step pushes CaptchaFragment, and errors hide loading and toast the message.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.ApplyPayCallback;
import com.easemob.redpacketsdk.callback.BindCardCallback;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.CardBinPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.CardNumberWatcher;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.ClickGuard;
import com.easemob.redpacketui.utils.PhoneUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 绑定银行卡
 */
public class BindBankCardFragment extends BaseFragment2 implements View.OnClickListener, ApplyPayCallback, BindCardCallback{

    private Button nextStepButton;
    LinearLayout layoutAdditionalMsg;
    TextView bankNameView;
    EditText cardNumberEdit;
    EditText realNameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;

    /**
     * Kept as a field because isCardNumberValid reads its hasCardLength and cardLength.
     */
    CardNumberWatcher cardNumberWatcher;
    private String chargeAmount;
    /**
     * Read from the arguments in initViews; selects the hint text, button label and presenter.
     */
    private int bindFrom;

    /**
     * Created on first submit and reused afterwards; toPhoneCaptcha adds the bill reference to it.
     */
    private BankInfo bankInfo;

    /**
     * The values are stored as fragment arguments in a Bundle, so they survive re-creation of the
     * fragment.
     */
    public static BindBankCardFragment newInstance(int bindFrom,String chargeAmount){
        BindBankCardFragment fragment = new BindBankCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bind_from_tag",bindFrom);
        bundle.putString("extra_charge_amount",chargeAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_bind_bankcard;
    }

    @Override
    protected void initViews(View container,Bundle savedInstanceState) {
        // The arguments are read before getHintText runs, because the hint depends on bindFrom.
        if (getArguments() != null){
            bindFrom = getArguments().getInt("bind_from_tag");
            chargeAmount = getArguments().getString("extra_charge_amount");
        }
        TextView hintText = (TextView) container.findViewById(R.id.tv_document_message);
        hintText.setText(getHintText());
        layoutAdditionalMsg = (LinearLayout) container.findViewById(R.id.layout_additional_msg);
        bankNameView = (TextView) container.findViewById(R.id.tv_bank_name);
        cardNumberEdit = (EditText) container.findViewById(R.id.ed_bankcard_number);
        realNameEdit = (EditText) container.findViewById(R.id.ed_real_name);
        idCardEdit = (EditText) container.findViewById(R.id.ed_id_card_number);
        phoneEdit = (EditText) container.findViewById(R.id.ed_phone_number);
        nextStepButton = (Button) container.findViewById(R.id.bind_bankcard_next_step);
        // With value 1 the button shows the OK label and the amount agreement row becomes visible.
        if (bindFrom == 1){
            nextStepButton.setText(getString(R.string.btn_ok));
            container.findViewById(R.id.layout_amount_agreement).setVisibility(View.VISIBLE);
        }

        cardNumberWatcher = new BankCardNumberWatcher(this,cardNumberEdit);
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);
        realNameEdit.addTextChangedListener(new RealNameTextWatcher(this));
        idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this,phoneEdit));
        container.findViewById(R.id.iv_phone_number).setOnClickListener(this);
        container.findViewById(R.id.bind_bankcard_next_step).setOnClickListener(this);
        // The button starts disabled, and updateNextButtonState enables it once all four field
        // checks pass.
        nextStepButton.setClickable(false);
        nextStepButton.setEnabled(false);
        nextStepButton.setOnClickListener(this);

        TextView amountAgreement = (TextView) container.findViewById(R.id.tv_amount_agreement);
        // LinkMovementMethod lets the clickable span inside the text receive taps.
        amountAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(getString(R.string.operation_tpy_agreement));
        // Only characters 12 to 24 of the agreement string become a link.
        spannableString.setSpan(new FirstWebLinkSpan(this), 12,24,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountAgreement.setText(spannableString);

        TextView  userAgreementTextView = (TextView) container.findViewById(R.id.tv_user_agreement);
        // Uses the default agreement text when no owner name is stored; otherwise the owner name
        // is formatted into the text.
        String userAgreement = TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName()) ? getString(R.string.operation_user_agreement_default) :
                String.format(getString(R.string.operation_user_agreement),RPPreferenceManager.getInstance().getOwnerName());
        SpannableString spannableString1 = new SpannableString(userAgreement);
        // The link runs from character 8 to the end of the string.
        spannableString1.setSpan(new SecondWebLinkSpan(this), 8,spannableString1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreementTextView.setText(spannableString1);
    }

    @Override
    public void applyPaySuccess(BankInfo bankInfo) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("extra_bank_info",bankInfo);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void startCountdown(String str) {

    }

    @Override
    public void applyPayError(String error, String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    public void onError(String error, String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    /**
     * 根据进入绑定银行卡界面的不同,显示不同的提示语
     */
    public String getHintText() {
        String text = "";
        if (bindFrom ==1) {
            text = getString(R.string.document_add_pay_bankcard);
        }else if (bindFrom ==3) {
            text =getString(R.string.document_add_bankcard_verify_identity);
        }else if (bindFrom == 2) {
            text = getString(R.string.document_add_bankcard);
        }else if (bindFrom == 4) {
            text = getString(R.string.document_recover_pwd);
        }else if (bindFrom == 5) {
            text = getString(R.string.document_add_bankcard);
        }
        return text;
    }

    /**
     * 更新下一步按钮状态
     */
    public void updateNextButtonState(){
        // All four checks must pass, and any failure disables the button again.
        if (isCardNumberValid() && isRealNameValid() && isIdCardValid() && isPhoneValid()){
            nextStepButton.setEnabled(true);
        }else {
            nextStepButton.setEnabled(false);
        }
    }

    /**
     * 检查银行卡号
     */
    public boolean isCardNumberValid(){
        // Spaces are removed before counting, so a 19-character entry with three spaces counts as
        // 16 digits.
        String cardNumber = cardNumberEdit.getText().toString().replace(" ","");
        // When the watcher knows the card length, the digit count must match it exactly; otherwise
        // 16 or more digits pass.
        return (cardNumberWatcher.hasCardLength && cardNumber.length() == cardNumberWatcher.cardLength) ||
                (!cardNumberWatcher.hasCardLength && cardNumber.length()>=16);
    }

    public boolean isRealNameValid(){
        return !TextUtils.isEmpty(realNameEdit.getText().toString());
    }

    public boolean isIdCardValid(){
        // Only the length is checked here, 15 or 18 characters; the content is checked with
        // PhoneUtils on submit.
        return idCardEdit.getText().toString().length() == 15 || idCardEdit.getText().toString().length()==18;
    }

    public boolean isPhoneValid(){
        // Spaces are removed, so a 13-character entry with two spaces counts as 11 digits.
        String phoneNumber = phoneEdit.getText().toString().replace(" ","");
        return phoneNumber.length() == 11;
    }

    /**
     * 获取卡号信息
     */
    public void requestCardBin(String cardNumber){
        // A new presenter is created for each lookup, and its result goes to a
        // CardBinResultCallback bound to this fragment.
        new CardBinPresenter(context, new CardBinResultCallback(this)).getCardBin(cardNumber);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Repeated taps within the guard window are dropped, and the trace exit call still runs
        // before returning.
        if (ClickGuard.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_phone_number) {
            // The phone icon opens a hint dialog, shown only while the fragment is attached to an
            // activity.
            HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.msg_phone_hint), 100);
            if (getActivity() != null){
                FragmentManager fragmentManager = getSupportFragmentManager(getActivity());
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fragmentManager, "HintMessageDialog");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "HintMessageDialog");
                }
            }
        }

        if (id == R.id.bind_bankcard_next_step) {
            String cardNumber = cardNumberEdit.getText().toString().replace(" ","");
            String realName = realNameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            String phoneNumber = phoneEdit.getText().toString().replace(" ","");
            // On submit each field is checked again with PhoneUtils, and only the first failing
            // field is toasted, in the order card, name, ID, phone.
            if (!PhoneUtils.isBankCardNumber(cardNumber)) {
                showToast(getString(R.string.error_is_bankcard_number));
            } else if (TextUtils.isEmpty(realName)){
                showToast(getString(R.string.error_name_isnull));
            } else if (!PhoneUtils.isIdCardNumber(idCard)){
                showToast(getString(R.string.error_is_id_card_number));
            } else if (!PhoneUtils.isPhoneNumber(phoneNumber)){
                showToast(getString(R.string.error_is_phone_number));
            } else {
                // An existing BankInfo is reused and keeps any fields set on it earlier.
                if (bankInfo == null){
                    bankInfo = new BankInfo();
                }
                bankInfo.cardNo = cardNumber;
                bankInfo.realName = realName;
                bankInfo.phoneNo = phoneNumber;
                bankInfo.IDNo = idCard;
                // The bank name is taken from the text currently shown in the bank name view.
                bankInfo.bankName = bankNameView.getText().toString().trim();
                bankInfo.cardSuffix = PhoneUtils.getCardSuffix(cardNumber);

                // Value 1 applies for payment with the charge amount from the arguments; every
                // other value binds the card.
                if (bindFrom == 1){
                    new ApplyPayPresenter(context,this).applyPay(bankInfo,chargeAmount);
                }else {
                    new BindCardPresenter(context,1001, this).bindBankCard(bankInfo);
                }

                // Loading is shown after the request is sent, and each callback here except
                // startCountdown hides it.
                showLoading();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void toPhoneCaptcha(String billRef) {
        // bankInfo is non-null here because onClick assigns it before sending either request.
        hideLoading();
        bankInfo.billRef = billRef;
        ((RPBankCardActivity)getActivity()).showTitle(context.getString(R.string.input_sms_captcha));
        // The hosting activity must be an RPBankCardActivity for the title update above.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // This fragment is hidden rather than removed, and the transaction goes on the back stack,
        // so pressing back brings the filled-in form back.
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.add(R.id.bc_fragment_container,CaptchaFragment.newInstance(bankInfo,bindFrom),
                "phone_captcha")
                .commit();
    }
}
