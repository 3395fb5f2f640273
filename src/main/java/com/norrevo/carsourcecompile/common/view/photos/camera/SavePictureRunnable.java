/*
 * Background task that saves the activity's image to a file and sends message 1 to the activity's
 * handler only after the save call returns.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

class SavePictureRunnable implements Runnable{
    final SavePictureClickListener listener;
    SavePictureRunnable(SavePictureClickListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
    	listener.activity.saveImageToFile();
    	listener.activity.handler.sendEmptyMessage(1);
    }
}
