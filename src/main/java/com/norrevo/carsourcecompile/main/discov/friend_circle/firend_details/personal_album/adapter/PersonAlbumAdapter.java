/*
 * Binds AlbuModel entries to rows of an album list inflated from personal_album_img_layout.
 * getView reuses a row through the ImgsViewHolder stored in its tag, or inflates a new one in
 * getMyView, and then uses img_num to choose between the image section and a text-only view.
 * setImgIsGone lays out either one large image or a grid of up to four. setTextStyle styles the
 * first two characters of item_time on their own, and setTimeIsGone compares item_time with the
 * neighbouring rows so the date appears once per run of equal times.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbuModel;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class PersonAlbumAdapter<AbsModel> extends ArrayAdapter<AlbuModel> {

    private Context mContext;
    /**
     * The list given to the constructor; setTimeIsGone reads its size to tell whether a next row
     * exists.
     */
    private  List<AlbuModel> list;

    public PersonAlbumAdapter(Context context, int resource, List<AlbuModel> objects){
        super(context, resource ,objects);
        mContext=context;
        list=objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImgsViewHolder imgsHolder;
        // A null convertView means a new row; otherwise the holder saved by getMyView is reused,
        // so every visibility and text below must be set again on each bind, or values from the
        // earlier item would remain.
        if(convertView==null)
        {
            imgsHolder=new ImgsViewHolder();
            convertView=getMyView(imgsHolder);
        }
        else{
            imgsHolder=(ImgsViewHolder)convertView.getTag();
        }

        final AlbuModel albuModel = getItem(position);
        // The default image is reset on all five image views on every bind because the views may
        // come from a recycled row.
        imgsHolder.img_grid. setDefaultImageResId(R.drawable.morentu);
        imgsHolder.img_grid1. setDefaultImageResId(R.drawable.morentu);
        imgsHolder.img_grid2. setDefaultImageResId(R.drawable.morentu);
        imgsHolder.img_grid3. setDefaultImageResId(R.drawable.morentu);
        imgsHolder.img_grid4. setDefaultImageResId(R.drawable.morentu);
        // Rows with at least one image show relation_desc and hide content_text, while rows with
        // none show only content_text, so setImgIsGone runs only for a positive img_num.
        if(albuModel.getImg_num()>0){
            imgsHolder.relation_desc.setVisibility(View.VISIBLE);
            imgsHolder.content_text.setVisibility(View.GONE);
            setImgIsGone(imgsHolder, albuModel.getImg_num(), albuModel.getImgs());
        }else{
            imgsHolder.relation_desc.setVisibility(View.GONE);
            imgsHolder.content_text.setVisibility(View.VISIBLE);
        }
        setTextStyle(imgsHolder.timeView,albuModel.getItem_time());
        setTimeIsGone(position, imgsHolder, albuModel);
        imgsHolder.content_text.setText(albuModel.getContent());
        imgsHolder.content_img_text.setText(albuModel.getContent());
        // The count label is built from img_num, not from the size of getImgs.
        imgsHolder.img_num.setText("共"+albuModel.getImg_num()+"张");

        return  convertView;
    }

    @NonNull
    private View getMyView(ImgsViewHolder imgsHolder) {
        View convertView;
        convertView= LayoutInflater.from(mContext).inflate(R.layout.personal_album_img_layout,null);
        imgsHolder.timeView=(FontTextView)convertView.findViewById(R.id.time_text);
        imgsHolder.content_text=(FontTextView)convertView.findViewById(R.id.content_text);
        imgsHolder.img_grid=(NetworkImageView)convertView.findViewById(R.id.img_grid);
        imgsHolder.imgs_grid=(FrameLayout)convertView.findViewById(R.id.imgs_grid);
        imgsHolder.img_grid1=(NetworkImageView)convertView.findViewById(R.id.img_grid1);
        imgsHolder.img_grid2=(NetworkImageView)convertView.findViewById(R.id.img_grid2);
        imgsHolder.img_grid3=(NetworkImageView)convertView.findViewById(R.id.img_grid3);
        imgsHolder.img_grid4=(NetworkImageView)convertView.findViewById(R.id.img_grid4);
        imgsHolder.content_img_text=(FontTextView)convertView.findViewById(R.id.content_img_text);
        imgsHolder.img_num=(FontTextView)convertView.findViewById(R.id.img_num);
        imgsHolder.relation_desc=(RelativeLayout)convertView.findViewById(R.id.relation_desc);
        imgsHolder.view1=(View)convertView.findViewById(R.id.view1);
        imgsHolder.view2=(View)convertView.findViewById(R.id.view2);
        convertView.setTag(imgsHolder);
        return convertView;
    }



    /**
     * Draws the separator and date for runs of rows that share item_time. view2 shows when the
     * next row has the same time, and view1 shows when it differs or this is the last row. The
     * date is made INVISIBLE, keeping its space, when the previous row has the same time. Example
     * with times A, A, B: row 0 shows view2 and the date, row 1 shows view1 with the date hidden,
     * and row 2 shows view1 and the date.
     */
    private void setTimeIsGone(int position, ImgsViewHolder imgsHolder, AlbuModel albuModel) {
        if((position+1)<list.size()&&list.size()>0){
            AlbuModel albuModel1  = getItem(position + 1);
            if(albuModel.getItem_time().equals(albuModel1.getItem_time())){
                imgsHolder.view1.setVisibility(View.GONE);
               imgsHolder.view2.setVisibility(View.VISIBLE);
            }else{
                imgsHolder.view1.setVisibility(View.VISIBLE);
                imgsHolder.view2.setVisibility(View.GONE);
            }
        }else{
            imgsHolder.view1.setVisibility(View.VISIBLE);
            imgsHolder.view2.setVisibility(View.GONE);
        }

        if(position>0){
            AlbuModel albuModels = getItem(position - 1);
            if (albuModel.getItem_time().equals(albuModels.getItem_time())){
                imgsHolder.timeView.setVisibility(View.INVISIBLE);
            }else {
                imgsHolder.timeView.setVisibility(View.VISIBLE);
            }
        } else {
            imgsHolder.timeView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A single image goes into img_grid and the imgs_grid frame is hidden; more than one hides
     * img_grid and fills img_grid1 to img_grid4 in order. Counts of four or more all take the last
     * branch and read imgs indexes 0 to 3, so imgs needs at least min(img_num, 4) entries.
     */
    private void setImgIsGone(ImgsViewHolder imgsHolder, int img_num, List<String> imgs) {
        if(img_num==1){
            imgsHolder.img_grid.setVisibility(View.VISIBLE);
            imgsHolder.imgs_grid.setVisibility(View.INVISIBLE);
            NetWorking.getInstance(mContext).img(imgs.get(0), imgsHolder.img_grid);
        }else{
            imgsHolder.img_grid.setVisibility(View.INVISIBLE);
            imgsHolder.imgs_grid.setVisibility(View.VISIBLE);
            if(img_num==2){
                NetWorking.getInstance(mContext).img(imgs.get(0),imgsHolder.img_grid1);
                NetWorking.getInstance(mContext).img(imgs.get(1),imgsHolder.img_grid2);
                // img_grid3 and img_grid4 are hidden here and shown in the other branches, since a
                // recycled row may have left them in either state.
                imgsHolder.img_grid3.setVisibility(View.GONE);
                imgsHolder.img_grid4.setVisibility(View.GONE);
            }else if(img_num==3){
                imgsHolder.img_grid3.setVisibility(View.VISIBLE);
                imgsHolder.img_grid4.setVisibility(View.GONE);
                NetWorking.getInstance(mContext).img(imgs.get(0),imgsHolder.img_grid1);
                NetWorking.getInstance(mContext).img(imgs.get(1),imgsHolder.img_grid2);
                NetWorking.getInstance(mContext).img(imgs.get(2),imgsHolder.img_grid3);
            }else{
                imgsHolder.img_grid3.setVisibility(View.VISIBLE);
                imgsHolder.img_grid4.setVisibility(View.VISIBLE);
                NetWorking.getInstance(mContext).img(imgs.get(0),imgsHolder.img_grid1);
                NetWorking.getInstance(mContext).img(imgs.get(1),imgsHolder.img_grid2);
                NetWorking.getInstance(mContext).img(imgs.get(2),imgsHolder.img_grid3);
                NetWorking.getInstance(mContext).img(imgs.get(3),imgsHolder.img_grid4);
            }
        }
    }

    /**
     * Gives characters 0 and 1 time_Day_Style and the rest time_Month_Style, so a value shorter
     * than two characters makes setSpan throw. For a six-character string, indexes 0-1 get the day
     * style and 2-5 the month style.
     */
    private  void setTextStyle(FontTextView timeView, String item_time) {
        SpannableString styletext=new SpannableString(item_time);
        styletext.setSpan(new TextAppearanceSpan(mContext,R.style.time_Day_Style),0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styletext.setSpan(new TextAppearanceSpan(mContext,R.style.time_Month_Style),2,item_time.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeView.setText(styletext);
    }

    /**
     * Holds the row's child views so findViewById runs only once per inflated row.
     */
    private class ImgsViewHolder {
        FontTextView timeView,content_text,content_img_text,img_num;
        NetworkImageView img_grid,img_grid4,img_grid3,img_grid2,img_grid1;
        FrameLayout imgs_grid;
        RelativeLayout relation_desc;
        View view1,view2;
    }
}
