package com.norrevo.carsourcecompile.redpacket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.AppTestCase;
import com.norrevo.carsourcecompile.common.service.AutoService;
import com.norrevo.carsourcecompile.main.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RpScratchTest extends AppTestCase {
    static void dump(View v, String ind) {
        String txt = v instanceof TextView ? " [" + ((TextView) v).getText() + "]" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)") + txt);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static void frags(FragmentActivity a) {
        for (String t : new String[]{"tag_change","tag_card_list","tag_verify_identity","bind_bank_card","phone_captcha","set_pay_password","HintMessageDialog","tipsDialog","pwdPayDialog","noPwdPayDialog","choosePayDialog","addCardDialog","SmsDialog","tag_send_packet","open_packet_dialog","exclusive_packet_dialog"}) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(t);
            if (f != null) System.out.println("FRAG " + f.getClass().getSimpleName() + " tag=" + f.getTag() + " visible=" + f.isVisible());
        }
    }
    static View fv(Fragment f, int id) {
        View v = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? ((DialogFragment) f).getDialog().findViewById(id) : f.getView().findViewById(id);
        return v;
    }

    HomeActivity home(String phone) {
        EMClient.getInstance().logout(true);
        loggedIn(phone);
        HomeActivity home = start(HomeActivity.class);
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AutoService.class, svc).create().startCommand(0, 1);
        return home;
    }

    @Test
    public void sendSingle() throws Exception {
        HomeActivity home = home("13800000001");
        synchronized (server.lock()) {
            server.state().add("rp_accounts", null, com.norrevo.host.J.o("user_id", "1001", "balance", "0.00", "pay_pwd", "", "cards",
                com.norrevo.host.J.a(com.norrevo.host.J.o("CardId", "9", "CardNo", "6222021001122334458", "BankName", "工商银行", "Telephone", "13800000001"))));
        }
        com.easemob.redpacketsdk.bean.RedPacketInfo info = new com.easemob.redpacketsdk.bean.RedPacketInfo();
        info.chatType = 1; info.toUserId = "1002"; info.fromNickName = "张伟";
        final boolean[] ok = {false};
        com.easemob.redpacketsdk.RedPacket.getInstance().initRPToken(com.easemob.redpacketui.utils.RedPacketUtil.getTokenData(), new com.easemob.redpacketsdk.RPCallback() {
            public void onSuccess() { ok[0] = true; }
            public void onError(String a, String b) { System.out.println("ERR " + b); }
        });
        waitFor("token", () -> ok[0]);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), com.easemob.redpacketui.ui.activity.RPRedPacketActivity.class);
        it.putExtra("money_info", info);
        FragmentActivity send = (FragmentActivity) start(com.easemob.redpacketui.ui.activity.RPRedPacketActivity.class, it);
        idleFor(300);
        dump(send.getWindow().getDecorView(), "S ");
        click(send, R.id.btn_single_put_money);
        System.out.println("TIP? " + send.findViewById(R.id.tv_popup_msg));
        type(send, R.id.et_money_amount, "300");
        type(send, R.id.et_money_amount, "5");
        idleFor(1000);
        click(send, R.id.btn_single_put_money);
        waitFor("payinfo", () -> !server.requests("/api/v1/pay/info").isEmpty());
        idleFor(500);
        frags(send);
        waitFor("apply", () -> !server.requests("/api/v1/pay/card/apply").isEmpty());
        idleFor(300);
        System.out.println("TOAST " + lastToast());
        DialogFragment pay = (DialogFragment) send.getSupportFragmentManager().findFragmentByTag("pwdPayDialog");
        dump(pay.getDialog().getWindow().getDecorView(), "P ");
        JsonObject sms = null;
        for (JsonObject x : server.state().t("rp_sms")) sms = x;
        com.easemob.redpacketui.gridpasswordview.GridPasswordView g = (com.easemob.redpacketui.gridpasswordview.GridPasswordView) fv(pay, R.id.et_pay_pwd);
        ((TextView) g.getChildAt(1)).setText(sms.get("code").getAsString());
        waitFor("verify", () -> !server.requests("/api/v1/pay/card/verify").isEmpty());
        idleFor(300);
        frags(send);
        DialogFragment tips = (DialogFragment) send.getSupportFragmentManager().findFragmentByTag("tipsDialog");
        dump(tips.getDialog().getWindow().getDecorView(), "T ");
        System.out.println("PAYSHOWING " + pay.getDialog().isShowing());
        // choose pay

    }

    FragmentActivity wallet(HomeActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        shadowOf(Looper.getMainLooper()).idle();
        click(home, com.example.zhihuangtongerqi.R.id.ling_qian);
        FragmentActivity change = (FragmentActivity) next(home);
        waitFor("bal", () -> ((TextView) change.findViewById(R.id.tv_change_balance)).getText().length() > 0);
        idleFor(1000);
        return change;
    }
    static void tap(View list, int pos) {
        android.widget.ListView l = (android.widget.ListView) list;
        l.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 720, 1200);
        View row = l.getChildAt(pos);
        System.out.println("ROWS " + l.getChildCount() + " row=" + row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent d = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent u = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        l.dispatchTouchEvent(d);
        l.dispatchTouchEvent(u);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdraw() {
        HomeActivity home = home("13800000001");
        synchronized (server.lock()) {
            server.state().add("rp_accounts", null, com.norrevo.host.J.o("user_id", "1001", "balance", "20.00", "pay_pwd", "123456", "cards",
                com.norrevo.host.J.a(com.norrevo.host.J.o("CardId", "9", "CardNo", "6222021001122334458", "BankName", "工商银行", "Telephone", "13800000001"))));
        }
        FragmentActivity change = wallet(home);
        System.out.println("BAL " + ((TextView) change.findViewById(R.id.tv_change_balance)).getText());
        click(change, R.id.tv_change_withdraw);
        waitFor("info", () -> !server.requests("/api/v1/card/info").isEmpty());
        idleFor(300);
        frags(change);
        Fragment w = change.getSupportFragmentManager().findFragmentByTag("tag_change_withdraw");
        dump(w.getView(), "W ");
        fv(w, R.id.btn_change_withdraw_confrim).performClick();
        System.out.println("TOAST " + lastToast());
        ((TextView) fv(w, R.id.et_withdraw_amount)).setText("30");
        idleFor(1000);
        fv(w, R.id.btn_change_withdraw_confrim).performClick();
        System.out.println("TOAST " + lastToast());
        ((TextView) fv(w, R.id.et_withdraw_amount)).setText("5");
        idleFor(1000);
        fv(w, R.id.btn_change_withdraw_confrim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment c = change.getSupportFragmentManager().findFragmentByTag("tag_complete_card");
        dump(c.getView(), "C ");
        idleFor(1000);
        fv(c, R.id.tv_province_name).performClick();
        waitFor("prov", () -> !server.requests("/api/v1/bank/provinces").isEmpty());
        idleFor(300);
        DialogFragment d = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("dialog");
        dump(d.getDialog().getWindow().getDecorView(), "D ");
        tap(fv(d, R.id.bank_city_list), 0);
        System.out.println("PROV " + ((TextView) fv(c, R.id.tv_province_name)).getText());
        idleFor(1000);
        fv(c, R.id.tv_city_name).performClick();
        waitFor("city", () -> !server.requests("/api/v1/bank/cities").isEmpty());
        idleFor(300);
        d = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("dialog");
        tap(fv(d, R.id.bank_city_list), 0);
        idleFor(1000);
        fv(c, R.id.tv_open_bank_name).performClick();
        waitFor("br", () -> !server.requests("/api/v1/bank/branches").isEmpty());
        idleFor(300);
        d = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("dialog");
        tap(fv(d, R.id.bank_city_list), 0);
        idleFor(1000);
        dump(c.getView(), "C2 ");
        fv(c, R.id.btn_complete_ok).performClick();
        waitFor("complete", () -> !server.requests("/api/v1/card/complete").isEmpty());
        idleFor(300);
        frags(change);
        DialogFragment p = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("WithdrawPwdDialog");
        dump(p.getDialog().getWindow().getDecorView(), "P ");
        com.easemob.redpacketui.gridpasswordview.GridPasswordView g = (com.easemob.redpacketui.gridpasswordview.GridPasswordView) fv(p, R.id.et_pay_pwd);
        ((TextView) g.getChildAt(1)).setText("111111");
        waitFor("wd", () -> !server.requests("/api/v1/withdraw").isEmpty());
        idleFor(300);
        System.out.println("ERR " + ((TextView) fv(p, R.id.tv_pwd_type_title)).getText());
        ((TextView) g.getChildAt(1)).setText("123456");
        waitFor("wd2", () -> server.requests("/api/v1/withdraw").size() > 1);
        idleFor(300);
        System.out.println("TOAST " + lastToast());
        System.out.println("STATE " + server.state().t("rp_accounts"));
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void chat() {
        HomeActivity home = home("13800000001");
        com.hyphenate.chat.EMMessage m = com.hyphenate.chat.EMMessage.createReceiveMessage(com.hyphenate.chat.EMMessage.Type.TXT);
        m.setFrom("1002");
        m.addBody(new com.hyphenate.chat.EMTextMessageBody("你好"));
        EMClient.getInstance().chatManager().receiveMessages(java.util.Collections.singletonList(m));
        android.widget.ListView list = ((com.norrevo.extend.view.pullrefresh.PullToRefreshListView) home.findViewById(com.example.zhihuangtongerqi.R.id.message_list)).getRefreshableView();
        waitFor("row", () -> list.getAdapter().getCount() > 3);
        shadowOf(list).performItemClick(3);
        Activity chat = next(home);
        idleFor(200);
        com.hyphenate.easeui.widget.EaseChatExtendMenu menu = find(chat.getWindow().getDecorView(), com.hyphenate.easeui.widget.EaseChatExtendMenu.class);
        View cell = menu.getAdapter().getView(7, null, menu);
        System.out.println(((TextView) ((ViewGroup) cell).getChildAt(1)).getText());
        cell.performClick();
        waitFor("token", () -> shadowOf(chat).getNextStartedActivityForResult() != null || lastToast() != null);
        System.out.println("TOAST " + lastToast());
    }

    @Test
    public void open() {
        HomeActivity home = home("13800000001");
        String id;
        synchronized (server.lock()) {
            JsonObject p = server.state().add("rp_packets", "ID", com.norrevo.host.J.o("sender", "1002", "receiver_id", "1001", "group_id", "", "type", "",
                "amount", "8.88", "count", "1", "greeting", "恭喜发财", "shares", com.norrevo.host.J.a("8.88"), "taken", com.norrevo.host.J.a(),
                "time", com.norrevo.host.State.now()));
            id = p.get("ID").getAsString();
        }
        com.hyphenate.chat.EMMessage m = com.hyphenate.chat.EMMessage.createReceiveMessage(com.hyphenate.chat.EMMessage.Type.TXT);
        m.setFrom("1002");
        m.setTo("1001");
        m.addBody(new com.hyphenate.chat.EMTextMessageBody("[红包]恭喜发财"));
        m.setAttribute("is_money_msg", true);
        m.setAttribute("ID", id);
        m.setAttribute("money_greeting", "恭喜发财");
        m.setAttribute("money_sender_id", "1002");
        m.setAttribute("money_sender", "李娜");
        m.setAttribute("money_receiver_id", "1001");
        EMClient.getInstance().chatManager().receiveMessages(java.util.Collections.singletonList(m));
        android.widget.ListView list = ((com.norrevo.extend.view.pullrefresh.PullToRefreshListView) home.findViewById(com.example.zhihuangtongerqi.R.id.message_list)).getRefreshableView();
        waitFor("row", () -> list.getAdapter().getCount() > 3);
        shadowOf(list).performItemClick(3);
        FragmentActivity chat = (FragmentActivity) next(home);
        idleFor(500);
        com.hyphenate.easeui.widget.EaseChatMessageList ml = find(chat.getWindow().getDecorView(), com.hyphenate.easeui.widget.EaseChatMessageList.class);
        android.widget.ListView lv = ml;
        System.out.println("ITEMS " + lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        dump(row, "R ");
        com.easemob.redpacketui.widget.ChatRowRedPacket rp = find(row, com.easemob.redpacketui.widget.ChatRowRedPacket.class);
        View t = ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) rp.getChildAt(1)).getChildAt(1)).getChildAt(1)).getChildAt(0)).getChildAt(0);
        while (!t.hasOnClickListeners()) t = (View) t.getParent();
        t.performClick();
        waitFor("detail", () -> !server.requests("/api/v1/packet/detail").isEmpty());
        idleFor(300);
        frags(chat);
        DialogFragment od = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("open_packet_dialog");
        dump(od.getDialog().getWindow().getDecorView(), "O ");
        idleFor(1000);
        fv(od, R.id.btn_open_money).performClick();
        waitFor("recv", () -> !server.requests("/api/v1/packet/receive").isEmpty());
        idleFor(300);
        System.out.println("TOAST " + lastToast());
        Activity det = next(chat);
        waitFor("detail2", () -> server.requests("/api/v1/packet/detail").size() > 1);
        idleFor(300);
        dump(det.getWindow().getDecorView(), "D ");
        System.out.println("ITEMS " + lv.getAdapter().getCount());
        View ack = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        dump(ack, "A ");
        System.out.println("STATE " + server.state().t("rp_accounts"));
    }

    @Test
    public void group() throws Exception {
        HomeActivity home = home("13800000001");
        com.hyphenate.chat.EMGroup g = EMClient.getInstance().groupManager().createGroup("京沪车商交流群", "交流", new String[]{"1002", "1003"}, "", null);
        System.out.println("GROUP " + g.getGroupId());
        com.hyphenate.chat.EMMessage m = com.hyphenate.chat.EMMessage.createReceiveMessage(com.hyphenate.chat.EMMessage.Type.TXT);
        m.setFrom("1002");
        m.setTo(g.getGroupId());
        m.setChatType(com.hyphenate.chat.EMMessage.ChatType.GroupChat);
        m.addBody(new com.hyphenate.chat.EMTextMessageBody("大家好"));
        EMClient.getInstance().chatManager().receiveMessages(java.util.Collections.singletonList(m));
        android.widget.ListView list = ((com.norrevo.extend.view.pullrefresh.PullToRefreshListView) home.findViewById(com.example.zhihuangtongerqi.R.id.message_list)).getRefreshableView();
        waitFor("row", () -> list.getAdapter().getCount() > 3);
        shadowOf(list).performItemClick(3);
        FragmentActivity chat = (FragmentActivity) next(home);
        System.out.println("CHAT extras " + chat.getIntent().getBundleExtra("chat"));
        idleFor(500);
        com.hyphenate.easeui.widget.EaseChatExtendMenu menu = find(chat.getWindow().getDecorView(), com.hyphenate.easeui.widget.EaseChatExtendMenu.class);
        View cell = menu.getAdapter().getView(7, null, menu);
        cell.performClick();
        waitFor("token", () -> shadowOf(chat).peekNextStartedActivityForResult() != null || lastToast() != null);
        idleFor(300);
        FragmentActivity send = (FragmentActivity) next(chat);
        idleFor(300);
        dump(send.getWindow().getDecorView(), "G ");
        Fragment f = send.getSupportFragmentManager().findFragmentByTag("tag_send_packet");
        ((TextView) fv(f, R.id.et_money_count)).setText("0");
        ((TextView) fv(f, R.id.et_money_amount)).setText("10");
        System.out.println("TIP " + ((com.easemob.redpacketui.ui.dialog.BaseRedPacketFragment) f).msgText.getText());
        ((TextView) fv(f, R.id.et_money_count)).setText("101");
        System.out.println("TIP " + ((com.easemob.redpacketui.ui.dialog.BaseRedPacketFragment) f).msgText.getText());
        ((TextView) fv(f, R.id.et_money_count)).setText("3");
        System.out.println("TIP " + ((com.easemob.redpacketui.ui.dialog.BaseRedPacketFragment) f).msgText.getText() + " money " + ((TextView) fv(f, R.id.tv_money)).getText() + " click " + fv(f, R.id.btn_group_put_money).isClickable());
        idleFor(1000);
        fv(f, R.id.layout_members).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity mem = next(send);
        idleFor(1000);
        waitFor("members", () -> false || true);
        idleFor(2000);
        dump(mem.getWindow().getDecorView(), "M ");
    }

    @Test
    public void bind() {
        HomeActivity home = home("13800000001");
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("person");
        shadowOf(Looper.getMainLooper()).idle();
        click(home, com.example.zhihuangtongerqi.R.id.ling_qian);
        FragmentActivity change = (FragmentActivity) next(home);
        waitFor("bal", () -> ((TextView) change.findViewById(R.id.tv_change_balance)).getText().length() > 0);
        frags(change);
        dump(change.getWindow().getDecorView(), "");
        idleFor(1000);
        click(change, R.id.tv_my_bankcard);
        waitFor("cards", () -> !server.requests("/api/v1/card/list").isEmpty());
        idleFor(300);
        frags(change);
        Fragment list = change.getSupportFragmentManager().findFragmentByTag("tag_card_list");
        dump(list.getView(), "L ");
        fv(list, R.id.btn_add_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity bind = (FragmentActivity) next(change);
        idleFor(300);
        dump(bind.getWindow().getDecorView(), "B ");
        type(bind, R.id.ed_bankcard_number, "6222021001122334458");
        waitFor("bin", () -> !server.requests("/api/v1/card/bin").isEmpty());
        idleFor(300);
        type(bind, R.id.ed_real_name, "张伟");
        type(bind, R.id.ed_id_card_number, "110105198501011234");
        type(bind, R.id.ed_phone_number, "13800000001");
        System.out.println("BANK " + ((TextView) bind.findViewById(R.id.tv_bank_name)).getText() + " enabled=" + bind.findViewById(R.id.bind_bankcard_next_step).isEnabled());
        idleFor(1000);
        click(bind, R.id.bind_bankcard_next_step);
        waitFor("bindreq", () -> !server.requests("/api/v1/card/bind").isEmpty());
        idleFor(300);
        System.out.println("TOAST " + lastToast());
        frags(bind);
        JsonObject sms = server.state().t("rp_sms").get(0);
        type(bind, R.id.ed_input_captcha, sms.get("code").getAsString());
        click(bind, R.id.btn_captcha_confirm);
        waitFor("verify", () -> !server.requests("/api/v1/card/bind/verify").isEmpty());
        idleFor(300);
        System.out.println("TOAST " + lastToast() + " finishing=" + bind.isFinishing());
        System.out.println("STATE " + server.state().t("rp_accounts"));
    }
}
