/*
 * Routes an intent from a push notification: a serialized PushModel in "push_data" is first handed
 * to PushHelper, then the integer push_type extra picks a screen to open.
 */
package com.norrevo.carsourcecompile.main.message.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.recevier.controle.PushHelper;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class HandleHomePushMessage {
    public static void handleMessage(Intent intent, Context context){
        if(intent!=null){
            // A missing extra gives 0, which matches no case, so only the PushModel step runs.
            int push_type = intent.getIntExtra("push_type", 0);
            PushModel model =(PushModel) intent.getSerializableExtra("push_data");
            if(model!=null){
                PushHelper.handPush(model.getPushType(),context,model);
            }
            switch (push_type){
                case 881:
                    // For code 881 a new intent opens VehiclePurchaseActivity, with a bundle whose
                    // fragment_type is "0".
                    Intent intentBrowse = new Intent(context, VehiclePurchaseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment_type","0");
                    intentBrowse.putExtra("bundle", bundle);
                    context.startActivity(intentBrowse);
                    break;
                case 8888:
                    // The incoming intent is reused and retargeted to ChatActivity, so all its
                    // extras reach the chat screen.
                    intent.setClass(context,ChatActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
